/*
 * Shows a payment QR code built from the "val" extra and polls a status URL every 5000 ms until
 * the payment is no longer pending, then shows a result dialog. onCreate starts the myRunnable
 * chain on the main-thread handler. Each tick runs checkLocalStatus, which starts at most one
 * CheckLocalStatus task at a time, guarded by statusChecking. That task's onPostExecute either
 * keeps polling silently or stops the chain, sets pollingStopped and calls getInfoDialog1. On
 * success that dialog can pass the parsed UPIResponseBean to generatePDFhtml, which fills an HTML
 * template in a WebView, and createPdf turns a capture of that view into a one-page PDF to share.
 * The back dialog lets the user leave, keep waiting, or stop polling and ask the bank status URL
 * once through Load_Balance.
 */
package com.elratra.rechmob.paytmicicicombine;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;
import com.elratra.rechmob.AppUtils;
import com.elratra.rechmob.CustomHttpClient;
import com.elratra.rechmob.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Polling state lives in fields shared by the runnable, the AsyncTasks and the dialogs; all of
 * that code runs on the main thread except the two doInBackground bodies.
 */
public class ShowIciciQrActivity extends AppCompatActivity {

    private String TAG = "ShowIciciQrActivity";

    private ImageView backarrow, ivqr;
    /**
     * checkstatus_url and loadurl are written on the main thread just before their task starts and
     * are read in doInBackground; val is the text encoded into the QR, and b2c_transid fills the
     * <transId> placeholder of both status URLs.
     */
    private String checkstatus_url, amount, val, b2c_transid, loadurl;
    /**
     * Created while the activity is constructed on the main thread, so myRunnable runs there, on
     * the same thread as onPostExecute; for that reason the two flags below need no locking.
     */
    private Handler handler = new Handler();
    // set where polling stops, so that a status answer that comes after that is dropped
    private boolean pollingStopped;
    // set while a status check is under way, so that a slow check does not pile up others
    private boolean statusChecking;
    /**
     * Progress row, hidden only when polling ends with a result dialog.
     */
    private LinearLayout lineprogress;
    /**
     * Polls the payment status every 5000 ms. The next run is queued right after the request
     * starts, not after its reply, so the interval is measured between starts; a tick while a
     * check is still under way starts none. Only removeCallbacks(myRunnable) ends the chain.
     */
    Runnable myRunnable = new Runnable() {
        public void run() {

            checkLocalStatus();

            try {
                handler.postDelayed(this, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * QR image from initComponent; it stays null when val is empty or encoding throws, and the
     * download and share handlers then fail inside their own try blocks.
     */
    Bitmap bitmap;
    QRGEncoder qrgEncoder;
    /**
     * Set in Load_Balance.onPreExecute and dismissed in its onPostExecute.
     */
    Dialog progressDialog;
    Button btn_downloadqr, btn_shareqr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showiciciqr);

        try {

            // getStringExtra returns null for a missing key rather than throwing.
            amount = getIntent().getStringExtra("amount");
            val = getIntent().getStringExtra("val");
            b2c_transid = getIntent().getStringExtra("b2c_transid");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must run before any status reply arrives, because onPostExecute hides lineprogress,
        // which is looked up here.
        initComponent();

        try {
            // Removing first means a repeated start never leaves two chains, each posting every
            // 5000 ms.
            handler.removeCallbacks(myRunnable);
            // post, not postDelayed, so the first check runs as soon as the main thread is free
            // after onCreate, not 5000 ms later.
            handler.post(myRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up views, draws the QR, asks for storage access and wires the three buttons; the
     * bitmap set here is what both QR buttons later write out.
     */
    private void initComponent() {

        backarrow = findViewById(R.id.backarrow);
        ivqr = findViewById(R.id.ivqr);
        btn_downloadqr = findViewById(R.id.btn_downloadqr);
        btn_shareqr = findViewById(R.id.btn_shareqr);

        lineprogress = findViewById(R.id.lineprogress);
        // Only a non-empty payload draws a QR; an empty one shows a toast and leaves ivqr and
        // bitmap unset.
        if (val.length() > 0) {
            try {
                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int width = point.x;
                int height = point.y;
                // The QR is square, sized to three quarters of the shorter screen side: for a 1080
                // x 2340 screen, 1080 * 3 / 4 = 810 pixels. Integer math truncates, so 1081 also
                // gives 810.
                int smallerDimension = width < height ? width : height;
                smallerDimension = smallerDimension * 3 / 4;

                // The payload is encoded as plain text, with a null data bundle, at
                // smallerDimension pixels.
                qrgEncoder = new QRGEncoder(
                        val, null,
                        QRGContents.Type.TEXT_TYPE,
                        smallerDimension);
                bitmap = qrgEncoder.getBitmap();
                ivqr.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }


        //local storage permission
        if (TedPermissionUtil.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            System.out.println("alll granted==============");
        } else {
            System.out.println("notttt granted==============");
            TedPermission.create()
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        }

        // The toolbar arrow goes through the same confirmation dialog as the system back key.
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBackDialog1();
            }
        });

        btn_downloadqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeImage(bitmap);
            }
        });

        btn_shareqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The QR is JPEG-encoded at quality 100 into memory first, so the file is
                    // written in one call.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String root = "";
                    try {
                        // From API 30 the public Downloads folder is the root; below that it is
                        // the top of external storage. If the lookup throws, root stays empty and
                        // the path starts at /TrueonRecharge.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            root =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                        } else {
                            root = Environment.getExternalStorageDirectory().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // mkdir creates one level only, so the parent folder is made before
                    // QRCodeFolder; both calls do nothing when the folder already exists.
                    File dir = new File(root + "/TrueonRecharge");
                    dir.mkdir();
                    File dirfile = new File(root + "/TrueonRecharge/QRCodeFolder");
                    dirfile.mkdir();
                    // The name is fixed, so each share or download overwrites the same qrcode.jpg.
                    String filepath = root + "/TrueonRecharge/QRCodeFolder" + "/" + "qrcode.jpg";
                    File file = new File(filepath);

                    try {
                        file.createNewFile();
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();

                    } catch (Exception ed) {
                        ed.printStackTrace();
                        Toast.makeText(ShowIciciQrActivity.this, "Something wrong: " + ed.toString(), Toast.LENGTH_LONG).show();
                    }

                    // FileProvider turns the file into a content URI under the given authority,
                    // and the chosen app reads the image through that URI.
                    if (file.exists()) {
                        Uri uri = FileProvider.getUriForFile(ShowIciciQrActivity
                                        .this, "com.elratra.rechmob.provider",
                                file);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/*");
                        startActivity(Intent.createChooser(intent, "Share with..."));
                    } else {

                        Toast.makeText(ShowIciciQrActivity.this, "File not found!!!", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Both callbacks only log; no later step depends on whether the permissions were granted.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            System.out.println("permission granted==============");
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            System.out.println("permission denied==============" + deniedPermissions.toString());
        }
    };

    /**
     * Builds the status URL and starts one CheckLocalStatus task unless one is still running. The
     * flag is set after execute but still before onPostExecute can clear it, because onPostExecute
     * is posted to this same main thread and cannot run until this method returns. If execute
     * throws, the flag stays false and the next tick tries again.
     */
    private void checkLocalStatus() {

        if (statusChecking) {
            return;
        }
        // Placeholders are swapped in order; replaceAll treats <imei> as a pattern, and that
        // pattern matches the same literal text.
        checkstatus_url = AppUtils.Check_QrCode_Status
                .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<transId>", b2c_transid)
                .replaceAll("<imei>", AppUtils.getiIMEI(this));

        try {
            CheckLocalStatus rechrequest = new CheckLocalStatus();
            rechrequest.execute();
            statusChecking = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One status request: the body runs off the main thread, and the result is handled back on it.
     */
    private class CheckLocalStatus extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result = null;
            try {
                // Any exception leaves result null, which onPostExecute treats as a failed
                // request.
                result = CustomHttpClient.executeHttpGet(checkstatus_url);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String v) {
            super.onPostExecute(v);
            // Cleared first, so the next tick may start a new check even when this reply is
            // dropped below.
            statusChecking = false;

            // A null reply means the request failed. Nothing is shown, and the next tick simply
            // tries again. A reply that comes after polling stopped is dropped.
            if (v != null && !pollingStopped) {
                Log.e(TAG, "res   " + v);
                String status = "", messagetxt = "";

                // The defaults matter. When the reply's Status is not True, paystatus stays
                // PENDING, so the result dialog reads TRANSACTION PENDING and shows the pending
                // icon.
                String paystatus = "PENDING", paybankrrn = "", paytxnid = "0", payid = "0", payamount = "", paynewbalance = "",
                        paydate = "0", payresponse_payername = "", payresponse_payerva = "";

                UPIResponseBean modelpdf = new UPIResponseBean();
                try {
                    // getString throws when a key is missing, so a reply without Status or Message
                    // ends in the catch below with status still empty.
                    JSONObject mJSON = new JSONObject(v.trim());

                    status = mJSON.getString("Status");
                    messagetxt = mJSON.getString("Message");

                    if (status.equalsIgnoreCase("True")) {

                        // Each getString below throws if its key is missing; values read before
                        // the throw are kept.
                        JSONObject responseObj = mJSON.getJSONObject("iCICIJsonGenQRResponseData");

                        paystatus = responseObj.getString("Status");

                        paytxnid = responseObj.getString("Id");
                        payid = responseObj.getString("QrTxID");
                        payamount = responseObj.getString("Amount");
                        paynewbalance = responseObj.getString("NewBalance");
                        paybankrrn = responseObj.getString("BankRefNo");
                        paydate = responseObj.getString("CreatedDate");
                        String paydate1 = "";
                        try {
                            // The timestamp is the text between the last '(' and the last ')',
                            // read as epoch milliseconds; for "x(1500)" that is 1500. Any parse
                            // failure leaves paydate1 empty, and that empty text goes into the
                            // bean and the message.
                            long timestamp = Long.parseLong(paydate.substring(paydate.lastIndexOf("(") + 1, paydate.lastIndexOf(")")));
                            // Formats in the device's default time zone and locale, on a 12-hour
                            // clock with an AM/PM marker.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
                            Date resultdate = new Date(timestamp);
                            paydate1 = "Date : " + sdf.format(resultdate).toString();
                        } catch (Exception datee) {
                            datee.printStackTrace();
                        }

                        String response = responseObj.getString("Response");
                        try {
                            // the payer fields are separated by "||"; rebuild them as a JSON object
                            response = "{" + response.replace("}", "").replace("||", ",").replace("{", "") + "}";

                            System.out.println("Response33==" + response);

                            // For {"PayerName":"A"}||{"PayerVA":"b"} the rebuilt text is
                            // {"PayerName":"A","PayerVA":"b"}; braces inside values are stripped
                            // as well.
                            JSONObject jsonObj = new JSONObject(response);
                            payresponse_payername = jsonObj.getString("PayerName");
                            payresponse_payerva = jsonObj.getString("PayerVA");


                            // Labels are added here so that both the message and the receipt show
                            // them; if either key is missing, both fields are blanked.
                            payresponse_payername = "Payer Name : " + payresponse_payername;
                            payresponse_payerva = "Payer VA : " + payresponse_payerva;
                        } catch (Exception jsone) {
                            jsone.printStackTrace();
                            payresponse_payername = "";
                            payresponse_payerva = "";
                        }

                        // The bean carries the labelled and formatted values, not the raw reply,
                        // into the receipt template.
                        modelpdf.setAmount(payamount);
                        modelpdf.setBalance(paynewbalance);
                        modelpdf.setBankrrn(paybankrrn);
                        modelpdf.setDate(paydate1);
                        modelpdf.setIcicirefno(payid);
                        modelpdf.setPayername(payresponse_payername);
                        modelpdf.setStatus(paystatus);
                        modelpdf.setTxnid(paytxnid);
                        modelpdf.setPayerva(payresponse_payerva);

                        // Appended to the server's Message, so the dialog shows that text first
                        // and then one line per field.
                        messagetxt = messagetxt + "\n" + paydate1 + "\nICICI Ref.No : " + payid + "\nTransaction Id : " + paytxnid + "\nBank RRN : " + paybankrrn + "\n" +
                                "\nPaid Amount : " + payamount + "\nNew Balance : " + paynewbalance + "\n\n" + payresponse_payername +
                                "\n" + payresponse_payerva;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // On any parse error the message becomes the exception text. status keeps
                    // whatever was read, so an error after Status was True still follows the True
                    // branch below.
                    messagetxt = "" + e.getMessage();

                }

                // There are three outcomes. Status True with paystatus PENDING keeps polling with
                // no change to the screen. Status True with any other paystatus stops polling and
                // shows the result. Any other Status, including an empty one after a parse
                // failure, also stops polling and shows the result.
                if (status.equalsIgnoreCase("True")) {
                    if (!paystatus.equalsIgnoreCase("PENDING")) {
                        //if success/fail then custom dialog
                        try {
                            // The chain is stopped before the dialog is shown, so no later tick
                            // can open a second result dialog.
                            handler.removeCallbacks(myRunnable);
                            pollingStopped = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lineprogress.setVisibility(View.GONE);
                        getInfoDialog1(messagetxt, paystatus, paytxnid, modelpdf);
                    }
                } else {

                    try {
                        handler.removeCallbacks(myRunnable);
                        pollingStopped = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lineprogress.setVisibility(View.GONE);
                    getInfoDialog1(messagetxt, paystatus, paytxnid, modelpdf);
                }
            }
        }
    }

    /**
     * Shows the final result in a non-cancelable dialog titled "TRANSACTION " plus the status
     * text. The icon and the second button's label come from a case-insensitive substring match,
     * checked for success first, then pending, else fail: "Success" gives PRINT, and "FAILED"
     * gives OK with the fail icon.
     */
    private void getInfoDialog1(String message, String status, String id, UPIResponseBean modelpdf) {

        final Dialog dialog = new Dialog(ShowIciciQrActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogicici);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView imgstatus = dialog.findViewById(R.id.imgStatus);
        TextView textViewtitle = dialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("TRANSACTION " + status);
        TextView textViewmsg = dialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(message);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);
        // closebutton is bound to BTN_OK1 and okbutton to BTN_CANCEL1; their labels are set in
        // code below.
        Button closebutton = dialog.findViewById(R.id.BTN_OK1);
        Button okbutton = dialog.findViewById(R.id.BTN_CANCEL1);

        if (status.toLowerCase().contains("success")) {
            okbutton.setText("PRINT");
            imgstatus.setImageResource(R.drawable.iconsuccess);
        } else if (status.toLowerCase().contains("pending")) {
            imgstatus.setImageResource(R.drawable.iconpending);
            okbutton.setText("OK");
        } else {
            imgstatus.setImageResource(R.drawable.iconfail);
            okbutton.setText("OK");
        }

        closebutton.setText("CLOSE");
        // CLOSE ends this screen and opens AddMoneyPaytmIciciBoth; both callers have already
        // stopped polling before this dialog is shown.
        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                Intent sendIntent = new Intent(ShowIciciQrActivity.this, AddMoneyPaytmIciciBoth.class);
                startActivity(sendIntent);
            }
        });

        // As PRINT, this button opens the receipt preview; as OK, it only closes the dialog.
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The receipt is built only for a success status; this repeats the label check, so
                // PRINT and this path stay in step.
                if (!status.toLowerCase().contains("success")) {
                    return;
                }

                //creating and opening pdf

                try {
                    // hh is the 12-hour clock with no AM/PM marker; with id "42" the name is
                    // 42_upi_, then the ddMMyyyy_hhmmss stamp, then .pdf.
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_hhmmss");
                    String currentDateandTime = sdf.format(new Date()).toString();
                    String filename = id + "_upi_" + currentDateandTime + ".pdf";
                    String root = "";
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            root =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                        } else {
                            root = Environment.getExternalStorageDirectory().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    File dir = new File(root + "/TrueonRecharge");
                    dir.mkdir();
                    File dirfile = new File(root + "/TrueonRecharge/UPIReceiptFolder");
                    dirfile.mkdir();
                    String filepath = root + "/TrueonRecharge/UPIReceiptFolder" + "/" + filename;
                    try {
                        // Only the target path is fixed here; the file is written later, when the
                        // user taps the PDF button in the preview.
                        generatePDFhtml(filepath, modelpdf);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        dialog.show();

    }

    /**
     * Opens a full-screen, cancelable preview of the receipt: the indexupi.html asset with its
     * placeholder words swapped for the bean's values, the saved un_name and the request mobile
     * number. Nothing is written until the share button captures the WebView and passes the image
     * to createPdf with filepath.
     */
    private void generatePDFhtml(String filepath, final UPIResponseBean modelpdf) {

        try {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String unname = prefs.getString("un_name", "");

            final Dialog dialog = new Dialog(this);
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.resultchart);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(true);

            final WebView webViewresult = (WebView) dialog.findViewById(R.id.webViewresult);
            webViewresult.getSettings().setJavaScriptEnabled(true);
            webViewresult.getSettings().setLoadWithOverviewMode(true);
            webViewresult.getSettings().setBuiltInZoomControls(true);
            webViewresult.getSettings().setSupportZoom(true);
            final Button btncreatePDF = dialog.findViewById(R.id.BTN_ShareChart);
            final Button cancelPDF = dialog.findViewById(R.id.BTN_ChartCancel);

            String htmldata = LoadData("indexupi.html");
            String htmltransactionid = "";
            String htmlbankrrn = "" + modelpdf.getBankrrn();
            String htmlbalance = "" + modelpdf.getBalance();
            String htmldate = "" + modelpdf.getDate();
            String htmlicicitxnid = "" + modelpdf.getIcicirefno();
            // Joined as name, " - ", VA; when both fields were blanked by a failed parse, this is
            // just " - ".
            String htmlpayername = "";
            try {
                String htmlpayname = "" + modelpdf.getPayername();
                String htmlpayva = "" + modelpdf.getPayerva();
                htmlpayername = htmlpayname + " - " + htmlpayva;
            } catch (Exception yy) {
            }
            String htmlstatus = "" + modelpdf.getStatus();

            try {
                htmltransactionid = modelpdf.getTxnid();
                // The text "null" from the server is shown as blank; a null value throws in
                // equalsIgnoreCase, lands in the catch and is blanked too.
                if (htmltransactionid.equalsIgnoreCase("null")) {
                    htmltransactionid = "";
                }
            } catch (Exception e) {
                htmltransactionid = "";
            }

            String htmlamnt = "" + modelpdf.getAmount();
            String htmlbank = "" + unname;
            String htmlmob = "" + AppUtils.RECHARGE_REQUEST_MOBILENO;

            // Each replace swaps every literal occurrence of the word anywhere in the template,
            // markup included, and works on the output of the one before. A value that contains a
            // later token such as "date" or "mobile" is therefore replaced again, and the order of
            // the chain decides the result. Values are HTML-escaped before insertion.
            htmldata = htmldata.replace("cust", TextUtils.htmlEncode(htmlpayername)).replace("newbal", TextUtils.htmlEncode(htmlbalance)).replace("icicirefid", TextUtils.htmlEncode(htmlicicitxnid)).replace("sucfail", TextUtils.htmlEncode(htmlstatus))
                    .replace("date", TextUtils.htmlEncode(htmldate)).replace("bankrrn", TextUtils.htmlEncode(htmlbankrrn)).replace("amnt", TextUtils.htmlEncode(htmlamnt)).replace("txnid", TextUtils.htmlEncode(htmltransactionid)).replace("username", TextUtils.htmlEncode(htmlbank)).replace("mobile", TextUtils.htmlEncode(htmlmob));

            webViewresult.loadDataWithBaseURL("./", htmldata, "text/html", "UTF-8", null);

            btncreatePDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    try {
                        // capturePicture records the whole laid-out page, not only the visible
                        // part, so the bitmap and the PDF page take its full size; a zero width or
                        // height makes createBitmap throw, and the catch below handles it.
                        Picture picture = webViewresult.capturePicture();
                        int w = picture.getWidth();
                        int h = picture.getHeight();

                        System.out.println("w=" + w + ", h=" + h);

                        Bitmap bt = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bt);
                        picture.draw(canvas);
                        // createPdf takes the height before the width, the reverse of
                        // createBitmap's order.
                        createPdf(bt, filepath, dialog, h, w);

                    } catch (Exception ee) {
                        System.out.println("error in cpmpress bitmap");
                        ee.printStackTrace();
                    }

                }
            });

            cancelPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads an asset into a string using the platform default charset. The buffer size comes from
     * available(), and one read() fills it. On any failure the result is an empty string, so the
     * preview shows a blank page.
     */
    private String LoadData(String inFile) {
        String tContents = "";

        try {
            InputStream stream = getResources().getAssets().open(inFile);

            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tContents;
    }

    /**
     * Writes the bitmap as a single page, sized to the capture and on a white background, to the
     * given path, then offers the file through a share chooser. A failed write shows a toast,
     * closes the document and returns before the share.
     */
    private void createPdf(Bitmap aFile, String name, Dialog dialog, int convertHighet, int convertWidth) {

        try {

            PdfDocument document = new PdfDocument();
            // The page size is set in PDF points equal to the bitmap's pixel size: a 1080 x 2400
            // capture gives a 1080 x 2400 page, numbered 1.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawPaint(paint);

            // When called from generatePDFhtml, the target size equals the capture size, so the
            // image is drawn at 1:1.
            Bitmap bitmap = Bitmap.createScaledBitmap(aFile, convertWidth, convertHighet, true);
            canvas.drawBitmap(bitmap, 0, 0, null);
            document.finishPage(page);

            String filePath = name;
            File file = new File(filePath);

            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ShowIciciQrActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                document.close();
                return;
            }
            // close releases the document; both the success path and the failure path call it.
            document.close();
            Toast.makeText(ShowIciciQrActivity.this, "PDF is created!!!", Toast.LENGTH_SHORT).show();

            dialog.dismiss();

            // A failed write returned above; sharing then depends on whether the file exists.
            if (file.exists()) {
                Uri photoURI = FileProvider.getUriForFile(this, "com.elratra.rechmob.provider",
                        file);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.setType("application/pdf");

                startActivity(Intent.createChooser(intent, "Share with..."));

            } else {

                Toast.makeText(ShowIciciQrActivity.this, "File not found!!!", Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            e.printStackTrace();
            // in case of exception show this
            Toast.makeText(ShowIciciQrActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Saves the QR as qrcode.jpg in the same folder and under the same name as the share button,
     * then shows the absolute path in a dialog whose two buttons only close it.
     */
    private void storeImage(Bitmap bitmap) {

        try {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            String root = "";
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    root =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                } else {
                    root = Environment.getExternalStorageDirectory().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            File dir = new File(root + "/TrueonRecharge");
            dir.mkdir();
            File dirfile = new File(root + "/TrueonRecharge/QRCodeFolder");
            dirfile.mkdir();
            String filepath = root + "/TrueonRecharge/QRCodeFolder" + "/" + "qrcode.jpg";
            File file = new File(filepath);

            try {
                file.createNewFile();
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(bytes.toByteArray());
                fo.close();

            } catch (Exception ed) {
                ed.printStackTrace();
                Toast.makeText(ShowIciciQrActivity.this, "Something wrong: " + ed.toString(), Toast.LENGTH_LONG).show();
            }

            if (file.exists()) {

                new SweetAlertDialog(ShowIciciQrActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Download QR Code")
                        .setContentText("QR Code is downloaded at\n" + file.getAbsolutePath())
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismissWithAnimation();
                            }
                        })
                        .setCancelButton("CLOSE", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();

            } else {

                Toast.makeText(ShowIciciQrActivity.this, "File not found!!!", Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirmation shown for the back arrow and the system back key, with three exits. BTN_OK
     * stops polling and returns to AddMoneyPaytmIciciBoth. BTN_CLOSE stops polling but stays here
     * and asks the bank once. The Cancel button only closes the dialog, so polling goes on.
     */
    private void getBackDialog1() {

        final Dialog dialog = new Dialog(ShowIciciQrActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogthree);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textViewmsg = dialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText("Please do not press back or cancel the application. Checking of status will cancel...");
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);
        Button closebutton = dialog.findViewById(R.id.BTN_OK);
        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    handler.removeCallbacks(myRunnable);
                    // pollingStopped makes the reply of a check still in flight be dropped, which
                    // removeCallbacks alone cannot do.
                    pollingStopped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                Intent sendIntent = new Intent(ShowIciciQrActivity.this, AddMoneyPaytmIciciBoth.class);
                startActivity(sendIntent);

            }
        });
        Button closedirectbutton = dialog.findViewById(R.id.BTN_CLOSE);
        closedirectbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    handler.removeCallbacks(myRunnable);
                    pollingStopped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Nothing restarts polling after this; the screen then only shows the bank's
                // answer.
                checkDirectBankStatus();//direct bank
            }
        });
        Button okbutton = dialog.findViewById(R.id.BTN_CANCEL);
        okbutton.setText("Cancel");
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Replaces the default back action, so leaving always goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        getBackDialog1();
    }

    /**
     * Stops the chain, and sets pollingStopped so that a reply from a running check is ignored
     * instead of touching the destroyed screen's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(myRunnable);
        pollingStopped = true;
    }

    /**
     * Builds the bank verify URL from the same placeholders as the status URL, and starts one
     * request for it.
     */
    private void checkDirectBankStatus() {
        //upi status check in bank

        loadurl = AppUtils.ICICI_Verify_Status
                .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<transId>", b2c_transid)
                .replaceAll("<imei>", AppUtils.getiIMEI(this));

        Load_Balance loadbalanceobj = new Load_Balance();
        loadbalanceobj.execute();

    }

    /**
     * One-shot bank status request shown behind a progress dialog; the reply's Message appears in
     * a dialog, and nothing else on this screen changes.
     */
    private class Load_Balance extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtils.showDialogProgressBarNew(ShowIciciQrActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try {
                // Exceptions are swallowed, so every failure reaches onPostExecute as null.
                result = CustomHttpClient.executeHttpGet(loadurl);

            } catch (Exception e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Dismissed before either branch, so the progress dialog also closes on failure.
            progressDialog.dismiss();

            if (res == null) {
                Toast.makeText(ShowIciciQrActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                Log.e(TAG, "res   " + res);

                String msg = "";

                try {

                    // Reading Status throws when the key is missing, which sends such a reply to
                    // the catch with an empty message, the same as unparsable text.
                    JSONObject mJSON = new JSONObject(res.trim());
                    mJSON.getString("Status");
                    msg = mJSON.getString("Message");

                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "";
                }

                // Both buttons only close this dialog; nothing is loaded or changed from here.
                new SweetAlertDialog(ShowIciciQrActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Load Payment?")
                        .setContentText(msg)
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismissWithAnimation();
                            }
                        })
                        .setCancelButton("Close", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();

            }
        }
    }


}
