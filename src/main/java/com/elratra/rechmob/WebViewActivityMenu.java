/*
 * Loads AppUtils.PrivacyURL into the layout's WebView once, in onCreate. The home test checks that
 * this was the address loaded.
 */
package com.elratra.rechmob;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

// Shows the privacy policy page.
public class WebViewActivityMenu extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webviewhdfc);
		WebView webview = (WebView) findViewById(R.id.webview1);
		webview.loadUrl(AppUtils.PrivacyURL);
	}
}
