/*
 * Shows a web page in a WebView: on creation it reads the "dturl" string extra from the launching
 * intent and loads it with JavaScript enabled, but only when the value parses as an http or https
 * URL.
 */
package com.elratra.rechmob.paytmicicicombine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.elratra.rechmob.R;

public class WebViewActivityHDFC extends AppCompatActivity {

    private Intent mainIntent;
    private WebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webviewhdfc);

        webview = (WebView) findViewById(R.id.webview1);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);

        try {
            mainIntent = getIntent();
            String postData = mainIntent.getStringExtra("dturl");
            System.out.println("postData==" + postData);
            // Any other value, including a missing extra, leaves the WebView blank.
            if (isWebUrl(postData)) {
                webview.loadUrl(postData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }
}
