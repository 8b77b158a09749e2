/*
 * Tests the add-money screen, which sends an amount to one of several payment gateways according
 * to rules that the backend returns. open waits until the balance is shown and the rule list is
 * filled, or until the backend has no rules at all. pay types an amount, taps the button and waits
 * for a started screen, a new Toast or a new dialog that is not a progress dialog. Each test picks
 * an amount, such as 500, 3000, 6000, 15000, 25000 or 35000, that leads to a different gateway. It
 * then checks the UPI link, dialog or screen that follows. bankPays marks a transaction paid at
 * the bank before the app asks for its status.
 */
package com.elratra.rechmob.paytmicicicombine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elratra.rechmob.DistributorScreenActivity;
import com.elratra.rechmob.HomeScreenActivity;
import com.elratra.rechmob.Host;
import com.elratra.rechmob.HostedTest;
import com.elratra.rechmob.R;
import devicestub.PdfWritingPdfDocument;
import devicestub.ReceiptRenderingWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.TopupBackend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReceiptRenderingWebView.class, PdfWritingPdfDocument.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddMoneyPaytmIciciBothTest extends HostedTest {
    @Before
    public void setUp() {
        // Every test starts from the same stored Dealer login, and the receipt shows this name and
        // mobile later.
        Host.login("9876543210", "1234", "Dealer", "RAJ MOBILE");
    }

    /** Opens the screen and waits for its balance and gateway rules. */
    static <T extends Activity> T open(Class<T> screen, TopupBackend backend) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        TextView balance = activity.findViewById(R.id.tvbalance);
        // The balance must read as the rupee sign, a space and digits, for example "₹ 1500.00".
        // The private listbgr field is read by reflection. An empty rule list is accepted only
        // when the backend holds no rules, so opening the screen still returns in the no-rules
        // case.
        Host.waitFor(() -> balance.getText().toString().matches("\u20B9 [0-9.]+")
                && (((List<?>) ReflectionHelpers.getField(activity, "listbgr")).size() > 0 || backend.rules.length() == 0));
        return activity;
    }

    /** Enters the amount, taps the button and waits for what it leads to: a screen, a dialog or a Toast. */
    static Intent pay(Activity activity, String amount) {
        int toasts = ShadowToast.shownToastCount();
        // The dialog shown before the tap is kept, so only a dialog that this tap opens ends the
        // wait. Progress dialogs are skipped because they show while the request is still running.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) activity.findViewById(R.id.input_amount)).setText(amount);
        activity.findViewById(R.id.recharge).performClick();
        Host.waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts
                    || latest != before && latest.isShowing() && !(latest instanceof android.app.ProgressDialog);
        });
        // Returns null when the tap ended in a Toast or a dialog rather than a started screen, and
        // consumes the intent otherwise.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The UPI link that the screen offers through a chooser, checked and returned. */
    static String upiLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the payment intent in EXTRA_INTENT, and that intent's data string is
        // the link.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
        assertTrue(link, link.startsWith("upi://pay?"));
        return link;
    }

    /** Taps an item of the sheet that an ICICI UPI order offers (tv: the QR screen, tv2: a UPI app); what it starts. */
    static Intent sheetItem(Activity activity, int item) {
        // The sheet is taken to be the latest dialog, so this must be called right after the pay
        // call that opened it.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String txnOf(String link) {
        return link.replaceAll(".*[?&]tr=([^&]+).*", "$1");
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static void bankPays(String txn) throws Exception {
        // Sent through the app's own CustomHttpClient, so it reaches the same backend the app
        // talks to. The payer name and VPA given here appear again in the result message and the
        // receipt.
        com.elratra.rechmob.CustomHttpClient.executeHttpGet("http://bank.example/bank/pay?txn=" + txn + "&payer=Raj%20Patel&vpa=raj@okbank");
    }

    @Test
    public void amountChecksAndMissingRules() throws Exception {
        AddMoneyPaytmIciciBoth activity = open(AddMoneyPaytmIciciBoth.class, backend);
        // Empty and zero amounts give the same Toast, which shows that the amount is checked
        // before any gateway is looked up.
        pay(activity, "");
        assertEquals("Invalid Amount. Enter more than 0.", ShadowToast.getTextOfLatestToast());
        pay(activity, "0");
        assertEquals("Invalid Amount. Enter more than 0.", ShadowToast.getTextOfLatestToast());

        // Empties the backend's rules, so the next screen opens with none. open still returns,
        // because its wait accepts an empty list when backend.rules is empty.
        while (backend.rules.length() > 0) {
            backend.rules.remove(0);
        }
        AddMoneyPaytmIciciBoth noRules = open(AddMoneyPaytmIciciBoth.class, backend);
        pay(noRules, "100");
        // With no rules, the screen shows its message in a dialog rather than in a Toast.
        assertEquals("Gateway Routing not set proper. Contact to Admin.", dialogText(R.id.textViewmsg1));
    }

    @Test
    public void iciciUpiPaysThroughTheChosenAppAndShowsTheBanksResult() throws Exception {
        AddMoneyPaytmIciciBoth activity = open(AddMoneyPaytmIciciBoth.class, backend);
        // This order starts no screen: pay ends on the sheet dialog, so it returns null.
        assertNull(pay(activity, "500"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btntxnlisticici).getVisibility());
        // tv2 picks a UPI app, which opens a chooser. The tr in the link is the transaction id
        // that the bank call, the message and the receipt file name all use.
        Intent chooser = sheetItem(activity, R.id.tv2);
        String txn = txnOf(upiLink(chooser));
        assertTrue(upiLink(chooser).contains("am=500.00"));

        // The bank is told the transaction is paid before the UPI app's result is delivered, so
        // the status the screen gets next is success.
        bankPays(txn);
        // receiveResult delivers the result as if the chooser had returned, with the UPI app's
        // response in the response extra.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=1&Status=SUCCESS"));
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgStatus) != null);
        assertEquals("TRANSACTION SUCCESS", dialogText(R.id.textViewtitle1));
        String message = dialogText(R.id.textViewmsg1);
        // A New Balance of 2000.00 after paying 500 means the backend starts at 1500.00. This
        // matches 4500.00 after 3000 and 7500.00 after 6000 in the other tests.
        assertTrue(message, message.contains("Transaction Id : " + txn) && message.contains("New Balance : 2000.00")
                && message.contains("Payer Name : Raj Patel") && message.contains("Bank RRN : " + backend.txns.get(txn).bankRef));
        assertEquals("PRINT", dialogText(R.id.BTN_CANCEL1));

        // The button labelled PRINT opens the receipt dialog, whose WebView holds the receipt as
        // an HTML table.
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_CANCEL1).performClick();
        Dialog receipt = ShadowDialog.getLatestDialog();
        // The receipt HTML is taken from the last loadDataWithBaseURL call on the dialog's
        // WebView.
        String page = shadowOf((android.webkit.WebView) receipt.findViewById(R.id.webViewresult)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<td>SUCCESS</td>") && page.contains("<td>2000.00</td>") && page.contains("<td>" + txn + "</td>")
                && page.contains("<td colspan=\"2\">Payer Name : Raj Patel - Payer VA : raj@okbank</td>")
                && page.contains("<td>9876543210</td>") && page.contains("<td>RAJ MOBILE</td>"));
        // Sharing goes through a chooser whose inner intent carries the PDF's content URI in
        // EXTRA_STREAM. Host.sharedPdf maps that URI back to a file under device storage and
        // checks that the file starts with %PDF.
        receipt.findViewById(R.id.BTN_ShareChart).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(Host.sharedPdf(pdf).getPath().contains("Download/TrueonRecharge/UPIReceiptFolder/" + txn + "_upi_"));

        // A second order of 200 also opens the sheet. A FAILURE status from the UPI app then gives
        // a SweetAlertDialog and a Payment Failed Toast.
        pay(activity, "200");
        Intent declined = sheetItem(activity, R.id.tv2);
        shadowOf(activity).receiveResult(declined, Activity.RESULT_OK, new Intent().putExtra("response", "Status=FAILURE"));
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashfreeUpiShowsTheAppsResponseAndFetchesTheBalanceAgain() throws Exception {
        AddMoneyPaytmIciciBoth activity = open(AddMoneyPaytmIciciBoth.class, backend);
        // An amount of 3000 leads straight to a chooser with no sheet, so pay returns it, and the
        // screen shows the cashfree QR report button.
        Intent chooser = pay(activity, "3000");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btntxnlistcashfreeqr).getVisibility());
        bankPays(txnOf(upiLink(chooser)));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS&txnRef=77"));
        // Success shows up as the balance being fetched again: 1500.00 plus 3000 gives 4500.00.
        Host.waitFor(() -> ((TextView) activity.findViewById(R.id.tvbalance)).getText().toString().equals("\u20B9 4500.00"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void mroboUpiChecksTheLocalStatusOnReturnAndRetries() throws Exception {
        AddMoneyPaytmIciciBoth activity = open(AddMoneyPaytmIciciBoth.class, backend);
        Intent chooser = pay(activity, "6000");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btntxnlistmrobo).getVisibility());
        String txn = txnOf(upiLink(chooser));
        // The app returns no response extra and the bank has not been paid, so the screen shows a
        // pending dialog.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgStatus) != null);
        assertEquals("TRANSACTION PENDING", dialogText(R.id.textViewtitle1));
        Dialog pending = ShadowDialog.getLatestDialog();

        // The bank is paid and then the pending dialog's button is tapped, which checks the status
        // again. The wait needs a different dialog, so the pending one cannot end it.
        bankPays(txn);
        pending.findViewById(R.id.BTN_CANCEL1).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != pending && ShadowDialog.getLatestDialog().findViewById(R.id.imgStatus) != null);
        assertEquals("TRANSACTION SUCCESS", dialogText(R.id.textViewtitle1));
        // 1500.00 plus 6000 gives the 7500.00 shown.
        assertTrue(dialogText(R.id.textViewmsg1).contains("New Balance : 7500.00"));
    }

    @Test
    public void hdfcOpensTheGatewayPageForTheOrder() {
        AddMoneyPaytmIciciBoth activity = open(AddMoneyPaytmIciciBoth.class, backend);
        Intent page = pay(activity, "15000");
        assertEquals(WebViewActivityHDFC.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("dturl");
        // The order URL must carry the access code and an encRequest of at least 32 lowercase hex
        // characters at its end.
        assertTrue(url, url.startsWith("https://test.ccavenue.com/transaction/transaction.do?command=initiateTransaction&access_code=AVSAMPLE00000001")
                && url.matches(".*&encRequest=[0-9a-f]{32,}"));

        WebViewActivityHDFC gateway = Robolectric.buildActivity(WebViewActivityHDFC.class, page).setup().get();
        // The gateway screen loads exactly the URL it was given in dturl.
        assertEquals(url, shadowOf((android.webkit.WebView) gateway.findViewById(R.id.webview1)).getLastLoadedUrl());
        // A javascript: URL and a missing dturl both leave the WebView with no URL loaded.
        for (Intent other : new Intent[]{new Intent().putExtra("dturl", "javascript:alert(1)"), new Intent()}) {
            WebViewActivityHDFC blank = Robolectric.buildActivity(WebViewActivityHDFC.class, other).setup().get();
            assertEquals(null, shadowOf((android.webkit.WebView) blank.findViewById(R.id.webview1)).getLastLoadedUrl());
        }

        // With an empty access code from the backend, the screen refuses the order with a Toast
        // and starts no page.
        backend.hdfcAccessCode = "";
        assertEquals(null, pay(activity, "15000"));
        assertEquals("All parameters are mandatory.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashfreeCheckoutNeedsAUpiAppAndReportsTheUnpaidOrder() {
        AddMoneyPaytmIciciBoth noApps = open(AddMoneyPaytmIciciBoth.class, backend);
        // No installed app handles upi: links yet, so the checkout cannot start and a Toast is
        // shown.
        pay(noApps, "25000");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry !!!\nThere is no any Applications installed"));

        ComponentName upiApp = new ComponentName("in.example.upi", "in.example.upi.PayActivity");
        // Registers an activity with a VIEW filter for the upi scheme in the DEFAULT category, so
        // the package manager resolves UPI intents to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(upiApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("upi");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(upiApp, filter);
        AddMoneyPaytmIciciBoth activity = open(AddMoneyPaytmIciciBoth.class, backend);
        pay(activity, "25000");
        // Nothing is paid at the bank, so the status dialog reports FAILED.
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null
                && dialogText(R.id.textViewmsg1).startsWith("Status : FAILED"));
        // Takes the last key in the map's iteration order as this order's id.
        String order = backend.txns.keySet().stream().reduce((a, b) -> b).get();
        assertTrue(dialogText(R.id.textViewmsg1).contains("Order ID : " + order));
    }

    @Test
    public void paytmAnswersUnpaidOnTheStatusScreenAndErrorsOpenTheFailScreen() {
        AddMoneyPaytmIciciBoth activity = open(AddMoneyPaytmIciciBoth.class, backend);
        Intent status = pay(activity, "35000");
        // An amount of 35000 goes to Paytm. With nothing paid, the status screen gets TXN_FAILURE,
        // the amount, and an ORDERID that ends in the user's mobile followed by -Recharge.
        assertEquals(PaytmTransactionStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("TXN_FAILURE", status.getStringExtra("STATUS"));
        assertEquals("35000", status.getStringExtra("TXNAMOUNT"));
        assertTrue(status.getStringExtra("ORDERID").endsWith("-9876543210-Recharge"));

        // Calling networkNotAvailable directly opens the fail screen with RESPMSG set.
        activity.networkNotAvailable();
        Intent fail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaytmTransactionFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("Network Not Available", fail.getStringExtra("RESPMSG"));
    }

    @Test
    public void reportButtonsIconAndBackOpenTheirScreens() {
        AddMoneyPaytmIciciBoth activity = open(AddMoneyPaytmIciciBoth.class, backend);
        // buttons and screens are parallel arrays: each index pairs a report button with the
        // screen it must open. resolveActivity checks that the package manager knows that screen.
        int[] buttons = {R.id.btntxnlisticici, R.id.btntxnlistpaytm, R.id.btntxnlistmrobo, R.id.btntxnlistcashfreeqr, R.id.btntxnlistcashfree};
        Class<?>[] screens = {UPIReportsActivity.class, TxnReportActivity.class, MRoboTransactionReportActivity.class,
                TxnReportActivityCashfreeQRCode.class, TxnReportActivityCashfree.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        }
        activity.findViewById(R.id.ivicon).performClick();
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The user type is changed after the icon check, so back opens DistributorScreenActivity
        // for a Distributor, while the icon opened HomeScreenActivity for the Dealer.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("ut_type", "Distributor").commit();
        activity.onBackPressed();
        assertEquals(DistributorScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
