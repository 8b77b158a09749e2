/*
 * Shows a QR code encoded from the "val" intent extra, then polls a status URL until the server
 * reports a final result, and lets the user save or share the QR image and a PDF receipt. onCreate
 * must read the extras before initComponent, because the QR is built from val and every status URL
 * embeds b2c_transid. Polling runs on the main thread: myRunnable posts itself through handler and
 * starts one CheckLocalStatus task at a time, and pollingStopped and statusChecking are shared by
 * the runnable, the task's result callback, the back dialog and onDestroy. A final status opens
 * getInfoDialog1, whose PRINT button leads to generatePDFhtml, which renders an HTML asset in a
 * WebView, then to createPdf, which writes and shares the file.
 */
package com.elratra.rechmob.paytmicicicombine;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ShowCashfreeQrActivity extends AppCompatActivity {

    /**
     * Used only as the log tag when raw server responses are printed with Log.e.
     */
    private String TAG = "ShowIciciQrActivity";

    /**
     * ivqr displays the generated QR bitmap, and backarrow opens the same confirmation dialog as
     * the system back key.
     */
    private ImageView ivqr, backarrow;
    private LinearLayout lineprogress;
    /**
     * Built once in initComponent and reused by both the download and share buttons; if val is
     * empty or encoding throws, it stays null and both buttons end in their outer catch blocks.
     */
    Bitmap bitmap;
    QRGEncoder qrgEncoder;
    Button btn_downloadqr, btn_shareqr;


    /**
     * Rebuilt on every polling tick by checkLocalStatus and read on a worker thread by
     * CheckLocalStatus.doInBackground.
     */
    private String checkstatus_url;
    /**
     * val is the text encoded into the QR code.
     */
    private String amount, val;
    /**
     * Substituted as <transId> into both the polling URL and the one-off bank status URL.
     */
    private String b2c_transid;
    /**
     * Created in Load_Balance.onPreExecute and dismissed in its onPostExecute, so it is only valid
     * while that task runs.
     */
    Dialog progressDialog;
    /**
     * Target of the one-off bank status request, built by checkDirectBankStatus just before
     * Load_Balance runs.
     */
    private String loadurl;

    /**
     * Created during construction on the main thread, so myRunnable and every status callback run
     * on that thread, and the two flags below need no locking.
     */
    private Handler handler = new Handler();
    // set where polling stops, so that a status answer that comes after that is dropped
    private boolean pollingStopped;
    // set while a status check is under way, so that a slow check does not pile up others
    private boolean statusChecking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initComponent, because its findViewById calls return null
        // without it.
        setContentView(R.layout.activity_showiciciqr);

        // Missing extras come back as null rather than throwing, so this catch covers very little.
        try {
            amount = getIntent().getStringExtra("amount");
            val = getIntent().getStringExtra("val");
            b2c_transid = getIntent().getStringExtra("b2c_transid");

        } catch (Exception e) {
            e.printStackTrace();
        }

        initComponent();
        try {
            // Removing first keeps at most one copy of myRunnable queued, and post() runs the
            // first check on the next loop pass instead of waiting 5 seconds.
            handler.removeCallbacks(myRunnable);
            handler.post(myRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Storage permissions are only requested here; the listener just logs the outcome, so a
        // denial does not block the screen and only makes later file writes fail.
        if (TedPermissionUtil.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            System.out.println("alll granted==============");
        } else {
            System.out.println("notttt granted==============");
            TedPermission.create().setPermissionListener(permissionlistener).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
        }
    }

    private void initComponent() {
        backarrow = (ImageView) findViewById(R.id.backarrow);
        ivqr = (ImageView) findViewById(R.id.ivqr);
        btn_downloadqr = findViewById(R.id.btn_downloadqr);
        btn_shareqr = findViewById(R.id.btn_shareqr);
        lineprogress = (LinearLayout) findViewById(R.id.lineprogress);

        String qrvaldata = val;

        if (qrvaldata.length() > 0) {
            try {
                WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int width = point.x;
                int height = point.y;
                // The QR is square and sized from the smaller screen side so it fits either
                // orientation.
                int smallerDimension = width < height ? width : height;
                // Multiplying before dividing keeps integer precision: on a 1080 x 2340 display,
                // 1080 * 3 / 4 = 810 px.
                smallerDimension = smallerDimension * 3 / 4;
                // No extra bundle is needed for plain text content, and the last argument is the
                // bitmap edge length in pixels.
                qrgEncoder = new QRGEncoder(qrvaldata, null, "TEXT_TYPE", smallerDimension);
                bitmap = qrgEncoder.getBitmap();
                ivqr.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ShowCashfreeQrActivity.this, "Error", Toast.LENGTH_SHORT).show();
        }

        // Routed to the same dialog as onBackPressed, so both exits ask before polling is stopped.
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBackDialog1();
            }
        });

        btn_downloadqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeImage(bitmap);
            }
        });

        // Writes the QR to the same file name as storeImage, replacing any earlier copy, then
        // hands it to other apps through FileProvider.
        btn_shareqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String path = "";

                    try {
                        // On API 30 (R) and above the public Downloads folder is used; below that,
                        // the root of external storage is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                        } else {
                            path = Environment.getExternalStorageDirectory().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // mkdir creates only one level, so the parent folder is made before the child;
                    // both calls return false when the folder already exists, which is harmless
                    // here.
                    File file2 = new File(path + "/TrueonRecharge");
                    file2.mkdir();

                    new File(path + "/TrueonRecharge/QRCodeFolder").mkdir();

                    String fname = path + "/TrueonRecharge/QRCodeFolder/qrcodecf.jpg";
                    File file = new File(fname);
                    try {
                        // createNewFile does nothing if the file exists, and FileOutputStream
                        // truncates it, so the previous image is overwritten.
                        file.createNewFile();
                        FileOutputStream outputStream = new FileOutputStream(file);
                        outputStream.write(bytes.toByteArray());
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ShowCashfreeQrActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                    }

                    if (file.exists()) {
                        // The authority string must match the FileProvider declared for this app,
                        // or getUriForFile throws and the outer catch swallows the share.
                        Uri uri = FileProvider.getUriForFile(ShowCashfreeQrActivity.this, "com.elratra.rechmob.provider", file);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // A content URI from FileProvider is readable by the receiving app only
                        // when access is granted to it.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent, "Share with..."));
                    } else {
                        Toast.makeText(ShowCashfreeQrActivity.this, "File not found!!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // Polls the local payment status every 5 seconds until it is stopped
    Runnable myRunnable = new Runnable() {
        public void run() {
            checkLocalStatus();
            try {
                // Each run reschedules itself, and one while a check is under way starts none.
                // Polling only ends when a caller removes myRunnable from the handler.
                handler.postDelayed(myRunnable, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void checkLocalStatus() {
        if (statusChecking) {
            return;
        }
        // Placeholders <mob>, <pass>, <transId> and <imei> are filled from AppUtils; replaceAll
        // takes a regex, but "<imei>" has no special characters, so it acts like replace.
        checkstatus_url = AppUtils.Cashfree_QRCodeLocalStatus.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN).replace("<transId>", b2c_transid).replaceAll("<imei>", AppUtils.getiIMEI(this));

        try {
            // The flag is set on the main thread right after execute; onPostExecute is also posted
            // to the main thread, so it cannot clear the flag before this line runs.
            new CheckLocalStatus().execute();
            statusChecking = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A new instance is made for each tick, because an AsyncTask can execute only once;
     * doInBackground returns null on any exception, and onPostExecute treats that as a try-again.
     */
    private class CheckLocalStatus extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = CustomHttpClient.executeHttpGet(checkstatus_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Cleared before any other check, so every finished request, null or not, frees the
            // next tick to start a new one.
            statusChecking = false;

            // A null response (request failed) is ignored, and the next scheduled tick simply
            // tries again. A response that comes after polling stopped is dropped.
            if (res != null && !pollingStopped) {
                Log.e(TAG, "res   " + res);
                String msg = "";
                String st = "PENDING", recid = "0", reqid_txt = "", bkrrn_txt = "", amnt_txt = "", newbal_txt = "",
                        utrno = "", date_txt = "";
                UPIResponseBean modelpdf = new UPIResponseBean();
                boolean is_success = false;
                try {
                    // Expected shape: top-level Status and Message, and on success a
                    // GenQRResponseData object. A missing key throws into the catch below; if
                    // Status itself is missing, is_success stays false and polling stops, showing
                    // the exception text.
                    JSONObject object = new JSONObject(res.trim());
                    String status = object.getString("Status");
                    is_success = status.equalsIgnoreCase("True");

                    msg = object.getString("Message");

                    if (is_success) {
                        JSONObject innerObject = object.getJSONObject("GenQRResponseData");

                        // If Status is "True" but GenQRResponseData or its Status is missing, st
                        // keeps "PENDING" and polling continues on the next tick.
                        st = innerObject.getString("Status");
                        // getString returns a JSON null as the text "null", which replace turns
                        // into an empty string; the same happens to any occurrence of that word
                        // inside a value.
                        recid = innerObject.getString("Id").replace("null", "");
                        reqid_txt = innerObject.getString("QrTxID").replace("null", "");
                        amnt_txt = innerObject.getString("Amount").replace("null", "");
                        newbal_txt = innerObject.getString("NewBalance").replace("null", "");
                        bkrrn_txt = innerObject.getString("BankRefNo").replace("null", "");

                        String rdtm_txt = innerObject.getString("CreatedDate").replace("null", "");
                        utrno = innerObject.getString("UTRNo").replace("null", "");
                        try {
                            // CreatedDate carries the epoch millis inside parentheses
                            String dtNew = rdtm_txt.substring(rdtm_txt.lastIndexOf("(") + 1, rdtm_txt.lastIndexOf(")"));
                            Long timestamp = Long.parseLong(dtNew);
                            Date date = new Date(timestamp);
                            // "hh" is a 12-hour clock with its AM/PM marker, in the default locale and
                            // time zone.
                            date_txt = "Date : " + new SimpleDateFormat("dd MMM yyyy hh:mm:ss a").format(date).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The bean is filled only on this success path; on every other path the
                        // dialog receives it as newly constructed, and PRINT is offered only for a
                        // success status.
                        modelpdf.setAmount(amnt_txt);
                        modelpdf.setBalance(newbal_txt);
                        modelpdf.setBankrrn(bkrrn_txt);
                        modelpdf.setDate(date_txt);
                        modelpdf.setIcicirefno(reqid_txt);
                        // The payer name and address have no source in this response, so they are
                        // set empty and the receipt shows " - " for the customer.
                        modelpdf.setPayername("");
                        modelpdf.setStatus(st);
                        modelpdf.setTxnid(recid);
                        modelpdf.setPayerva("");

                        // The server message is followed by the details, with blank lines
                        // splitting them into date and ids, amount, and balance with UTR.
                        msg += "\n" + date_txt + "\n\nRef.No : " + reqid_txt +
                                "\nTransaction Id : " + recid +
                                "\nBank RRN : " + bkrrn_txt + "\n\nPaid Amount : " + amnt_txt + "\n\nNew Balance : " + newbal_txt + "\nUTR No : " + utrno;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "" + e.getMessage();
                }

                // Status "True" with inner Status "PENDING" shows nothing and keeps polling.
                // Status "True" with any other inner status, such as "SUCCESS", stops polling and
                // shows the result. Any top-level failure also stops polling and shows the server
                // message.
                if (is_success) {
                    if (!st.equalsIgnoreCase("PENDING")) {
                        try {
                            // Removing the queued tick ends the loop, and the flag makes any
                            // answer that arrives later get dropped.
                            handler.removeCallbacks(myRunnable);
                            pollingStopped = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The progress strip is hidden only once a final result is shown.
                        lineprogress.setVisibility(View.GONE);
                        getInfoDialog1(msg, st, recid, modelpdf);
                    }
                } else {
                    try {
                        handler.removeCallbacks(myRunnable);
                        pollingStopped = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lineprogress.setVisibility(View.GONE);
                    getInfoDialog1(msg, st, recid, modelpdf);
                }
            }
        }
    }


    /**
     * Shows the final result. It is not cancelable, so the user must pick a button. CLOSE leaves
     * for AddMoneyQRCodeCAshfree, and the second button runs the receipt flow as PRINT and only
     * closes the dialog as OK.
     */
    private void getInfoDialog1(String msg, final String st, final String txnid, final UPIResponseBean modelupi) {
        final Dialog dialog = new Dialog(ShowCashfreeQrActivity.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogicici);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView img_status = (ImageView) dialog.findViewById(R.id.imgStatus);
        TextView title_txt = (TextView) dialog.findViewById(R.id.textViewtitle1);
        // The title echoes the raw status, as in "TRANSACTION SUCCESS".
        title_txt.setText("TRANSACTION " + st);
        TextView msg_txt = (TextView) dialog.findViewById(R.id.textViewmsg1);
        msg_txt.setText(msg);
        msg_txt.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);

        Button bt_ok = (Button) dialog.findViewById(R.id.BTN_OK1);
        Button bt_cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        // The match ignores case and looks for a substring, so "SUCCESS" and "Success" both count;
        // any status containing neither word gets the failure icon.
        if (st.toLowerCase().contains("success")) {
            bt_cancel.setText("PRINT");
            img_status.setImageResource(R.drawable.iconsuccess);
        } else if (st.toLowerCase().contains("pending")) {
            img_status.setImageResource(R.drawable.iconpending);
            bt_cancel.setText("OK");
        } else {
            img_status.setImageResource(R.drawable.iconfail);
            bt_cancel.setText("OK");
        }
        bt_ok.setText("CLOSE");
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // finish() only marks this screen for closing, so the following startActivity
                // still runs from it.
                finish();
                Intent i = new Intent(ShowCashfreeQrActivity.this, AddMoneyQRCodeCAshfree.class);
                startActivity(i);
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For pending or failed results this button is OK and only closes the dialog.
                if (!st.toLowerCase().contains("success")) {
                    return;
                }
                try {
                    // The file is named as the transaction id, a marker, and the current local
                    // time, for example 12345 gives a name starting "12345_" and ending ".pdf".
                    String timeStamp = new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString();
                    String dn_name = "" + txnid + "_upi_" + timeStamp + ".pdf";

                    String path = "";

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                        } else {
                            path = Environment.getExternalStorageDirectory().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    File file2 = new File(path + "/TrueonRecharge");
                    file2.mkdir();

                    // Receipts go to their own subfolder next to the QR folder, under the same
                    // storage root rule used for the QR image.
                    new File(path + "/TrueonRecharge/UPIReceiptFolder").mkdir();

                    String fname = path + "/TrueonRecharge/UPIReceiptFolder/" + dn_name;

                    try {
                        // Only opens a preview here; the PDF is written later, when the share
                        // button in that preview is tapped.
                        generatePDFhtml(fname, modelupi);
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

    private void generatePDFhtml(final String fname, final UPIResponseBean modelpdf) {
        try {
            // The account name stored under "un_name" is printed on the receipt, empty if never
            // saved.
            String acnum = PreferenceManager.getDefaultSharedPreferences(ShowCashfreeQrActivity.this).getString("un_name", "");

            final Dialog chartdialog = new Dialog(ShowCashfreeQrActivity.this);
            chartdialog.getWindow();
            chartdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            chartdialog.setContentView(R.layout.resultchart);
            chartdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            chartdialog.setCancelable(true);

            final android.webkit.WebView weview = (android.webkit.WebView) chartdialog.findViewById(R.id.webViewresult);
            final WebSettings webSettings = weview.getSettings();
            // JavaScript is enabled so any script in the HTML template can run when it is
            // rendered.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);

            final Button bt_Chartsend = (Button) chartdialog.findViewById(R.id.BTN_ShareChart);
            Button bt_ChartCancel = (Button) chartdialog.findViewById(R.id.BTN_ChartCancel);
            // The receipt template is an asset read as one string; if it cannot be read, the
            // preview is blank.
            String template = LoadData("indexupi.html");

            String tt1 = "";
            try {
                // A null id makes equalsIgnoreCase throw, and the catch maps that case to an empty
                // string as well.
                tt1 = modelpdf.getTxnid();
                if (tt1.equalsIgnoreCase("null")) {
                    tt1 = "";
                }
            } catch (Exception e) {
                tt1 = "";
            }

            String cust1 = "";
            try {
                // String concatenation turns a null field into the text "null" instead of
                // throwing.
                cust1 = "" + modelpdf.getPayername() + " - " + modelpdf.getPayerva();
            } catch (Exception e) {

            }
            String icicirefid1 = "" + modelpdf.getIcicirefno();
            String bankrrn1 = "" + modelpdf.getBankrrn();
            String amnt1 = "" + modelpdf.getAmount();
            String newbal1 = "" + modelpdf.getBalance();
            String date1 = "" + modelpdf.getDate();
            String sucfail1 = "" + modelpdf.getStatus();
            String username = "" + acnum;
            String mobile = "" + AppUtils.RECHARGE_REQUEST_MOBILENO;

            // Each replace swaps every occurrence of a token word in the template, and each value
            // is HTML-escaped so characters like < or & in server data show as text.
            String myhtmlcontent = template.replace("cust", TextUtils.htmlEncode(cust1)).replace("newbal", TextUtils.htmlEncode(newbal1))
                    .replace("icicirefid", TextUtils.htmlEncode(icicirefid1))
                    .replace("sucfail", TextUtils.htmlEncode(sucfail1))
                    .replace("date", TextUtils.htmlEncode(date1)).replace("bankrrn", TextUtils.htmlEncode(bankrrn1)).replace("amnt", TextUtils.htmlEncode(amnt1))
                    .replace("txnid", TextUtils.htmlEncode(tt1)).replace("username", TextUtils.htmlEncode(username)).replace("mobile", TextUtils.htmlEncode(mobile));

            // The HTML is given inline, with "./" as its base for relative references and UTF-8 as
            // its encoding.
            weview.loadDataWithBaseURL("./", myhtmlcontent, "text/html", "UTF-8", null);

            bt_Chartsend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chartdialog.dismiss();

                    try {
                        // capturePicture records the whole laid-out page, so w and h are its
                        // content size; if nothing has been laid out yet they can be 0,
                        // createBitmap then throws, and the catch logs it.
                        Picture picture = weview.capturePicture();
                        int w = picture.getWidth();
                        int h = picture.getHeight();
                        System.out.println("w=" + w + ", h=" + h);
                        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(b);
                        picture.draw(c);

                        // createPdf takes height before width, which is why h is passed first.
                        createPdf(b, fname, chartdialog, h, w);
                    } catch (Exception e) {
                        System.out.println("error in cpmpress bitmap");
                        e.printStackTrace();
                    }
                }
            });
            // Cancelling writes no file.
            bt_ChartCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chartdialog.dismiss();
                }
            });


            chartdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset in a single read sized by available(), decodes it with the platform
     * default charset, and returns an empty string on any error.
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

    private void createPdf(Bitmap b, String filepath, Dialog dialog, int convertHighet, int convertWidht) {
        try {
            PdfDocument document = new PdfDocument();
            // The page is sized to the captured bitmap, so one bitmap pixel maps to one PDF unit
            // on a single page numbered 1.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidht, convertHighet, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            // draw something on the page
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The page is filled with white first, so transparent parts of the capture print as
            // white.
            canvas.drawPaint(paint);

            // Scaling to the page size keeps the bitmap exactly aligned with the page edges.
            Bitmap bitmap = Bitmap.createScaledBitmap(b, convertWidht, convertHighet, true);

            canvas.drawBitmap(bitmap, 0, 0, null);
            document.finishPage(page);

            // write the document content
            File file = new File(filepath);
            // try-with-resources closes the stream even when writeTo throws; the document is then
            // closed and the method returns before any share.
            try (OutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ShowCashfreeQrActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                document.close();
                return;
            }

            // close the document
            document.close();
            Toast.makeText(ShowCashfreeQrActivity.this, "PDF is created!!!", Toast.LENGTH_SHORT).show();
            dialog.dismiss();

            if (file.exists()) {
                // The same FileProvider authority as the QR share must be used here, or no URI is
                // made.
                Uri uri = FileProvider.getUriForFile(ShowCashfreeQrActivity.this, "com.elratra.rechmob.provider", file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("application/pdf");
                startActivity(Intent.createChooser(shareIntent, "Share with..."));
            } else {
                Toast.makeText(ShowCashfreeQrActivity.this, "File not found!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ShowCashfreeQrActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the QR bitmap as a quality-100 JPEG to the same fixed file as the share button, and
     * confirms the saved path in a dialog.
     */
    private void storeImage(Bitmap qr) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            qr.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = "";

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                } else {
                    path = Environment.getExternalStorageDirectory().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            File file2 = new File(path + "/TrueonRecharge");
            file2.mkdir();

            new File(path + "/TrueonRecharge/QRCodeFolder").mkdir();

            String fname = path + "/TrueonRecharge/QRCodeFolder/qrcodecf.jpg";
            File file = new File(fname);
            try {
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                outputStream.write(bytes.toByteArray());
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ShowCashfreeQrActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
            }


            if (file.exists()) {
                // Both buttons only dismiss this dialog; the saved path is shown so the user can
                // find the image.
                new SweetAlertDialog(ShowCashfreeQrActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Download QR Code").setContentText("QR Code is downloaded at\n" + file.getAbsolutePath()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).setCancelButton("CLOSE", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
            } else {
                Toast.makeText(ShowCashfreeQrActivity.this, "File not found!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A confirmation that cannot be dismissed by tapping outside. OK stops polling and leaves for
     * the add-money screen, CLOSE stops polling and runs one direct bank check while staying here,
     * and Cancel only closes it, so polling continues.
     */
    private void getBackDialog1() {
        final Dialog dialog = new Dialog(ShowCashfreeQrActivity.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogthree);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView msg_txt = (TextView) dialog.findViewById(R.id.textViewmsg1);
        msg_txt.setText("Please do not press back or cancel the application. Checking of status will cancel...");
        msg_txt.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);

        Button bt_ok = (Button) dialog.findViewById(R.id.BTN_OK);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    handler.removeCallbacks(myRunnable);
                    pollingStopped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                Intent i = new Intent(ShowCashfreeQrActivity.this, AddMoneyQRCodeCAshfree.class);
                startActivity(i);
            }
        });
        Button bt_close = (Button) dialog.findViewById(R.id.BTN_CLOSE);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    handler.removeCallbacks(myRunnable);
                    pollingStopped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Polling is not restarted after this, so from here on the result comes only from
                // this one request.
                checkDirectBankStatus();
            }
        });
        Button bt_cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        bt_cancel.setText("Cancel");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; the user must choose in
        // the dialog.
        getBackDialog1();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loop and drops any in-flight status answer, so no dialog is built on a
        // destroyed activity.
        handler.removeCallbacks(myRunnable);
        pollingStopped = true;
    }

    private void checkDirectBankStatus() {
        // Uses a different URL template with the same four placeholders as the polling URL.
        loadurl = AppUtils.Cashfree_QRCodeBankStatus.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN).replace("<transId>", b2c_transid).replaceAll("<imei>", AppUtils.getiIMEI(ShowCashfreeQrActivity.this));
        new Load_Balance().execute();
    }

    /**
     * A single request with a blocking progress dialog; any result is shown in an alert, a null
     * response shows a network error toast, and a parse failure shows an empty message.
     */
    private class Load_Balance extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtils.showDialogProgressBarNew(ShowCashfreeQrActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = CustomHttpClient.executeHttpGet(loadurl);
            } catch (Exception e) {
                return null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (res == null) {
                Toast.makeText(ShowCashfreeQrActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + res);
                String msg = "";
                try {
                    JSONObject object = new JSONObject(res.trim());
                    // Only Message is displayed, but Status must still be present, or the call
                    // throws and the message is emptied.
                    object.getString("Status");
                    msg = object.getString("Message");
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "";
                }

                new SweetAlertDialog(ShowCashfreeQrActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Load Payment?").setContentText(msg).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                    }
                }).setCancelButton("Close", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
            }
        }
    }


    /**
     * Only logs the outcome, so storage features simply fail later when access is denied.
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


}
