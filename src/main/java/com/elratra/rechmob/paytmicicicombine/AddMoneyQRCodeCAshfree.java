/*
 * Lets a user load wallet money through a UPI QR code. On start it fetches the gateway routing
 * rules and the current balance in the background. The recharge button then checks the typed
 * amount against the kept CashfreeUPI rules before asking the server for a QR code. The routing
 * list listbgr is filled on the main thread by a Handler once a plain worker thread finishes its
 * HTTP call, and the non-cancelable progress dialog stays up until then. A successful QR response
 * opens its default URL through a chooser with request code 1; onActivityResult shows any returned
 * response text and refreshes the balance.
 */
package com.elratra.rechmob.paytmicicicombine;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elratra.rechmob.AppUtils;
import com.elratra.rechmob.CustomHttpClient;
import com.elratra.rechmob.DistributorScreenActivity;
import com.elratra.rechmob.FOSScreenActivity;
import com.elratra.rechmob.HomeScreenActivity;
import com.elratra.rechmob.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMoneyQRCodeCAshfree extends Activity {
    String TAG = "AddMoneyActivity";
    ImageView ivicon;
    Button recharge;
    private TextView tvbalance;
    private String balance_url, mid_url;
    /**
     * Holds the trimmed text typed at the last recharge tap. It goes into the QR URL exactly as
     * typed, so "100.50" is sent as that string rather than as the parsed double.
     */
    String amnt = "0";
    /**
     * Starts empty and is set from SystemTransactionId only when a QR response reports success.
     */
    private String b2c_transid = "";
    private EditText input_amount;
    private Button btntxnlistpaytm;
    /**
     * Shared by getGatewayRule and Load_QRCode: each shows it before its request and dismisses it
     * once the result comes back on the main thread. It is non-cancelable, so the screen is
     * blocked while a request runs.
     */
    private ProgressDialog progressDialogg;
    /**
     * Holds only routing rows whose Gateway equals CashfreeUPI, ignoring case. It is cleared and
     * refilled on each routing response, and it is read and written only on the main thread.
     */
    private List<BeanGatewayRouting> listbgr = new ArrayList<BeanGatewayRouting>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoneyqrcode);

        ivicon = (ImageView) findViewById(R.id.ivicon);
        tvbalance = (TextView) findViewById(R.id.tvbalance);
        input_amount = (EditText) findViewById(R.id.input_amount);
        recharge = (Button) findViewById(R.id.recharge);
        btntxnlistpaytm = (Button) findViewById(R.id.btntxnlistpaytm);

        // The stored login is copied into the static AppUtils fields before getGatewayRule and
        // showBlance run, because both build their URLs from those fields; reordering these lines
        // would send empty credentials.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AddMoneyQRCodeCAshfree.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");

        progressDialogg = new ProgressDialog(AddMoneyQRCodeCAshfree.this);
        progressDialogg.setMessage("Please wait.....");
        progressDialogg.setCancelable(false);

        // Both calls start independent background requests; the balance label keeps its layout
        // text until its own response arrives.
        getGatewayRule();
        showBlance();

        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                amnt = input_amount.getText().toString().trim();
                // Only the literal "0" is caught here. Input such as "0.0" or "-5" passes this
                // check and is rejected by the parsed-value check below.
                if (amnt.length() <= 0 || amnt.equalsIgnoreCase("0")) {
                    Toast.makeText(AddMoneyQRCodeCAshfree.this, "Invalid Amount. Enter more than 0.", Toast.LENGTH_LONG).show();
                } else {

                    // If parsing fails (for example on "abc"), the exception is swallowed and AM
                    // stays -1. With any rule minimum of 0 or more, -1 then fails the range check
                    // and the "Amount should be between" toast is shown.
                    double AM = -1;
                    try {
                        AM = Double.parseDouble(amnt);
                        if (AM <= 0) {
                            Toast.makeText(AddMoneyQRCodeCAshfree.this, "Invalid Amount. Enter more than 0.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (listbgr.size() > 0) {

                        // Every kept rule is checked in turn, with no early exit. Example: a rule
                        // with min 10, max 5000 and IsActive "true" starts a QR request for an
                        // amount of 100. Two such in-range active rows would start two requests,
                        // and an out-of-range row adds its own toast.
                        for (int i = 0; i < listbgr.size(); i++) {
                            BeanGatewayRouting bgr = listbgr.get(i);
                            String isactive = bgr.getIsActive();
                            double mimamnt = bgr.getMinAmount();
                            double maxamnt = bgr.getMaxAmount();
                            String gateway = bgr.getGateway().trim();

                            System.out.println(gateway + "-" + mimamnt + "-" + isactive + "-" + maxamnt);

                            if (gateway.equalsIgnoreCase("CashfreeUPI")) {
                                if (AM >= mimamnt && AM <= maxamnt) {

                                    if (isactive.equalsIgnoreCase("true")) {
                                        // The placeholders are filled from the stored login, the
                                        // raw typed amount and the device id. replaceAll treats
                                        // the pattern as a regex, but "<imei>" contains no regex
                                        // metacharacters, so it matches literally.
                                        String url = AppUtils.Cashfree_QRCode.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN)
                                                .replace("<amnt>", amnt)
                                                .replaceAll("<imei>", AppUtils.getiIMEI(AddMoneyQRCodeCAshfree.this));

                                        // Runs on the thread pool so it does not wait behind
                                        // GetBalanceDetails or any other task on the serial
                                        // executor.
                                        new Load_QRCode(amnt, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        Toast.makeText(AddMoneyQRCodeCAshfree.this, "Gateway not Active.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(AddMoneyQRCodeCAshfree.this, "Amount should be between "
                                            + mimamnt + " and " + maxamnt, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(AddMoneyQRCodeCAshfree.this, "Gateway Name not match.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Reached when the routing fetch failed, its JSON could not be parsed, or
                        // it held no CashfreeUPI rows.
                        getInfoDialog("Gateway Routing not set proper. Contact to Admin.");
                    }
                }
            }
        });

        btntxnlistpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs before the report screen starts, so Back from the report does not
                // return to this screen.
                finish();
                Intent intent = new Intent(AddMoneyQRCodeCAshfree.this, TxnReportActivityCashfreeQRCode.class);
                startActivity(intent);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

            }
        });


        ivicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AddMoneyQRCodeCAshfree.this);
                String utype = prefs.getString("ut_type", "");

                // "dealer" and "user" go to the home screen and "fos" goes to the FOS screen.
                // Anything else, including the empty default for a missing ut_type, goes to the
                // distributor screen. onBackPressed uses the same mapping.
                if (utype.toLowerCase().equalsIgnoreCase("dealer") || utype.toLowerCase().equalsIgnoreCase("user")) {
                    finish();
                    Intent intent = new Intent(AddMoneyQRCodeCAshfree.this, HomeScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                } else if (utype.toLowerCase().equalsIgnoreCase("fos")) {
                    finish();
                    Intent intent = new Intent(AddMoneyQRCodeCAshfree.this, FOSScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                } else {
                    finish();
                    Intent intent = new Intent(AddMoneyQRCodeCAshfree.this, DistributorScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                }
            }
        });

    }

    /**
     * Fetches the routing rules on a plain Thread and leaves the parsing to messageHandler.
     * Because that Handler is created while getGatewayRule runs from onCreate, it is bound to the
     * main looper. As a result, listbgr, the toast and the dialog are touched only on the main
     * thread.
     */
    private void getGatewayRule() {
        try {
            final String rulepaytmicici = AppUtils.GatewayRouting_URL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replaceAll("<imei>", AppUtils.getiIMEI(AddMoneyQRCodeCAshfree.this));

            // Shown before the thread starts. run always sends message 2, even when the request
            // throws, so the handler always dismisses the dialog.
            progressDialogg.show();

            Thread updateThread = new Thread() {
                // Written by the worker in run and read by the handler. The read happens only
                // after the message is posted, which comes after the write.
                String res = "";

                private Handler messageHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if ((msg.what == 2)) {
                            try {
                                // Cleared first so a repeated call replaces the rules instead of
                                // appending duplicates.
                                listbgr.clear();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialogg.dismiss();

                            // res stays "" when the request threw, so a network failure ends here
                            // with the admin-contact toast.
                            if (res != null && !res.equals("")) {
                                try {
                                    JSONObject jsonobj = new JSONObject(res);
                                    // Data is read as a string and parsed again as an array.
                                    // getString returns a nested JSON array as its text, so both a
                                    // string-encoded array and an inline array parse.
                                    String found = jsonobj.getString("Data").trim();
                                    JSONArray ja = new JSONArray(found);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jb = ja.getJSONObject(i);
                                        BeanGatewayRouting bgr = new BeanGatewayRouting();
                                        // Each field has its own fallback: a missing or unparsable
                                        // MinAmount or MaxAmount becomes 0, UserType "0", IsActive
                                        // "false" and Gateway "NA". Example: MinAmount "abc" with
                                        // MaxAmount "5000" gives the range 0 to 5000. A MaxAmount
                                        // that fails gives max 0, so no positive amount fits that
                                        // row.
                                        try {
                                            bgr.setMinAmount(Double.parseDouble(jb.getString("MinAmount").trim()));
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                                bgr.setMinAmount(0);
                                            } catch (Exception ex) {
                                                throw ex;
                                            }
                                        }
                                        try {
                                            bgr.setMaxAmount(Double.parseDouble(jb.getString("MaxAmount").trim()));
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                                bgr.setMaxAmount(0);
                                            } catch (Exception ex) {
                                                throw ex;
                                            }
                                        }
                                        try {
                                            bgr.setUserType((jb.getString("UserType").trim()));
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                                bgr.setUserType("0");
                                            } catch (Exception ex) {
                                                throw ex;
                                            }
                                        }
                                        try {
                                            bgr.setIsActive(jb.getString("IsActive").trim());
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                                bgr.setIsActive("false");
                                            } catch (Exception ex) {
                                                throw ex;
                                            }
                                        }
                                        // Starts as "NA" so that a row without a readable Gateway
                                        // key fails the CashfreeUPI check and is left out.
                                        String gatem = "NA";
                                        try {
                                            gatem = jb.getString("Gateway").trim();
                                            bgr.setGateway(gatem);
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                                bgr.setGateway("NA");
                                            } catch (Exception ex) {
                                                throw ex;
                                            }
                                        }

                                        // Rows for every other gateway are dropped here, so the
                                        // click handler sees only CashfreeUPI rules.
                                        if (gatem.equalsIgnoreCase("CashfreeUPI")) {
                                            listbgr.add(bgr);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(AddMoneyQRCodeCAshfree.this, "Gateway Routing not set proper. Contact to Admin.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                };

                @Override
                public void run() {
                    try {
                        // If this throws, res keeps its initial "", which the handler treats as no
                        // rules.
                        res = CustomHttpClient.executeHttpGet(rulepaytmicici);
                        System.out.println(res);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = Message.obtain();

                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "done");
                    msg.setData(bundle);
                    messageHandler.sendMessage(msg);
                }
            };
            updateThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable info dialog from the customdialog layout. OK and Cancel both only
     * dismiss it.
     */
    private void getInfoDialog(String mgse) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        try {
            // The styling is wrapped in a try so that a failure here leaves the default background
            // and animation while the dialog still shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {
        }

        TextView tv = (TextView) dialog.findViewById(R.id.textViewtitle1);
        tv.setText("Info");
        TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textViewmsg1.setText(mgse);
        textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        Button ok = (Button) dialog.findViewById(R.id.BTN_OK1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds balance_url from the current AppUtils credentials each time and starts a fresh
     * fetch. It is called from onCreate and again after a QR result returns.
     */
    void showBlance() {

        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<imei>", AppUtils.getiIMEI(AddMoneyQRCodeCAshfree.this));
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class GetBalanceDetails extends
            AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Any failure comes back as null, which onPostExecute handles through its catch.
            try {
                return CustomHttpClient.executeHttpGet(balance_url);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            Log.e("balance_url  res : ", String.valueOf(res));
            String bal = "";
            // A null response, bad JSON, or a missing Message or Data key throws here. The catch
            // leaves bal empty, so the label shows only the rupee sign. A missing Balance key also
            // gives "" through optString.
            try {
                JSONObject jsonobj = new JSONObject(res);
                String msjo = jsonobj.getString("Message");

                JSONObject jo = jsonobj.getJSONObject("Data");
                String balance = jo.optString("Balance");
                bal = balance;
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvbalance.setText("₹ " + bal);
        }
    }


    /**
     * Requests a QR code from the given URL on a background thread and keeps the shared progress
     * dialog up for the duration of the call.
     */
    public class Load_QRCode extends
            AsyncTask<Void, Void, String> {
        String amount = "", url = "";

        public Load_QRCode(String amount, String url) {
            this.amount = amount;
            this.url = url;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            progressDialogg.dismiss();

            // null means the request threw, as doInBackground maps every exception to null.
            if (res == null) {
                Toast.makeText(AddMoneyQRCodeCAshfree.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Log.e(TAG, "res   " + res);
                String sts = "", qrCode_Url = "", msjo = "";
                try {
                    // Status is compared to "True" ignoring case. Only on success is
                    // GenQRResponseData read. Its Urls value is parsed again as an object, and
                    // that object's "default" entry becomes the link to open.
                    JSONObject jsonobj = new JSONObject(res.trim());
                    sts = (jsonobj.getString("Status"));
                    msjo = (jsonobj.getString("Message"));
                    if (sts.equalsIgnoreCase("True")) {
                        JSONObject jos = jsonobj.getJSONObject("GenQRResponseData");

                        b2c_transid = jos.getString("SystemTransactionId");

                        String qrCode = jos.getString("Urls");

                        JSONObject job = new JSONObject(qrCode);
                        qrCode_Url = job.getString("default");
                        System.out.println("qrCode_Url==" + qrCode_Url);
                    }
                } catch (Exception e) {
                    // The exception text replaces msjo so the warning dialog below shows it. If
                    // the error came after Status was read as True, sts is still True and the
                    // success branch runs with whatever qrCode_Url holds.
                    e.printStackTrace();
                    msjo = "" + e.getMessage();
                }

                if (sts.equalsIgnoreCase("True")) {
                    // The amount field is cleared only on success, so after a failure the user can
                    // retry without retyping.
                    input_amount.setText("");
                    try {
                        Log.d(TAG, "onClick: uri: " + qrCode_Url);


                        Uri web = Uri.parse(qrCode_Url);

                        Intent intents = new Intent();
                        intents.setAction(Intent.ACTION_VIEW);
                        intents.setData(web);

                        // The chooser lets the user pick an app to open the link. Request code 1
                        // is what onActivityResult checks, and the catch turns a missing handler
                        // into a toast.
                        Intent chooser = Intent.createChooser(intents, "Load with...");
                        startActivityForResult(chooser, 1);


                    } catch (Exception e) {
                        Log.e(TAG, "Exception:  " + e);
                        Toast.makeText(AddMoneyQRCodeCAshfree.this, "No Activity found perform this action", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The dialog shows the server Message, or the exception text from the parse,
                    // and both buttons only dismiss it.
                    new SweetAlertDialog(AddMoneyQRCodeCAshfree.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Info")
                            .setContentText("" + msjo)
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult: requestCode: " + requestCode);
        Log.e(TAG, "onActivityResult: resultCode: " + resultCode);

        // Only request code 1 from the QR chooser is handled. A null data Intent, such as when the
        // user backs out without a result, shows nothing and skips the balance refresh.
        if (requestCode == 1) {
            if (data != null) {
                String mestring = data.getStringExtra("response");
                System.out.println("data response ====" + mestring);
                if (mestring != null) {

                    // Each "&" becomes a line break, so a query-style text like "a=1&b=2" shows
                    // one pair per line.
                    mestring = mestring.replace("&", "\n");
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Load Payment?")
                            .setContentText("" + mestring)
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog sDialog) {

                                    sDialog.dismiss();
                                }
                            })
                            .setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    System.out.println("data response ==== nullll");
                }
                // The balance is refreshed whenever data is present, even if the response extra
                // was missing.
                showBlance();
            }
        }
    }

    @Override
    public void onBackPressed() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AddMoneyQRCodeCAshfree.this);
        String utype = prefs.getString("ut_type", "");

        // Same user-type mapping as the icon click. finish runs first so the next screen replaces
        // this one.
        if (utype.toLowerCase().equalsIgnoreCase("dealer") || utype.toLowerCase().equalsIgnoreCase("user")) {
            finish();
            Intent intent = new Intent(AddMoneyQRCodeCAshfree.this, HomeScreenActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        } else if (utype.toLowerCase().equalsIgnoreCase("fos")) {
            finish();
            Intent intent = new Intent(AddMoneyQRCodeCAshfree.this, FOSScreenActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        } else {
            finish();
            Intent intent = new Intent(AddMoneyQRCodeCAshfree.this, DistributorScreenActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        }
    }
}
