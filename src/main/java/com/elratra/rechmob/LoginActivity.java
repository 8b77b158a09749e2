/*
 * Signs a user in with a mobile number and PIN and routes them to a home screen by user type.
 * onCreate skips the form when a login is remembered. Otherwise the button checks the inputs, and
 * doRequestLogin sends them with the device id in one GET on a worker thread. Its main-thread
 * handler stores the returned session in default shared preferences, and openHome then picks the
 * screen.
 */
package com.elratra.rechmob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

public class LoginActivity extends Activity {

	private EditText edtmobile, edtpin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
		// the home screen checks the store for a newer version once after each start
		settings.edit().putString(AppUtils.UpdateApp_PREFERENCE, "yes").commit();
		// A remembered login goes straight to openHome with the stored type. No layout is set,
		// since this activity finishes at once.
		if (settings.getBoolean(AppUtils.REMEMBER_PREFERENCE, false)) {
			openHome(settings.getString(AppUtils.UT_PREFERENCE, ""));
			return;
		}

		setContentView(R.layout.activity_login);
		edtmobile = (EditText) findViewById(R.id.edtmobile);
		edtpin = (EditText) findViewById(R.id.edtpin);
		Button btnlogin = (Button) findViewById(R.id.btnlogin);

		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = edtmobile.getText().toString().trim();
				String pin = edtpin.getText().toString().trim();
				// Only the trimmed length is checked here.
				if (mobile.length() != 10) {
					Toast.makeText(LoginActivity.this, "Please enter valid Mobile Number.", Toast.LENGTH_LONG).show();
				} else if (pin.length() <= 0) {
					Toast.makeText(LoginActivity.this, "Please enter PIN.", Toast.LENGTH_LONG).show();
				} else {
					doRequestLogin(mobile, pin);
				}
			}
		});
	}

	private void doRequestLogin(final String mobile, final String pin) {
		final ProgressDialog progressDialog = ProgressDialog.show(LoginActivity.this, "Login", "Please Wait...");
		final String url = AppUtils.LOGIN_URL.replaceAll("<mob>", mobile).replaceAll("<pin>", pin)
				.replaceAll("<imei>", AppUtils.getiIMEI(LoginActivity.this));
		new Thread() {
			String res = "";

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					e.printStackTrace();
					res = "";
				}
				// The what value is never read. The message only moves handling to the main
				// thread, where res is read.
				messageHandler.sendEmptyMessage(2);
			}

			// Created while the Thread object is built on the main thread, so it binds to the main
			// looper and handleMessage can update views.
			private Handler messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					progressDialog.dismiss();
					// If res is empty, is not JSON or lacks Status, this default text is what the
					// toast shows.
					String statrsp = "", msgrsp = "Error to get real response.";
					try {
						JSONObject jobj = new JSONObject(res);
						statrsp = jobj.getString("Status").trim();
						msgrsp = jobj.getString("Message").trim();
						// If Status is True but Data or UserType is missing, the throw skips the
						// commit. Nothing is saved, and the server's Message is shown instead.
						if (statrsp.equalsIgnoreCase("True")) {
							JSONObject data = jobj.getJSONObject("Data");
							String uttype = data.getString("UserType").trim();
							SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
							editor.putString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, mobile);
							editor.putString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, pin);
							editor.putString(AppUtils.UT_PREFERENCE, uttype);
							editor.putString(AppUtils.UN_PREFERENCE, data.getString("UserName").trim());
							// Makes the next onCreate skip the form.
							editor.putBoolean(AppUtils.REMEMBER_PREFERENCE, true);
							editor.putString(AppUtils.SUBSCRIBE_PREFERENCE, "no");
							editor.commit();
							openHome(uttype);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Toast.makeText(LoginActivity.this, msgrsp, Toast.LENGTH_LONG).show();
				}
			};
		}.start();
	}

	private void openHome(String uttype) {
		Class<?> home;
		// Matching ignores case. Dealer and user share HomeScreenActivity and fos gets its own
		// screen. Any other value, including the empty default, lands on
		// DistributorScreenActivity.
		if (uttype.equalsIgnoreCase("dealer") || uttype.equalsIgnoreCase("user")) {
			home = HomeScreenActivity.class;
		} else if (uttype.equalsIgnoreCase("fos")) {
			home = FOSScreenActivity.class;
		} else {
			home = DistributorScreenActivity.class;
		}
		// Finishing keeps the login screen out of the back stack, so pressing back on home does
		// not return here.
		finish();
		startActivity(new Intent(LoginActivity.this, home));
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}
}
