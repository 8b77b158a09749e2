/*
 * Lets a logged-in user add money to a wallet by sending the typed amount to a payment gateway
 * picked by server routing rules. onCreate starts separate fetches for the rules, the merchant ID
 * and the balance, registers as the Cashfree checkout callback and lists the installed UPI apps. A
 * recharge tap starts a gateway-specific AsyncTask that fetches order data and then hands off to
 * the Paytm or Cashfree SDK, a UPI app chooser or a web view screen. Results come back through the
 * implemented SDK callbacks or through onActivityResult codes 1, 5 and 100, which verify the
 * status and show dialogs that can share a PDF receipt.
 */
package com.elratra.rechmob.paytmicicicombine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cashfree.pg.api.CFPaymentGatewayService;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutPayment;
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutTheme;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;
import com.elratra.rechmob.AppUtils;
import com.elratra.rechmob.CustomHttpClient;
import com.elratra.rechmob.DistributorScreenActivity;
import com.elratra.rechmob.FOSScreenActivity;
import com.elratra.rechmob.HomeScreenActivity;
import com.elratra.rechmob.R;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the Paytm transaction callback and the Cashfree checkout callback. SDK results
 * therefore arrive as method calls on this same activity, and those methods can read the amount,
 * order id and checksum stored when the payment started.
 */
public class AddMoneyPaytmIciciBoth extends Activity implements PaytmPaymentTransactionCallback, CFCheckoutResponseCallback {

    ImageView ivicon;
    String TAG = "AddMoneyActivity";
    /**
     * Holds the last amount text from the input, trimmed. It is set on every recharge tap before
     * validation. The task constructors, the Paytm failure bundles, the Cashfree result dialogs
     * and the ShowIciciQrActivity extras all read it. It starts as "0".
     */
    String amnt = "0";
    /**
     * Hold the order id and checksum of the Paytm payment in progress. Every Paytm failure
     * callback copies both into its bundle. Both stay empty until a Paytm payment starts.
     */
    String ORDERID = "", CHECKSUMHASH1 = "";
    Button recharge;
    private TextView tvbalance;
    private ProgressDialog progressDialogg;
    private EditText input_amount;
    private String balance_url;
    private Button btntxnlisticici, btntxnlistpaytm, btntxnlistcashfreeqr, btntxnlistcashfree, btntxnlistmrobo, btntxnlisthdfccc;
    /**
     * Holds the system transaction id from the last ICICIUPI or CashfreeUPI QR response. The ICICI
     * verify URL uses it for <transId> after request code 1 and on RETRY. The MroboUPI path keeps
     * its id in AppUtils.b2c_transid instead.
     */
    private String b2c_transid = "";
    /**
     * getMID builds this URL before starting GetMIDDetails, which reads it on the worker thread.
     */
    private String mid_url;
    /**
     * GetMIDDetails fills in the merchant ID. The Paytm parameter map reads this field at the
     * moment the checksum response arrives, so it sends the empty string if that fetch has not
     * succeeded by then.
     */
    String MID = "";
    /**
     * Base callback URL. The Paytm order id is appended to it in the checksum request and again in
     * the CALLBACK_URL parameter, so both carry the same order id.
     */
    String varifyurl = "http://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
    /**
     * Holds the routing rules, which getGatewayRule's handler replaces. The recharge listener
     * reads them in list order and treats an empty list as routing not configured.
     */
    private List<BeanGatewayRouting> listbgr = new ArrayList<BeanGatewayRouting>();

    private List<ModelCashfreeCharge> listchg = new ArrayList<ModelCashfreeCharge>();
    /**
     * Holds the UPI apps found on the device in onCreate. Load_cashfree refuses to start checkout
     * while this list is empty, and adapterUpiapps shows one grid cell per entry.
     */
    private List<ModelCashfreeUPIApps> listcashfreeupiapps = new ArrayList<ModelCashfreeUPIApps>();

