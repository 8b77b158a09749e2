/*
 * Checks a remitter's mobile number with the money-transfer service and sends the user to the
 * matching next screen. The button stores the number and builds the validation URL from the
 * logged-in mobile, PIN and device id. doRequestValidate runs the GET on a worker thread, and a
 * main-thread handler reads the reply and picks the next step. A remitter who is registered but
 * not verified gets an OTP dialog. Its submit goes through doRequestValidate again, so one
 * response handler serves both requests.
 */
package com.elratra.rechmob;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

// Money transfer entry: validates the remitter's mobile number.
public class FragmentDMTValidatecby extends Activity {

	private EditText dmtedtvalimobile;
	/**
	 * Set only by showOtp. The handler dismisses it before leaving, and it stays null when no OTP
	 * was asked for.
	 */
	private Dialog otpdialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frgmntdmtvalicby);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Copied into shared static fields that both URL builders read. With no stored login, both
		// become empty strings.
		AppUtils.RECHARGE_REQUEST_MOBILENO = settings.getString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, "");
		AppUtils.RECHARGE_REQUEST_PIN = settings.getString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, "");

		dmtedtvalimobile = (EditText) findViewById(R.id.dmtedtvalimobile);
		Button dmtbtnvalidate = (Button) findViewById(R.id.dmtbtnvalidate);
		dmtbtnvalidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String valimob = dmtedtvalimobile.getText().toString().trim();
				// A trimmed length of exactly 10 is the only check made here.
				if (valimob.length() != 10) {
					Toast.makeText(FragmentDMTValidatecby.this, "Number not valid!", Toast.LENGTH_SHORT).show();
					return;
				}
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FragmentDMTValidatecby.this).edit();
				editor.putString(AppUtils.VALIDATE_MOB_PREF, valimob);
				// Committed before the request so that showOtp can later read the same number
				// back.
				editor.commit();
				doRequestValidate(AppUtils.Validate_cyber_DMT11
						.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
						.replaceAll("<imei>", AppUtils.getiIMEI(FragmentDMTValidatecby.this))
						.replaceAll("<validation_mobileno>", valimob));
			}
		});
	}

	private void doRequestValidate(final String service_url) {
		// Dismissed only in the handler, which every path reaches because run catches all
		// exceptions.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "Sending Request!!!", "Please Wait...");
		new Thread() {
			String res = "";

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(service_url);
				} catch (Exception e) {
					e.printStackTrace();
					res = "";
				}
				// The what value is never read. The message only hands control to the main thread
				// after res has been set.
				messageHandler.sendEmptyMessage(2);
			}

			// Built while the Thread object is constructed on the main thread, so it binds to the
			// main looper and may touch views.
			private Handler messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					progressDialog.dismiss();
					String message = "", innerstatus = "", remitterid = "";
					try {
						JSONObject jObject = new JSONObject(res);
						message = jObject.getString("message").trim();
						// The reads run in order. If message is absent, nothing is set. If only
						// Data is absent, message is kept, so a "Customer not exist" reply without
						// Data still opens registration.
						innerstatus = jObject.getJSONObject("Data").getString("status");
						remitterid = jObject.getJSONObject("Data").optString("RemitterId");
					} catch (Exception e) {
						e.printStackTrace();
					}
					Class<?> next;
					// Example: a Data.status of TRUE wins whatever the message says, because the
					// status test comes first.
					if (innerstatus.equalsIgnoreCase("True")) {
						next = FragmentDMTBenifiListcby.class;
					} else if (message.contains("Customer not exist")) {
						next = FragmentDMTRegistrationcby.class;
					} else if (message.toLowerCase().contains("otp sent successfully") && remitterid.length() > 0) {
						Toast.makeText(FragmentDMTValidatecby.this, "OTP sent on your Validate Number." + message, Toast.LENGTH_LONG).show();
						showOtp(remitterid);
						// Returns before anything is dismissed, so the activity stays open with
						// the OTP dialog on top.
						return;
					} else {
						// A reply that was empty or not JSON lands here too and shows an empty
						// toast.
						Toast.makeText(FragmentDMTValidatecby.this, "" + message, Toast.LENGTH_LONG).show();
						return;
					}
					// After a successful OTP check the dialog is still open at this point, so it
					// is closed before the activity finishes.
					if (otpdialog != null) {
						otpdialog.dismiss();
					}
					finish();
					startActivity(new Intent(FragmentDMTValidatecby.this, next));
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
			};
		}.start();
	}

	// Registered but not verified: the OTP sent to the remitter is checked as the registration's re-validation does.
	private void showOtp(final String remitterid) {
		otpdialog = new Dialog(this);
		otpdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		otpdialog.setContentView(R.layout.otp);
		otpdialog.setCancelable(false);
		otpdialog.show();
		final EditText edtotp = (EditText) otpdialog.findViewById(R.id.edtotp);
		otpdialog.findViewById(R.id.btnotpsendresend).setVisibility(View.GONE);
		otpdialog.findViewById(R.id.btnotpcancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				otpdialog.dismiss();
			}
		});
		otpdialog.findViewById(R.id.btnotpsend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String otp = edtotp.getText().toString().trim();
				// Only an empty entry is refused.
				if (otp.length() <= 0) {
					Toast.makeText(FragmentDMTValidatecby.this, "Please enter the OTP", Toast.LENGTH_LONG).show();
					return;
				}
				doRequestValidate(AppUtils.ValidateOTP_cyber_DMT11
						.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
						.replaceAll("<imei>", AppUtils.getiIMEI(FragmentDMTValidatecby.this))
						.replaceAll("<validation_mobileno>", PreferenceManager.getDefaultSharedPreferences(FragmentDMTValidatecby.this)
								.getString(AppUtils.VALIDATE_MOB_PREF, ""))
						.replaceAll("<otp>", otp).replaceAll("<rmid>", remitterid));
			}
		});
	}
}
