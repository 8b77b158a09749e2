/*
 * Starts the app through the same launch intent a device launcher would use, but inside
 * Robolectric with native graphics. Host.start brings up the backend first, and the launcher class
 * name is read from the package manager at run time. The created activity's view tree is printed
 * and then rendered only after setup has laid it out. The backend is stopped at the end.
 */
package com.elratra.rechmob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.TopupBackend;

/**
 * The start: starts the backend stand-in, does the host's part, opens the manifest's launcher activity, prints
 * the texts it shows and writes a picture of its screen to target/start-screen.png.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TopupBackend backend = Host.start();
        System.out.println("Backend stand-in on 127.0.0.1:" + backend.port());
        // Null if the manifest declares no launcher for this package, which makes the next line
        // throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(AppUtils.APPLICATION_ID);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, post-create and resume and makes the activity visible, so
        // the screen is laid out before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Host.waitFor(() -> true);
        System.out.println("Screen: " + activity.getTitle());
        print(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/start-screen.png");
        // Reached only when every earlier step succeeded.
        backend.stop();
    }

    private static void print(View view) {
        // GONE and INVISIBLE both stop here, so hidden views and all their children are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and EditTexts are TextViews too. An empty one prints its hint in brackets,
            // or [null] when it has no hint.
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
