/*
 * Runs the login screen under Robolectric against a fresh backend for each test; HostedTest starts
 * it before the test and stops it after. The login helper builds the activity, fills the mobile
 * and PIN fields and clicks login. The tests then check the latest Toast, the next started
 * activity and the default shared preferences. Local input checks are asserted right after the
 * click. Server answers are awaited with Host.waitFor, which idles the main looper until the
 * condition holds.
 */
package com.elratra.rechmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends HostedTest {
    /**
     * Each call builds a new activity, so calls in one test share no field state. The click
     * returns before any server reply, so callers that expect a network answer must wait with
     * Host.waitFor.
     */
    private LoginActivity login(String mobile, String pin) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtmobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edtpin)).setText(pin);
        activity.findViewById(R.id.btnlogin).performClick();
        return activity;
    }

    @Test
    public void launcherShowsTheLoginForm() {
        // The launch intent is resolved from the package's manifest, so this checks that
        // LoginActivity is the launcher entry and not only that it can be built.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(AppUtils.APPLICATION_ID);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.edtmobile).isShown());
        assertTrue(activity.findViewById(R.id.edtpin).isShown());
        assertTrue(activity.findViewById(R.id.btnlogin).isShown());
    }

    @Test
    public void emptyOrShortFieldsShowTheirToastAndSendNothing() {
        // The first two inputs are both empty fields and a five-digit mobile with a PIN, and both
        // expect the mobile message. So the mobile is checked before the PIN, and its length is
        // checked, not only whether it is empty.
        login("", "");
        assertEquals("Please enter valid Mobile Number.", ShadowToast.getTextOfLatestToast());
        login("98765", "1234");
        assertEquals("Please enter valid Mobile Number.", ShadowToast.getTextOfLatestToast());
        LoginActivity activity = login("9876543210", "");
        assertEquals("Please enter PIN.", ShadowToast.getTextOfLatestToast());
        // Only the third activity is checked for a started screen; the activities built by the
        // earlier calls are dropped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPinShowsTheServersMessage() {
        LoginActivity activity = login("9876543210", "9999");
        // The Toast text comes from the server's answer, so the test waits for it rather than
        // asserting right after the click. rememberme staying false shows a refused login is not
        // remembered.
        Host.waitFor(() -> "Invalid Mobile No or PIN".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("rememberme", false));
    }

    @Test
    public void rightPinStoresTheLoginAndOpensTheHomeOfTheUsersType() {
        LoginActivity activity = login("9876543210", "1234");
        // The test waits for the activity to finish rather than for a Toast, because a successful
        // login is expected to start the next screen and close this one.
        Host.waitFor(activity::isFinishing);
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("9876543210", prefs.getString("username", ""));
        assertEquals("1234", prefs.getString("pin", ""));
        // Dealer and RAJ MOBILE are never typed in this test, so they can only come from the
        // backend's reply for this mobile and PIN.
        assertEquals("Dealer", prefs.getString("ut_type", ""));
        assertEquals("RAJ MOBILE", prefs.getString("un_name", ""));
        assertEquals("no", prefs.getString("subscribepref", ""));
        assertTrue(prefs.getBoolean("rememberme", false));
        // Fails if any URL that the backend recorded as plain HTTP carries PinNo=, so a login
        // request sent without TLS fails the test.
        assertPinSentOnlyOverTls();
    }

    @Test
    public void rememberedLoginGoesStraightHome() {
        // rememberme and a FOS user type are stored before the activity is created, so the check
        // runs during setup without any click.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("rememberme", true).putString("ut_type", "FOS").commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The assertion comes right after setup with no wait, which shows the redirect to
        // FOSScreenActivity happens while the activity is being created.
        assertTrue(activity.isFinishing());
        assertEquals(FOSScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
