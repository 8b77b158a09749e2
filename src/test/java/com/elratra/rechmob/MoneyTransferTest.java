/*
 * Tests the money transfer flow for a logged-in Dealer: validating a remitter's mobile,
 * registering a new remitter, and confirming with an OTP dialog. Helpers build each screen, type
 * into its fields and tap a button. tap waits until the screen starts another one, shows a new
 * Toast or opens a dialog that holds an OTP field. The backend's remitters map is read, to learn
 * the OTP it sent and whether a remitter is verified. It is also written, to mark a remitter
 * verified between steps. HostedTest gives each test its own backend, so remitter state does not
 * carry from one test to the next.
 */
package com.elratra.rechmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest extends HostedTest {
    @Before
    public void setUp() {
        // Every test starts from the same stored Dealer login, with storage permissions granted.
        Host.login("9876543210", "1234", "Dealer", "RAJ MOBILE");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the button and waits for the screen to move on or to say something. */
    private static String tap(Activity activity, int id) {
        // The Toast count is taken before the click, so a Toast left over from an earlier step
        // does not end the wait. Comparing counts rather than text also catches a second Toast
        // with the same message.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        // The dialog condition needs the OTP field, so a progress dialog or any dialog without
        // that field does not end the wait. For example, a submit that opens the OTP dialog makes
        // tap return null, because no activity was started.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edtotp) != null);
        // getNextStartedActivity consumes the intent, so callers must use this return value
        // instead of asking the shadow again. Null means the tap ended in a Toast or a dialog.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds a fresh validation screen on each call and returns the class name of the screen it
     * moved to, or null when it stayed.
     */
    private String validate(String mobile) {
        MoneyTransferActivity activity = Robolectric.buildActivity(MoneyTransferActivity.class).setup().get();
        type(activity, R.id.dmtedtvalimobile, mobile);
        return tap(activity, R.id.dmtbtnvalidate);
    }

    /**
     * Fills the form without submitting it, so the test can still change fields or submit with
     * tap.
     */
    private FragmentDMTRegistrationcby registration(String first, String last, String pincode) {
        FragmentDMTRegistrationcby activity = Robolectric.buildActivity(FragmentDMTRegistrationcby.class).setup().get();
        type(activity, R.id.dmtedtfirstname, first);
        type(activity, R.id.dmtedtlastname, last);
        type(activity, R.id.dmtedtpincode, pincode);
        return activity;
    }

    /** Sends a wrong OTP, which the dialog refuses and stays for, then the OTP that the backend sent. */
    private void wrongThenSentOtp(Dialog otp) {
        // The wrong code is chosen to differ from the sent one: 000000, or 111111 when 000000 is
        // what the backend sent.
        String sent = backend.remitters.get("9811122233").otp;
        ((EditText) otp.findViewById(R.id.edtotp)).setText(sent.equals("000000") ? "111111" : "000000");
        int toasts = ShadowToast.shownToastCount();
        otp.findViewById(R.id.btnotpsend).performClick();
        // The answer to the OTP arrives asynchronously, so the test waits for a new Toast. After
        // it, the dialog must still be showing and the remitter must still be unverified.
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(otp.isShowing());
        assertFalse(backend.remitters.get("9811122233").verified);
        ((EditText) otp.findViewById(R.id.edtotp)).setText(sent);
        // There is no wait after this click; each caller waits for its own end condition, either
        // the dialog closing or the activity finishing.
        otp.findViewById(R.id.btnotpsend).performClick();
    }

    @Test
    public void validationRoutesByTheRemittersState() {
        // A five-digit number is refused on the device and no screen starts.
        assertNull(validate("98765"));
        assertEquals("Number not valid!", ShadowToast.getTextOfLatestToast());

        // An unknown remitter goes to registration. The validated mobile is saved as valimob,
        // which the registration screen later shows prefilled.
        assertEquals(FragmentDMTRegistrationcby.class.getName(), validate("9811122233"));
        assertEquals("9811122233", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("valimob", ""));

        FragmentDMTRegistrationcby started = registration("Asha", "Verma", "360001");
        // Submitting registers the remitter, but the OTP dialog is cancelled, so the remitter is
        // left registered and unverified for the next validation.
        tap(started, R.id.dmtbtnsubmitreg);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnotpcancel).performClick();
        // Validating a registered but unverified remitter keeps this screen, shows the OTP-sent
        // Toast and opens an OTP dialog.
        assertNull(validate("9811122233"));
        assertEquals("OTP sent on your Validate Number.OTP sent successfully", ShadowToast.getTextOfLatestToast());
        Dialog otp = ShadowDialog.getLatestDialog();
        wrongThenSentOtp(otp);
        Host.waitFor(() -> !otp.isShowing());
        assertTrue(backend.remitters.get("9811122233").verified);
        // This screen start is read from the application's shadow, not from an activity's shadow,
        // because the validation activity was built inside validate and is not kept here.
        assertEquals(FragmentDMTBenifiListcby.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Once the remitter is verified, validation goes straight to FragmentDMTBenifiListcby.
        assertEquals(FragmentDMTBenifiListcby.class.getName(), validate("9811122233"));
    }

    @Test
    public void registrationChecksItsFieldsAndVerifiesTheOtp() {
        // valimob is stored directly, as an earlier validation would store it, so the registration
        // screen opens with the mobile filled in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("valimob", "9811122233").commit();
        FragmentDMTRegistrationcby activity = registration("", "Verma", "360001");
        assertEquals("9811122233", ((EditText) activity.findViewById(R.id.dmtedtmobileno)).getText().toString());
        // Each step fixes the field that failed and leaves a later one invalid, which shows the
        // order of the checks: first name, last name, pincode, then mobile. A last name of a
        // single space is refused, as are a four-digit pincode and a nine-digit mobile.
        tap(activity, R.id.dmtbtnsubmitreg);
        assertEquals("Invalid First Name.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.dmtedtfirstname, "Asha");
        type(activity, R.id.dmtedtlastname, " ");
        tap(activity, R.id.dmtbtnsubmitreg);
        assertEquals("Invalid Last Name.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.dmtedtlastname, "Verma");
        type(activity, R.id.dmtedtpincode, "3600");
        tap(activity, R.id.dmtbtnsubmitreg);
        assertEquals("Please enter the valid Pincode Number.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.dmtedtmobileno, "981112223");
        tap(activity, R.id.dmtbtnsubmitreg);
        assertEquals("Number not valid!", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.dmtedtmobileno, "9811122233");
        type(activity, R.id.dmtedtpincode, "360001");
        tap(activity, R.id.dmtbtnsubmitreg);
        // tap returned when the OTP dialog appeared, so the latest dialog is that dialog.
        Dialog otp = ShadowDialog.getLatestDialog();
        assertTrue(otp.isShowing());
        ((EditText) otp.findViewById(R.id.edtotp)).setText("");
        // An empty OTP is refused on the device, so its Toast is asserted without waiting.
        otp.findViewById(R.id.btnotpsend).performClick();
        assertEquals("Please enter the OTP", ShadowToast.getTextOfLatestToast());

        wrongThenSentOtp(otp);
        // The registration activity finishes once the right OTP is accepted, and it starts
        // FragmentDMTBenifiListcby.
        Host.waitFor(activity::isFinishing);
        assertTrue(backend.remitters.get("9811122233").verified);
        assertEquals(FragmentDMTBenifiListcby.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertPinSentOnlyOverTls();
    }

    @Test
    public void aFailedRegistrationValidatesAgainAndBackReturnsToValidation() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("valimob", "9811122233").commit();
        // The first submit creates the remitter and leaves its OTP dialog open. Marking the
        // remitter verified in the backend skips the OTP step.
        tap(registration("Asha", "Verma", "360001"), R.id.dmtbtnsubmitreg);
        backend.remitters.get("9811122233").verified = true;

        FragmentDMTRegistrationcby again = registration("Asha", "Verma", "360001");
        // Registering the same mobile again goes straight to FragmentDMTBenifiListcby, because the
        // backend now reports the remitter as verified.
        assertEquals(FragmentDMTBenifiListcby.class.getName(), tap(again, R.id.dmtbtnsubmitreg));

        FragmentDMTRegistrationcby back = registration("", "", "");
        // System back and the on-screen back image both open FragmentDMTValidatecby. The fields
        // are empty here, which shows that neither needs valid input.
        back.onBackPressed();
        assertEquals(FragmentDMTValidatecby.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        back.findViewById(R.id.imageViewback).performClick();
        assertEquals(FragmentDMTValidatecby.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
