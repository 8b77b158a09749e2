/*
 * Drives HomeScreenActivity through Robolectric, with logins stored by Host.login and replies from
 * the inherited backend. It covers the header values, the menu for each user type, every menu and
 * link target, the balance, delete and downline dialogs, logout, the start-up update check and
 * back. Replies arrive on other threads, so any check that depends on them polls with Host.waitFor
 * instead of asserting once. Intents are read from the activity's shadow one at a time, and
 * dialogs through ShadowDialog's latest-dialog record. That is why tests compare against the
 * previous dialog before reading a new one.
 */
package com.elratra.rechmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.elratra.rechmob.paytmicicicombine.AddMoneyPaytmIciciBoth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ss.com.bannerslider.Slider;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest extends HostedTest {
    /** Logs in as LoginActivity stores it, then opens the home screen. */
    private HomeScreenActivity home(String mobile, String pin, String type, String name) {
        Host.login(mobile, pin, type, name);
        // Marks the update check as done so that no update dialog covers the screen. LoginActivity
        // sets this flag back to yes, which the update test relies on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("yesno", "no").commit();
        // Each call builds a new activity while earlier ones stay alive. Tests that log in twice
        // therefore read dialogs only through the latest record.
        return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    private static String text(HomeScreenActivity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserBalanceNewsAndActiveBannersAndRefreshesTheBalance() throws Exception {
        HomeScreenActivity activity = home("9876543210", "1234", "Dealer", "RAJ MOBILE");
        assertEquals("RAJ MOBILE", text(activity, R.id.usernametext));
        assertEquals("Dealer", text(activity, R.id.usertypetext));
        // Example: a balance of 1500 is shown with the rupee sign and two decimals, as 1500.00.
        Host.waitFor(() -> text(activity, R.id.balancetext).equals("\u20B9 1500.00")
                && text(activity, R.id.textnews).contains("Welcome to Sample Topup"));

        // Moves the main looper's clock 1.6 seconds forward so the slider's delayed work runs
        // before its first slide is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Slider slider = activity.findViewById(R.id.banner_slider1);
        ImageView slide = (ImageView) slider.getChildAt(0);
        Host.waitFor(() -> slide.getDrawable() != null);
        // Two banners are expected, and the first one's name must hold its full image address.
        assertEquals(2, AppUtils.bannerlist.size());
        assertEquals("https://portal.example/Recharge/uploadimages/festival.png", AppUtils.bannerlist.get(0).getBannerName());

        // Changes the balance on the server, so only a new request made after the refresh click
        // can show it. 2042.5 gains a trailing zero and shows as 2042.50.
        backend.setBalance("9876543210", 2042.5);
        activity.findViewById(R.id.btnbalrefresh).performClick();
        Host.waitFor(() -> text(activity, R.id.balancetext).equals("\u20B9 2042.50"));
        assertPinSentOnlyOverTls();
    }

    private static String started(HomeScreenActivity activity) {
        // Removes the next recorded start from the shadow, so each call consumes one intent and
        // the following call checks the next start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        // resolveActivity returns null for a class the manifest does not declare, so that case
        // fails here even when the start was recorded.
        assertNotNull("not declared in the manifest: " + next.getComponent(),
                activity.getPackageManager().resolveActivity(next, 0));
        return next.getComponent().getClassName();
    }

    private static List<String> menu(HomeScreenActivity activity) {
        GridView grid = activity.findViewById(R.id.gridmenu);
        String[] titles = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            // Titles come from the adapter's getItem, which returns each cell's label.
            titles[i] = (String) grid.getAdapter().getItem(i);
        }
        return Arrays.asList(titles);
    }

    private static void clickMenu(HomeScreenActivity activity, String title) {
        GridView grid = activity.findViewById(R.id.gridmenu);
        // The title must be in the menu; otherwise position is -1.
        int position = menu(activity).indexOf(title);
        grid.performItemClick(null, position, position);
    }

    private static String dialogText(int id) {
        // Reads from the most recently shown dialog, whichever activity showed it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void dealerSeesOutstandingAndItsMenuOthersTheOtherMenu() {
        HomeScreenActivity dealer = home("9876543210", "1234", "Dealer", "RAJ MOBILE");
        // Example: an outstanding 250 shows with one decimal and Dr, while the next dealer's -300
        // keeps its minus sign and gets Cr.
        Host.waitFor(() -> text(dealer, R.id.outstandingtext).equals("\u20B9 250.0 (Dr)"));
        assertTrue(menu(dealer).contains("Outstanding") && menu(dealer).contains("Notification"));

        HomeScreenActivity inCredit = home("9876500001", "4321", "Dealer", "SHREE TELECOM");
        Host.waitFor(() -> text(inCredit, R.id.outstandingtext).equals("\u20B9 -300.0 (Cr)"));

        HomeScreenActivity distributor = home("9000000002", "2222", "Distributor", "DIST RAJKOT");
        assertEquals(View.GONE, distributor.findViewById(R.id.outstandingtext).getVisibility());
        assertFalse(menu(distributor).contains("Outstanding") || menu(distributor).contains("Notification"));
        assertTrue(menu(distributor).contains("Delete Account"));
    }

    @Test
    public void everyMenuItemAndLinkOpensItsScreen() {
        HomeScreenActivity activity = home("9876543210", "1234", "Dealer", "RAJ MOBILE");
        Map<String, String> screens = new LinkedHashMap<>();
        // Pairs are flattened as the menu title followed by the class's simple name; the loop
        // below reads them two at a time.
        String[] targets = {"Prepaid", "RechargeActivity", "DTH", "DTHActivity", "Postpaid", "PostpaidActivity",
                "Finance", "RechargeExpressActivity", "Electricity", "UtilityActivity", "GAS", "UtilityGASActivity",
                "GooglePlay Code", "VoucherActivity", "Fastag", "FastagActivity", "Outstanding", "OutstandingActivity",
                "Special Offer", "BannerActivity", "Payment Transfer", "PaytransferActivity", "Payment Revert", "PayrevertActivity",
                "DTH Booking", "DTHBookingActivity", "Money Transfer", "MoneyTransferActivity", "Credit List", "CreditTransActivity",
                "Debit List", "DebitTransActivity", "Complaint List", "ComplainListFragment", "Complaint", "ComplaintActivity",
                "Create Downline", "CreateDownlineActivity", "Change PIN", "ChangepinActivity", "My Profile", "MyProfile",
                "Payment Request", "PayRequestActivity", "MyPayment Req.List", "PaymentreqlistmyActivity",
                "ChildPayment Req.List", "PaymentreqlistActivity", "General Info", "GeninfoActivity",
                "PIN Security", "PinsecurityActivity", "Notification", "FCMmessageActivity", "Privacy Policy", "WebViewActivityMenu"};
        // They go into a LinkedHashMap, so clicks follow the array's order and each title appears
        // once.
        for (int i = 0; i < targets.length; i += 2) {
            screens.put(targets[i], "com.elratra.rechmob." + targets[i + 1]);
        }
        for (Map.Entry<String, String> screen : screens.entrySet()) {
            clickMenu(activity, screen.getKey());
            // The title is used as the failure message, naming the menu item whose target differs.
            assertEquals(screen.getKey(), screen.getValue(), started(activity));
        }
        // Parallel to linked: the view at each index must open the class at the same index.
        int[] links = {R.id.addbalance, R.id.textdashboardreport, R.id.textreportfree, R.id.searchmobilefree, R.id.textdashboard, R.id.textaboutu};
        Class<?>[] linked = {AddMoneyPaytmIciciBoth.class, DashboardSummary.class, LastTransActivity.class, RechEnqActivity.class,
                ReportsActivity.class, AboutusActivity.class};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(linked[i].getName(), started(activity));
        }
        // Checked on its own, because WebViewActivityMenu's only effect is the address its web
        // view loads.
        WebViewActivityMenu privacy = Robolectric.buildActivity(WebViewActivityMenu.class).setup().get();
        assertEquals(AppUtils.PrivacyURL, shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webview1)).getLastLoadedUrl());

        // This link starts a plain view intent to a chat service rather than an app screen, so its
        // action and data are checked instead of a class.
        activity.findViewById(R.id.textbalcode).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=910000000000&text=Hi", whatsapp.getDataString());
    }

    @Test
    public void balanceEnquiryShowsTheServersMessage() {
        HomeScreenActivity activity = home("9876543210", "1234", "Dealer", "RAJ MOBILE");
        clickMenu(activity, "Balance Enquiry");
        // Polls until a dialog with the message view exists and shows the server's balance reply.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null
                && dialogText(R.id.textViewmsg1).equals("Your balance is Rs. 1500.00"));
    }

    @Test
    public void deleteAccountAsksFirstAndForgetsTheUserOnlyOnDelete() {
        // A distributor is refused before any confirmation appears.
        HomeScreenActivity notAllowed = home("9000000002", "2222", "Distributor", "DIST RAJKOT");
        clickMenu(notAllowed, "Delete Account");
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null
                && dialogText(R.id.textViewmsg1).startsWith("you are not authorised to Delete"));

        HomeScreenActivity activity = home("9876543210", "1234", "Dealer", "RAJ MOBILE");
        clickMenu(activity, "Delete Account");
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewtitle1) != null
                && dialogText(R.id.textViewtitle1).equals("Delete Account?"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog; the backend still holds the user afterwards.
        confirm.findViewById(R.id.BTN_CANCEL1).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(backend.users.containsKey("9876543210"));

        clickMenu(activity, "Delete Account");
        // Waits for a new dialog, not the cancelled one still held as confirm, before pressing OK.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1) != null
                && dialogText(R.id.textViewtitle1).equals("Delete Account?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1).performClick();
        // OK deletes the user on the server, clears rememberme, finishes home and opens login.
        Host.waitFor(activity::isFinishing);
        assertFalse(backend.users.containsKey("9876543210"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("rememberme", true));
        assertEquals(LoginActivity.class.getName(), started(activity));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtmobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.edtpin)).setText("1234");
        login.findViewById(R.id.btnlogin).performClick();
        // The deleted account can no longer log in, and the server's refusal message reaches the
        // toast.
        Host.waitFor(() -> "Invalid Mobile No or PIN".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() {
        HomeScreenActivity activity = home("9876543210", "1234", "Dealer", "RAJ MOBILE");
        activity.findViewById(R.id.textlogout).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A default of null proves the keys were overwritten with empty strings rather than
        // removed.
        assertEquals("", prefs.getString("username", null));
        assertEquals("", prefs.getString("pin", null));
        // A default of true proves rememberme was written as false, not merely left missing.
        assertFalse(prefs.getBoolean("rememberme", true));
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    @Test
    public void paymentTransferListsSearchesAndOpensTheDownline() {
        HomeScreenActivity activity = home("9000000002", "2222", "Distributor", "DIST RAJKOT");
        // Opens the downline dialog; this distributor has two direct children.
        activity.findViewById(R.id.paytransferfree).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ListView01) != null);
        Dialog tree = ShadowDialog.getLatestDialog();
        ListView list = tree.findViewById(R.id.ListView01);
        assertEquals(2, list.getAdapter().getCount());
        // The header shows the owner as mobile number, a hyphen, then name.
        assertEquals("9000000002 - DIST RAJKOT", ((TextView) tree.findViewById(R.id.texttitle110)).getText().toString());

        ((EditText) tree.findViewById(R.id.EditText01)).setText("shree");
        // The search ignores case: lowercase text matches an uppercase name and narrows the two
        // rows to one.
        tree.findViewById(R.id.rechbtnhghtariff).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // Each row shows the name with the contact in parentheses, then the mobile number, then
        // the balance, each on its own line.
        assertTrue(((TextView) row.findViewById(R.id.spinnerTarget1)).getText().toString().startsWith("SHREE TELECOM (Sunil Mehta)\n9876500001\n820.50"));
        ((EditText) tree.findViewById(R.id.EditText01)).setText("");
        // An empty search restores the full list.
        tree.findViewById(R.id.rechbtnhghtariff).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 2);

        View raj = list.getAdapter().getView(0, null, list);
        // The child button shows only for members who have their own downline. Clicking it opens a
        // second tree titled with that member.
        assertEquals(View.VISIBLE, raj.findViewById(R.id.btnchild).getVisibility());
        raj.findViewById(R.id.btnchild).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != tree && ShadowDialog.getLatestDialog().findViewById(R.id.ListView01) != null);
        Dialog childTree = ShadowDialog.getLatestDialog();
        ListView children = childTree.findViewById(R.id.ListView01);
        assertEquals(1, children.getAdapter().getCount());
        assertEquals("9876543210 - RAJ MOBILE", ((TextView) childTree.findViewById(R.id.texttitle110)).getText().toString());
        // That member's only child has no downline, so its button is hidden.
        assertEquals(View.GONE, children.getAdapter().getView(0, null, children).findViewById(R.id.btnchild).getVisibility());

        HomeScreenActivity childless = home("9876500001", "4321", "Dealer", "SHREE TELECOM");
        childless.findViewById(R.id.paytransferfree).performClick();
        // A user with no downline gets a message dialog instead of the list.
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null
                && dialogText(R.id.textViewmsg1).equals("Child not available."));
    }

    @Test
    public void updateCheckRunsOnceAtEachStartAndOffersOnlyANewerVersion() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // At 1.12 no update dialog appears, yet home still sets yesno to no and subscribepref to
        // yes.
        backend.storeVersion = "1.12";
        Host.login("9876543210", "1234", "Dealer", "RAJ MOBILE");
        // Each start runs LoginActivity again, which resets the update flag to yes so the check
        // repeats.
        startTheApp();
        Host.waitFor(() -> prefs.getString("yesno", "yes").equals("no"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("yes", prefs.getString("subscribepref", "no"));

        // Raising the store version to 1.13 makes the next start show the update dialog.
        backend.storeVersion = "1.13";
        startTheApp();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Update New Version", dialogText(R.id.textViewtitle1));
        assertEquals("no", prefs.getString("yesno", "yes"));
    }

    /** The launcher's LoginActivity, with the login remembered, opens the home screen. */
    private static void startTheApp() {
        // With the login remembered, this activity finishes at once and records the start of home.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Builds home from the same intent that login started, as the system would.
        Robolectric.buildActivity(HomeScreenActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    @Test
    public void backLeavesTheApp() {
        HomeScreenActivity activity = home("9876543210", "1234", "Dealer", "RAJ MOBILE");
        // isFinishing becomes true as soon as finish() is called, without waiting for the activity
        // to be destroyed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