    /**
     * Listener for the storage permission request. Both outcomes only print to standard output, so
     * the screen carries on either way.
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
     * Wires the views, starts the startup fetches and registers the click listeners. Nothing waits
     * for the fetches, so a tap can run before the rules, the MID or the balance have arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);

        ivicon = (ImageView) findViewById(R.id.ivicon);
        tvbalance = (TextView) findViewById(R.id.tvbalance);
        input_amount = (EditText) findViewById(R.id.input_amount);
        recharge = (Button) findViewById(R.id.recharge);
        btntxnlistpaytm = (Button) findViewById(R.id.btntxnlistpaytm);
        btntxnlisticici = (Button) findViewById(R.id.btntxnlisticici);
        btntxnlistcashfree = (Button) findViewById(R.id.btntxnlistcashfree);
        btntxnlistcashfreeqr = (Button) findViewById(R.id.btntxnlistcashfreeqr);
        btntxnlistmrobo = (Button) findViewById(R.id.btntxnlistmrobo);
        btntxnlisthdfccc = (Button) findViewById(R.id.btntxnlisthdfccc);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AddMoneyPaytmIciciBoth.this);

        // Copies the stored login username and pin into static AppUtils fields. Every request URL
        // in this class substitutes them for its mobile and password placeholders, and a missing
        // preference gives an empty string.
        AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");

        // One non-cancelable progress dialog is shared by getGatewayRule and the tasks that show
        // it. Whichever of them finishes first dismisses it, even if another request is still
        // running.
        progressDialogg = new ProgressDialog(AddMoneyPaytmIciciBoth.this);
        progressDialogg.setMessage("Please wait.....");
        progressDialogg.setCancelable(false);

        // Starts three requests back to back. getGatewayRule and GetMIDDetails show the shared
        // dialog, but GetBalanceDetails does not. listbgr stays empty until getGatewayRule's
        // handler has run on the main thread.
        getGatewayRule();
        getMID();
        showBlance();

        // TedPermissionUtil reports whether both storage permissions are held. TedPermission asks
        // the user only when at least one is missing, and the answer goes to permissionlistener.
        boolean isAllGranted = TedPermissionUtil.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        if (isAllGranted) {
            System.out.println("alll granted==============");
        } else {
            System.out.println("notttt granted==============");
            TedPermission.create()
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        }

        try {
            // Registers this activity so the Cashfree SDK delivers onPaymentVerify and
            // onPaymentFailure here. A CFException is only printed.
            CFPaymentGatewayService.getInstance().setCheckoutCallback(this);
        } catch (CFException exception) {
            exception.printStackTrace();
        }

        try {
            // The list is cleared here and refilled inside the SDK callback. If that callback has
            // not yet added anything, a Cashfree recharge tapped meanwhile finds an empty list and
            // Load_cashfree refuses it.
            listcashfreeupiapps.clear();
            CFUPIUtil.getInstalledUPIApps(this,
                    cfupiApps -> {
                        for (CFUPIApp app : cfupiApps) {
                            // Copies each app's id, display name and Base64 icon into a
                            // ModelCashfreeUPIApps. adapterUpiapps later passes the id as the UPI
                            // ID and decodes the icon.
                            ModelCashfreeUPIApps upiapp = new ModelCashfreeUPIApps();
                            String appId = app.getAppId();
                            String appName = app.getDisplayName();
                            String appIcon = app.getBase64Icon();
                            upiapp.setAppId(appId);
                            upiapp.setAppName(appName);
                            upiapp.setAppIcon(appIcon);

                            listcashfreeupiapps.add(upiapp);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // amnt is overwritten before validation, so a rejected entry still replaces the
                // amount that later callbacks read.
                amnt = input_amount.getText().toString().trim();

                // Rejects empty text and the literal "0" here. Other zero forms such as "0.00"
                // pass this check, parse to 0.0 and fail the damount <= 0 test. Text like "12a"
                // throws in parseDouble and gets the same toast.
                if (amnt.length() > 0 && !amnt.equalsIgnoreCase("0")) {

                    double damount = -1;
                    try {
                        damount = Double.parseDouble(amnt);
                        if (damount <= 0) {
                            Toast.makeText(AddMoneyPaytmIciciBoth.this, "Invalid Amount. Enter more than 0.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AddMoneyPaytmIciciBoth.this, "Invalid Amount. Enter more than 0.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Example with rules [Paytm 1–500 active, ICICIUPI 500–10000 active]: 500 lies
                    // in both inclusive ranges and goes to Paytm because that rule comes first.
                    // 10001 fits neither, so the loop ends and the routing dialog below is shown.
                    if (listbgr.size() > 0) {

                        // The first active rule whose amount range fits picks the gateway
                        for (int i = 0; i < listbgr.size(); i++) {

                            BeanGatewayRouting bgr = listbgr.get(i);

                            // IsActive is compared case-insensitively with the text "true", and
                            // the parser stores "false" when the field is missing. The gateway
                            // name is trimmed here and compared case-insensitively in the branches
                            // below.
                            String isactive = bgr.getIsActive();
                            double minamt = bgr.getMinAmount();
                            double maxamt = bgr.getMaxAmount();
                            String gatewayname = bgr.getGateway().trim();

                            System.out.println(gatewayname + "-" + minamt + "-" + isactive + "-" + maxamt);

                            if (isactive.equalsIgnoreCase("true")) {

                                if (damount >= minamt && damount <= maxamt) {

                                    // Each gateway branch shows only its own report button, builds
                                    // a request URL from the credentials and the amount, and
                                    // starts one task on the thread pool. It then returns, so
                                    // later rules are not examined.
                                    if (gatewayname.equalsIgnoreCase("ICICIUPI")) {

                                        System.out.println("=============ICICI================");

                                        btntxnlisticici.setVisibility(View.VISIBLE);
                                        btntxnlistpaytm.setVisibility(View.GONE);
                                        btntxnlistcashfree.setVisibility(View.GONE);
                                        btntxnlistcashfreeqr.setVisibility(View.GONE);
                                        btntxnlistmrobo.setVisibility(View.GONE);
                                        btntxnlisthdfccc.setVisibility(View.GONE);

                                        // <mob>, <pass> and <amnt> are replaced as plain text.
                                        // replaceAll treats <imei> as a regular expression, and it
                                        // also reads any $ or \ in the replacement value as group
                                        // syntax.
                                        String surl = AppUtils.Generate_ICICI_QrCode.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN)
                                                .replace("<amnt>", amnt).replaceAll("<imei>",
                                                        AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

                                        // Load_QRCode fetches a QR link and a transaction id. On
                                        // success, openOptionDialog lets the user either show the
                                        // QR or pay through an app chooser under request code 1.
                                        new Load_QRCode(amnt, surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                                        return;
                                    } else if (gatewayname.equalsIgnoreCase("Cashfree")) {

                                        System.out.println("=============Cashfree================");

                                        btntxnlistcashfree.setVisibility(View.VISIBLE);
                                        btntxnlistcashfreeqr.setVisibility(View.GONE);
                                        btntxnlistpaytm.setVisibility(View.GONE);
                                        btntxnlisticici.setVisibility(View.GONE);
                                        btntxnlistmrobo.setVisibility(View.GONE);
                                        btntxnlisthdfccc.setVisibility(View.GONE);

                                        // Uses the same placeholder scheme on the Cashfree
                                        // credential endpoint. Load_cashfree expects an order
                                        // token in the reply and starts the SDK web checkout.
                                        String surl = AppUtils.GETCREDENTIAL_CASHFREE.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN)
                                                .replace("<amnt>", amnt).replaceAll("<imei>",
                                                        AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

                                        new Load_cashfree(amnt, surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                                        return;
                                    } else if (gatewayname.equalsIgnoreCase("CashfreeUPI")) {

                                        System.out.println("=============Cashfree================");

                                        btntxnlistcashfreeqr.setVisibility(View.VISIBLE);
                                        btntxnlistcashfree.setVisibility(View.GONE);
                                        btntxnlistpaytm.setVisibility(View.GONE);
                                        btntxnlisticici.setVisibility(View.GONE);
                                        btntxnlistmrobo.setVisibility(View.GONE);
                                        btntxnlisthdfccc.setVisibility(View.GONE);

                                        // Load_cashfreeQR fetches a QR link and a transaction id,
                                        // then opens the link in an app chooser under request code
                                        // 5.
                                        String surl = AppUtils.Cashfree_QRCode.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN)
                                                .replace("<amnt>", amnt).replaceAll("<imei>",
                                                        AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

                                        new Load_cashfreeQR(amnt, surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                                        return;
                                    } else if (gatewayname.equalsIgnoreCase("Paytm")) {

                                        btntxnlistpaytm.setVisibility(View.VISIBLE);
                                        btntxnlistcashfree.setVisibility(View.GONE);
                                        btntxnlistcashfreeqr.setVisibility(View.GONE);
                                        btntxnlisticici.setVisibility(View.GONE);
                                        btntxnlistmrobo.setVisibility(View.GONE);
                                        btntxnlisthdfccc.setVisibility(View.GONE);

                                        System.out.println("=============Paytm================");

                                        // Generates the order id and stores it in ORDERID before
                                        // the checksum request, so a Paytm failure callback can
                                        // report it. The same id fills <OrderId> and is appended
                                        // to the callback URL.
                                        String orderid = generateOrderId();
                                        Log.e(TAG, "orderId PAYTM_TOKEN_TURL  " + orderid);
                                        ORDERID = orderid;

                                        String surl = AppUtils.PAYTM_CheckSum_URL.replace("<OrderId>", orderid)
                                                .replace("<Amount>", amnt)
                                                .replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                                                .replace("<CALLBACK_URL>", varifyurl + orderid)
                                                .replaceAll("<imei>", AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

                                        // GetTransactionToken receives the same order id that the
                                        // URL carries, so the SDK order it builds matches the one
                                        // sent in the checksum request.
                                        new GetTransactionToken(amnt, orderid, surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                        return;
                                    } else if (gatewayname.equalsIgnoreCase("MroboUPI")) {

                                        System.out.println("=============MroboUPI================");

                                        btntxnlistcashfreeqr.setVisibility(View.GONE);
                                        btntxnlistcashfree.setVisibility(View.GONE);
                                        btntxnlistpaytm.setVisibility(View.GONE);
                                        btntxnlisticici.setVisibility(View.GONE);
                                        btntxnlistmrobo.setVisibility(View.VISIBLE);
                                        btntxnlisthdfccc.setVisibility(View.GONE);

                                        // Load_Mrobo stores the returned id in
                                        // AppUtils.b2c_transid and launches an app chooser under
                                        // request code 100. onActivityResult verifies that result
                                        // with the stored id.
                                        String surl = AppUtils.MROBO_Generate_ICICI_QrCode.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN)
                                                .replace("<amnt>", amnt).replaceAll("<imei>",
                                                        AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

                                        new Load_Mrobo(amnt, surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                                        return;
                                    } else if (gatewayname.equalsIgnoreCase("HDFCCC")) {

                                        System.out.println("=============MroboUPI================");

                                        btntxnlistcashfreeqr.setVisibility(View.GONE);
                                        btntxnlistcashfree.setVisibility(View.GONE);
                                        btntxnlistpaytm.setVisibility(View.GONE);
                                        btntxnlisticici.setVisibility(View.GONE);
                                        btntxnlistmrobo.setVisibility(View.GONE);
                                        btntxnlisthdfccc.setVisibility(View.VISIBLE);

                                        // For HDFCCC, Load_HDFC receives the access code and
                                        // encrypted request from the server and opens
                                        // WebViewActivityHDFC with a transaction URL built from
                                        // them.
                                        String surl = AppUtils.HDFCCC_generatelink.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN)
                                                .replace("<amnt>", amnt).replaceAll("<imei>",
                                                        AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

                                        new Load_HDFC(amnt, surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                                        return;
                                    } else {
                                        Toast.makeText(AddMoneyPaytmIciciBoth.this, "Gateway Name not match.", Toast.LENGTH_LONG).show();
                                        return;
                                    }


                                }
                            }

                        }
                        // no active rule takes this amount
                        getInfoDialog("Gateway Routing not set proper. Contact to Admin.");

                    } else {
                        // Reached when no rules are loaded. That happens before getGatewayRule's
                        // handler has run, after an empty or failed response, or when the Data
                        // array was empty.
                        getInfoDialog("Gateway Routing not set proper. Contact to Admin.");
                    }

                } else {
                    Toast.makeText(AddMoneyPaytmIciciBoth.this, "Invalid Amount. Enter more than 0.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Each report button finishes this screen first and then opens the report activity for its
        // gateway, with a slide-back animation.
        btntxnlisticici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, UPIReportsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });

        btntxnlistpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, TxnReportActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });

        btntxnlistmrobo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, MRoboTransactionReportActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });

        btntxnlistcashfreeqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, TxnReportActivityCashfreeQRCode.class);
                startActivity(intent);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });

        btntxnlistcashfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, TxnReportActivityCashfree.class);
                startActivity(intent);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });

        // The home icon uses the user type stored in preferences to pick a destination. "dealer"
        // or "user" go to HomeScreenActivity and "fos" goes to FOSScreenActivity. Any other value,
        // including a missing one, goes to DistributorScreenActivity. onBackPressed and the ICICI
        // CLOSE button repeat this routing.
        ivicon.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                String ut_type = PreferenceManager.getDefaultSharedPreferences(AddMoneyPaytmIciciBoth.this).getString("ut_type", "");

                if (ut_type.toLowerCase().equalsIgnoreCase("dealer") || ut_type.toLowerCase().equalsIgnoreCase("user")) {
                    finish();
                    Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, HomeScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                } else if (ut_type.toLowerCase().equalsIgnoreCase("fos")) {

                    finish();
                    Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, FOSScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

                } else {

                    finish();
                    Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, DistributorScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

                }
            }
        });

    }

    /**
     * Fetches the routing rules on a plain thread and parses them through a Handler. The Handler
     * is a field initializer of the anonymous Thread, so it is created when the Thread object is
     * built. That happens on the calling thread, which is the main thread because onCreate calls
     * this, so handleMessage runs there.
     */
    private void getGatewayRule() {

        try {

            String rulepaytmicici = AppUtils.GatewayRouting_URL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<imei>",
                            AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

            progressDialogg.show();

            new Thread() {
                // run writes this on the worker thread and handleMessage reads it; the Message
                // handoff orders the write before the read. It stays "" if the request throws.
                String res = "";
                private Handler messageHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        // 2 is the only what value that run sends.
                        if (msg.what == 2) {

                            try {
                                // Drops the old rules before parsing, so a failed or empty
                                // response leaves no stale routing behind.
                                listbgr.clear();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            progressDialogg.dismiss();

                            // On a null or empty response a toast is shown and listbgr stays
                            // empty, so a later recharge tap shows the routing dialog.
                            if (res == null || res.equals("")) {
                                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Gateway Routing not set proper. Contact to Admin.", Toast.LENGTH_LONG).show();
                            } else {
                                String data = "";

                                try {
                                    JSONObject job = new JSONObject(res);

                                    // The Data value is a JSON array encoded inside a string, so
                                    // it is parsed a second time here.
                                    data = job.getString("Data").trim();

                                    JSONArray json = new JSONArray(data);
                                    for (int j = 0; j < json.length(); j++) {
                                        JSONObject jobj = (JSONObject) json.getJSONObject(j);

                                        BeanGatewayRouting rqdt = new BeanGatewayRouting();

                                        try {
                                            // A missing or non-numeric MinAmount becomes 0. The
                                            // inner catch covers a bad number and the outer catch
                                            // covers a missing key.
                                            double damnt = 0.0;
                                            String min = jobj.getString("MinAmount").trim();
                                            try {
                                                damnt = Double.parseDouble(min);
                                                rqdt.setMinAmount(damnt);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                rqdt.setMinAmount(0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            rqdt.setMinAmount(0);
                                        }

                                        try {
                                            double damnt = 0.0;
                                            // A missing or non-numeric MaxAmount becomes 0. A rule
                                            // with MaxAmount 0 matches no amount the recharge
                                            // listener accepts, because accepted amounts are above
                                            // 0.
                                            String max = jobj.getString("MaxAmount").trim();
                                            try {
                                                damnt = Double.parseDouble(max);
                                                rqdt.setMaxAmount(damnt);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                rqdt.setMaxAmount(0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            rqdt.setMaxAmount(0);
                                        }

                                        try {
                                            // Keeps UserType on the bean, or "0" when it is
                                            // missing. The recharge match reads only IsActive,
                                            // MinAmount, MaxAmount and Gateway.
                                            rqdt.setUserType(jobj.getString("UserType").trim());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            rqdt.setUserType("0");
                                        }

                                        try {
                                            // A missing IsActive stores "false", so the recharge
                                            // loop skips that rule.
                                            rqdt.setIsActive(jobj.getString("IsActive").trim());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            rqdt.setIsActive("false");
                                        }

                                        try {
                                            // A missing Gateway stores "NA". If such a rule is
                                            // active and in range, the recharge tap stops at the
                                            // "Gateway Name not match." toast.
                                            rqdt.setGateway(jobj.getString("Gateway").trim());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            rqdt.setGateway("NA");
                                        }

                                        // Rules are appended in server order, and the recharge
                                        // loop uses that order as priority.
                                        listbgr.add(rqdt);

                                    }

                                } catch (Exception e) {
                                    // A malformed element or Data value lands here. Rules parsed
                                    // before it stay in the list, and the rest are lost.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                };

                public void run() {
                    try {
                        // Runs off the main thread. An exception leaves res empty, so the handler
                        // takes its no-rules branch.
                        res = CustomHttpClient.executeHttpGet(rulepaytmicici);
                        System.out.println(res);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // A message is sent whether or not the request succeeded, so the progress
                    // dialog shown above is dismissed either way.
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle data = new Bundle();
                    data.putString("text", "done");
                    msg.setData(data);
                    messageHandler.sendMessage(msg);
                }

            }.start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a Cashfree outcome from the ModelCashfree that onPaymentVerify or onPaymentFailure
     * built. Both buttons only close the dialog.
     */
    private void getInfoDialogcashfree(final ModelCashfree mc) {
        final Dialog dialog = new Dialog(AddMoneyPaytmIciciBoth.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Styling errors are swallowed so the dialog still opens with default window styling.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {
        }


        TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Info");

        TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);

        textViewmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);

        Button BTN_OK = (Button) dialog.findViewById(R.id.BTN_OK1);
        Button BTN_CANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL1);

        // Builds the text from the model's getters, and string concatenation shows a null field as
        // "null". The value from getPaymentMode is shown under the Payment Mode label.
        String statusstr = mc.getTxStatus();
        String ordeid = mc.getOrderId();
        String refrenceid = mc.getReferenceId();
        String amount = mc.getOrderAmount();
        String currency = mc.getPaymentMode();

        textViewmsg.setText("Status : " + statusstr + "\nDate/Time : " + mc.getTxTime() + "\nOrder ID : " + ordeid +
                "\nRefrence ID : " + refrenceid + "\nAmount : " + amount + "\nPayment Mode : " + currency + "\n" + mc.getTxMsg());

        BTN_OK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

            }
        });

        BTN_CANCEL.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * General message dialog, used here for routing problems. It cannot be cancelled by back or an
     * outside touch, so the user closes it with one of its two buttons, and both only dismiss it.
     */
    private void getInfoDialog(final String message) {
        final Dialog dialog = new Dialog(AddMoneyPaytmIciciBoth.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {
        }


        TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Info");

        TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(message);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);

        Button BTN_OK = (Button) dialog.findViewById(R.id.BTN_OK1);
        Button BTN_CANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL1);

        BTN_OK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

            }
        });

        BTN_CANCEL.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Writes the merchant-ID URL into mid_url before starting GetMIDDetails, which reads that
     * field in the background.
     */
    void getMID() {

        mid_url = AppUtils.MID_URL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<imei>",
                        AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

        new GetMIDDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * Builds balance_url and starts GetBalanceDetails. onActivityResult also calls it after a
     * CashfreeUPI result comes back with data, so the shown balance is refreshed then.
     */
    void showBlance() {

        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<imei>",
                        AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * Full-screen dialog that lists the installed UPI apps under the order amount. Picking a cell
     * makes adapterUpiapps dismiss the dialog and start a Cashfree UPI intent payment for the
     * given token and order id.
     */
    private void methodShowUPIApps(final String order_token, final String order_id, final List<ModelCashfreeUPIApps> listcashfreeupiapps, String OrderAmount) {
        try {

            final Dialog dialog = new Dialog(AddMoneyPaytmIciciBoth.this);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.cashfreeupiapps);

            try {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e) {

            }

            dialog.setCancelable(true);

            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

            final ImageView linlay_backupi = (ImageView) dialog.findViewById(R.id.linlay_backupi);

            TextView txtpgupiamount = (TextView) dialog.findViewById(R.id.txtpgupiamount);
            GridView gridviewupiapps = (GridView) dialog.findViewById(R.id.gridviewupiapps);

            // Prefixes the amount with the Indian rupee sign and a space.
            txtpgupiamount.setText("\u20B9" + " " + OrderAmount);

            // The adapter receives the dialog so that a tap can close it before the SDK takes
            // over.
            adapterUpiapps adapteradmn = new adapterUpiapps(AddMoneyPaytmIciciBoth.this, listcashfreeupiapps, order_token, order_id, dialog);

            gridviewupiapps.setAdapter(adapteradmn);
            adapteradmn.notifyDataSetChanged();

            linlay_backupi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cashfree verify callback. It reports status SUCCESS, with the amount from amnt, payment mode
     * fixed to UPI and an empty reference id. The message text tells the user to confirm the final
     * result in the report.
     */
    @Override
    public void onPaymentVerify(String OrderID) {
        System.out.println("onPaymentVerify===" + OrderID);

        // Formats with the default locale. hh gives a 12-hour clock and the pattern has no AM/PM
        // field.
        String txtime = new SimpleDateFormat("dd MMM yyyy hh:mm").format(new Date())
                .toString();

        ModelCashfree mc = new ModelCashfree();
        mc.setOrderAmount(amnt);
        mc.setOrderId(OrderID);
        mc.setPaymentMode("UPI");
        mc.setReferenceId("");
        mc.setTxMsg("If transaction take some time to Success or Fail then please check status in Report to confirm.");
        mc.setTxStatus("SUCCESS");
        mc.setTxTime(txtime);

        getInfoDialogcashfree(mc);


    }

    /**
     * Cashfree failure callback. The message and status are each read inside their own try, so a
     * getter that throws leaves "" for that field. The + "" concatenation turns a null value into
     * "null". The dialog shows them with the amount from amnt.
     */
    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String OrderID) {
        String errMsg = "";
        String statusStr = "";
        try {
            errMsg = cfErrorResponse.getMessage() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            statusStr = cfErrorResponse.getStatus() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("onPaymentFailure==cfErrorResponse=" + cfErrorResponse.getCode());
        System.out.println("onPaymentFailure==cfErrorResponse=" + errMsg);
        System.out.println("onPaymentFailure==cfErrorResponse=" + cfErrorResponse.getDescription());
        System.out.println("onPaymentFailure==cfErrorResponse=" + statusStr);
        System.out.println("onPaymentFailure===" + OrderID);

        String txtime = new SimpleDateFormat("dd MMM yyyy hh:mm").format(new Date())
                .toString();

        ModelCashfree mc = new ModelCashfree();
        mc.setOrderAmount(amnt);
        mc.setOrderId(OrderID);
        mc.setPaymentMode("UPI");
        mc.setReferenceId("");
        mc.setTxMsg(errMsg);
        mc.setTxStatus(statusStr);
        mc.setTxTime(txtime);

        getInfoDialogcashfree(mc);

    }

    /**
     * Bottom sheet offered after an ICICIUPI QR is generated. The first option finishes this
     * screen and opens ShowIciciQrActivity with the transaction id, the QR link and the amount.
     * The second opens the link through an app chooser under request code 1, and onActivityResult
     * verifies that result.
     */
    public void openOptionDialog(final String val) {
        Log.e(TAG, "onClick: val: " + URLEncoder.encode(val));
        Log.e(TAG, "onClick: val: " + val);
        BottomSheetDialog bottomSheetDialog;
        bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = View.inflate(this, R.layout.bottom_sheet_dialog, null);
        View tv = sheetView.findViewById(R.id.tv);
        View tv2 = sheetView.findViewById(R.id.tv2);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialog.dismiss();
                finish();
                Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, ShowIciciQrActivity.class);
                intent.putExtra("b2c_transid", b2c_transid);
                intent.putExtra("val", val);
                intent.putExtra("amount", amnt);
                startActivity(intent);
            }
        });


        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(TAG, "onClick: uri: " + val);
                    // An exception from parsing the link or starting the chooser is caught and a
                    // toast is shown. The sheet is dismissed afterwards in both cases.
                    Uri uri = Uri.parse(val);

                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_VIEW);
                    in.setData(uri);
                    Intent chooserIntent = Intent.createChooser(in, "Load with...");
                    startActivityForResult(chooserIntent, 1);
                } catch (Exception e) {
                    Log.e(TAG, "Exception:  " + e);
                    Toast.makeText(AddMoneyPaytmIciciBoth.this, "No Activity found perform this action", Toast.LENGTH_SHORT).show();
                }
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }


    /**
     * The order id is the local time as yyyyMMddHHmmss, then a dash, the stored mobile number and
     * "-Recharge", with spaces replaced by underscores. The result looks like <14
     * digits>-<mobile>-Recharge, and an empty mobile number gives a double dash. Two ids made in
     * the same second for the same number are equal.
     */
    private String generateOrderId() {
        String orderid = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            orderid = (currentDateandTime + "-" + AppUtils.RECHARGE_REQUEST_MOBILENO + "-Recharge");
        } catch (Exception e) {
        }

        // If formatting threw, orderid is still "" here and the empty string is returned.
        orderid = orderid.replace(" ", "_");

        return orderid;
    }

