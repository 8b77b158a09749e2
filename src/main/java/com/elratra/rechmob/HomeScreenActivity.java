/*
 * Serves as the logged-in home screen. It copies the stored login from the default
 * SharedPreferences into AppUtils, then builds a menu grid whose entries depend on the stored user
 * type. It starts background requests for the news ticker, the balance, the dealer outstanding
 * amount, the banner slides and a store version check. It subscribes to messaging topics once per
 * stored flag. Grid taps are dispatched by title text to other screens. Balance enquiry, account
 * deletion and the downline browser run on plain threads and post back through Handlers, which
 * dismiss a progress dialog and parse the JSON reply on the UI thread.
 */
package com.elratra.rechmob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.elratra.rechmob.paytmicicicombine.AddMoneyPaytmIciciBoth;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Login data comes in through AppUtils static fields and the default SharedPreferences rather than
 * Intent extras. Every URL builder below reads AppUtils.RECHARGE_REQUEST_MOBILENO and
 * AppUtils.RECHARGE_REQUEST_PIN, so those two values must be set in onCreate before any request is
 * fired.
 */
public class HomeScreenActivity extends Activity {

	private TextView balancetext,outstandingtext;
	private Button btnbalrefresh;
	private TextView textnews,usernametext,usertypetext;

	/**
	 * title and icon are filled together in onCreate and handed to MenuArrayAdapter as a pair, and
	 * the grid click handler reads title[position]. The two arrays must therefore keep the same
	 * length and the same order, entry for entry.
	 */
	String[] title;
	int[] icon;
	private GridView gridView1;
	/**
	 * Holds this activity as a Context, so Downloaderapp and getInfoDialogapp can reach
	 * preferences and build dialogs from inside their own classes.
	 */
	private Context contt;

	/**
	 * Rebuilt whenever AppUtils.bannerlist has entries. It wraps that shared list directly rather
	 * than a copy of it.
	 */
	private AdapterMainSlider banneradapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or every findViewById below returns null.
		setContentView(R.layout.fragmentdashboarduser);
		contt = HomeScreenActivity.this;
		gridView1 = (GridView) findViewById(R.id.gridmenu);
		slider = (Slider) findViewById(R.id.banner_slider1);

		TextView addbalance_text = (TextView) findViewById(R.id.addbalance);
		usertypetext = (TextView) findViewById(R.id.usertypetext);
		usernametext = (TextView) findViewById(R.id.usernametext);
		balancetext = (TextView) findViewById(R.id.balancetext);
		outstandingtext = (TextView) findViewById(R.id.outstandingtext);
		btnbalrefresh = (Button) findViewById(R.id.btnbalrefresh);
		textnews = (TextView) findViewById(R.id.textnews);

		TextView dashboard = (TextView) findViewById(R.id.textdashboardreport);
		TextView reportfree = (TextView) findViewById(R.id.textreportfree);
		TextView searchmobile = (TextView) findViewById(R.id.searchmobilefree);
		TextView paytransfer = (TextView) findViewById(R.id.paytransferfree);
		TextView textdashboard = (TextView) findViewById(R.id.textdashboard);
		TextView textbalcode = (TextView) findViewById(R.id.textbalcode);
		TextView textaboutu = (TextView) findViewById(R.id.textaboutu);
		TextView textlogout = (TextView) findViewById(R.id.textlogout);

		// Copies the saved login into AppUtils statics. When nothing is stored, both become empty
		// strings and the later requests are sent with empty credentials.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = settings.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = settings.getString("pin", "");
		// ut_type selects the menu set, the refresh behaviour, the topic subscriptions and the
		// downline depth. A missing value reads as "", which takes the non-dealer menu and the
		// non-"user" topic branch where no role matches.
		String uttype = settings.getString("ut_type", "");
		String uname = settings.getString("un_name", "");
		usertypetext.setText(uttype + "");
		usernametext.setText(uname + "");

		// Registers PicassoImageLoadingService with Slider as the loader used when slides bind
		// images. It has to happen before an adapter is attached further down; a failure here is
		// only logged.
		try{Slider.init(new PicassoImageLoadingService(HomeScreenActivity.this));}catch (Exception e){e.printStackTrace();}
		try{
			// Waits 1500 ms, then decides where the slides come from. If AppUtils.bannerlist
			// already holds slides from an earlier GetBannerDetails run in this process, they are
			// reused with no network call. Otherwise a fresh fetch is started, and its
			// onPostExecute attaches the adapter itself.
			slider.postDelayed(new Runnable() {
				@Override
				public void run() {
					System.out.println("call slider postdelayed====");
					if(AppUtils.bannerlist.size()>0){
						try{
							banneradapter = new AdapterMainSlider(AppUtils.bannerlist);

							slider.setAdapter(banneradapter);
							// Slides advance every 5000 ms, and display starts at the first slide.
							slider.setInterval(5000);
							slider.setSelectedSlide(0);
						}catch (Exception e){e.printStackTrace();}
					}else{
						try{
							GetBannerDetails task = new GetBannerDetails();
							// On HONEYCOMB and later, a plain execute runs AsyncTasks one at a
							// time on a serial executor. Using THREAD_POOL_EXECUTOR lets the
							// banner, news, balance and version tasks run side by side instead of
							// queuing behind a slow request.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							else
								task.execute();
						}catch (Exception e){}
					}

				}
			},1500);
		}catch (Exception e){e.printStackTrace();}

