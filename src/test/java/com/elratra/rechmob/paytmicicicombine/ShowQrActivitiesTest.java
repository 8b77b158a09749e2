/*
 * Tests the ICICI and Cashfree QR payment screens, which draw a UPI link as a QR code and poll the
 * backend for the transaction's status. Their extras come either from an ICICI order placed on the
 * add-money screen or from a direct Cashfree GenerateQrCode request, and in both cases the
 * transaction starts pending at 500. Status checks become due only when a test moves the main
 * looper's clock with idleFor, and each HTTP answer is given real time to arrive before the looper
 * is idled. The tests cover one result per payment, polling ending after a result, after a close
 * or on a recreated screen, the failed and unknown cases, QR download and share, and the back
 * dialog.
 */
package com.elratra.rechmob.paytmicicicombine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.rechmob.AppUtils;
import com.elratra.rechmob.CustomHttpClient;
import com.elratra.rechmob.Host;
import com.elratra.rechmob.HostedTest;
import devicestub.PdfWritingPdfDocument;
import com.elratra.rechmob.R;
import devicestub.ReceiptRenderingWebView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReceiptRenderingWebView.class, PdfWritingPdfDocument.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowQrActivitiesTest extends HostedTest {
    @Before
    public void setUp() {
        Host.login("9876543210", "1234", "Dealer", "RAJ MOBILE");
        // as the add-money screen that opens the QR screens leaves them
        AppUtils.RECHARGE_REQUEST_MOBILENO = "9876543210";
        AppUtils.RECHARGE_REQUEST_PIN = "1234";
    }

    /** Asks the backend for a Cashfree QR transaction as AddMoneyQRCodeCAshfree does; the QR screen's extras. */
    private static Intent cashfreeQr() throws Exception {
        // Amount=500 matches the fixed amount extra that qrExtras sets.
        JSONObject data = new JSONObject(CustomHttpClient.executeHttpGet("https://topup-service.example/ReCharge/CFDQCLoadBalance"
                + ".asmx/GenerateQrCode?MobileNo=9876543210&PinNo=1234&ApiAuthKey=x&Amount=500")).getJSONObject("GenQRResponseData");
        return qrExtras(data.getString("SystemTransactionId"), data.getJSONObject("Urls").getString("default"));
    }

    // val is the UPI link the screen draws as a QR code, and b2c_transid is the transaction id it
    // polls. Amount is fixed at 500, as every order in these tests is.
    private static Intent qrExtras(String txn, String val) {
        return new Intent().putExtra("val", val).putExtra("b2c_transid", txn).putExtra("amount", "500");
    }

    /** An ICICI UPI order of 500 on the add-money screen; the sheet's QR item closes it and opens the QR screen. */
    private Intent iciciQr() {
        AddMoneyPaytmIciciBoth addMoney = AddMoneyPaytmIciciBothTest.open(AddMoneyPaytmIciciBoth.class, backend);
        AddMoneyPaytmIciciBothTest.pay(addMoney, "500");
        Intent qr = AddMoneyPaytmIciciBothTest.sheetItem(addMoney, R.id.tv);
        assertTrue(addMoney.isFinishing());
        return qr;
    }

    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Host.waitFor(() -> true);
        return activity;
    }

    // Waits for a dialog that has the imgStatus view, which marks the result layout, and that is
    // not the given one. Passing the previous result or question dialog makes sure a newer result
    // is awaited; passing null accepts any result dialog.
    private static Dialog resultDialog(Dialog after) {
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != after && ShadowDialog.getLatestDialog().findViewById(R.id.imgStatus) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // Moves the main looper's clock five seconds on and runs whatever falls due in that time, such
    // as the next status check.
    private static void fiveSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Gives a status check that is under way the time to reach the backend and its answer to be handled. */
    private static void answered() throws InterruptedException {
        // The sleep is real time, since the HTTP request is not run by the looper the test drives;
        // idle() then runs what the answer posted back.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void paidAndPrinted(Class<? extends Activity> screen, Intent intent, Class<?> back) throws Exception {
        String[] qr = {intent.getStringExtra("b2c_transid"), intent.getStringExtra("val")};
        Activity activity = show(screen, intent);
        // Reads the drawn bitmap's pixels and decodes them with ZXing, so the check is on the code
        // as drawn; its text must equal the val extra.
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivqr)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(qr[1], new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        // After five seconds the first check finds the transaction still pending, so the progress
        // bar stays visible.
        fiveSeconds();
        answered();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lineprogress).getVisibility());
        // Pays at the bank, then moves only four seconds on. The next check comes five seconds
        // after the last one, so none has run yet and the bar is still shown.
        AddMoneyPaytmIciciBothTest.bankPays(qr[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        answered();
        assertEquals("no status check within 5 seconds", View.VISIBLE, activity.findViewById(R.id.lineprogress).getVisibility());
        // The fifth second brings the check due; it finds SUCCESS and shows the result dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog result = resultDialog(null);
        assertEquals("TRANSACTION SUCCESS", text(result, R.id.textViewtitle1));
        // New Balance 2000.00 is the 500 on top of the 1500.00 this user starts with. The RRN must
        // be the bankRef the bank set when it paid.
        assertTrue(text(result, R.id.textViewmsg1), text(result, R.id.textViewmsg1).contains("New Balance : 2000.00")
                && text(result, R.id.textViewmsg1).contains("Bank RRN : " + backend.txns.get(qr[0]).bankRef));
        assertEquals(View.GONE, activity.findViewById(R.id.lineprogress).getVisibility());
        // Counts the dialogs shown so far. Another five seconds that add none shows that no
        // further check produced a result.
        int shown = ShadowDialog.getShownDialogs().size();
        fiveSeconds();
        Host.waitFor(() -> true);
        assertEquals("polling stopped", shown, ShadowDialog.getShownDialogs().size());

        // CANCEL1 on the result dialog opens the receipt, whose share gives a PDF named after the
        // transaction id. OK1 then leaves for the screen given as back.
        result.findViewById(R.id.BTN_CANCEL1).performClick();
        Dialog receipt = ShadowDialog.getLatestDialog();
        receipt.findViewById(R.id.BTN_ShareChart).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(Host.sharedPdf((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()
                .contains("Download/TrueonRecharge/UPIReceiptFolder/" + qr[0] + "_upi_"));

        result.findViewById(R.id.BTN_OK1).performClick();
        assertEquals(back.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void iciciQrShowsTheCodePollsUntilPaidAndPrintsTheReceipt() throws Exception {
        paidAndPrinted(ShowIciciQrActivity.class, iciciQr(), AddMoneyPaytmIciciBoth.class);
    }

    @Test
    public void cashfreeQrShowsTheCodePollsUntilPaidAndPrintsTheReceipt() throws Exception {
        paidAndPrinted(ShowCashfreeQrActivity.class, cashfreeQr(), AddMoneyQRCodeCAshfree.class);
    }

    /** Destroyed by the system and shown anew, then paid while status checks fall due: one result, from the new screen. */
    private static void oneResultAfterRecreationAndSlowChecks(Class<? extends Activity> screen, Intent qr) throws Exception {
        // The first screen is taken all the way to destroy before any payment, so nothing it still
        // had scheduled or in flight may show a dialog.
        Robolectric.buildActivity(screen, qr).setup().pause().stop().destroy();
        Activity activity = show(screen, qr);
        answered();
        int shown = ShadowDialog.getShownDialogs().size();
        AddMoneyPaytmIciciBothTest.bankPays(qr.getStringExtra("b2c_transid"));
        // Ten seconds bring two checks due after the bank has paid. The two real-time waits after
        // the first new dialog let any late answer arrive, yet only one more dialog may have been
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Host.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        answered();
        answered();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(View.GONE, activity.findViewById(R.id.lineprogress).getVisibility());
    }

    @Test
    public void aStatusAnswerAfterPollingStoppedOrTheScreenWentShowsNothing() throws Exception {
        oneResultAfterRecreationAndSlowChecks(ShowIciciQrActivity.class, iciciQr());
        oneResultAfterRecreationAndSlowChecks(ShowCashfreeQrActivity.class, cashfreeQr());
    }

    @Test
    public void emptyCodeFailedAndUnknownTransactionsEndPolling() throws Exception {
        // An empty val gives the Error toast. Id 0 is no backend transaction, so the first check
        // ends in a Transaction not found result.
        show(ShowIciciQrActivity.class, qrExtras("0", ""));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        Dialog unknown = resultDialog(null);
        assertTrue(text(unknown, R.id.textViewmsg1).startsWith("Transaction not found"));

        Intent qr = cashfreeQr();
        // Declines the Cashfree transaction at the bank before its screen opens, so the first
        // check already sees FAILED. resultDialog is passed the earlier dialog, which is still the
        // latest, so it waits for the new one.
        CustomHttpClient.executeHttpGet("http://bank.example/bank/decline?txn=" + qr.getStringExtra("b2c_transid"));
        show(ShowCashfreeQrActivity.class, qr);
        assertEquals("TRANSACTION FAILED", text(resultDialog(unknown), R.id.textViewtitle1));
    }

    @Test
    public void downloadAndShareTheQrCode() throws Exception {
        ShowIciciQrActivity activity = show(ShowIciciQrActivity.class, iciciQr());
        activity.findViewById(R.id.btn_downloadqr).performClick();
        // The QR code is written as a JPEG under the public Downloads folder, and the save is
        // confirmed with a SweetAlertDialog.
        File jpeg = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS),
                "TrueonRecharge/QRCodeFolder/qrcode.jpg");
        assertTrue(jpeg.length() > 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        // Sharing goes through a chooser, and the stream is a content Uri of the app's provider
        // authority whose path ends with the saved JPEG.
        activity.findViewById(R.id.btn_shareqr).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.elratra.rechmob.provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("Download/TrueonRecharge/QRCodeFolder/qrcode.jpg"));
    }

    @Test
    public void backAsksFirstCancelKeepsPollingCloseAsksTheBankOkReturns() throws Exception {
        Intent qr = iciciQr();
        ShowIciciQrActivity activity = show(ShowIciciQrActivity.class, qr);
        // Back only opens a question dialog. CANCEL leaves the screen running and polling, so
        // paying and waiting five seconds still give the success result.
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.BTN_CANCEL).performClick();
        assertFalse(activity.isFinishing());
        AddMoneyPaytmIciciBothTest.bankPays(qr.getStringExtra("b2c_transid"));
        fiveSeconds();
        assertEquals("TRANSACTION SUCCESS", text(resultDialog(ask), R.id.textViewtitle1));

        // A second order on a new screen. CLOSE asks the bank once, which answers PENDING because
        // nothing is paid yet, and it stops polling, so paying afterwards shows no further dialog.
        Intent other = iciciQr();
        ShowIciciQrActivity waiting = show(ShowIciciQrActivity.class, other);
        waiting.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_CLOSE).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Transaction PENDING", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        int shown = ShadowDialog.getShownDialogs().size();
        AddMoneyPaytmIciciBothTest.bankPays(other.getStringExtra("b2c_transid"));
        fiveSeconds();
        Host.waitFor(() -> true);
        assertEquals("polling stopped", shown, ShadowDialog.getShownDialogs().size());

        // On the still-open screen, OK finishes it and returns to the add-money screen.
        waiting.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK).performClick();
        assertTrue(waiting.isFinishing());
        assertEquals(AddMoneyPaytmIciciBoth.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
    }
}
