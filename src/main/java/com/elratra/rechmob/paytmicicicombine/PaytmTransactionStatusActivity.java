/*
 * Shows the outcome of a wallet top-up payment that another screen passes in as intent extras, and
 * lets the user save and share it as a PDF receipt. onCreate copies the stored login into AppUtils
 * static fields and then calls initComponent. initComponent reads the extras into string fields
 * and picks the failed, success or pending panel. It fills the labels, starts a background balance
 * fetch and posts the raw extras to a log endpoint. The print button fills an HTML asset template
 * in a WebView dialog, and its share button renders that view into a one-page PDF and offers it to
 * other apps through a FileProvider. Back navigation and the home icon both route by the stored
 * user type.
 */
package com.elratra.rechmob.paytmicicicombine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;
import com.elratra.rechmob.AppUtils;
import com.elratra.rechmob.DistributorScreenActivity;
import com.elratra.rechmob.FOSScreenActivity;
import com.elratra.rechmob.HomeScreenActivity;
import com.elratra.rechmob.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity handles clicks for the home icon and the add-money panel itself; the print button
 * and the dialog buttons use their own listeners.
 */
public class PaytmTransactionStatusActivity extends Activity implements View.OnClickListener {
    String TAG = "AddMoneyActivity";
    ImageView ivicon;

    RelativeLayout rltv_fail, rltv_success, rltv_pending;

    RelativeLayout addmomey;

    /**
     * initComponent reassigns every one of these transaction fields from the intent extras, with
     * an empty string when an extra is missing, so these initial values are always replaced before
     * they are read.
     */
    String ORDERID = "";
    String STATUS = "TXN_FAILURE";
    String TXNAMOUNT = "0";
    String BANKTXNID = "";
    String BANKNAME = "";
    String CHECKSUMHASH = "";
    String TXNID = "";
    String TXNDATE = "";
    String RESPCODE = "";
    String PAYMENTMODE = "";
    String CURRENCY = "";
    String GATEWAYNAME = "";
    String RESPMSG = "";

    TextView tvbalance;
    String MID = "";
    /**
     * This one dialog is shared: SendRequestLog shows it, and either Volley callback dismisses it.
     */
    private ProgressDialog progressDialogg;
    Bundle bundle;

    TextView tv_orderid, tv_banktransactionID, tv_amount1, tv_date, tv_qpsremark, tv_paytmtransactionID, tvbank;


    private Button BTN_print;

