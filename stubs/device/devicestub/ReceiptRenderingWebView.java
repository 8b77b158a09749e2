// Device stand-in for the tests: a Robolectric shadow of Android's WebView (see the comment on the class).
package devicestub;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part for a WebView under Robolectric, which renders no HTML: capturePicture draws the text of the
 * last loaded page, one table row or heading a line, so that the screens' receipt-to-PDF code has a picture.
 */
@Implements(WebView.class)
public class ReceiptRenderingWebView extends ShadowWebView {

    @Implementation
    protected Picture capturePicture() {
        String html = getLastLoadDataWithBaseURL() == null ? "" : getLastLoadDataWithBaseURL().data;
        String[] lines = html.replaceAll("(?i)</(tr|h2)>", "\n").replaceAll("</td>", "  ").replaceAll("<[^>]*>", "").trim().split("\n");
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(600, 40 + 30 * lines.length);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(20);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i].trim(), 20, 40 + 30 * i, paint);
        }
        picture.endRecording();
        return picture;
    }
}
