/*
 * Checks AppUtils' public helpers against fixed inputs in one Robolectric test. It covers input
 * filtering, list joining, the date format, the network check, the device id and its fallback, and
 * the spinner progress dialog.
 */
package com.elratra.rechmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.DoubleBounce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void publicHelpersKeepWorkingForTheirCallers() {
        SpannableStringBuilder empty = new SpannableStringBuilder();
        // Under the InputFilter contract, null keeps the typed text and an empty string drops it.
        // So letters and digits pass, while a hyphen rejects the whole insert.
        assertNull(AppUtils.filterspecial.filter("Raj9", 0, 4, empty, 0, 0));
        assertEquals("", AppUtils.filterspecial.filter("Raj-9", 0, 5, empty, 0, 0));

        // Empty and null entries are skipped rather than joined as blanks.
        assertEquals("a,b,c", AppUtils.arrayToString(new String[]{"a", "", "b", null, "c"}));

        assertTrue(AppUtils.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(AppUtils.isNetworkAvailable(RuntimeEnvironment.getApplication()));

        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", AppUtils.getiIMEI(app));
        // Makes the secure-settings lookup fail with a SecurityException, to reach the fixed
        // fallback id.
        Context noResolver = new ContextWrapper(app) {
            @Override
            public ContentResolver getContentResolver() {
                throw new SecurityException("no access");
            }
        };
        assertEquals("12345678901234", AppUtils.getiIMEI(noResolver));

        // Needs a real activity so that the dialog has a window to show in.
        Dialog progress = AppUtils.showDialogProgressBarNew(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertTrue(progress.isShowing());
        assertTrue(((ProgressBar) progress.findViewById(R.id.spin_kit)).getIndeterminateDrawable() instanceof DoubleBounce);
    }
}