    /**
     * Both callbacks only print the result, so a denied storage permission does not stop the
     * screen; a later PDF write then fails inside createPdf and is reported there.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytmtransactionstatus);

        // These static fields must be filled before initComponent runs, because showBlance,
        // SendRequestLog and the receipt template all read them from AppUtils.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = sharedPreferences.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = sharedPreferences.getString("pin", "");


        // The progress dialog is built before initComponent because initComponent ends by calling
        // SendRequestLog, which shows it immediately.
        progressDialogg = new ProgressDialog(this);
        progressDialogg.setMessage("Please wait.....");
        progressDialogg.setCancelable(false);


        initComponent();
    }

    private void initComponent() {

        ivicon = (ImageView) findViewById(R.id.ivicon);
        rltv_fail = (RelativeLayout) findViewById(R.id.rltv_fail);
        rltv_success = (RelativeLayout) findViewById(R.id.rltv_success);
        rltv_pending = (RelativeLayout) findViewById(R.id.rltv_pending);
        addmomey = (RelativeLayout) findViewById(R.id.addmomey);
        tvbalance = (TextView) findViewById(R.id.tvbalance);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        tv_banktransactionID = (TextView) findViewById(R.id.tv_banktransactionID);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_qpsremark = (TextView) findViewById(R.id.tv_qpsremark);
        tv_amount1 = (TextView) findViewById(R.id.tv_amount1);
        tv_paytmtransactionID = (TextView) findViewById(R.id.tv_paytmtransactionID);
        tvbank = (TextView) findViewById(R.id.tvbank);
        BTN_print = (Button) findViewById(R.id.BTN_print);

        // Only these two views route through this activity's onClick; any other view passed there
        // does nothing.
        ivicon.setOnClickListener(this);
        addmomey.setOnClickListener(this);

        try {
            // getExtras can return null; each getString below then throws a NullPointerException
            // that its own catch turns into an empty field, so the outer catch is rarely reached.
            bundle = getIntent().getExtras();

            // Each extra uses the same pattern: a missing key makes getString return null and
            // replace throw, which becomes "". replace also strips the text "null" anywhere inside
            // a present value, so "null" becomes "" and "nullX" becomes "X".
            try {
                STATUS = "" + bundle.getString("STATUS").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                STATUS = "";
            }
            try {
                CHECKSUMHASH = "" + bundle.getString("CHECKSUMHASH").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                CHECKSUMHASH = "";
            }
            try {
                ORDERID = "" + bundle.getString("ORDERID").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                ORDERID = "";
            }
            try {
                TXNAMOUNT = "" + bundle.getString("TXNAMOUNT").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                TXNAMOUNT = "";
            }
            try {
                TXNDATE = "" + bundle.getString("TXNDATE").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                TXNDATE = "";
            }
            try {
                TXNID = "" + bundle.getString("TXNID").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                TXNID = "";
            }
            try {
                RESPCODE = "" + bundle.getString("RESPCODE").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                RESPCODE = "";
            }
            try {
                PAYMENTMODE = "" + bundle.getString("PAYMENTMODE").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                PAYMENTMODE = "";
            }
            try {
                BANKTXNID = "" + bundle.getString("BANKTXNID").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                BANKTXNID = "";
            }
            try {
                CURRENCY = "" + bundle.getString("CURRENCY").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                CURRENCY = "";
            }

            System.out.println("STATUS bundle===" + STATUS);

            try {
                RESPMSG = "" + bundle.getString("RESPMSG").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                RESPMSG = "";
            }
            try {
                MID = "" + bundle.getString("MID").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                MID = "";
            }
            try {
                BANKNAME = "" + bundle.getString("BANKNAME").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                BANKNAME = "";
            }
            try {
                GATEWAYNAME = "" + bundle.getString("GATEWAYNAME").replace("null","");
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                GATEWAYNAME = "";
            }

        } catch (Exception et) {
            Log.e(TAG, "Exception   " + et);
            et.printStackTrace();
        }

        Log.e(TAG, "CHECKSUMHASH   " + CHECKSUMHASH);
        Log.e(TAG, "BANKNAME   " + BANKNAME);
        Log.e(TAG, "ORDERID   " + ORDERID);
        Log.e(TAG, "TXNAMOUNT   " + TXNAMOUNT);
        Log.e(TAG, "TXNDATE   " + TXNDATE);
        Log.e(TAG, "TXNID   " + TXNID);
        Log.e(TAG, "RESPCODE   " + RESPCODE);
        Log.e(TAG, "PAYMENTMODE   " + PAYMENTMODE);
        Log.e(TAG, "BANKTXNID   " + BANKTXNID);
        Log.e(TAG, "CURRENCY   " + CURRENCY);
        Log.e(TAG, "GATEWAYNAME   " + GATEWAYNAME);
        Log.e(TAG, "RESPMSG   " + RESPMSG);

        // FAIL is tested before SUCC, so a status containing both words shows the failed panel.
        // For example, "TXN_SUCCESS" shows success, "TXN_FAILURE" shows failure, and "PENDING" or
        // an empty status (a missing extra) falls to the pending panel.
        if (STATUS.toUpperCase().contains("FAIL")) {
            rltv_fail.setVisibility(View.VISIBLE);
        } else if (STATUS.toUpperCase().contains("SUCC")) {
            rltv_success.setVisibility(View.VISIBLE);
        }
        else {
            rltv_pending.setVisibility(View.VISIBLE);
        }

        // The check needs both storage permissions; if either is missing, TedPermission asks for
        // both, and the result only goes to the logging listener above.
        if (TedPermissionUtil.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            System.out.println("alll granted==============");
        } else {
            System.out.println("notttt granted==============");
            TedPermission.create()
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();

        }

        BTN_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The bean's slots do not all match their names: the balance slot carries
                    // PAYMENTMODE, the payer name carries RESPMSG, the payer address carries
                    // BANKNAME, and the ICICI reference carries ORDERID. generatePDFhtml reads
                    // them back under those slot names.
                    UPIResponseBean modelcomplain = new UPIResponseBean();
                    modelcomplain.setAmount(TXNAMOUNT);
                    modelcomplain.setBalance(PAYMENTMODE);
                    modelcomplain.setBankrrn(BANKTXNID);
                    modelcomplain.setDate(TXNDATE);
                    modelcomplain.setIcicirefno(ORDERID);
                    modelcomplain.setPayername(RESPMSG);
                    modelcomplain.setStatus(STATUS);
                    modelcomplain.setTxnid(TXNID);
                    modelcomplain.setPayerva(BANKNAME);


                    // hh is the 12-hour field and the pattern has no AM/PM marker, so two receipts
                    // for the same TXNID made twelve hours apart on the same day get the same
                    // name. Seconds are the smallest unit, so only receipts made within the same
                    // second collide otherwise.
                    String timeStamp = new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString();
                    String _Fname = TXNID+"_upi_" + "" + timeStamp + ".pdf";
                    String _RootPath = "";
                    try {
                        // From Android 11 (API 30) the file goes under the public Downloads
                        // directory; on older versions it goes under the root of external storage.
                        // If the call throws, _RootPath stays "" and the folders are built from
                        // "/".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            _RootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                        } else {
                            _RootPath = Environment.getExternalStorageDirectory().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // mkdir creates only one level, so the parent folder is made before the
                    // receipt subfolder. A false result, meaning the folder exists or could not be
                    // made, is ignored.
                    File files_folder = new File(_RootPath + "/TrueonRecharge");
                    files_folder.mkdir();
                    File filess_folder = new File(_RootPath + "/TrueonRecharge/UPIReceiptFolder");
                    filess_folder.mkdir();
                    String _FileName = _RootPath + "/TrueonRecharge/UPIReceiptFolder/" + _Fname;

                    // This only opens the preview dialog; nothing is written to _FileName until
                    // the user presses share in that dialog.
                    try {
                        generatePDFhtml(_FileName, modelcomplain);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Each label is set in its own try so that one failure does not leave the later labels
        // unset.
        try {
            tvbank.setText(BANKNAME + "(" + PAYMENTMODE + ")");
        } catch (Exception et) {
        }
        try {
            tv_orderid.setText("Paytm Order Id : " + ORDERID);
        } catch (Exception et) {
        }
        try {
            tv_amount1.setText("Rs " + TXNAMOUNT);
        } catch (Exception et) {
        }
        try {
            tv_banktransactionID.setText("Bank Transaction Id : " + BANKTXNID);
        } catch (Exception et) {
        }

        try {
            tv_date.setText("Bank Transaction ID : " + TXNDATE);
        } catch (Exception et) {
        }
        try {
            tv_paytmtransactionID.setText("Paytm Transaction ID : " + TXNID);
        } catch (Exception et) {
        }
        // tv_date was just given a text above; this assignment replaces it, so "Date : " plus
        // TXNDATE is what stays on screen.
        try {
            tv_date.setText("Date : " + TXNDATE);
        } catch (Exception et) {
        }
        try {
            tv_qpsremark.setText("Remark : " + RESPMSG);
        } catch (Exception et) {
        }

        // showBlance returns at once; tvbalance is filled later by the task's onPostExecute on the
        // main thread.
        try {
            showBlance();
        } catch (Exception et) {
            et.printStackTrace();
        }
        try {
            // The whole extras Bundle is logged as its toString text, and the status text goes in
            // the Response field; with no extras the request is an empty string.
            String request = "";
            try {
                if (bundle != null) {
                    request = "" + bundle.toString();
                }
            } catch (Exception et) {
                Log.e(TAG, "Exception   " + et);
                et.printStackTrace();
                request = "";
            }
            try {
                SendRequestLog(request, "" + STATUS);
            } catch (Exception et) {
                et.printStackTrace();
            }
        } catch (Exception et) {
            Log.e(TAG, "Exception   " + et);
            et.printStackTrace();
        }
    }

    /**
     * Posts one form-encoded log entry through a new Volley queue. Success and error are handled
     * the same way: the progress dialog closes and the outcome is only logged, so a failed log
     * post never changes what the screen shows.
     */
    private void SendRequestLog(String request, String response) {
        progressDialogg.show();
        String url = AppUtils.LOG_URL;
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                progressDialogg.dismiss();
                Log.e(TAG, "response   " + s);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialogg.dismiss();
                Log.e(TAG, "response   " + volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws NullPointerException {
                Map<String, String> param = new HashMap<>();
                param.put("MobileNo", AppUtils.RECHARGE_REQUEST_MOBILENO);
                param.put("PinNo", AppUtils.RECHARGE_REQUEST_PIN);
                param.put("Request", request);
                param.put("Response", response);
                param.put("ApiAuthKey", AppUtils.getiIMEI(PaytmTransactionStatusActivity.this));
                // the PIN is masked in the logged copy
                Map<String, String> logParam = new HashMap<>(param);
                logParam.put("PinNo", "****");
                Log.e(TAG, "params  " + logParam.toString());
                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String ut_type = sharedPreferences.getString("ut_type", "");
            // "dealer" and "user" share the home screen, "fos" gets its own screen, and any other
            // value, including an empty or missing ut_type, goes to the distributor screen.
            if (ut_type.toLowerCase().equalsIgnoreCase("dealer") || ut_type.toLowerCase().equalsIgnoreCase("user")) {
                finish();
                Intent intent1 = new Intent(this, HomeScreenActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            } else if (ut_type.toLowerCase().equalsIgnoreCase("fos")) {
                finish();
                Intent intent1 = new Intent(this, FOSScreenActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            } else {
                finish();
                Intent intent1 = new Intent(this, DistributorScreenActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        }


        // Finishing first keeps this status screen off the back stack once the user starts another
        // top-up.
        if (v == addmomey) {
            finish();

            Intent intent1 = new Intent(this, AddMoneyPaytmIciciBoth.class);
            startActivity(intent1);
        }
    }

    /**
     * Fills the balance URL template from the stored credentials into the balance_url field before
     * the task starts, because doInBackground reads that field. The thread-pool executor lets the
     * fetch run alongside other AsyncTasks rather than behind them in the serial queue.
     */
    void showBlance() {
        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<imei>", AppUtils.getiIMEI(this));
        GetBalanceDetails getBalanceDetails = new GetBalanceDetails();
        getBalanceDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This field is written only by showBlance and read only by GetBalanceDetails.doInBackground.
     */
    private String balance_url;

    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String ut_type = sharedPreferences.getString("ut_type", "");
        if (ut_type.toLowerCase().equalsIgnoreCase("dealer") || ut_type.toLowerCase().equalsIgnoreCase("user")) {
            finish();
            Intent intent1 = new Intent(this, HomeScreenActivity.class);
            startActivity(intent1);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        } else if (ut_type.toLowerCase().equalsIgnoreCase("fos")) {
            finish();
            Intent intent1 = new Intent(this, FOSScreenActivity.class);
            startActivity(intent1);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        } else {
            finish();
            Intent intent1 = new Intent(this, DistributorScreenActivity.class);
            startActivity(intent1);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        }

    }

    /**
     * An inner, non-static task, so it reads balance_url and writes tvbalance on the enclosing
     * activity.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String resp = null;
            try {
                URL url = new URL(balance_url);

                // the filled-in URL carries the PIN, so only the template is logged
                Log.e("balance_url : ", AppUtils.BALANCEURL);

                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // readLine drops line endings, so each line gets a "\n" back; a one-line JSON
                // reply therefore ends with a newline, which the JSON parser accepts.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                resp = buffer.toString();
                return resp;
            } catch (IOException e) {

                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String balance_url) {
            super.onPostExecute(balance_url);

            Log.e("balance_url  res : ", "" + balance_url);
            String bal = "";
            try {
                // A null body makes this constructor throw. A missing "Message" or "Data" key also
                // throws before Balance is read. In each case bal stays "" and the label shows the
                // prefix with no amount.
                JSONObject object = new JSONObject(balance_url);

                String msg = object.getString("Message");
                JSONObject jObj = object.getJSONObject("Data");
                // optString gives "" instead of throwing when Data has no Balance key.
                String balance = "" + jObj.optString("Balance");

                bal = "" + balance;

            } catch (Exception e) {
                e.printStackTrace();

            }
            try {
                tvbalance.setText("Updated Wallet Balance ₹ " + bal);
            } catch (Exception et) {
                et.printStackTrace();
            }

        }

    }

    /**
     * Builds a full-screen, cancelable dialog that previews the filled receipt template. The
     * _FileName path and the model are captured by the share listener, which turns the rendered
     * page into the PDF.
     */
    private void generatePDFhtml(String _FileName, final UPIResponseBean model) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String username_withroll = sharedPreferences.getString("un_name", "");

            final Dialog dialog = new Dialog(this);
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.resultchart);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(true);

            final WebView webViewresult = (WebView) dialog.findViewById(R.id.webViewresult);
            // JavaScript is enabled so that any script in the asset template runs when the filled
            // HTML is loaded.
            webViewresult.getSettings().setJavaScriptEnabled(true);
            webViewresult.getSettings().setLoadWithOverviewMode(true);
            webViewresult.getSettings().setBuiltInZoomControls(true);
            webViewresult.getSettings().setSupportZoom(true);

            final Button shareButton = (Button) dialog.findViewById(R.id.BTN_ShareChart);
            Button noButton = (Button) dialog.findViewById(R.id.BTN_ChartCancel);

            // If the asset cannot be read, LoadData returns "", every replace below leaves it
            // empty, and the dialog shows a blank page.
            String checkInfo = LoadData("indexupipaytm.html");
            String Txnid = "";
            // The literal text "null", in any case, is treated as an absent transaction id.
            try {
                Txnid = "" + model.getTxnid();
                if (Txnid.equalsIgnoreCase("null"))
                    Txnid = "";
            } catch (Exception e) {
                Txnid = "";
            }


            // The payer line joins the two bean slots with " - ". With the mapping set up in
            // initComponent this is the response message followed by the bank name.
            String payername = "";
            try {
                payername = "" + model.getPayername();
                String payerva = "" + model.getPayerva();
                payername = payername + " - " + payerva;
            } catch (Exception et) {

            }
            String sts = "" + model.getStatus();
            String rrno = "" + model.getBankrrn();
            String dte = "" + model.getDate();
            String icicirefno = "" + model.getIcicirefno();
            String amt = "" + model.getAmount();
            String newbalance = "" + model.getBalance();

            // The template placeholders are plain words replaced in chain order over the whole
            // text, so a value inserted earlier that contains a later word, such as a payer name
            // containing "date", is itself rewritten by the later replace. htmlEncode escapes
            // characters such as < and & in each value before insertion.
            String uname = "" + username_withroll;
            String mobno = "" + AppUtils.RECHARGE_REQUEST_MOBILENO;
            // fill the placeholder words of the receipt template
            webViewresult.loadDataWithBaseURL("./", checkInfo.replace("cust", TextUtils.htmlEncode(payername))
                    .replace("newbal", TextUtils.htmlEncode(newbalance))
                    .replace("icicirefid", TextUtils.htmlEncode(icicirefno))
                    .replace("sucfail", TextUtils.htmlEncode(sts))
                    .replace("date", TextUtils.htmlEncode(dte))
                    .replace("bankrrn", TextUtils.htmlEncode(rrno))
                    .replace("amnt", TextUtils.htmlEncode(amt))
                    .replace("txnid", TextUtils.htmlEncode(Txnid))
                    .replace("username", TextUtils.htmlEncode(uname))
                    .replace("mobile", TextUtils.htmlEncode(mobno)), "text/html", "UTF-8", null);


            // The dialog is dismissed before capture. capturePicture records the WebView's full
            // content, so the bitmap matches the whole page rather than only the visible part.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        Picture picture = webViewresult.capturePicture();
                        int width = picture.getWidth();
                        int height = picture.getHeight();
                        System.out.println("w=" + width + ", h=" + height);
                        // A page that has not finished loading can report a zero width or height;
                        // createBitmap then throws, the catch prints the error, and no PDF is
                        // made.
                        Bitmap _Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(_Bitmap);
                        picture.draw(canvas);

                        createPdf(_Bitmap, _FileName, dialog, height, width);
                    } catch (Exception ext) {
                        System.out.println("error in cpmpress bitmap");
                        ext.printStackTrace();
                    }

                }
            });
            // Cancel only closes the preview; no file is written.
            noButton.setOnClickListener(new View.OnClickListener() {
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
     * Reads the whole asset in one read call sized by available(), and decodes it with the
     * platform default charset. Any failure is printed and yields "".
     */
    private String LoadData(String _FileName) {
        String res = "";
        try {
            InputStream is = getResources().getAssets().open(_FileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            res = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Writes one PDF page the size of the captured bitmap, then shares it. Failures are shown to
     * the user as a toast, and the page size comes from the capture, not from a paper format.
     */
    private void createPdf(Bitmap bitmap, String _FileName, Dialog dialog, int convertHighet, int convertWidth) {
        try {
            PdfDocument pdfDocument = new PdfDocument();
            // The page is sized in PDF points from the pixel dimensions, so a 1080 by 2400 pixel
            // capture becomes a 1080 by 2400 point page.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
            PdfDocument.Page myPage = pdfDocument.startPage(pageInfo);
            Canvas canvas = myPage.getCanvas();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The page is filled white first, so any transparent pixels in the capture print as
            // white.
            canvas.drawPaint(paint);
            // The target size equals the bitmap's own size here, so the scaled copy has the same
            // dimensions as the capture.
            bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

            canvas.drawBitmap(bitmap, 0, 0, null);
            pdfDocument.finishPage(myPage);
            File file = new File(_FileName);
            // try-with-resources closes the stream on both paths. On a write failure the document
            // is closed and the method returns before any share is attempted.
            try (FileOutputStream out = new FileOutputStream(file)) {
                pdfDocument.writeTo(out);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                pdfDocument.close();
                return;
            }
            pdfDocument.close();
            Toast.makeText(this, "PDF is created!!!", Toast.LENGTH_SHORT).show();
            // The dialog was already dismissed by the share listener, so this second dismiss does
            // nothing visible.
            dialog.dismiss();
            File _file = file;
            if (_file.exists()) {
                // The authority string must match the FileProvider declared for the app, and the
                // file's folder must be one that provider exposes, or getUriForFile throws and the
                // outer catch shows the error toast.
                Uri path = FileProvider.getUriForFile(PaytmTransactionStatusActivity.this, "com.elratra.rechmob.provider", _file);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK is set on the inner intent only; the chooser is started from this
                // activity, which already has a task.
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.putExtra(Intent.EXTRA_STREAM, path);
                emailIntent.setType("application/pdf");
                startActivity(Intent.createChooser(emailIntent, "Share with..."));
            } else {
                Toast.makeText(this, "File not found!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