    /**
     * Paytm reports a finished transaction. Its bundle is forwarded unchanged to
     * PaytmTransactionStatusActivity and this screen finishes. The logging is wrapped separately,
     * so a failure while printing the bundle does not stop the forwarding.
     */
    @Override
    public void onTransactionResponse(Bundle bundle) {
        try {
            System.out.println("onTransactionResponse=====" + bundle.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            Intent intent = new Intent(this, PaytmTransactionStatusActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paytm could not reach the network. This and the other Paytm error callbacks below each build
     * a bundle with RESPMSG, STATUS "TXN_FAILURE", ORDERID, TXNAMOUNT and CHECKSUMHASH from the
     * stored fields, open PaytmTransactionFailActivity and finish. Only RESPMSG differs between
     * them.
     */
    @Override
    public void networkNotAvailable() {
        System.out.println("networkNotAvailable=====");

        Bundle bundle = new Bundle();

        bundle.putString("RESPMSG", "Network Not Available");
        bundle.putString("STATUS", "TXN_FAILURE");
        // The "" + concatenation turns a null field into the text "null".
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);

        Intent intent = new Intent(this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onErrorProceed(String s) {

        Bundle bundle = new Bundle();
        System.out.println("onErrorProceed=====");
        // RESPMSG carries the SDK text after "" + concatenation, so a null argument becomes
        // "null".
        bundle.putString("RESPMSG", "" + s);
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);

        Intent intent = new Intent(this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }

    @Override
    public void clientAuthenticationFailed(String s) {

        System.out.println("clientAuthenticationFailed===" + s);

        Bundle bundle = new Bundle();

        // The SDK string is stored directly, without concatenation, so a null argument stays null
        // in the bundle.
        bundle.putString("RESPMSG", s);
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);

        Intent intent = new Intent(this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }

    @Override
    public void someUIErrorOccurred(String s) {

        System.out.println("someUIErrorOccurred===" + s);

        Bundle bundle = new Bundle();

        // Like clientAuthenticationFailed, this stores the SDK string directly in RESPMSG.
        bundle.putString("RESPMSG", s);
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);

        Intent intent = new Intent(this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        System.out.println("onErrorLoadingWebPage==" + i + "===" + s + "====" + s1);

        Bundle bundle = new Bundle();

        // RESPMSG joins the SDK's two text arguments with "--"; the int argument is only logged.
        bundle.putString("RESPMSG", s + "--" + s1);
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);

        Intent intent = new Intent(this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }

    /**
     * A back press inside the Paytm flow is reported as a failure with the fixed message "User
     * Cancelled Transaction".
     */
    @Override
    public void onBackPressedCancelTransaction() {
        System.out.println("onBackPressedCancelTransaction===========");

        Bundle bundle = new Bundle();

        bundle.putString("RESPMSG", "User Cancelled Transaction");
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);

        Intent intent = new Intent(this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        System.out.println("onTransactionCancel=" + s + "---" + bundle.toString());

        Bundle bundle1 = new Bundle();

        // The SDK's own bundle is only logged. A new bundle with the same five keys is sent, with
        // RESPMSG set to the SDK text followed by "--Transaction Cancel".
        bundle1.putString("RESPMSG", s + "--" + "Transaction Cancel");
        bundle1.putString("STATUS", "TXN_FAILURE");
        bundle1.putString("ORDERID", "" + ORDERID);
        bundle1.putString("TXNAMOUNT", "" + amnt);
        bundle1.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);

        Intent intent = new Intent(this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle1);
        startActivity(intent);
        finish();
    }

    /**
     * Receives the results of the app choosers started with code 1 (ICICIUPI option sheet), 5
     * (CashfreeUPI) and 100 (MroboUPI), and ignores other codes. resultCode is only logged, so the
     * decision rests on the returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e(TAG, "onActivityResult: requestCode: " + requestCode);
        Log.e(TAG, "onActivityResult: resultCode: " + resultCode);

        if (requestCode == 1) {
            if (data != null) {

                Log.e(TAG, "onActivityResult: data: " + data.getStringExtra("response"));
                // The app's "response" extra is read as free text, lower-cased and searched for
                // "success" or "pending". For example, "Status=SUCCESS&txnId=1" starts
                // verification, while "Status=FAILURE" shows the failure dialog.
                String response = data.getStringExtra("response");

                if (response != null) {
                    if (response.toLowerCase().contains("success") || response.toLowerCase().contains("pending")) {

                        // Verification uses the b2c_transid stored by Load_QRCode. Load_Balance
                        // then shows the server status in getInfoDialogIcici.
                        String surl = AppUtils.ICICI_Verify_Status.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN).replace("<transId>", b2c_transid)
                                .replaceAll("<imei>", AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

                        new Load_Balance(surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {

                        Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
                        // OK on the failure dialog sends the user to the home screen for their
                        // user type, as onBackPressed does. Cancel only closes the dialog and
                        // keeps this screen.
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Load Payment?")
                                .setContentText("Payment Failed")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                        String ut_type = PreferenceManager.getDefaultSharedPreferences(AddMoneyPaytmIciciBoth.this).getString("ut_type", "");

                                        if (ut_type.toLowerCase().equalsIgnoreCase("dealer") || ut_type.toLowerCase().equalsIgnoreCase("user")) {
                                            finish();
                                            Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, HomeScreenActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                                        } else if (ut_type.toLowerCase().equalsIgnoreCase("fos")) {

                                            finish();
                                            Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, FOSScreenActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

                                        } else {

                                            finish();
                                            Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, DistributorScreenActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

                                        }

                                    }
                                }).setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    // A null response extra ends here with only a log line. With null data nothing
                    // happens at all for code 1.
                    System.out.println("data response ==== nullll");
                }
            }
        } else if (requestCode == 5) {

            if (data != null) {

                String response = data.getStringExtra("response");
                System.out.println("data response ====" + response);

                if (response != null) {

                    // Each & becomes a line break so that key=value pairs show one per line; for
                    // example, "a=1&b=2" becomes two lines.
                    response = response.replace("&", "\n");

                    // The dialog only reports the raw text; no verification request is made for
                    // code 5.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Load Payment")
                            .setContentText("" + response)
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();

                } else {
                    System.out.println("data response ==== nullll");
                }

                // The balance is refreshed whenever data came back, even if its response extra was
                // null.
                showBlance();
            }

        } else if (requestCode == 100) {
            // Code 100 verifies without looking at data or resultCode, using the id that
            // Load_Mrobo stored in AppUtils.b2c_transid.
            String surl = AppUtils.MROBO_Verify_Status.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN).replace("<transId>", AppUtils.b2c_transid)
                    .replaceAll("<imei>", AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

            new Load_Balance_Mrobo(surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Shows a MroboUPI verification result. The title picks the icon and the second button's
     * label: "success" gives PRINT, "pending" gives RETRY, and anything else gives OK. CLOSE only
     * dismisses. The second button re-verifies when the title is pending; for any other title it
     * goes on to the receipt preview, including OK on a failed status.
     */
    private void getInfoDialogMrobo(String title, String msg, String id, UPIResponseBean mrdrb) {
        final Dialog dialog = new Dialog(AddMoneyPaytmIciciBoth.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogicici);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView imgStatus = (ImageView) dialog.findViewById(R.id.imgStatus);
        TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("TRANSACTION " + title);

        TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(msg);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);

        Button BTN_OK = (Button) dialog.findViewById(R.id.BTN_OK1);
        Button BTN_CANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL1);

        // The checks run in order, so a title containing both words counts as success.
        if (title.toLowerCase().contains("success")) {
            imgStatus.setImageResource(R.drawable.iconsuccess);
            BTN_CANCEL.setText("PRINT");

        } else if (title.toLowerCase().contains("pending")) {
            imgStatus.setImageResource(R.drawable.iconpending);
            BTN_CANCEL.setText("RETRY");

        } else {
            imgStatus.setImageResource(R.drawable.iconfail);
            BTN_CANCEL.setText("OK");
        }

        BTN_OK.setText("CLOSE");

        BTN_OK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        BTN_CANCEL.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

                // RETRY repeats the verification with AppUtils.b2c_transid and returns before the
                // receipt code. The new result opens a fresh dialog.
                if (title.toLowerCase().contains("pending")) {

                    try {
                        String surl = AppUtils.MROBO_Verify_Status.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN).replace("<transId>", AppUtils.b2c_transid)
                                .replaceAll("<imei>", AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

                        new Load_Balance_Mrobo(surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }

                try {
                    // Example: an Id of "0", the default when the top-level status was not "True",
                    // gives the name 0_upi_<ddMMyyyy_hhmmss>.pdf. hh is a 12-hour clock with no
                    // AM/PM marker.
                    String timeStamp = new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString();

                    String pdffile1 = id + "_upi_" + timeStamp + ".pdf";
                    String path = "";
                    try {
                        // From API level 30 the receipt goes under the public Downloads directory;
                        // below that it goes under the external storage root. If either call
                        // throws, path stays "" and the folders are built from the file-system
                        // root.
                        if (Build.VERSION.SDK_INT >= 30) {
                            path = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS).toString();
                        } else {
                            path = (Environment.getExternalStorageDirectory()).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    File dir = new File(path + "/TrueonRecharge");

                    // mkdir makes one level, so the parent folder is created before the receipt
                    // folder. The boolean results are ignored, and an existing folder is left as
                    // it is.
                    dir.mkdir();

                    File dir1 = new File(path + "/TrueonRecharge/UPIReceiptFolder");

                    dir1.mkdir();

                    String filepath = "";
                    try {
                        filepath = path + "/TrueonRecharge/UPIReceiptFolder/" + pdffile1;
                        // generatePDFhtml only opens the preview. The file at filepath is written
                        // later, when the user taps the preview's share button.
                        generatePDFhtml(filepath, mrdrb);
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
     * ICICIUPI version of getInfoDialogMrobo, with the same icon and button rules. Here CLOSE also
     * finishes the screen and routes home by user type. RETRY re-verifies with the b2c_transid
     * field through Load_Balance.
     */
    private void getInfoDialogIcici(String title, String msg, String id, UPIResponseBean mrdrb) {
        final Dialog dialog = new Dialog(AddMoneyPaytmIciciBoth.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogicici);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView imgStatus = (ImageView) dialog.findViewById(R.id.imgStatus);

        TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("TRANSACTION " + title);

        TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(msg);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);

        Button BTN_OK = (Button) dialog.findViewById(R.id.BTN_OK1);
        Button BTN_CANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL1);

        if (title.toLowerCase().contains("success")) {
            imgStatus.setImageResource(R.drawable.iconsuccess);
            BTN_CANCEL.setText("PRINT");

        } else if (title.toLowerCase().contains("pending")) {
            imgStatus.setImageResource(R.drawable.iconpending);
            BTN_CANCEL.setText("RETRY");

        } else {
            imgStatus.setImageResource(R.drawable.iconfail);
            BTN_CANCEL.setText("OK");
        }

        BTN_OK.setText("CLOSE");

        BTN_OK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

                String ut_type = PreferenceManager.getDefaultSharedPreferences(AddMoneyPaytmIciciBoth.this).getString("ut_type", "");

                if (ut_type.toLowerCase().equalsIgnoreCase("dealer") || ut_type.toLowerCase().equalsIgnoreCase("user")) {
                    finish();
                    Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, HomeScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                } else if (ut_type.toLowerCase().equalsIgnoreCase("fos")) {

                    finish();
                    Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, FOSScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

                } else {

                    finish();
                    Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, DistributorScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

                }
            }
        });

        BTN_CANCEL.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

                // A pending title re-verifies and returns. Any other title goes on to build the
                // receipt path below.
                if (title.toLowerCase().contains("pending")) {

                    try {
                        String surl = AppUtils.ICICI_Verify_Status.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                .replace("<pass>", AppUtils.RECHARGE_REQUEST_PIN).replace("<transId>", b2c_transid)
                                .replaceAll("<imei>", AppUtils.getiIMEI(AddMoneyPaytmIciciBoth.this));

                        new Load_Balance(surl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }

                try {
                    String timeStamp = new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString();

                    String pdffile1 = id + "_upi_" + timeStamp + ".pdf";
                    String path = "";
                    try {
                        if (Build.VERSION.SDK_INT >= 30) {
                            path = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS).toString();
                        } else {
                            path = (Environment.getExternalStorageDirectory()).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    File dir = new File(path + "/TrueonRecharge");

                    dir.mkdir();

                    File dir1 = new File(path + "/TrueonRecharge/UPIReceiptFolder");

                    dir1.mkdir();

                    String filepath = "";
                    try {
                        filepath = path + "/TrueonRecharge/UPIReceiptFolder/" + pdffile1;
                        generatePDFhtml(filepath, mrdrb);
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
     * Renders a receipt from the indexupi.html asset in a full-screen WebView dialog, filling the
     * template with the values from modelpdf. The share button snapshots the page into a bitmap
     * and passes it, with filepath, to createPdf, which writes and shares the PDF.
     */
    private void generatePDFhtml(final String filepath, final UPIResponseBean modelpdf) {
        String token = "";
        try {
            // The un_name preference fills the template's "username" placeholder, or "" if it is
            // unset.
            token = PreferenceManager.getDefaultSharedPreferences(AddMoneyPaytmIciciBoth.this).getString("un_name", "");

            final Dialog dialog = new Dialog(AddMoneyPaytmIciciBoth.this);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.resultchart);

            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            dialog.setCancelable(true);

            final WebView webViewresult = (WebView) dialog.findViewById(R.id.webViewresult);
            webViewresult.getSettings().setJavaScriptEnabled(true);
            webViewresult.getSettings().setLoadWithOverviewMode(true);
            webViewresult.getSettings().setBuiltInZoomControls(true);
            webViewresult.getSettings().setSupportZoom(true);

            Button BTN_ShareChart = (Button) dialog.findViewById(R.id.BTN_ShareChart);
            Button BTN_ChartCancel = (Button) dialog.findViewById(R.id.BTN_ChartCancel);

            String sdata = LoadData("indexupi.html");

            String txid = "";
            try {
                txid = modelpdf.getTxnid();
                // A transaction id that arrived as the text "null" is blanked. A real null makes
                // equalsIgnoreCase throw, and the catch blanks that too.
                if (txid.equalsIgnoreCase("null")) {
                    txid = "";
                }
            } catch (Exception e) {
                txid = "";
            }

            String payer = "";
            try {
                try {
                    // The payer text is "name - VA". The Load tasks have already added labels to
                    // both parts, and a null part shows as "null".
                    String pname = modelpdf.getPayername() + "";
                    String pvname = modelpdf.getPayerva() + "";
                    payer = pname + " - " + pvname;
                } catch (Exception e) {

                }

                // The substitution below calls String.replace once per placeholder word in a fixed
                // order. Each call replaces every occurrence anywhere in the template, markup
                // included, and later passes also see text inserted by earlier ones. The template
                // must use cust, newbal, icicirefid, sucfail, date, bankrrn, amnt, txnid, username
                // and mobile only where values belong. htmlEncode escapes markup characters but
                // leaves letters alone.
                String status = modelpdf.getStatus() + "";
                String bankrrn = modelpdf.getBankrrn() + "";
                String date = modelpdf.getDate() + "";
                String ICICIRefNo = modelpdf.getIcicirefno() + "";
                String amnt1 = modelpdf.getAmount() + "";
                String balance = modelpdf.getBalance() + "";
                String ut = token + "";
                String ut_name = AppUtils.RECHARGE_REQUEST_MOBILENO + "";
                // Fill the receipt template placeholders
                String data = sdata.replace("cust", TextUtils.htmlEncode(payer)).replace("newbal", TextUtils.htmlEncode(balance))
                        .replace("icicirefid", TextUtils.htmlEncode(ICICIRefNo)).replace("sucfail", TextUtils.htmlEncode(status))
                        .replace("date", TextUtils.htmlEncode(date)).replace("bankrrn", TextUtils.htmlEncode(bankrrn))
                        .replace("amnt", TextUtils.htmlEncode(amnt1)).replace("txnid", TextUtils.htmlEncode(txid))
                        .replace("username", TextUtils.htmlEncode(ut)).replace("mobile", TextUtils.htmlEncode(ut_name));
                // Loads the filled HTML from memory as UTF-8 text, with "./" as the base URL.
                webViewresult.loadDataWithBaseURL("./", data, "text/html", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while filling the template returns before the dialog is shown, so the
                // user sees nothing.
                return;
            }

            BTN_ShareChart.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();

                    try {
                        // The bitmap takes the captured picture's width and height. A zero width
                        // or height makes createBitmap throw, and the catch only logs it.
                        Picture capturedPicture = webViewresult.capturePicture();
                        int w = capturedPicture.getWidth();
                        int h = capturedPicture.getHeight();
                        System.out.println("w=" + w + ", h=" + h);
                        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(b);
                        capturedPicture.draw(c);
                        createPdf(b, filepath, dialog, h, w);
                    } catch (Exception e) {
                        System.out.println("error in cpmpress bitmap");
                        e.printStackTrace();
                    }
                }

            });

            BTN_ChartCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();

                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an asset into a String. The buffer is sized from available(), filled with one read
     * call and decoded with the platform default charset. On failure it returns the empty string,
     * and the receipt preview then shows an empty page.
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
     * Writes one PDF page the size of the captured bitmap and then shares it. The page is filled
     * white, and the bitmap is scaled to the page size and drawn at the origin. The caller passes
     * the capture's own width and height, so the scale is one to one.
     */
    private void createPdf(Bitmap newBitmap, String filepath, Dialog dialog, int convertHighet, int convertWidth) {
        try {
            PdfDocument document = new PdfDocument();

            // create a page description
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
            // start a page
            PdfDocument.Page page = document.startPage(pageInfo);

            Canvas canvas = page.getCanvas();

            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#ffffff"));
            // The white fill sits under the bitmap, so transparent areas come out white.
            canvas.drawPaint(paint);

            // scale the bitmap to fit the page
            newBitmap = Bitmap.createScaledBitmap(newBitmap, convertWidth, convertHighet, true);
            canvas.drawBitmap(newBitmap, 0, 0, null);

            document.finishPage(page);

            File file = new File(filepath);

            // On a write failure the document is closed, a toast shows the error and the method
            // returns before sharing.
            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                document.close();
                return;
            }

            // close the document
            document.close();
            Toast.makeText(this, "PDF is created!!!", Toast.LENGTH_SHORT).show();

            dialog.dismiss();

            // The share intent carries a content URI from FileProvider under the app's provider
            // authority, and the chooser lists apps that accept application/pdf.
            if (file.exists()) {
                Uri apkURI = FileProvider.getUriForFile(
                        AddMoneyPaytmIciciBoth.this,
                        "com.elratra.rechmob.provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, apkURI);
                intent.setType("application/pdf");
                startActivity(Intent.createChooser(intent, "Share with..."));
            } else {
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "File not found!!!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AddMoneyPaytmIciciBoth.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does not call super. It finishes this screen and opens the home screen for the stored user
     * type, by the same rules as the home icon.
     */
    @Override
    public void onBackPressed() {

        String ut_type = PreferenceManager.getDefaultSharedPreferences(AddMoneyPaytmIciciBoth.this).getString("ut_type", "");

        if (ut_type.toLowerCase().equalsIgnoreCase("dealer") || ut_type.toLowerCase().equalsIgnoreCase("user")) {
            finish();
            Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, HomeScreenActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        } else if (ut_type.toLowerCase().equalsIgnoreCase("fos")) {

            finish();
            Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, FOSScreenActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

        } else {

            finish();
            Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, DistributorScreenActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

        }

    }

    /**
     * Fetches the merchant ID for Paytm and parses it on the main thread from the top-level "MID"
     * key. A failed request returns null, which makes the JSONObject constructor throw, and the
     * empty catch leaves MID as it was.
     */
    public class GetMIDDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                return CustomHttpClient.executeHttpGet(mid_url);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialogg.dismiss();

            try {
                JSONObject jObj = new JSONObject(s);
                MID = jObj.getString("MID");

            } catch (Exception e) {

            }

        }
    }

    /**
     * Fetches the wallet balance without showing the progress dialog.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                return CustomHttpClient.executeHttpGet(balance_url);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("balance_url  res : ", "" + s);

            String balance_amnt = "";

            try {
                JSONObject json = new JSONObject(s);

                // The Message value is read but not kept. If the key is absent, getString throws
                // and the balance stays empty. optString gives "" when Data has no Balance.
                json.getString("Message");

                JSONObject jObj = json.getJSONObject("Data");
                balance_amnt = jObj.optString("Balance");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The label is always set, so a balance that could not be read shows as just the rupee
            // sign and a space.
            tvbalance.setText("\u20B9" + " " + balance_amnt);

        }
    }

    /**
     * Fetches a Paytm checksum for one order and then starts the SDK payment. amount and orderId
     * are the same values the URL was built with, so the SDK order matches the checksum request.
     */
    public class GetTransactionToken extends AsyncTask<Void, Void, String> {

        String amount = "";
        String orderId = "";
        String url = "";

        public GetTransactionToken(String amount, String orderId, String url) {
            this.amount = amount;
            this.orderId = orderId;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialogg.dismiss();

            Log.e("transactionTokenUrl  res : ", "" + s);

            String CheckSum = "";
            String RequestType = "";

            try {
                JSONObject jObj = new JSONObject(s);
                // Checksum is read before RequestType. If Checksum is present but RequestType is
                // missing, CheckSum is already set and RequestType stays "", so the payment starts
                // with an empty INDUSTRY_TYPE_ID. A null or non-JSON response leaves CheckSum
                // empty.
                CheckSum = jObj.getString("Checksum");
                RequestType = jObj.getString("RequestType");

            } catch (Exception e) {
                Log.e(TAG, "Exception : " + e);
            }

            if (CheckSum.length() > 0) {

                try {
                    // Stores the order id and checksum so that each Paytm failure callback can put
                    // them in its bundle.
                    ORDERID = orderId;
                    CHECKSUMHASH1 = CheckSum;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Uses the production Paytm service. CUST_ID is the stored mobile number,
                // CHANNEL_ID is "WAP", WEBSITE is "DEFAULT", and the server's RequestType goes in
                // as INDUSTRY_TYPE_ID.
                PaytmPGService Service = PaytmPGService.getProductionService();
                HashMap<String, String> paramMap = new HashMap<String, String>();

                paramMap.put("MID", MID);
                paramMap.put("ORDER_ID", orderId);
                paramMap.put("CUST_ID", AppUtils.RECHARGE_REQUEST_MOBILENO);
                paramMap.put("CHANNEL_ID", "WAP");
                paramMap.put("TXN_AMOUNT", amount);
                paramMap.put("WEBSITE", "DEFAULT");
                paramMap.put("CALLBACK_URL", varifyurl + orderId);
                paramMap.put("CHECKSUMHASH", CheckSum);
                paramMap.put("INDUSTRY_TYPE_ID", RequestType);

                PaytmOrder Order = new PaytmOrder(paramMap);

                Log.e("passing ", "param " + paramMap.toString());
                // initialize is called with null as its second argument. startPaymentTransaction
                // then gets this activity as both the context and the callback, so results come
                // back to onTransactionResponse or to the failure callbacks.
                Service.initialize(Order, null);

                // start payment service call here
                Service.startPaymentTransaction(AddMoneyPaytmIciciBoth.this, true, true,
                        AddMoneyPaytmIciciBoth.this);

            } else {
                // An empty checksum ends here, whether from a failed request or a reply without
                // Checksum, and ORDERID and CHECKSUMHASH1 are left untouched.
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Something wen wrong, Please try again...!!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Requests an ICICIUPI QR for the amount. On success it stores the system transaction id in
     * b2c_transid, clears the amount box and opens openOptionDialog with the QR link. Otherwise it
     * shows the server message, or the exception text if parsing failed.
     */
    public class Load_QRCode extends AsyncTask<Void, Void, String> {

        String amount = "";
        String url = "";

        public Load_QRCode(String amount, String url) {
            this.amount = amount;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialogg.dismiss();
            if (s == null) {
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + s);

                String qrCode_Url = "", status = "", msg = "";

                try {

                    JSONObject jObj = new JSONObject(s.trim());
                    status = jObj.getString("Status");
                    msg = jObj.getString("Message");

                    // Status is assigned before the nested object is read. If Status is "True" but
                    // the nested object or its keys are missing, the catch replaces msg, yet the
                    // success branch below still runs with an empty link.
                    if (status.equalsIgnoreCase("True")) {
                        jObj = jObj.getJSONObject("iCICIJsonGenQRResponseData");
                        b2c_transid = jObj.getString("SystemTransactionId");
                        qrCode_Url = jObj.getString("Url");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "" + e.getMessage();
                }

                if (status.equalsIgnoreCase("True")) {
                    input_amount.setText("");
                    openOptionDialog(qrCode_Url);

                } else {
                    new SweetAlertDialog(AddMoneyPaytmIciciBoth.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Info")
                            .setContentText("" + msg)
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Verifies an ICICIUPI payment and shows the result in getInfoDialogIcici. status starts as
     * PENDING, so a reply whose top-level Status is not "True" shows as pending with the server
     * message, and RETRY is offered. The inner fields are read one at a time, and a missing field
     * only keeps its default.
     */
    public class Load_Balance extends AsyncTask<Void, Void, String> {

        String url = "";

        public Load_Balance(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialogg.dismiss();
            if (s == null) {
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + s);

                UPIResponseBean mb = new UPIResponseBean();

                // Defaults are PENDING for status and "0" for id, and empty for everything else.
                String status = "PENDING", msg = "", msgicici = "", dtttm = "", iciciref = "", bankrefno = "",
                        amnt = "", balance = "", payername = "", id = "0", payerva = "";

                try {

                    JSONObject jObj = new JSONObject(s.trim());
                    String respStatus = jObj.getString("Status");
                    msg = jObj.getString("Message");

                    // The dialog title is the inner Status from the nested object, not the
                    // top-level flag.
                    if (respStatus.equalsIgnoreCase("True")) {
                        jObj = jObj.getJSONObject("iCICIJsonGenQRResponseData");
                        status = jObj.getString("Status");
                        try {
                            id = jObj.getString("Id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            iciciref = jObj.getString("QrTxID");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            amnt = jObj.getString("Amount");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            balance = jObj.getString("NewBalance");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            bankrefno = jObj.getString("BankRefNo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            dtttm = jObj.getString("CreatedDate");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            msgicici = jObj.getString("Response");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The response is a "||"-separated object; rebuild it as JSON
                        try {
                            // Example: {"PayerName":"A"||"PayerVA":"b"} loses its braces, gets ","
                            // in place of "||" and is rewrapped as
                            // {"PayerName":"A","PayerVA":"b"}. Braces inside values are removed
                            // too. If either name is missing, both payer lines are blanked.
                            msgicici = "{" + msgicici.replace("}", "").replace("||", ",")
                                    .replace("{", "") + "}";
                            System.out.println("Response33==" + msgicici);
                            JSONObject jobjicici = new JSONObject(msgicici);
                            payername = jobjicici.getString("PayerName");
                            payerva = jobjicici.getString("PayerVA");

                            payername = "Payer Name : " + payername;
                            payerva = "Payer VA : " + payerva;
                        } catch (Exception e) {
                            e.printStackTrace();
                            payername = "";
                            payerva = "";
                        }


                        // CreatedDate carries epoch millis between parentheses
                        try {

                            // Example: "/Date(1000)/" yields the text between the last "(" and the
                            // last ")", which is 1000, read as milliseconds since the epoch and
                            // formatted in the device time zone. Without parentheses, substring
                            // gets an end index of -1 and throws, and the date line is blanked.
                            long date = Long.parseLong(dtttm.substring(dtttm.lastIndexOf("(") + 1, dtttm.lastIndexOf(")")));

                            String dateString = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a").format(new Date(date)).toString();

                            dtttm = "Date : " + dateString;

                        } catch (Exception e) {
                            e.printStackTrace();
                            dtttm = "";
                        }

                        mb.setAmount(amnt);
                        mb.setBalance(balance);
                        mb.setBankrrn(bankrefno);
                        mb.setDate(dtttm);
                        mb.setIcicirefno(iciciref);
                        mb.setPayername(payername);
                        mb.setStatus(status);
                        mb.setTxnid(id);
                        mb.setPayerva(payerva);

                        // The dialog text starts with the server message and adds one labeled line
                        // per field. The same values go into mb for the receipt.
                        msg = msg + "\n" + dtttm + "\nICICI Ref.No : " + iciciref + "\nTransaction Id : " + id + "\nBank RRN : " + bankrefno + "\n\nPaid Amount : " + amnt + "\nNew Balance : " + balance
                                + "\n\n" + payername + "\n" + payerva;
                    }

                } catch (Exception e) {
                    msg = "" + e.getMessage();
                    e.printStackTrace();
                }

                // An exception from the top-level parse or the nested object leaves status at
                // PENDING and msg holding the exception text.
                getInfoDialogIcici(status, msg, id, mb);
            }
        }

    }

    /**
     * MroboUPI version of Load_Balance, which feeds getInfoDialogMrobo. Here the inner fields are
     * required and read in order after status. If a later field such as Id is missing, the catch
     * sets msg to the exception text while status keeps the server value and mb stays empty.
     */
    public class Load_Balance_Mrobo extends AsyncTask<Void, Void, String> {

        String url = "";

        public Load_Balance_Mrobo(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                String response = CustomHttpClient.executeHttpGet(url);
                System.out.println("response==" + response);

                return response;
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialogg.dismiss();
            if (s == null) {
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + s);

                UPIResponseBean mb = new UPIResponseBean();

                String status = "PENDING", msg = "", msgicici = "", dtttm = "", iciciref = "", bankrefno = "",
                        amnt = "", balance = "", payername = "", id = "0", payerva = "";

                try {

                    JSONObject jObj = new JSONObject(s.trim());
                    String respStatus = jObj.getString("Status");
                    msg = jObj.getString("Message");

                    if (respStatus.equalsIgnoreCase("True")) {
                        jObj = jObj.getJSONObject("iCICIJsonGenQRResponseData");
                        status = jObj.getString("Status");
                        id = jObj.getString("Id");
                        iciciref = jObj.getString("QrTxID");
                        amnt = jObj.getString("Amount");
                        balance = jObj.getString("NewBalance");
                        bankrefno = jObj.getString("BankRefNo");
                        dtttm = jObj.getString("CreatedDate");
                        msgicici = jObj.getString("Response");


                        // The response is a "||"-separated object; rebuild it as JSON
                        try {
                            msgicici = "{" + msgicici.replace("}", "").replace("||", ",")
                                    .replace("{", "") + "}";
                            System.out.println("Response33==" + msgicici);
                            JSONObject jobjicici = new JSONObject(msgicici);
                            payername = jobjicici.getString("PayerName");
                            payerva = jobjicici.getString("PayerVA");

                            payername = "Payer Name : " + payername;
                            payerva = "Payer VA : " + payerva;
                        } catch (Exception e) {
                            e.printStackTrace();
                            payername = "";
                            payerva = "";
                        }


                        // CreatedDate carries epoch millis between parentheses
                        try {

                            long date = Long.parseLong(dtttm.substring(dtttm.lastIndexOf("(") + 1, dtttm.lastIndexOf(")")));

                            String dateString = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a").format(new Date(date)).toString();

                            dtttm = "Date : " + dateString;

                        } catch (Exception e) {
                            e.printStackTrace();
                            dtttm = "";
                        }

                        mb.setAmount(amnt);
                        mb.setBalance(balance);
                        mb.setBankrrn(bankrefno);
                        mb.setDate(dtttm);
                        mb.setIcicirefno(iciciref);
                        mb.setPayername(payername);
                        mb.setStatus(status);
                        mb.setTxnid(id);
                        mb.setPayerva(payerva);

                        msg = msg + "\n" + dtttm + "\nRef.No : " + iciciref + "\nTransaction Id : " + id + "\nBank RRN : " + bankrefno + "\n\nPaid Amount : " + amnt + "\nNew Balance : " + balance
                                + "\n\n" + payername + "\n" + payerva;
                    }

                } catch (Exception e) {
                    msg = "" + e.getMessage();
                    e.printStackTrace();
                }

                getInfoDialogMrobo(status, msg, id, mb);

            }
        }

    }

    /**
     * Requests a MroboUPI payment link. On success the system transaction id goes into the static
     * AppUtils.b2c_transid, which request code 100 and RETRY read. The bhim_link inside the nested
     * response opens in an app chooser under request code 100.
     */
    private class Load_Mrobo extends AsyncTask<Void, Void, String> {

        String amount = "";
        String url = "";

        public Load_Mrobo(String amount, String url) {
            this.amount = amount;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {


                String response = CustomHttpClient.executeHttpGet(url);
                System.out.println("response==" + response);

                return response;

            } catch (Exception e) {

                return null;
            }


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialogg.dismiss();
            if (s == null) {
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + s);

                String qrCode_Url = "", status = "", msg = "";

                try {

                    JSONObject jObj = new JSONObject(s.trim());
                    status = jObj.getString("Status");
                    msg = jObj.getString("Message");

                    if (status.equalsIgnoreCase("True")) {
                        jObj = jObj.getJSONObject("mroboJsonGenQRResponseData");
                        AppUtils.b2c_transid = jObj.getString("SystemTransactionId");
                        // The link sits four objects deep, and a missing level throws
                        // JSONException. status was already read by then, so the chooser branch
                        // can still run with an empty link.
                        qrCode_Url = jObj.getJSONObject("mroboticsPGCreateOrderResponseDTO").getJSONObject("data").getJSONObject("upi_intent").getString("bhim_link");
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught here; s is already known to be non-null at this
                    // point.
                    e.printStackTrace();
                    msg = "" + e.getMessage();
                }

                if (status.equalsIgnoreCase("True")) {
                    input_amount.setText("");

                    try {
                        Log.e(TAG, "onClick: upi: " + qrCode_Url);
                        Uri uri = Uri.parse(qrCode_Url);

                        Intent in = new Intent();
                        in.setAction(Intent.ACTION_VIEW);
                        in.setData(uri);
                        Intent chooserIntent = Intent.createChooser(in, "Load with...");
                        startActivityForResult(chooserIntent, 100);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure, the server message or the parse error text is shown as a short
                    // toast.
                    Toast.makeText(AddMoneyPaytmIciciBoth.this, msg, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Requests the HDFCCC payment parameters and opens WebViewActivityHDFC with a transaction URL
     * in the "dturl" extra.
     */
    private class Load_HDFC extends AsyncTask<Void, Void, String> {

        String amount = "";
        String url = "";

        public Load_HDFC(String amount, String url) {
            this.amount = amount;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {


                String response = CustomHttpClient.executeHttpGet(url);
                System.out.println("response==" + response);

                return response;

            } catch (Exception e) {

                return null;
            }


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialogg.dismiss();
            if (s == null) {
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + s);

                String qrCode_Url = "", status = "", msg = "";

                String accessCode = "";
                String amountpay = "";
                String currency = "";
                String encvalue = "";
                String merchantid = "";

                try {

                    JSONObject jObj = new JSONObject(s.trim());
                    status = jObj.getString("Status");
                    msg = jObj.getString("Message");

                    if (status.equalsIgnoreCase("True")) {
                        String data = jObj.getString("Data");
                        jObj = new JSONObject(data);
                        // Each value has every occurrence of the text "null" removed and is then
                        // trimmed, so a JSON null, which getString returns as "null", becomes "".
                        accessCode = jObj.getString("AccessCode").replaceAll("null", "").trim();
                        String WorkingKey = jObj.getString("WorkingKey").replaceAll("null", "").trim();
                        merchantid = jObj.getString("MerchantId").replaceAll("null", "").trim();


                        String TID = jObj.getString("TID").replaceAll("null", "").trim();
                        String OrderId = jObj.getString("OrderId").replaceAll("null", "").trim();
                        String responseurl = jObj.getString("ResponseUrl").replaceAll("null", "").trim();
                        amountpay = jObj.getString("Amount").replaceAll("null", "").trim();
                        currency = jObj.getString("Currency").replaceAll("null", "").trim();

                        encvalue = jObj.getString("ENCValue").replaceAll("null", "").trim();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    msg = "" + e.getMessage();
                }

                if (status.equalsIgnoreCase("True")) {
                    input_amount.setText("");

                    try {

                        // Access code, merchant id, currency and amount must be non-empty; the
                        // encrypted value is not part of this check. If the check fails, a toast
                        // is shown and nothing opens.
                        if (accessCode.equals("") || merchantid.equals("") || currency.equals("") || amountpay.equals("")) {
                            Toast.makeText(AddMoneyPaytmIciciBoth.this, "All parameters are mandatory.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The command, access code and encrypted request are each URL-encoded
                            // as UTF-8 before being joined into the query string.
                            qrCode_Url = "https://test.ccavenue.com/transaction/transaction.do?command=" + URLEncoder.encode("initiateTransaction", "UTF-8") + "&access_code=" + URLEncoder.encode(accessCode, "UTF-8") + "&encRequest=" + URLEncoder.encode(encvalue, "UTF-8");

                            Intent intent = new Intent(AddMoneyPaytmIciciBoth.this, WebViewActivityHDFC.class);
                            intent.putExtra("dturl", qrCode_Url);
                            startActivity(intent);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddMoneyPaytmIciciBoth.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

        }


    }

    /**
     * Requests a Cashfree order and starts the SDK web checkout in the production environment. The
     * Data string is parsed a second time for OrderId, OrderAmount, OrderToken and CustomerEmail.
     * A missing key throws, and the raw response is shown as a toast. The outcome comes back
     * through onPaymentVerify or onPaymentFailure.
     */
    public class Load_cashfree extends AsyncTask<Void, Void, String> {

        String amount = "";
        String url = "";

        public Load_cashfree(String amount, String url) {
            this.amount = amount;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialogg.dismiss();
            if (s == null) {
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + s);
                try {
                    JSONObject job = new JSONObject(s);

                    String status = job.getString("Status");
                    String msg = job.getString("Message");

                    if (status.equalsIgnoreCase("True")) {

                        String data = job.getString("Data");

                        job = new JSONObject(data);
                        String orderid = job.getString("OrderId");
                        String orderamt = job.getString("OrderAmount");
                        String orderToken = job.getString("OrderToken");
                        String cstEmail = job.getString("CustomerEmail");

                        // Checkout starts only when onCreate found at least one UPI app on the
                        // device; otherwise a toast explains why.
                        if (listcashfreeupiapps.size() > 0) {
                            // The order token is passed as the payment session id, together with
                            // the order id.
                            CFSession cfSession = new CFSession.CFSessionBuilder()
                                    .setEnvironment(CFSession.Environment.PRODUCTION)
                                    .setPaymentSessionID(orderToken)
                                    .setOrderId(orderid)
                                    .build();

                            // The theme sets the colours of the checkout navigation bar.
                            CFWebCheckoutTheme cfWebCheckoutTheme = new CFWebCheckoutTheme.CFWebCheckoutThemeBuilder()
                                    .setNavigationBarBackgroundColor("#6A3FD3")
                                    .setNavigationBarTextColor("#FFFFFF")
                                    .build();

                            CFWebCheckoutPayment cfWebCheckoutPayment = new CFWebCheckoutPayment.CFWebCheckoutPaymentBuilder()
                                    .setSession(cfSession)
                                    .setCFWebCheckoutUITheme(cfWebCheckoutTheme)
                                    .build();


                            CFPaymentGatewayService gatewayService = CFPaymentGatewayService.getInstance();
                            gatewayService.doPayment(AddMoneyPaytmIciciBoth.this, cfWebCheckoutPayment);

                        } else {
                            Toast.makeText(AddMoneyPaytmIciciBoth.this, "Sorry !!!\nThere is no any Applications installed to do UPI payment in your device.", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Toast.makeText(AddMoneyPaytmIciciBoth.this, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddMoneyPaytmIciciBoth.this, s, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Requests a CashfreeUPI QR. On success b2c_transid gets the system transaction id, and the
     * link is taken from the "default" entry of Urls, a JSON string parsed a second time. The link
     * opens in an app chooser under request code 5. Otherwise a warning dialog shows the message.
     */
    public class Load_cashfreeQR extends AsyncTask<Void, Void, String> {

        String amount = "";
        String url = "";

        public Load_cashfreeQR(String amount, String url) {
            this.amount = amount;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialogg.dismiss();
            if (s == null) {
                Toast.makeText(AddMoneyPaytmIciciBoth.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + s);

                String qrCode_Url = "", status = "", msg = "";

                try {

                    JSONObject jObj = new JSONObject(s.trim());
                    status = jObj.getString("Status");
                    msg = jObj.getString("Message");

                    if (status.equalsIgnoreCase("True")) {
                        jObj = jObj.getJSONObject("GenQRResponseData");
                        b2c_transid = jObj.getString("SystemTransactionId");

                        String qrcode = jObj.getString("Urls");

                        JSONObject urlsjobj = new JSONObject(qrcode);

                        qrCode_Url = urlsjobj.getString("default");

                        System.out.println("qrCode_Url==" + qrCode_Url);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "" + e.getMessage();
                }

                if (status.equalsIgnoreCase("True")) {
                    input_amount.setText("");

                    try {
                        Log.d(TAG, "onClick: uri: " + qrCode_Url);
                        Uri uri = Uri.parse(qrCode_Url);

                        Intent in = new Intent();
                        in.setAction(Intent.ACTION_VIEW);
                        in.setData(uri);
                        Intent chooserIntent = Intent.createChooser(in, "Load with...");
                        // onActivityResult code 5 shows the returned text and refreshes the
                        // balance; it does not verify the payment.
                        startActivityForResult(chooserIntent, 5);

                    } catch (Exception e) {
                        Log.e(TAG, "Exception:  " + e);
                        Toast.makeText(AddMoneyPaytmIciciBoth.this, "No Activity found perform this action", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    new SweetAlertDialog(AddMoneyPaytmIciciBoth.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Info")
                            .setContentText("" + msg)
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Grid adapter over the UPI apps that also holds the order token, the order id and the dialog
     * it lives in. getItem and getItemId both return the position.
     */
    private class adapterUpiapps extends BaseAdapter {

        private Context context;
        private List<ModelCashfreeUPIApps> ar1;
        private String orderToken = "", orderId = "";
        private Dialog dialog;


        public adapterUpiapps(Context c, List<ModelCashfreeUPIApps> upiappslist, String orderToken, String orderId, Dialog dialog) {
            context = c;
            ar1 = upiappslist;
            this.orderToken = orderToken;
            this.orderId = orderId;
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return ar1.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            String AppName = "";

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView1;

            // A recycled cell is reused as it is; otherwise a new one is inflated from
            // gridcashfree.
            if (convertView == null) {

                gridView1 = new View(context);

                gridView1 = inflater.inflate(R.layout.gridcashfree, null);

            } else {
                gridView1 = (View) convertView;
            }

            LinearLayout linlaymmmm = (LinearLayout) gridView1
                    .findViewById(R.id.linlaymmmm);

            TextView text_grid = (TextView) gridView1.findViewById(R.id.text_grid);
            ImageView image_grid = (ImageView) gridView1
                    .findViewById(R.id.image_grid);

            AppName = ar1.get(position).getAppName();
            text_grid.setText(AppName);

            try {
                // The Base64 icon is decoded with NO_WRAP. A null icon or invalid Base64 throws,
                // and the image is cleared with resource 0.
                byte[] deCode1 = Base64.decode(ar1.get(position).getAppIcon(), Base64.NO_WRAP);
                Bitmap bitmap1 = BitmapFactory.decodeByteArray(deCode1, 0, deCode1.length);

                image_grid.setImageBitmap(bitmap1);
            } catch (Exception e) {
                e.printStackTrace();
                image_grid.setImageResource(0);
            }

            // Tapping a cell closes the app dialog first. It then builds a production session from
            // the token and order id and a UPI payment in INTENT mode, passing the app id as the
            // UPI ID. Results come back through onPaymentVerify or onPaymentFailure.
            linlaymmmm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String UPIappname = ar1.get(position).getAppId();

                        CFSession cfSession = new CFSession.CFSessionBuilder()
                                .setEnvironment(CFSession.Environment.PRODUCTION)
                                .setPaymentSessionID(orderToken)
                                .setOrderId(orderId)
                                .build();

                        CFUPI cfUPI = new CFUPI.CFUPIBuilder()
                                .setMode(CFUPI.Mode.INTENT)
                                .setUPIID(UPIappname)
                                .build();

                        CFUPIPayment cfupiPayment = new CFUPIPayment.CFUPIPaymentBuilder()
                                .setSession(cfSession)
                                .setCfUPI(cfUPI)
                                .build();


                        CFPaymentGatewayService.getInstance().doPayment(AddMoneyPaytmIciciBoth.this, cfupiPayment);

                    } catch (CFException e) {
                        // A CFException from building or starting the payment is only printed.
                        System.out.println("error==" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

            return gridView1;
        }

    }

}
