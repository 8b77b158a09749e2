/*
 * Checks the screen that presents a Paytm payment's answer, which show() feeds in as intent
 * extras. The first test covers which of the failed, success and pending panels appears for each
 * STATUS, how the details are labelled, the refreshed wallet balance, and the log call that
 * reports the answer to the backend. The second test follows print to the receipt dialog and its
 * PDF share, then the add-money button. Both tests run with the WebView and PdfDocument shadows
 * listed in @Config and in native graphics mode.
 */
package com.elratra.rechmob.paytmicicicombine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elratra.rechmob.Host;
import com.elratra.rechmob.HostedTest;
import devicestub.PdfWritingPdfDocument;
import com.elratra.rechmob.R;
import devicestub.ReceiptRenderingWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReceiptRenderingWebView.class, PdfWritingPdfDocument.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaytmTransactionStatusActivityTest extends HostedTest {
    @Before
    public void setUp() {
        Host.login("9876543210", "1234", "Dealer", "RAJ MOBILE");
    }

    // Each call starts a new screen for the same order O-77 of 35000, with only STATUS changing,
    // and returns only after the wait below, so the assertions see its settled views.
    private static PaytmTransactionStatusActivity show(String status) {
        Intent answer = new Intent().putExtra("STATUS", status).putExtra("ORDERID", "O-77").putExtra("TXNAMOUNT", "35000")
                .putExtra("TXNID", "T77").putExtra("BANKTXNID", "B77").putExtra("TXNDATE", "2026-12-17").putExtra("RESPMSG", "Not paid")
                .putExtra("BANKNAME", "HDFC").putExtra("PAYMENTMODE", "UPI");
        PaytmTransactionStatusActivity activity = Robolectric.buildActivity(PaytmTransactionStatusActivity.class, answer).setup().get();
        // the answer to its log request closes the progress dialog; none is left to come after the test
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static String text(PaytmTransactionStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePanelOfTheStatusTheDetailsAndTheBalanceAndLogsTheAnswer() {
        PaytmTransactionStatusActivity failed = show("TXN_FAILURE");
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rltv_fail).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.rltv_success).getVisibility());
        assertEquals("Paytm Order Id : O-77", text(failed, R.id.tv_orderid));
        assertEquals("Rs 35000", text(failed, R.id.tv_amount1));
        assertEquals("Remark : Not paid", text(failed, R.id.tv_qpsremark));
        assertEquals("HDFC(UPI)", text(failed, R.id.tvbank));
        // The balance and the log both arrive after the screen starts, so they are awaited
        // together. dmrLog must hold exactly one entry at this point, because each later show call
        // logs again.
        Host.waitFor(() -> text(failed, R.id.tvbalance).equals("Updated Wallet Balance \u20B9 1500.00") && backend.dmrLog.size() == 1);
        String logged = backend.dmrLog.get(0);
        // The backend stores each log call as its request parameters printed by a TreeMap, so each
        // field appears as Key=Value.
        assertTrue(logged, logged.contains("MobileNo=9876543210") && logged.contains("Response=TXN_FAILURE") && logged.contains("ORDERID=O-77"));

        // The same screen switches panels for the success and pending answers as well.
        assertEquals(View.VISIBLE, show("TXN_SUCCESS").findViewById(R.id.rltv_success).getVisibility());
        assertEquals(View.VISIBLE, show("PENDING").findViewById(R.id.rltv_pending).getVisibility());
    }

    @Test
    public void printMakesAPdfReceiptAndAddMoneyReopensTheAddMoneyScreen() throws Exception {
        PaytmTransactionStatusActivity activity = show("TXN_SUCCESS");
        activity.findViewById(R.id.BTN_print).performClick();
        Dialog receipt = ShadowDialog.getLatestDialog();
        // The receipt dialog's WebView gets its page through loadDataWithBaseURL. The page carries
        // the status, the amount, the order id, the logged-in user's name, and the remark joined
        // with the bank name.
        String page = shadowOf((WebView) receipt.findViewById(R.id.webViewresult)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<td>TXN_SUCCESS</td>") && page.contains("<td>35000</td>") && page.contains("<td>Order ID</td><td>O-77</td>")
                && page.contains("<td>RAJ MOBILE</td>") && page.contains("<td>Not paid - HDFC</td>"));
        receipt.findViewById(R.id.BTN_ShareChart).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT is the send intent. Host.sharedPdf resolves
        // its stream Uri back to a file, so the receipt folder and the TXNID-based file name can
        // be checked.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(Host.sharedPdf(pdf).getPath().contains("Download/TrueonRecharge/UPIReceiptFolder/T77_upi_"));

        // The add-money button opens the combined Paytm/ICICI add-money screen.
        activity.findViewById(R.id.addmomey).performClick();
        assertEquals(AddMoneyPaytmIciciBoth.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
