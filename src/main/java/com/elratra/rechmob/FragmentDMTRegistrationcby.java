/*
 * Registers a remitter with a remote service and confirms the registration with an OTP. Submitting
 * the form checks the fields, saves the entered number as "valimob" and calls CreateAccount
 * through doRequest. The reply leads to an OTP dialog, to the beneficiary list, or to a
 * ValidateCustomer call in doRequestValiagain. Both OTP dialogs send the code to
 * ValidateCustomerOTP through one of the two verify methods, which move on to the beneficiary list
 * when the inner status is "True". Each request runs on a new thread and reports back to a Handler
 * on the UI thread, while the static context and the AppUtils login fields are shared by every
 * step.
 */
package com.elratra.rechmob;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen is left by finishing itself and starting FragmentDMTValidatecby,
 * FragmentDMTBenifiListcby or a new copy of itself, instead of by a plain finish.
 */
public class FragmentDMTRegistrationcby extends Activity {
	/**
	 * Set to the current instance in onCreate and read by the static hideKeyboard and by every
	 * toast, dialog and preference lookup, so those calls need onCreate to have run first; with
	 * more than one instance alive it points at the newest.
	 */
	private static Context context;

	/**
	 * Form fields looked up once in onCreate; the submit listener reads and trims them on each
	 * click.
	 */
	private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname,
			dmtedtpincode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frgmntdmtregicby);

		// Must come before hideKeyboard and the listeners below, which all reach the activity
		// through this static field.
		context = this;

		// Allow network calls on the UI thread
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
		dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);
		dmtedtlastname = (EditText) findViewById(R.id.dmtedtlastname);
		dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);
		Button dmtbtnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

		// Final so the submit listener can store the chosen number through it after onCreate has
		// returned.
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// valimob is the number last submitted; it pre-fills the mobile field and defaults to ""
		// on first use.
		String valimob = settings.getString("valimob", "");
		// The login name and pin are copied into AppUtils statics here and read later by every URL
		// builder in this class, so they reflect the preferences as of the latest onCreate.
		AppUtils.RECHARGE_REQUEST_MOBILENO = settings.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = settings.getString("pin", "");

		dmtedtmobileno.setText("" + valimob);
		dmtedtfirstname.setText("");
		dmtedtlastname.setText("");
		dmtedtpincode.setText("");

		// Failures inside are swallowed, so calling it this early cannot stop onCreate.
		hideKeyboard();

		ImageView mImageViewBack = (ImageView) findViewById(R.id.imageViewback);
		// Mirrors onBackPressed: all three ut_type branches finish this screen and open
		// FragmentDMTValidatecby with the same slide animation, so the stored user type does not
		// change the destination.
		mImageViewBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(FragmentDMTRegistrationcby.this);
				String usertype = sp.getString("ut_type", "");
				if (usertype.toLowerCase().equalsIgnoreCase("dealer")
						|| usertype.toLowerCase().equalsIgnoreCase("user")) {
					FragmentDMTRegistrationcby.this.finish();
					Intent in = new Intent(FragmentDMTRegistrationcby.this,
							FragmentDMTValidatecby.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,
							R.anim.backslide_out_left);
				} else if (usertype.toLowerCase().equalsIgnoreCase("fos")) {
					FragmentDMTRegistrationcby.this.finish();
					Intent in = new Intent(FragmentDMTRegistrationcby.this,
							FragmentDMTValidatecby.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,
							R.anim.backslide_out_left);
				} else {
					FragmentDMTRegistrationcby.this.finish();
					Intent in = new Intent(FragmentDMTRegistrationcby.this,
							FragmentDMTValidatecby.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left,
							R.anim.backslide_out_left);
				}
			}
		});

		// Checks the fields in order and stops at the first failure with a toast, so only one
		// problem is reported per click.
		dmtbtnsubmitreg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String mobilectno = dmtedtmobileno.getText().toString().trim();
				// Only the trimmed length is checked, not the characters: any 10 characters pass,
				// while "98765 43210" stays 11 characters after trim and is rejected.
				if (mobilectno.length() != 10) {
					Toast.makeText(context, "Number not valid!",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					String firstname = dmtedtfirstname.getText().toString()
							.trim();
					// After trim, a name made only of spaces has length 0 and is rejected.
					if (firstname.length() <= 0) {
						Toast.makeText(context,
								"Invalid First Name.", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						String lastname = dmtedtlastname.getText().toString()
								.trim();
						if (lastname.length() <= 0) {
							Toast.makeText(context,
									"Invalid Last Name.", Toast.LENGTH_SHORT)
									.show();
							return;
						} else {
							String pincd = dmtedtpincode.getText().toString()
									.trim();
							// Five or more characters pass: "1234" (length 4) is rejected and
							// "12345" is accepted; digits are not checked.
							if (pincd.length() <= 4) {
								Toast.makeText(context,
										"Please enter the valid Pincode Number.",
										Toast.LENGTH_SHORT).show();
								return;
							} else {

								// Each <tag> in the template is swapped for a value below; the
								// names and pincode are URL-encoded with the one-argument
								// URLEncoder.encode, which uses the platform default charset,
								// while the login number, pin, entered number and getiIMEI value
								// go in as they are.
								String service_url = new String(
										"https://backend.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>");
								// replaceAll reads each tag as a regular expression and each value
								// as a replacement pattern; the tags hold no regex metacharacters,
								// so they match literally, and a "$" or "\" in a value is read as
								// a group reference or escape.
								service_url = service_url
										.replaceAll(
												"<mobile_number>",
												AppUtils.RECHARGE_REQUEST_MOBILENO)
										.replaceAll("<validation_mobileno>",
												mobilectno)
										.replaceAll("<pinno>",
												AppUtils.RECHARGE_REQUEST_PIN)
										.replaceAll("<fname>",
												URLEncoder.encode(firstname))
										.replaceAll("<lname>",
												URLEncoder.encode(lastname))
										.replaceAll("<pincd>",
												URLEncoder.encode(pincd))
										.replaceAll(
												"<imei>",
												AppUtils.getiIMEI(FragmentDMTRegistrationcby.this));

								// The catch only covers work done on this thread before doRequest
								// returns, such as showing the progress dialog; network failures
								// happen later on the worker thread and reach the handler as an
								// empty reply.
								try {
									hideKeyboard();
									// the OTP that follows is validated for this number
									settings.edit().putString("valimob", mobilectno).commit();
									doRequest(service_url);
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(
											context,
											"Error to get real response.",
											Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				}
			}

		});

	}

	@Override
	public void onBackPressed() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(FragmentDMTRegistrationcby.this);
		String usertype = sp.getString("ut_type", "");
		if (usertype.toLowerCase().equalsIgnoreCase("dealer")
				|| usertype.toLowerCase().equalsIgnoreCase("user")) {
			FragmentDMTRegistrationcby.this.finish();
			Intent in = new Intent(FragmentDMTRegistrationcby.this,
					FragmentDMTValidatecby.class);
			startActivity(in);
			overridePendingTransition(R.anim.backslide_in_left,
					R.anim.backslide_out_left);
		} else if (usertype.toLowerCase().equalsIgnoreCase("fos")) {
			FragmentDMTRegistrationcby.this.finish();
			Intent in = new Intent(FragmentDMTRegistrationcby.this,
					FragmentDMTValidatecby.class);
			startActivity(in);
			overridePendingTransition(R.anim.backslide_in_left,
					R.anim.backslide_out_left);
		} else {
			FragmentDMTRegistrationcby.this.finish();
			Intent in = new Intent(FragmentDMTRegistrationcby.this,
					FragmentDMTValidatecby.class);
			startActivity(in);
			overridePendingTransition(R.anim.backslide_in_left,
					R.anim.backslide_out_left);
		}

	}

	/**
	 * Static so the async handlers can call it; it casts the static context to Activity to get the
	 * decor view's window token and swallows every exception, so a null context or a missing
	 * window leaves the keyboard as it is.
	 */
	public static void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					((Activity) context).getWindow().getDecorView()
							.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the CreateAccount request built by the submit listener and picks the next step from
	 * the reply.
	 */
	private void doRequest(final String service_url) throws Exception {

		// ProgressDialog.show already displays the dialog; the later setMessage and show keep it
		// on screen with the same text until the handler gets message 2.
		final ProgressDialog progressDialog = ProgressDialog.show(
				context, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		// The anonymous Thread subclass keeps the reply in its res field; the worker writes it and
		// then posts a message, and the handler reads it on the UI thread after the message is
		// delivered, so it sees the finished value.
		new Thread() {
			String res = "";

			public void run() {
				try {
					res = CustomHttpClient
							.executeHttpGet(service_url);
				} catch (Exception e1) {
					// A failed request leaves res empty, which makes the JSON parse below throw
					// and ends in the doRequestValiagain branch.
					res = "";
					e1.printStackTrace();
				}
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				// what = 2 is the only value the handler acts on; the "text" bundle entry is not
				// read there.
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}

			// Created while the Thread object is built, which happens on the UI thread inside
			// doRequest, so the no-argument Handler binds to the main looper and handleMessage may
			// touch views.
			private Handler messageHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						// These stay "" when a lookup fails, and the branches below work from
						// whatever was read before the failure.
						String status = "", message = "", innerStatus = "";
						String RemitterId = "";
						try {

							// Expects an object with status and message at the top and a Data
							// object whose own status is the inner status; getString throws when a
							// key is missing.
							JSONObject jObject = new JSONObject(res);
							status = jObject.getString("status");
							message = jObject.getString("message").trim();
							jObject = jObject.getJSONObject("Data");

							innerStatus = jObject.getString("status");

							System.out.println("message==" + message);
							System.out.println("jObject==" + jObject.toString());
							System.out.println("innerStatus==" + innerStatus);

							// The remitter id sits at Data.data.remitter.id; a failure here only
							// clears RemitterId and keeps innerStatus and message.
							try {
								JSONObject jObjectdata = jObject.getJSONObject("data");
								JSONObject jObjectRemitterId = jObjectdata
										.getJSONObject("remitter");
								RemitterId = jObjectRemitterId.getString("id");

								System.out.println("jObjectdata=="
										+ jObjectdata.toString());
								System.out.println("jObjectRemitterId=="
										+ jObjectRemitterId.toString());
								System.out.println("RemitterId55==" + RemitterId);
							} catch (Exception e) {
								System.out.println("error remiteer=========");
								e.printStackTrace();
								RemitterId = "";
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Example: inner status "true", message "OTP Sent Successfully" and id
						// "R7" open the OTP dialog; "true" with no id goes straight to the
						// beneficiary list; any other inner status, including "" after a parse
						// failure, goes to doRequestValiagain.
						if (innerStatus.equalsIgnoreCase("True")) {

							if (message.toLowerCase().trim()
									.contains("otp sent successfully")
									&& RemitterId.length() > 0) {
								Toast.makeText(context,
										"OTP sent on your Validate Number."
												+ message, Toast.LENGTH_LONG)
										.show();

								// The dialog dims the activity, has no title and fills the width;
								// requestWindowFeature has to run before setContentView, and
								// setCancelable(false) leaves the cancel button as the only way to
								// close it.
								final Dialog viewDialog = new Dialog(
										context);
								viewDialog.getWindow().setFlags(
										LayoutParams.FLAG_DIM_BEHIND,
										LayoutParams.FLAG_DIM_BEHIND);
								viewDialog
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								LayoutInflater inflater = (LayoutInflater) context
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View view = inflater.inflate(R.layout.otp, null);
								viewDialog.setContentView(view);
								viewDialog.setCancelable(false);
								viewDialog.getWindow().setLayout(
										LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT);
								viewDialog.show();
								final EditText edtotpinsms = (EditText) view
										.findViewById(R.id.edtotp);
								Button btnotpsendresend = (Button) view
										.findViewById(R.id.btnotpsendresend);
								Button btnotpsend = (Button) view
										.findViewById(R.id.btnotpsend);
								Button btnnotpcancel = (Button) view
										.findViewById(R.id.btnotpcancel);
								// The resend button is hidden, so a new OTP can only be asked for
								// by submitting the form again.
								btnotpsendresend.setVisibility(View.GONE);

								// Copied to a final local so the click listener can capture it.
								final String RemitterIdfinal = RemitterId;
								btnotpsend.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										String otpmsg = edtotpinsms.getText()
												.toString().trim();
										// An empty code is refused with a toast and the dialog
										// stays open.
										if (otpmsg.length() <= 0) {
											Toast.makeText(
													context,
													"Please enter the OTP",
													Toast.LENGTH_LONG).show();
											return;
										} else {
											SharedPreferences settings = PreferenceManager
													.getDefaultSharedPreferences(context);
											// Re-reads valimob, which the submit listener saved
											// before doRequest ran, so it holds the number just
											// registered.
											String valimob = settings
													.getString("valimob", "");
											String service_url = new String(
													"https://backend.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>");
											service_url = service_url
													.replaceAll(
															"<mobile_number>",
															AppUtils.RECHARGE_REQUEST_MOBILENO)
													.replaceAll("<rmid>",
															RemitterIdfinal)
													.replaceAll(
															"<validation_mobileno>",
															valimob)
													.replaceAll(
															"<pinno>",
															AppUtils.RECHARGE_REQUEST_PIN)
													.replaceAll("<otp>", otpmsg)
													.replaceAll(
															"<imei>",
															AppUtils.getiIMEI(FragmentDMTRegistrationcby.this));

											try {
												hideKeyboard();
												// On a "True" inner status the verify call closes
												// this dialog and leaves for the beneficiary list;
												// otherwise the dialog stays up for another try.
												doRequestVarifyvalireg(
														service_url,
														viewDialog);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

									}
								});

								btnnotpcancel
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {
												// Closes only the dialog; the form keeps its values
												// and can be submitted again.
												viewDialog.dismiss();
											}
										});
							} else {
								// A "True" inner status without both the OTP text and a remitter
								// id goes straight to the beneficiary list.
								FragmentDMTRegistrationcby.this.finish();
								Intent in = new Intent(
										FragmentDMTRegistrationcby.this,
										FragmentDMTBenifiListcby.class);
								startActivity(in);
								overridePendingTransition(
										R.anim.backslide_in_left,
										R.anim.backslide_out_left);
							}
						}
						else
						{
							// Any inner status other than "True" re-checks the customer with the
							// login number and the saved valimob.
							SharedPreferences pref = PreferenceManager
									.getDefaultSharedPreferences(context);
							String valimob = pref.getString("valimob", "");
							try {
								doRequestValiagain(AppUtils.RECHARGE_REQUEST_MOBILENO, valimob);
							} catch (Exception e) {							}
						}
					}
				}
			};
		}.start();
	}

	/**
	 * Calls ValidateCustomer for the customer number messagevali under the login number
	 * servicename, then routes on the reply: beneficiary list, a fresh registration form, an OTP
	 * dialog, or a toast with the server message.
	 */
	private void doRequestValiagain(final String servicename,
			final String messagevali) {
		final ProgressDialog progressDialog = ProgressDialog.show(
				context, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			String res = "";

			public void run() {
				try {

					// The URL is built on the worker thread, so the getiIMEI call and the AppUtils
					// reads happen off the UI thread; a failure while building or sending leaves
					// res empty.
					String service_url = new String(
							"https://backend.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&mobilenumber=<validation_mobileno>");
					service_url = service_url
							.replaceAll("<mobile_number>", servicename)
							.replaceAll("<validation_mobileno>", messagevali)
							.replaceAll("<pinno>",
									AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<imei>",
									AppUtils.getiIMEI(FragmentDMTRegistrationcby.this));
					try {

						res = CustomHttpClient
								.executeHttpGet(service_url);
						System.out.println("res==" + res);

					} catch (Exception e) {
						res = "";
						e.printStackTrace();
					}

					System.out.println("res==" + res);
				} catch (Exception e1) {
					res = "";
					e1.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}

			// As in doRequest, the handler is created while the Thread is built on the calling UI
			// thread and binds to the main looper.
			private Handler messageHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						String status = "";
						String message = "";
						String innerstatus = "";
						String RemitterId = "";
						try {
							// Here the remitter id is read directly from Data.RemitterId, not from
							// the nested path used after CreateAccount; a missing key leaves it ""
							// without any log.
							JSONObject jObject = new JSONObject(res);
							status = jObject.getString("status");
							message = jObject.getString("message")
									.trim();
							JSONObject jObjectData = jObject
									.getJSONObject("Data");
							innerstatus = jObjectData
									.getString("status");
							try {
								RemitterId = jObjectData
										.getString("RemitterId");
							} catch (Exception e) {
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The checks run in order: a "True" inner status wins even when the
						// message mentions an OTP, "Customer not exist" is matched
						// case-sensitively, and the OTP text is matched after lower-casing.
						if (innerstatus.equalsIgnoreCase("True")) {
							FragmentDMTRegistrationcby.this.finish();
							Intent in = new Intent(
									FragmentDMTRegistrationcby.this,
									FragmentDMTBenifiListcby.class);
							startActivity(in);
							overridePendingTransition(
									R.anim.backslide_in_left,
									R.anim.backslide_out_left);
						} else if (message
								.contains("Customer not exist")) {
							// Restarts this same screen; its onCreate fills the mobile field from
							// valimob and clears the other fields.
							FragmentDMTRegistrationcby.this.finish();
							Intent in = new Intent(
									FragmentDMTRegistrationcby.this,
									FragmentDMTRegistrationcby.class);
							startActivity(in);
							overridePendingTransition(
									R.anim.backslide_in_left,
									R.anim.backslide_out_left);
						} else if (message.toLowerCase().trim()
								.contains("otp sent successfully")
								&& RemitterId.length() > 0) {
							Toast.makeText(context,
									"OTP sent on your Validate Number."
											+ message, Toast.LENGTH_LONG)
									.show();

							final Dialog viewDialog = new Dialog(
									context);
							viewDialog.getWindow().setFlags(
									LayoutParams.FLAG_DIM_BEHIND,
									LayoutParams.FLAG_DIM_BEHIND);
							viewDialog
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = (LayoutInflater) context
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View view = inflater.inflate(R.layout.otp, null);
							viewDialog.setContentView(view);
							viewDialog.setCancelable(false);
							viewDialog.getWindow().setLayout(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
							viewDialog.show();
							final EditText edtotpinsms = (EditText) view
									.findViewById(R.id.edtotp);
							Button btnotpsendresend = (Button) view
									.findViewById(R.id.btnotpsendresend);
							Button btnotpsend = (Button) view
									.findViewById(R.id.btnotpsend);
							Button btnnotpcancel = (Button) view
									.findViewById(R.id.btnotpcancel);
							btnotpsendresend.setVisibility(View.GONE);

							final String RemitterIdfinal = RemitterId;
							btnotpsend.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									String otpmsg = edtotpinsms.getText()
											.toString().trim();
									if (otpmsg.length() <= 0) {
										Toast.makeText(
												context,
												"Please enter the OTP",
												Toast.LENGTH_LONG).show();
										return;
									} else {
										// Takes the customer number from the messagevali parameter
										// instead of re-reading preferences, and sends the code
										// through doRequestVarifyvaliagain.
										String service_url = new String(
												"https://backend.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>");
										service_url = service_url
												.replaceAll(
														"<mobile_number>",
														AppUtils.RECHARGE_REQUEST_MOBILENO)
												.replaceAll("<rmid>",
														RemitterIdfinal)
												.replaceAll(
														"<validation_mobileno>",
														messagevali)
												.replaceAll(
														"<pinno>",
														AppUtils.RECHARGE_REQUEST_PIN)
												.replaceAll("<otp>", otpmsg)
												.replaceAll(
														"<imei>",
														AppUtils.getiIMEI(FragmentDMTRegistrationcby.this));

										try {
											hideKeyboard();
											doRequestVarifyvaliagain(
													service_url,
													viewDialog);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

								}
							});

							btnnotpcancel
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											viewDialog.dismiss();
										}
									});
						} else {
							// Also reached after a parse failure, when message is still "" and the
							// toast is blank.
							Toast.makeText(context, "" + message,
									Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}

	/**
	 * Submits an OTP entered after ValidateCustomer; works like doRequestVarifyvalireg, and only
	 * the error toast text differs.
	 */
	private void doRequestVarifyvaliagain(final String service_url,
			final Dialog viewDialog) throws Exception {

		// Built without a title and shown at once; dismissed when the handler gets message 2.
		final ProgressDialog progressDialog = new ProgressDialog(
				context);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {

			String res = "";

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(service_url);
				} catch (Exception e1) {
					res = "";
					e1.printStackTrace();
				}
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}

			private Handler messageHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();

						// Wrap the single response object so it parses as an array
						res = res.length() > 0 ? "[" + res + "]" : res;

						// After wrapping, a reply {...} becomes [{...}], a one-element array, so
						// the loop runs once; an empty reply stays "" and gets the generic error
						// toast.
						if (res != null) {
							if (res.length() > 0) {
								try {
									JSONArray jaload = new JSONArray(res);
									for (int u = 0; u < jaload.length(); u++) {
										JSONObject jj = jaload.getJSONObject(u);
										String message = jj.getString(
												"message").trim();

										JSONObject dataof = jj
												.getJSONObject("Data");
										String innerStatus = dataof
												.getString("status");
										// The server message is shown whatever the inner status,
										// so a rejected code shows its reason while the dialog
										// stays open for another try.
										Toast.makeText(context,
												"" + message,
												Toast.LENGTH_LONG).show();
										// Only "True", in any letter case, closes the OTP dialog
										// and moves on to the beneficiary list.
										if (innerStatus.equalsIgnoreCase("True")) {
											viewDialog.dismiss();
											FragmentDMTRegistrationcby.this
													.finish();
											Intent in = new Intent(
													FragmentDMTRegistrationcby.this,
													FragmentDMTBenifiListcby.class);
											startActivity(in);
											overridePendingTransition(
													R.anim.backslide_in_left,
													R.anim.backslide_out_left);
										}
									}
								} catch (Exception e) {
									// Covers a reply that is not a JSON object or lacks message or
									// Data; the toast shows the parser's exception text.
									Toast.makeText(context,
											e.getMessage(), Toast.LENGTH_LONG)
											.show();
								}
							} else {
								Toast.makeText(context,
										"Error to get real response.",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			};
		}.start();
	}

	/**
	 * Submits an OTP entered after CreateAccount; on a "True" inner status it closes the dialog
	 * and opens the beneficiary list.
	 */
	private void doRequestVarifyvalireg(final String service_url,
			final Dialog viewDialog) throws Exception {

		final ProgressDialog progressDialog = new ProgressDialog(
				context);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {

			String res = "";

			public void run() {
				try {

					res = CustomHttpClient.executeHttpGet(service_url);

				} catch (Exception e1) {
					res = "";
					e1.printStackTrace();
				}
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}

			private Handler messageHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();

						// Wrap the single response object so it parses as an array
						res = res.length() > 0 ? "[" + res + "]" : res;

						// Same wrapping as in doRequestVarifyvaliagain: one object gives a
						// one-element array and one loop pass.
						if (res != null) {
							if (res.length() > 0) {
								try {
									JSONArray jaload = new JSONArray(res);
									for (int u = 0; u < jaload.length(); u++) {
										JSONObject jj = jaload.getJSONObject(u);
										String message = jj.getString(
												"message").trim();

										JSONObject dataof = jj
												.getJSONObject("Data");
										String innerStatus = dataof
												.getString("status");
										Toast.makeText(context,
												"" + message,
												Toast.LENGTH_LONG).show();
										// Any other inner status leaves the dialog open after the
										// message toast.
										if (innerStatus.equalsIgnoreCase("True")) {
											viewDialog.dismiss();
											FragmentDMTRegistrationcby.this
													.finish();
											Intent in = new Intent(
													FragmentDMTRegistrationcby.this,
													FragmentDMTBenifiListcby.class);
											startActivity(in);
											overridePendingTransition(
													R.anim.backslide_in_left,
													R.anim.backslide_out_left);
										}
									}
								} catch (Exception e) {
									// Same handling as the other verify method, with "Error!!! "
									// put before the exception text.
									Toast.makeText(context,
											"Error!!! " + e.getMessage(),
											Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(context,
										"Error to get real response.",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			};
		}.start();
	}
}