		// Like most navigation below, this finishes the home screen before starting the target, so
		// the home screen is not kept under it in the back stack, and the shared slide animation
		// is applied.
		addbalance_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent pp= new Intent(HomeScreenActivity.this, AddMoneyPaytmIciciBoth.class);
				startActivity(pp);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});
		dashboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent pp= new Intent(HomeScreenActivity.this, DashboardSummary.class);
				startActivity(pp);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});
		reportfree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent pp= new Intent(HomeScreenActivity.this, LastTransActivity.class);
				startActivity(pp);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});
		searchmobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent pp= new Intent(HomeScreenActivity.this, RechEnqActivity.class);
				startActivity(pp);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});
		// Unlike the other shortcuts, this does not leave the screen. It opens the downline dialog
		// on top of it through DealerListMethod.
		paytransfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DealerListMethod();
			}
		});
		textdashboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent pp= new Intent(HomeScreenActivity.this, ReportsActivity.class);
				startActivity(pp);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});
		// Builds a chat link by putting the URL-encoded greeting in place of the <msg>
		// placeholder. It opens the link with ACTION_VIEW. If no app can handle the link,
		// startActivity throws, and the catch shows a toast instead.
		textbalcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					String dialNumber = "910000000000";
					String msg = "Hi";
					String url = "https://api.whatsapp.com/send?phone="+dialNumber+"&text="+"<msg>";
					String newurl = new String(url).replaceAll("<msg>", URLEncoder.encode(msg));

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(newurl));
					HomeScreenActivity.this.startActivity(intent);
				}catch (Exception e){
					e.printStackTrace();
					Toast.makeText(HomeScreenActivity.this, "Error to send Message.", Toast.LENGTH_LONG).show();
				}
			}
		});
		textaboutu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent pp= new Intent(HomeScreenActivity.this, AboutusActivity.class);
				startActivity(pp);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});
		textlogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clear the stored login
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				// Only the login fields are blanked here. ut_type and un_name stay stored, unlike
				// the full clear done after an account deletion.
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("username", "");
				editor.putString("pin", "");
				editor.putBoolean("rememberme", false);
				// Commit the edits!
				editor.commit();
				// commit() writes synchronously, so the cleared values are already on disk when
				// LoginActivity starts.
				finish();
				Intent pp= new Intent(HomeScreenActivity.this, LoginActivity.class);
				startActivity(pp);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});

		// Dealers get a 30-entry menu: the 28 shared entries plus "Outstanding" at index 8 and
		// "Notification" at index 27. They also see the outstanding amount line. Every other type
		// gets the 28-entry list.
		if (uttype.toLowerCase().equalsIgnoreCase("dealer")) {
			outstandingtext.setVisibility(View.VISIBLE);
			// Each icon here pairs by index with the title at the same position in title1. For
			// example, index 8 is outstanding / "Outstanding" and index 29 is privacypolicy /
			// "Privacy Policy".
			int[] icon1 = { R.drawable.ic_prepaid, R.drawable.ic_dth, R.drawable.ic_postpaid, R.drawable.finnace,
							R.drawable.ic_elect, R.drawable.ic_gas, R.drawable.gplay, R.drawable.fastag,
							R.drawable.outstanding, R.drawable.spoffer,
							R.drawable.paymenttransfer, R.drawable.paymentrevart,
							R.drawable.ic_tv, R.drawable.moneytrfr, R.drawable.crdlist, R.drawable.dblist,R.drawable.complist, R.drawable.reportdispute,
							R.drawable.balanceinquiry, R.drawable.ic_add, R.drawable.changepin, R.drawable.ic_profile, R.drawable.ic_user_req, R.drawable.ic_payrequest, R.drawable.payreq,
							R.drawable.rechargeinquiry, R.drawable.ic_key, R.drawable.alert,R.drawable.delete, R.drawable.privacypolicy };

			String[] title1 = { "Prepaid", "DTH", "Postpaid", "Finance", "Electricity", "GAS", "GooglePlay Code", "Fastag", "Outstanding", "Special Offer",
					"Payment Transfer", "Payment Revert", "DTH Booking",
					"Money Transfer", "Credit List", "Debit List", "Complaint List","Complaint", "Balance Enquiry",
					"Create Downline", "Change PIN", "My Profile", "Payment Request", "MyPayment Req.List",
					"ChildPayment Req.List","General Info","PIN Security", "Notification", "Delete Account", "Privacy Policy" };
			icon = icon1;
			title = title1;

			// The outstanding request is sent only for dealers. For everyone else the field is
			// hidden and never filled.
			outstandingbalanceMethod();
		} else {
			outstandingtext.setVisibility(View.GONE);
			// Same sequence as the dealer arrays with the two dealer-only entries removed, so the
			// later entries shift down. "Special Offer" moves from index 9 to index 8, and the
			// list ends at index 27.
			int[] icon1 = { R.drawable.ic_prepaid, R.drawable.ic_dth, R.drawable.ic_postpaid, R.drawable.finnace,
							R.drawable.ic_elect, R.drawable.ic_gas, R.drawable.gplay, R.drawable.fastag,R.drawable.spoffer,
							R.drawable.paymenttransfer, R.drawable.paymentrevart,
							R.drawable.ic_tv, R.drawable.moneytrfr, R.drawable.crdlist, R.drawable.dblist,R.drawable.complist, R.drawable.reportdispute,
							R.drawable.balanceinquiry, R.drawable.ic_add, R.drawable.changepin, R.drawable.ic_profile, R.drawable.ic_user_req, R.drawable.ic_payrequest, R.drawable.payreq,
							R.drawable.rechargeinquiry, R.drawable.ic_key, R.drawable.delete, R.drawable.privacypolicy };

			String[] title1 = { "Prepaid", "DTH", "Postpaid", "Finance", "Electricity", "GAS", "GooglePlay Code", "Fastag",
					"Special Offer", "Payment Transfer", "Payment Revert", "DTH Booking",
					"Money Transfer", "Credit List", "Debit List", "Complaint List","Complaint", "Balance Enquiry",
					"Create Downline", "Change PIN", "My Profile", "Payment Request", "MyPayment Req.List",
					"ChildPayment Req.List","General Info","PIN Security", "Delete Account", "Privacy Policy" };
			icon = icon1;
			title = title1;
		}

		// The adapter gets the arrays chosen above, so this must come after the dealer branch has
		// set title and icon.
		MenuArrayAdapter menuAdapter = new MenuArrayAdapter(HomeScreenActivity.this, title, icon);
		gridView1.setAdapter(menuAdapter);
		menuAdapter.notifyDataSetChanged();

		// Both calls read the AppUtils credentials filled at the top of onCreate.
		updatenews();
		balanceMethod();

		// The refresh button repeats the start-up requests, including the outstanding one for
		// dealers only. It works from the uttype read at creation, not a fresh read of
		// preferences.
		btnbalrefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uttype.toLowerCase().equalsIgnoreCase("dealer")) {
					outstandingbalanceMethod();
				}
				balanceMethod();
			}
		});
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dispatch goes by title text rather than by position. One handler therefore
				// serves both the 30-entry and the 28-entry menus, where the same item sits at
				// different indexes.
				String selecteditem = title[position];

				if (selecteditem.equalsIgnoreCase("Prepaid")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, RechargeActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Finance")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, RechargeExpressActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("GooglePlay Code")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, VoucherActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Fastag")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, FastagActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("DTH")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, DTHActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Special Offer")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, BannerActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Postpaid")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, PostpaidActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Electricity")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, UtilityActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("GAS")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, UtilityGASActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("PIN Security")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, PinsecurityActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Money Transfer")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, MoneyTransferActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("ChildPayment Req.List")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, PaymentreqlistActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("MyPayment Req.List")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, PaymentreqlistmyActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (selecteditem.equalsIgnoreCase("Payment Transfer")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, PaytransferActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (selecteditem.equalsIgnoreCase("Payment Revert")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, PayrevertActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Outstanding")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, OutstandingActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("DTH Booking")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, DTHBookingActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Debit List")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, DebitTransActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Credit List")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, CreditTransActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Create Downline")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, CreateDownlineActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Change PIN")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, ChangepinActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Balance Enquiry")) {
					// "Balance Enquiry" and "Delete Account" stay on this screen and show dialogs.
					// Any exception from building their dialogs is ignored.
					try{doRequest();	}catch (Exception e){}
				}else if (selecteditem.equalsIgnoreCase("Delete Account")) {
					try{getRequestDeleteAcc();}catch (Exception e){}
				}else if (selecteditem.equalsIgnoreCase("Complaint")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, ComplaintActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (selecteditem.equalsIgnoreCase("Complaint List")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, ComplainListFragment.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (selecteditem.equalsIgnoreCase("Payment Request")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, PayRequestActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("My Profile")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, MyProfile.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("General Info")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, GeninfoActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Notification")) {
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, FCMmessageActivity.class);
					startActivity(pp);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (selecteditem.equalsIgnoreCase("Privacy Policy")) {
					// This is the only menu branch started without the slide transition, so it
					// uses the default animation.
					finish();
					Intent pp= new Intent(HomeScreenActivity.this, WebViewActivityMenu.class);
					startActivity(pp);
				}
			}
		});

		// "yesno" defaults to "yes", so the version check runs until Downloaderapp stores "no".
		// "subscribepref" defaults to "no", so topic setup runs until it is stored as "yes".
		SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		String yesnoapp= settings1.getString("yesno", "yes");
		String subscribed = settings1.getString("subscribepref", "no");
        String ut_typechk = settings1.getString("ut_type", "");

		// topic subscription runs once, on the first start after login
		try {
			if (subscribed.equalsIgnoreCase("no")) {
				// The flag is committed before any subscription call. If a call later throws, the
				// block is not retried on the next start.
				SharedPreferences.Editor editor = settings1.edit();
				editor.putString("subscribepref", "yes");
				// Commit the edits!
				editor.commit();

                try {
                    try {
						// Every account is subscribed to "Admin" first, whatever its type. The
						// branches below then add the role topic and unsubscribe from the other
						// role topics. Each call sits in its own try, so one failure does not skip
						// the rest.
						FirebaseMessaging.getInstance().subscribeToTopic("Admin");
					} catch (Exception e) {
						e.printStackTrace();
					}
                    // A stored type that is neither "user" nor one of the four roles named below
                    // ends with only the "Admin" subscription. The empty default is one such
                    // value.
                    if (!ut_typechk.equalsIgnoreCase("user")){
                        if (ut_typechk.equalsIgnoreCase("masterdistributor")){
                            try {
                                FirebaseMessaging.getInstance().subscribeToTopic("MasterDistributor");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
								FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
							} catch (Exception e) {
								e.printStackTrace();
							}
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else if (ut_typechk.equalsIgnoreCase("distributor")){
                            try {
                                FirebaseMessaging.getInstance().subscribeToTopic("Distributor");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else if (ut_typechk.equalsIgnoreCase("dealer")){
                            try {
                                FirebaseMessaging.getInstance().subscribeToTopic("Dealer");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if (ut_typechk.equalsIgnoreCase("admin")) {
                            try {
                                FirebaseMessaging.getInstance().subscribeToTopic("Admin");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("User");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        // The "user" branch keeps "Admin" from above, adds "User" and drops the
                        // three reseller role topics.
                        try {
							FirebaseMessaging.getInstance().subscribeToTopic("User");
						} catch (Exception e) {
							e.printStackTrace();
						}
                        try {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("MasterDistributor");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Distributor");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Dealer");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try{
			if(yesnoapp.equalsIgnoreCase("yes")){
				// The version check goes through the thread pool like the other start-up tasks.
				// Its onPostExecute sets "yesno" to "no", so it runs at most once per stored
				// "yes".
				Downloaderapp task = new Downloaderapp();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					task.execute();
			}}catch (Exception e){e.printStackTrace();}
	}
	/**
	 * Declared after onCreate but assigned at its start. The delayed runnable and GetBannerDetails
	 * both rely on that assignment having happened.
	 */
	private Slider slider;
	/**
	 * Feeds slides to the banner slider. Each slide's image source is read from
	 * BannerBean.getBannerName.
	 */
	public class AdapterMainSlider extends SliderAdapter {
		private List<BannerBean> bannrList = new ArrayList<BannerBean>();

		public AdapterMainSlider(List<BannerBean> creditList) {
			// Keeps the caller's list by reference. Passing AppUtils.bannerlist means a later
			// clear and refill of that list changes what this adapter reports.
			bannrList = creditList;
		}
		@Override
		public int getItemCount() {
			// Read live from the wrapped list, so a list cleared by a new fetch reports 0 slides.
			return bannrList.size();
		}
		@Override
		public void onBindImageSlide(int position, final ImageSlideViewHolder imageSlideViewHolder) {
			try{final BannerBean slideitem = bannrList.get(position);
				try{
					// getBannerName holds the full image address. GetBannerDetails stores the
					// upload-folder prefix plus ImageName there, not the server's BannerName
					// value.
					imageSlideViewHolder.bindImageSlide(slideitem.getBannerName());
				}catch (Exception e){System.out.println("error bindImageSlide img=="+e);}
				try{
					// FIT_XY stretches each image to fill the slide on both axes, ignoring its
					// aspect ratio. Failures in binding or scaling are only printed, so one bad
					// slide does not stop the others.
					imageSlideViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				}catch (Exception e){System.out.println("error scale img=="+e);}
			}catch (Exception e){e.printStackTrace();}
		}
	}
	/**
	 * Fetches the banner list and rebuilds the slider. It does its network work off the UI thread
	 * and all parsing and view updates in onPostExecute.
	 */
	private class GetBannerDetails extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();}

		@Override
		protected String doInBackground(Void... params) {
			String responseString = "";
			try{String url = "https://portal.example/ReCharge/AndroidApi.asmx/MobileBannerList?MobileNo=<mobileno>&PinNo=<pinnumber>&ApiAuthKey=<imei>";
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				// Fills the <pinnumber>, <mobileno> and <imei> placeholders from the AppUtils
				// login and AppUtils.getiIMEI.
				String newurl = url
						.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
						.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<imei>", AppUtils.getiIMEI(HomeScreenActivity.this));

				responseString = CustomHttpClient.executeHttpGet(newurl);

			}catch (Exception e){
				// Any failure becomes an empty string. In onPostExecute that empty string fails to
				// parse as an object, so no slides are added.
				responseString = "";
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The shared list is emptied before parsing. If the reply is bad, AppUtils.bannerlist
			// ends up empty, and the next delayed check in onCreate fetches again.
			AppUtils.bannerlist.clear();
			String jsonDatastring ="";
			// Expects an object whose "Data" holds an array of banner records. A record missing
			// any of the read keys throws and ends the loop, but records already added stay in the
			// list.
			try{JSONObject jobjchk = new JSONObject(result);
				jsonDatastring = jobjchk.getString("Data");
				JSONArray jArray = new JSONArray(jsonDatastring);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jobj = jArray.getJSONObject(i);

					BannerBean carditems = new BannerBean();

					String notificationtype = jobj.getString("Id").trim();
					jobj.getString("BannerName").trim();
					String whichscreenopen = jobj.getString("BannerUrl").trim();
					String url = jobj.getString("ImageName").trim();
					String IsActive = jobj.getString("IsActive").trim();

					// The image address is the upload-folder prefix joined to the trimmed
					// ImageName. For example, ImageName "a.png" becomes the prefix followed by
					// "a.png".
					String urlimg = new String("https://portal.example/Recharge/uploadimages/"+url);
					// Only records whose IsActive text is "true", in any letter case, become
					// slides. Others are parsed and dropped.
					if (IsActive.equalsIgnoreCase("true")) {

						carditems.setId(notificationtype);
						carditems.setBannerName(urlimg);
						carditems.setBannerUrl(whichscreenopen);
						carditems.setImageName(url);
						carditems.setIsActive(IsActive);

						AppUtils.bannerlist.add(carditems);
					}
				}
			}catch (Exception e){e.printStackTrace();}

			// onPostExecute runs on the UI thread, so the slider can be changed here directly.
			// With no active banners the slider is left untouched.
			try{
				if(AppUtils.bannerlist.size()>0){
					banneradapter = new AdapterMainSlider(AppUtils.bannerlist);

					slider.setAdapter(banneradapter);
					slider.setInterval(5000);
					slider.setSelectedSlide(0);
				}
			}catch (Exception ee){ee.printStackTrace();}
		}
	}

	/**
	 * Checks the public store listing for a newer release and prompts the user to update.
	 */
	public class Downloaderapp extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String responseString = "";
			try {
				// reads the "Current Version" value from the store listing page
				responseString = Jsoup.connect("http://play.google.com/store/apps/details?id=com.elratra.rechmob&hl=en")
						.timeout(10000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
						.referrer("http://www.google.com").get()
						.select("div:contains(Current Version)").last().parent().select("span").last().ownText();

			} catch (Exception e) {
				// A timeout after 10000 ms, a missing element or a page layout change that makes a
				// select return nothing all end up here and yield "".
				e.printStackTrace();
				responseString = "";
			}
			System.out.println("response="+responseString);
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(contt);
				SharedPreferences.Editor editor = settings.edit();
				// "no" is stored before the result is examined. After one completed run, whatever
				// its outcome, the check is not repeated while the preference stays "no".
				editor.putString("yesno", "no");
				// Commit the edits!
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				if (result != null && !result.equals("")) {
					// Only version strings of 3 to 5 characters, such as "1.2" or "1.12", are
					// compared. An empty, missing or longer value skips the prompt.
					if (result.length() == 3 || result.length() == 4
							|| result.length() == 5) {
						System.out.println("app_ver=1.12=gplay="+result);
						if (!AppUtils.APPLICATION_VERSION.equalsIgnoreCase(result.trim())) {
							// Only the first two dot-separated parts take part. A one-part value
							// such as "100" makes index 1 fail, and that failure, like a
							// non-numeric part, is caught below without a prompt.
							String[] store = result.trim().split("\\."), installed = AppUtils.APPLICATION_VERSION.split("\\.");
							// Each version becomes major*1000+minor and the two are compared as
							// numbers. Installed "1.12" gives 1012 and store "1.13" gives 1013, so
							// the prompt shows. Store "1.2" gives 1002, which is below 1012, so it
							// does not.
							try{if (Integer.parseInt(installed[0]) * 1000 + Integer.parseInt(installed[1]) < Integer
									.parseInt(store[0]) * 1000 + Integer.parseInt(store[1])) {
								getInfoDialogapp("We have noticed that you are using an older version (1.12) of Acme Topup. So we reccommend you to upgrade the latest version ("+result+") for new features & better experiance.");
							}}catch (Exception e){e.printStackTrace();}
						}
					}
				}
			}catch (Exception e){e.printStackTrace();}
		}
	}

	/**
	 * Builds the update prompt from the shared customdialog layout. Back does not close it; only
	 * UPDATE or NOT NOW dismisses it. Any exception while building or showing it is logged.
	 */
	private void getInfoDialogapp(String msg) {
		try {
			final Dialog viewDialog = new Dialog(contt);
			viewDialog.getWindow();
			// Window features must be requested before setContentView adds content, or the
			// platform rejects the request.
			viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			viewDialog.setContentView(R.layout.customdialog);
			viewDialog.getWindow().setLayout(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			try {
				viewDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				viewDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
			} catch (Exception ae) {
			}
			TextView textTitle = (TextView) viewDialog
					.findViewById(R.id.textViewtitle1);
			textTitle.setText("Update New Version");

			TextView textMessage = (TextView) viewDialog
					.findViewById(R.id.textViewmsg1);
			textMessage.setText(msg);
			textMessage.setMovementMethod(new ScrollingMovementMethod());

			viewDialog.setCancelable(false); // for back button
			Button btnOk = (Button) viewDialog
					.findViewById(R.id.BTN_OK1);
			btnOk.setText("UPDATE");
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						// Tries the store app's market scheme first. If no app handles it,
						// startActivity throws and the web listing opens instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ "com.elratra.rechmob")));
					} catch (Exception anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id="
										+ "com.elratra.rechmob")));
					}
					// The dialog closes after either launch path, so returning to this screen
					// shows no leftover prompt.
					viewDialog.dismiss();
				}
			});
			Button btnCancel = (Button) viewDialog
					.findViewById(R.id.BTN_CANCEL1);
			btnCancel.setText("NOT NOW");
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					viewDialog.dismiss();
				}
			});
			viewDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the news line up as an endless marquee, clears any old text, and fetches the text in
	 * the background.
	 */
	private void updatenews() {

		// A marquee only scrolls while its TextView is selected. The repeat limit of -1 makes it
		// scroll forever.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		textnews.setText("");

		// The command text is "news" followed by a space and the stored PIN. It is URL-encoded
		// before it is put in place of <message>.
		String message ="news "+AppUtils.RECHARGE_REQUEST_PIN;
		String url = "https://portal.example/ReCharge/APIs.aspx?";
		// Method calls bind tighter than +, so the replacements act only on the query fragment,
		// and the base is joined on afterwards.
		String urls = new String(url) + new String(
						"Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>")
				.replaceAll("<message>", URLEncoder.encode(message))
				.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<imei>", AppUtils.getiIMEI(HomeScreenActivity.this));
		DownloadNews task = new DownloadNews();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);
		else
			task.execute(urls);
	}

	/**
	 * Downloads the news text. Only one URL is ever passed, so the loop's last response is the
	 * result.
	 */
	public class DownloadNews extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String resp = "";
			for (String url : params) {
				try {
					resp = CustomHttpClient.executeHttpGet(url).toString();
					System.out.println("news="+resp);

				} catch (Exception e) {
					e.printStackTrace();
					// A failed request leaves "", and onPostExecute then blanks the ticker instead
					// of showing stale text.
					resp = "";
				}
			}
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					// The trimmed reply is shown three times with runs of spaces between, so the
					// marquee has a longer strip to scroll. Html.fromHtml renders any markup in
					// the reply.
					textnews.setText(Html.fromHtml(((result.trim())+"                           "+(result.trim())+"                                  "+ (result.trim()))));
				} else {
					textnews.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
				textnews.setText("");
			}
		}
	}

	/**
	 * Sends the dealer outstanding request, with the <pin>, <mob> and <imei> placeholders filled.
	 * DownloadOutBal parses the reply.
	 */
	private void outstandingbalanceMethod() {
		String url = "https://portal.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
		String urls2 = new String(url)
				.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getiIMEI(HomeScreenActivity.this));
		DownloadOutBal task2 = new DownloadOutBal();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls2);
		else
			task2.execute(urls2);
	}
	/**
	 * Same pattern as outstandingbalanceMethod, against the Balance endpoint. DownloadBal writes
	 * the reply into balancetext.
	 */
	private void balanceMethod() {
		String url = "https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
		String urls2 = new String(url)
				.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getiIMEI(HomeScreenActivity.this));
		DownloadBal task2 = new DownloadBal();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls2);
		else
			task2.execute(urls2);
	}
	/**
	 * Fetches and totals the dealer's outstanding entries. The total is shown with a Cr or Dr
	 * marker.
	 */
	public class DownloadOutBal extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String balresp = "";
			for (String url2 : params) {
				try {
					balresp = CustomHttpClient.executeHttpGet(url2).toString();

					System.out.println("out bal="+balresp);
				} catch (Exception e) {e.printStackTrace();
					balresp = "";
				}
			}
			return balresp;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result != null && !result.equals("")) {
					String statrsp = "";
					String jsonDatastring = "";
					double dddd=0;
					// Wrapping the reply in brackets lets a single JSON object be read as a
					// one-element array. Status and Data are taken from the last element.
					result = "["+ result +"]";
					try{JSONArray jArray = new JSONArray(result);
						for (int j = 0; j < jArray.length(); j++) {
							JSONObject jsonData = jArray.getJSONObject(j);

							statrsp = jsonData.getString("Status").trim();
							jsonDatastring = jsonData.getString("Data").trim();

						}}catch (Exception e){e.printStackTrace(); statrsp="";}
					if (statrsp.equalsIgnoreCase("True")) {
						JSONArray jData = new JSONArray(jsonDatastring);
						for (int i = 0; i < jData.length(); i++) {

							JSONObject jTransactionJasonobject = jData.getJSONObject(i);

							String balance = jTransactionJasonobject.getString("Outstatding").trim();

							// a leading minus marks a credit amount
							if (balance.contains("-")){
								// Every '-' is stripped and the amount is subtracted instead of
								// added. For example, "-150.5" and "200" total 49.5.
								double bll = Double.parseDouble(balance.replace("-", "").trim());
								System.out.println("bll=="+bll);
								dddd = dddd -bll;
							}else {
								double bll = Double.parseDouble(balance.trim());
								System.out.println("bll=="+bll);
								dddd = dddd +bll;
							}

						}
						// Only a total below zero is labelled Cr, and it still prints with its
						// minus sign, as in "₹ -150.5 (Cr)". Zero and above are labelled Dr, as in
						// "₹ 49.5 (Dr)".
						if (dddd<0) {
							outstandingtext.setText("\u20B9 " + dddd + " (Cr)");
						}else {
							outstandingtext.setText("\u20B9 " + dddd + " (Dr)");
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Fetches the account balance and shows it in balancetext.
	 */
	public class DownloadBal extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String balresp = "";
			for (String url2 : params) {
				try {
					balresp = CustomHttpClient.executeHttpGet(url2).toString();
					System.out.println("bal="+balresp);
				} catch (Exception e) {
					e.printStackTrace();
					balresp = "";
				}
			}
			return balresp;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result != null && !result.equals("")) {
					String statrsp = "";
					String jsonDatastring = "";
					// The same bracket wrapping as in DownloadOutBal turns a single response
					// object into a one-element array.
					result = "["+ result +"]";
					JSONArray jArray = new JSONArray(result);

					for (int j = 0; j < jArray.length(); j++) {

						JSONObject jsonData = jArray.getJSONObject(j);

						statrsp = jsonData.getString("Status").trim();
						jsonDatastring = jsonData.getString("Data").trim();

					}

					if (statrsp.equalsIgnoreCase("True")) {
						// Data is wrapped as well, so one balance object inside Data is also read
						// as an array.
						result = "["+ jsonDatastring +"]";
						JSONArray jData = new JSONArray(result);
						String balance = "";
						for (int i = 0; i < jData.length(); i++) {

							JSONObject jTransactionJasonobject = jData.getJSONObject(i);

							// If several entries are present, the last "Balance" wins.
							balance = jTransactionJasonobject.getString("Balance").trim();

						}
						// The balance text is shown as received after the rupee sign, with no
						// number formatting. When Status is not "True", the earlier value stays on
						// screen.
						balancetext.setText("\u20B9 " + balance);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a plain message in the shared customdialog layout. Both buttons only dismiss, and the
	 * button labels come from the layout because none are set here.
	 */
	private void getInfoDialog(String msg) {
		final Dialog viewDialog = new Dialog(this);
		viewDialog.getWindow();
		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		viewDialog.setContentView(R.layout.customdialog);
		viewDialog.getWindow().setLayout(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		try {
			viewDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			viewDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		} catch (Exception ae) {
		}
		TextView textTitle = (TextView) viewDialog
				.findViewById(R.id.textViewtitle1);
		textTitle.setText("Info");

		TextView textMessage = (TextView) viewDialog
				.findViewById(R.id.textViewmsg1);
		textMessage.setText(msg);
		textMessage.setMovementMethod(new ScrollingMovementMethod());

		viewDialog.setCancelable(false); // for back button

		Button btnOk = (Button) viewDialog.findViewById(R.id.BTN_OK1);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewDialog.dismiss();
			}
		});
		Button btnCancel = (Button) viewDialog
				.findViewById(R.id.BTN_CANCEL1);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewDialog.dismiss();
			}
		});
		viewDialog.show();
	}

	/**
	 * Asks the server whether this login may delete itself. It shows a progress dialog while
	 * waiting and then either refuses or moves on to the confirmation dialog.
	 */
	private void getRequestDeleteAcc() throws Exception {
		final Dialog progressDialog1 = new Dialog(HomeScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater inflater1 = LayoutInflater.from(HomeScreenActivity.this);
		View dialogView1 = inflater1.inflate(R.layout.remove_border_pdialog, null);
		progressDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog1.setContentView(dialogView1);
		WindowManager.LayoutParams wmlp = progressDialog1.getWindow().getAttributes();
		// Moves the progress dialog down by a quarter of the screen height. On a 2000 px tall
		// screen, y becomes 500.
		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog1.getWindow().setAttributes(wmlp);
		progressDialog1.setCancelable(false);
		progressDialog1.show();
		// The anonymous Thread is constructed on the UI thread, so its messageHandler field binds
		// to the main looper. handleMessage therefore runs on the UI thread and may touch dialogs.
		new Thread() {
			String res = "";
			public void run() {
				try {

					String aa = "https://portal.example/ReCharge/AndroidApi.asmx/GPCheckAccountDetails?MobileNo=<mob>&PinNo=<pin>";
					String	url1 = new String(aa)
							.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getiIMEI(HomeScreenActivity.this));
					try {
						res = CustomHttpClient.executeHttpGet(url1);
					} catch (Exception e) {e.printStackTrace();}

				} catch (Exception e) {e.printStackTrace();
				}
				// what = 2 is the code the handler checks. It is sent even when the request
				// failed, so the progress dialog is always dismissed.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				messageHandler.sendMessage(msg);
			}

			private Handler messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {

						progressDialog1.dismiss();

						// An empty reply only dismisses the progress dialog and shows nothing
						// else.
						if (res != null && !res.equals("")) {

							res = "["+ res +"]";
							try {JSONArray jArray = new JSONArray(res); String statrsp = "";
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jobj = jArray.getJSONObject(i);
									statrsp = jobj.getString("Status").trim();
									jobj.getString("Message").trim();

								}if (statrsp.equalsIgnoreCase("False")) {
									// Only a "False" Status refuses. Any other Status opens the
									// confirmation dialog. Parse errors are swallowed.
									getInfoDialog("you are not authorised to Delete your Account itself. Please contact to Admin for this.");
								}else {
									doRequestDeleteAcc();
								}
							} catch (Exception e) {}

						}
					}

				}

			};
		}.start();
	}

	/**
	 * Asks for confirmation and, on DELETE, sends the removal request. On success it clears the
	 * whole stored login and returns to LoginActivity.
	 */
	private void doRequestDeleteAcc() throws Exception {
		final Dialog viewDialog = new Dialog(HomeScreenActivity.this);
		viewDialog.getWindow();
		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		viewDialog.setContentView(R.layout.customdialog);
		viewDialog.getWindow().setLayout(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		try {
			viewDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			viewDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		} catch (Exception ae) {
		}
		TextView textTitle = (TextView) viewDialog
				.findViewById(R.id.textViewtitle1);
		textTitle.setText("Delete Account?");

		TextView textMessage = (TextView) viewDialog
				.findViewById(R.id.textViewmsg1);
		textMessage.setText("Are you sure want to Delete your account?");
		textMessage.setMovementMethod(new ScrollingMovementMethod());

		// Unlike the other dialogs here, back may cancel this one, which sends no request.
		viewDialog.setCancelable(true); // for back button

		Button btnOk = (Button) viewDialog.findViewById(R.id.BTN_OK1);
		btnOk.setText("DELETE");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewDialog.dismiss();

				// The confirmation dialog is dismissed before the progress dialog appears, so the
				// two never show together.
				final Dialog progressDialog1 = new Dialog(HomeScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
				LayoutInflater inflater1 = LayoutInflater.from(HomeScreenActivity.this);
				View dialogView1 = inflater1.inflate(R.layout.remove_border_pdialog, null);
				progressDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
				progressDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog1.setContentView(dialogView1);
				WindowManager.LayoutParams wmlp = progressDialog1.getWindow().getAttributes();
				wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
				progressDialog1.getWindow().setAttributes(wmlp);
				progressDialog1.setCancelable(false);
				progressDialog1.show();
				new Thread() {
					String res = "";
					public void run() {
						String url1 = "";
						try {
							String aa = "https://portal.example/ReCharge/androidapi.asmx/RemoveUserAccount?MobileNo=<mob>&PinNo=<pin>";
							url1 = new String(aa)
									.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
									.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);


							try {
								res = CustomHttpClient.executeHttpGet(url1);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						Message msg = Message.obtain();
						msg.what = 2;
						Bundle b = new Bundle();
						b.putString("text", "done");
						msg.setData(b);
						messageHandler.sendMessage(msg);
					}

					// Created on the UI thread with its Thread, so the JSON handling and
					// navigation below run on the main thread.
					private Handler messageHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 2) {
								progressDialog1.dismiss();

								if (res != null && !res.equals("")) {

									res = "["+ res +"]";
									try {
										// The reply is read the same way as elsewhere. Status and
										// Message are taken from the last element of the
										// bracket-wrapped array.
										JSONArray jArray = new JSONArray(res); String statrsp = "", msgrsp = "";
										for (int i = 0; i < jArray.length(); i++) {
											JSONObject jobj = jArray.getJSONObject(i);
											statrsp = jobj.getString("Status").trim();
											msgrsp = jobj.getString("Message").trim();

										}if (statrsp.equalsIgnoreCase("True")) {
											// All five login preferences are reset. This is
											// broader than logout, which keeps ut_type and
											// un_name.
											SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
											SharedPreferences.Editor editor = settings.edit();
											editor.putString("username", "");
											editor.putString("pin", "");
											editor.putString("ut_type", "");
											editor.putString("un_name", "");
											editor.putBoolean("rememberme", false);
											// Commit the edits!
											editor.commit();
											finish();
											Intent pp= new Intent(HomeScreenActivity.this, LoginActivity.class);
											startActivity(pp);
											overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
										} else {
											// A non-"True" Status shows the server's Message as a
											// toast, and the user stays on this screen.
											Toast.makeText(HomeScreenActivity.this, msgrsp, Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
										// Unparseable text reaches here. An empty reply shows
										// nothing at all.
										Toast.makeText(HomeScreenActivity.this, "Error to get real response.", Toast.LENGTH_LONG).show();
									}
								}
							}
						}
					};
				}.start();
			}
		});
		Button btnCancel = (Button) viewDialog.findViewById(R.id.BTN_CANCEL1);
		btnCancel.setText("CANCEL");
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewDialog.dismiss();
			}
		});
		viewDialog.show();
	}

	/**
	 * Runs a one-off balance enquiry and shows the server's Message in an info dialog. It does not
	 * update balancetext.
	 */
	private void doRequest() throws Exception {
		final Dialog progressDialog1 = new Dialog(HomeScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater inflater1 = LayoutInflater.from(HomeScreenActivity.this);
		View dialogView1 = inflater1.inflate(R.layout.remove_border_pdialog, null);
		progressDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog1.setContentView(dialogView1);
		WindowManager.LayoutParams wmlp = progressDialog1.getWindow().getAttributes();
		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog1.getWindow().setAttributes(wmlp);
		progressDialog1.setCancelable(false);
		progressDialog1.show();
		new Thread() {
			String res = "";
			public void run() {
				String url1 = "";
				try {
					// Same endpoint and placeholders as balanceMethod. Here the reply's Message
					// field is used instead of Data.
					String aa = "https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
					url1 = new String(aa)
							.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getiIMEI(HomeScreenActivity.this));

					try {
						res = CustomHttpClient.executeHttpGet(url1);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				messageHandler.sendMessage(msg);
			}

			private Handler messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog1.dismiss();
						if (res != null && !res.equals("")) {

							res = "["+ res +"]";
							try {JSONArray jArray = new JSONArray(res);
								String statrsp = "";String msgrsp = "";
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jobj = jArray.getJSONObject(i);
									statrsp = jobj.getString("Status").trim();
									msgrsp = jobj.getString("Message").trim();
								}
								// Nothing is shown when Status is not "True" or when parsing
								// fails.
								if (statrsp.equalsIgnoreCase("True")) {
									getInfoDialog(msgrsp);
								}
							} catch (Exception e) {}
						}
					}
				}
			};
		}.start();
	}

	/**
	 * super is not called. The screen finishes and its whole task goes to the background, instead
	 * of returning to an earlier activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
		moveTaskToBack(true);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}

	/**
	 * Maps the stored user type to a downline depth and opens the current user's child list. Empty
	 * UserId and UserMobileNo parameters ask for the user's own children.
	 */
	protected void DealerListMethod() {
		String message = new String(
				"https://portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=&UserMobileNo=")
				.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<imei>", AppUtils.getiIMEI(HomeScreenActivity.this));
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		String uttype = settings.getString("ut_type", "");
		String uname = settings.getString("un_name", "");
		// Levels run from admin 4 through masterdistributor 3, distributor 2 and dealer 1, down to
		// 0 for any other type. ChildAdapter shows the drill-down button only above 1.
		if (uttype.toLowerCase().equalsIgnoreCase("admin")) {
			try {
				doRequestChild(message,4,AppUtils.RECHARGE_REQUEST_MOBILENO,uname);} catch (Exception eqr) {}
		}else if (uttype.toLowerCase().equalsIgnoreCase("masterdistributor")) {
			try {
				doRequestChild(message,3,AppUtils.RECHARGE_REQUEST_MOBILENO,uname);} catch (Exception eqr) {}
		}else if (uttype.toLowerCase().equalsIgnoreCase("distributor")) {
			try {
				doRequestChild(message,2,AppUtils.RECHARGE_REQUEST_MOBILENO,uname);} catch (Exception eqr) {}
		}else if (uttype.toLowerCase().equalsIgnoreCase("dealer")) {
			try {
				doRequestChild(message,1,AppUtils.RECHARGE_REQUEST_MOBILENO,uname);} catch (Exception eqr) {}
		}else {
			try {
				doRequestChild(message,0,AppUtils.RECHARGE_REQUEST_MOBILENO,uname);} catch (Exception eqr) {}
		}
	}

	/**
	 * Fetches a child list from the given URL, then either says none are available or opens a
	 * full-screen searchable list for it. The header is umob and uname, and usertype is passed on
	 * to ChildAdapter.
	 */
	private void doRequestChild(final String url,final int usertype,final String umob,final String uname) throws Exception {
		final Dialog progressDialog1 = new Dialog(HomeScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater inflater1 = LayoutInflater.from(HomeScreenActivity.this);
		View dialogView1 = inflater1.inflate(R.layout.remove_border_pdialog, null);
		progressDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog1.setContentView(dialogView1);
		WindowManager.LayoutParams wmlp = progressDialog1.getWindow().getAttributes();
		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog1.getWindow().setAttributes(wmlp);
		progressDialog1.setCancelable(false);
		progressDialog1.show();
		new Thread() {
			String res = "";
			public void run() {
				try {
					try {
						res = CustomHttpClient.executeHttpGet(url);
					} catch (Exception e) {
						res = "";
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				messageHandler.sendMessage(msg);
			}

			// Constructed together with the Thread on the UI thread, so list building and dialog
			// work happen on the main looper.
			private Handler messageHandler = new ChildListHandler();

			@SuppressLint("HandlerLeak")
			class ChildListHandler extends Handler {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog1.dismiss();
						String statrsp = "";String jsonDatastring = "";
						// Starts empty. Any failed request, non-"True" status or parse error
						// leaves it empty and leads to "Child not available."
						List<ChildBean> childlist = new ArrayList<ChildBean>();
						if (res != null && !res.equals("")) {
							try {

								res = "["+ res +"]";
								JSONArray jArray = new JSONArray(res);

								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jobj = jArray.getJSONObject(i);
									statrsp = jobj.getString("Status").trim();
									jsonDatastring = jobj.getString("Data").trim();
								}if (statrsp.equalsIgnoreCase("True")) {
									childlist.clear();
									JSONArray jTransactionx = new JSONArray(jsonDatastring);
									for (int j = 0; j < jTransactionx.length(); j++) {
										JSONObject jobjj = jTransactionx.getJSONObject(j);
										ChildBean child = new ChildBean();

										child.setUserId(jobjj.getString("UserId").trim());
										child.setUserName(jobjj.getString("UserName").trim());
										child.setFirstName(jobjj.getString("FirstName").trim());
										child.setLastName(jobjj.getString("LastName").trim());
										child.setMobileNo(jobjj.getString("MobileNo").trim());
										try {
											// A missing Balance defaults to "0". A missing UserId,
											// UserName, FirstName, LastName or MobileNo throws and
											// empties the whole list.
											child.setBalance(jobjj.getString("Balance").trim());
										}catch (Exception e){child.setBalance("0");}
											childlist.add(child);
									}

								} else {childlist.clear();}

							} catch (Exception e) {
								childlist.clear();
							}
						} else {childlist.clear();}
						if (childlist.size() <= 0) {getInfoDialog("Child not available.");
						} else {
							final Dialog viewDialog = new Dialog(
									HomeScreenActivity.this);
							// The blur flag and MATCH_PARENT size make the child list cover the
							// screen.
							viewDialog.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
									WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
							viewDialog
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View dialogContent = li.inflate(R.layout.contactsearchh,
									null);
							viewDialog.setContentView(dialogContent);
							viewDialog
									.getWindow()
									.setLayout(
											android.view.ViewGroup.LayoutParams.MATCH_PARENT,
											android.view.ViewGroup.LayoutParams.MATCH_PARENT);
							try {
								viewDialog.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								viewDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							} catch (Exception ae) {
							}
							viewDialog.show();

							TextView childtree = (TextView) dialogContent
									.findViewById(R.id.texttitle110);
							final EditText search = (EditText) dialogContent
									.findViewById(R.id.EditText01);
							Button childsearch = (Button) dialogContent
									.findViewById(R.id.rechbtnhghtariff);
							ListView childListView = (ListView) dialogContent
									.findViewById(R.id.ListView01);

							search.setText("");
							childtree.setText(umob+" - "+uname);
							// The same list is passed as both the displayed list and the full
							// list. Filtering later replaces only the displayed reference.
							final ChildAdapter adapterChild = new ChildAdapter(
									HomeScreenActivity.this, childlist,childlist,viewDialog,usertype);
							childListView.setAdapter(adapterChild);

							adapterChild.notifyDataSetChanged();

							childsearch.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									String text = search.getText().toString().trim();
									// An empty search is sent as "-", which RecordFilter treats as
									// restoring the full list.
									if (text.length() <= 0) {
										adapterChild.getFilter().filter("-");
									} else {
										adapterChild.getFilter().filter(text);
									}
								}
							});
						}

					}

				}
			}
		}.start();
	}
	/**
	 * Opens the next level of the downline for one tapped child. The request carries that child's
	 * UserId and mobile number along with the caller's login.
	 */
	private void doRequestChildTree(final int usertyperole,final String userid,final String usermobile,final String username) throws Exception {
		final Dialog progressDialog1 = new Dialog(HomeScreenActivity.this, R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater inflater1 = LayoutInflater.from(HomeScreenActivity.this);
		View dialogView1 = inflater1.inflate(R.layout.remove_border_pdialog, null);
		progressDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog1.setContentView(dialogView1);
		WindowManager.LayoutParams wmlp = progressDialog1.getWindow().getAttributes();
		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog1.getWindow().setAttributes(wmlp);
		progressDialog1.setCancelable(false);
		progressDialog1.show();
		new Thread() {
			String res = "";
			public void run() {
				try {
					// Each placeholder is replaced, and the child's userid and mobile number fill
					// <uid> and <umob>.
					String message = new String(
							"https://portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=<uid>&UserMobileNo=<umob>")
							.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replaceAll("<uid>", userid)
							.replaceAll("<umob>", usermobile)
							.replaceAll("<imei>", AppUtils.getiIMEI(HomeScreenActivity.this));
					try {
						res = CustomHttpClient.executeHttpGet(message);
					} catch (Exception e) {res = "";
						e.printStackTrace();}
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;Bundle b = new Bundle();b.putString("text", "done");msg.setData(b);messageHandler.sendMessage(msg);
			}

			private Handler messageHandler = new ChildListHandler();

			@SuppressLint("HandlerLeak")
			class ChildListHandler extends Handler {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog1.dismiss();
						String statrsp = "";String jsonDatastring = "";
						List<ChildBean> childlist = new ArrayList<ChildBean>();
						if (res != null && !res.equals("")) {
							try {
								res = "["+ res +"]";
								JSONArray jArray = new JSONArray(res);
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jobj = jArray.getJSONObject(i);
									statrsp = jobj.getString("Status").trim();
									jsonDatastring = jobj.getString("Data").trim();
								}if (statrsp.equalsIgnoreCase("True")) {
									childlist.clear();
									JSONArray jTransactionx = new JSONArray(jsonDatastring);
									for (int j = 0; j < jTransactionx.length(); j++) {
										JSONObject jobjj = jTransactionx.getJSONObject(j);
										ChildBean child = new ChildBean();
										child.setUserId(jobjj.getString("UserId").trim());
										child.setUserName(jobjj.getString("UserName").trim());
										child.setFirstName(jobjj.getString("FirstName").trim());
										child.setLastName(jobjj.getString("LastName").trim());
										child.setMobileNo(jobjj.getString("MobileNo").trim());
										try {
											child.setBalance(jobjj.getString("Balance").trim());
										}catch (Exception e){child.setBalance("0");}
										childlist.add(child);
									}
								} else {childlist.clear();}
							} catch (Exception e) {childlist.clear();}
						} else {childlist.clear();}
						if (childlist.size() <= 0) {
							getInfoDialog("Child not available.");
						} else {
							final Dialog viewDialog = new Dialog(HomeScreenActivity.this);
							viewDialog.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
									WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
							viewDialog
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View dialogContent = li.inflate(R.layout.contactsearchh,null);
							viewDialog.setContentView(dialogContent);
							viewDialog
									.getWindow()
									.setLayout(
											android.view.ViewGroup.LayoutParams.MATCH_PARENT,
											android.view.ViewGroup.LayoutParams.MATCH_PARENT);
							try {
								viewDialog.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								viewDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							} catch (Exception ae) {
							}
							viewDialog.show();
							TextView childtree = (TextView) dialogContent
									.findViewById(R.id.texttitle110);
							final EditText search = (EditText) dialogContent.findViewById(R.id.EditText01);
							Button childsearch = (Button) dialogContent.findViewById(R.id.rechbtnhghtariff);
							ListView childListView = (ListView) dialogContent.findViewById(R.id.ListView01);
							search.setText("");
							childtree.setText(usermobile+" - "+username);
							// usertyperole has already been lowered by one in ChildAdapter. Each
							// drill-down therefore shows one level fewer of child buttons than its
							// parent.
							final ChildAdapter adapterChild = new ChildAdapter(HomeScreenActivity.this, childlist,childlist,viewDialog,usertyperole);
							childListView.setAdapter(adapterChild);
							adapterChild.notifyDataSetChanged();
							childsearch.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									String text = search.getText().toString().trim();
									if (text.length() <= 0) {adapterChild.getFilter().filter("-");
									} else {adapterChild.getFilter().filter(text);}}
							});
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Lists downline users for one level. It also offers a drill-down button and filtering across
	 * name and mobile fields.
	 */
	public class ChildAdapter extends BaseAdapter {

		private Activity activity;
		/**
		 * items is what the list shows. allItems is the unfiltered source that every search starts
		 * from.
		 */
		private List<ChildBean> items,allItems ;
		private LayoutInflater inflater;
		private Filter fRecords;
		/**
		 * The level of the rows in this adapter. Above 1 the child button shows, and a tap passes
		 * the level minus one to the next dialog.
		 */
		private int usertyp;
		private Dialog viewDialog;

		public ChildAdapter(Activity a, List<ChildBean> d,List<ChildBean> d2,Dialog dialog,int statetyp) {
			activity = a;
			items = d;
			usertyp = statetyp;
			allItems = d2;
			viewDialog = dialog;
			inflater = (LayoutInflater) a
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			// Counts the current filtered list. After a search with no match this is 0.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Recycled rows are reused, so each row's text, visibility and click listener are set
			// again below on every call.
			if (convertView == null)
				vi = inflater.inflate(R.layout.childtreelistrow, null);

			final TextView text = (TextView) vi.findViewById(R.id.spinnerTarget1);
			Button trfbtn = (Button) vi.findViewById(R.id.btntransfer);
			Button trfchild = (Button) vi.findViewById(R.id.btnchild);
			final ChildBean child = items.get(position);

			// Shown as UserName followed by first and last name in parentheses, then the mobile
			// number and balance on separate lines.
			String userdetails = child.getUserName() +" ("+ child.getFirstName()+" "+ child.getLastName()+")";

			text.setText(userdetails+ "\n"+ child.getMobileNo()+ "\n"+ child.getBalance());

			// only levels above dealer can open their own downline
			if (usertyp>1) {
				// The transfer button stays hidden at every level. The child button shows only at
				// level 2 and above.
				trfbtn.setVisibility(View.GONE);
				trfchild.setVisibility(View.VISIBLE);
			}else {
				trfbtn.setVisibility(View.GONE);
				trfchild.setVisibility(View.GONE);
			}

			trfchild.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Lowers the level before passing it on. Starting at admin 4, the dialogs go
					// 4, 3, 2, 1, and the last one shows no child buttons.
					usertyp=usertyp-1;
					final String usermob = child.getMobileNo();
					final String userid = child.getUserId();
					final String username = child.getUserName();
					// The current list dialog closes before the next one loads, so only one list
					// is on screen at a time.
					viewDialog.dismiss();
					try {doRequestChildTree(usertyp,userid,usermob,username);} catch (Exception e) {}
				}
			});
			return vi;
		}

		/**
		 * Created on first use and reused afterwards.
		 */
		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new RecordFilter();
			}
			return fRecords;
		}

		/**
		 * Filters allItems by a search string and swaps the result into items for display.
		 */
		private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Filter runs performFiltering on a worker thread and publishResults on the UI
				// thread, so only the publish step touches the list.
				FilterResults results = new FilterResults();
				// "-" stands for an empty search and restores the full list
				if (constraint == null || constraint.equals("-")) {
					results.values = allItems;
					results.count = allItems.size();
				} else {
					List<ChildBean> filterList = new ArrayList<ChildBean>();
					for (ChildBean mProduct : allItems) {

						// Matching ignores case and looks for the text anywhere in UserName,
						// FirstName, LastName or MobileNo. For example, "ram" matches a UserName
						// of "RAMESH".
						if (mProduct.getUserName().toUpperCase()
								.contains(constraint.toString().toUpperCase())
								||mProduct.getFirstName().toUpperCase()
								.contains(constraint.toString().toUpperCase())
								||mProduct.getLastName().toUpperCase()
								.contains(constraint.toString().toUpperCase())
								||mProduct.getMobileNo().toUpperCase()
								.contains(constraint.toString().toUpperCase())) {

							filterList.add(mProduct);

						}
					}
					results.values = filterList;
					results.count = filterList.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {
				// Both branches swap in the result list and refresh. A search with no match leaves
				// an empty list shown until an empty search restores allItems.
				if (results.count == 0) {
					items = (List<ChildBean>) results.values;
					notifyDataSetChanged();
				} else {
					items = (List<ChildBean>) results.values;
					notifyDataSetChanged();
				}
			}
		}

	}

}
