/*
 * Runs the OTP check for one phone number: onCreate wires the four digit boxes, registers an SMS
 * receiver, creates a 15-minute expiry timer and locks the two resend controls for 91 seconds.
 * Resend and call requests go through requestOtp with their own request codes, while verify joins
 * the four boxes and posts submit-otp with code 1. onResponse branches on that code, and a verify
 * reply with status "1" saves the profile, password, popup values and login state, registers for
 * push and opens the dashboard. onDestroy releases the receiver, timers and the pending re-enable
 * task.
 */
package com.zalratec.vartauser.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.customwidgets.CustomEditText;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.receiver.IncomingSmsReceiver;
import com.zalratec.vartauser.service.PreFetchDataservice;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.gcm.GcmTokenSender;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.VolleySingleton;
import app.ui.listener.OtpDigitWatcher1;
import app.ui.listener.OtpDigitWatcher2;
import app.ui.listener.OtpDigitWatcher3;
import app.ui.listener.OtpDigitWatcher4;
import app.ui.listener.OtpExpiryTimer;
import app.ui.listener.OtpVerifyCancelListener;
import app.ui.listener.OtpVerifyEnableRunnable;
import app.ui.listener.OtpVerifyResendListener;
import app.ui.listener.OtpVerifyRetryListener;
import app.ui.listener.OtpVerifyTimeoutListener;
import app.ui.listener.ResendCountdownTimer;

import com.android.volley.RequestQueue;
import app.util.FontUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import app.fenvaro.AppUrls;

/**
 * Screen where the user enters the 4-character OTP for phoneNumber, asks for it again by SMS or by
 * call, and logs in on success. Every server reply comes back through onResponse, and the
 * request code tells which request it answers.
 */
public class OtpVerifyActivity extends BaseActivity implements View.OnClickListener, ResponseListener2 {

    /**
     * The four single-character boxes; verify joins their trimmed text in order 1 to 4, and
     * fillOtpDigits writes one character into each.
     */
    public CustomEditText otpBox1;
    public CustomEditText otpBox2;
    public CustomEditText otpBox3;
    public CustomEditText otpBox4;
    public RequestQueue requestQueue;
    public ProgressLoadingDialog progressDialog;
    public ScrollView containerLayout;
    public Button verifyButton;
    public TextView headingText;
    public TextView messageText;
    public TextView resendButton;
    public TextView timerText;
    /**
     * Replaced by the "phoneno" extra in onCreate; without extras it stays empty and is still sent
     * in every request.
     */
    public String phoneNumber = "";
    /**
     * Sent as the "newuser" field on verify; when extras exist it takes the "newuser" extra, which
     * is null if that key is absent.
     */
    public String newUserFlag = "0";
    /**
     * Replaced on each SMS resend; it is cancelled only while timerRunning is true, so
     * timerRunning must be set whenever a new timer is assigned.
     */
    public CountDownTimer otpExpiryTimer;
    /**
     * Request codes route replies in onResponse. Verify uses 1, so these two must differ from
     * 1 and from each other, or replies land in the wrong branch.
     */
    public int resendRequestCode = 33;
    public int callRequestCode = 44;
    public boolean timerRunning;
    /**
     * Shared by the SMS and call paths, so the two together allow two requests in total; the third
     * tap on either shows the max-limit snackbar.
     */
    public int resendCount = 0;
    /**
     * Guards unregisterReceiver so the receiver is unregistered at most once, whether verify or
     * onDestroy reaches it first.
     */
    public Boolean receiverRegistered = false;
    public BroadcastReceiver smsReceiver;
    /**
     * Public static, so other classes can reach the pending re-enable task; ownEnableRunnable and
     * ownEnableHandler keep this instance's pair so onDestroy can remove it even if another
     * instance has replaced the statics.
     */
    public static Runnable enableResendRunnable;
    public static Handler enableHandler;
    private Runnable ownEnableRunnable;
    private Handler ownEnableHandler;
    private ResendCountdownTimer resendCountdown;
    public Activity hostActivity;
    public TextView otpViaPhoneButton;

    /**
     * Reads OTP from clipboard if user had copied a 4 digit code earlier.
     */
    public static void pasteOtpFromClipboard(OtpVerifyActivity activity) {
        try {
            String clipboardText = "";
            // A failure reading the clip, such as a clip item with no text, is caught here and
            // leaves clipboardText empty.
            try {
                ClipboardManager clipboard = (ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    clipboardText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any text of exactly 4 characters is kept, digits or not; anything else becomes
            // empty, fillOtpDigits then throws at charAt(0) inside its own catch, and the boxes
            // stay as they were.
            if (TextUtils.isEmpty(clipboardText) || clipboardText.length() != 4) {
                clipboardText = "";
            }
            activity.fillOtpDigits(clipboardText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity, shows the blocking progress dialog and queues a POST whose reply
     * returns to onResponse tagged with requestCode; offline it shows only a snackbar, and the
     * lockout the caller already started keeps running.
     */
    public final void requestOtp(String url, int requestCode) {
        boolean isConnected = CUtils.isNetworkAvailable(this);
        if (!isConnected) {
            CUtils.showSnackbar(containerLayout, getResources().getString(R.string.no_internet), this);
        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressLoadingDialog(this);
            }
            progressDialog.show();
            // Not cancellable, so the dialog stays until dismissProgress runs from onResponse
            // or onErrorResponse.
            progressDialog.setCancelable(false);
            HashMap<String, String> params = new HashMap<>();
            params.put("key", CUtils.getAppSignatureHash(this));
            params.put("phoneno", phoneNumber);
            params.put("countrycode", CUtils.getCountryCode(this));
            // Fixed at "1" for both the SMS and the call path.
            params.put("fromresend", "1");
            params.put("regsource", "Varta user app");
            params.put("appversion", "5.1");
            params.put("pkgname", CUtils.getAppPackageName(this));
            params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
            Request jsonArrayRequest = new ApiRequest2(Request.Method.POST, url, this, false, params, requestCode).request;
            jsonArrayRequest.setShouldCache(false);
            requestQueue.add(jsonArrayRequest);

        }
    }

    /**
     * Disables both resend controls by removing their listeners, turning off clicks and halving
     * alpha, then schedules OtpVerifyEnableRunnable for 91000 ms later. ResendCountdownTimer
     * covers the same 91000 ms with a 1000 ms tick while timerText is visible.
     */
    public final void startResendCountdown() {
        resendButton.setOnClickListener(null);
        resendButton.setClickable(false);
        resendButton.setAlpha(0.5f);
        otpViaPhoneButton.setOnClickListener(null);
        otpViaPhoneButton.setClickable(false);
        otpViaPhoneButton.setAlpha(0.5f);
        enableResendRunnable = new OtpVerifyEnableRunnable(this);
        enableHandler = new Handler();
        enableHandler.postDelayed(enableResendRunnable, 91000);
        ownEnableRunnable = enableResendRunnable;
        ownEnableHandler = enableHandler;
        timerText.setVisibility(View.VISIBLE);
        resendCountdown = new ResendCountdownTimer(this, 91000, 1000);
        resendCountdown.start();
    }

    /**
     * Picks the action by view id. Both resend cases first bump resendCount, so a blocked tap
     * still counts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_otp:
                CUtils.logFirebaseEvent("resend_otp_btn", "item_click");
                resendCount++;
                if (resendCount <= 2) {
                    // The running expiry timer is cancelled before it is replaced, so the old one
                    // cannot fire after the new window begins.
                    if (timerRunning) {
                        otpExpiryTimer.cancel();
                        timerRunning = false;
                    }
                    timerRunning = true;
                    // 15 * 60 * 1000 = 900000 ms in total with a 2 * 60 * 1000 = 120000 ms
                    // interval.
                    otpExpiryTimer = new OtpExpiryTimer(this, 15 * 60 * 1000, 2 * 60 * 1000);
                    startResendCountdown();
                    requestOtp(AppUrls.vartaBaseUrl + "sdk/register", resendRequestCode);
                } else {
                    CUtils.showSnackbar(containerLayout, getResources().getString(R.string.resend_otp_max_limit), this);
                }
                break;
            // Unlike the SMS path, the expiry timer is left running, so a call request does not
            // restart the OTP window.
            case R.id.get_otp_via_phone:
                CUtils.logFirebaseEvent("resend_otp_via_phone_btn", "item_click");
                resendCount++;
                if (resendCount <= 2) {
                    startResendCountdown();
                    requestOtp(AppUrls.vartaBaseUrl + "sdk/send-otp-via-call", callRequestCode);
                } else {
                    CUtils.showSnackbar(containerLayout, getResources().getString(R.string.resend_otp_max_limit), this);
                }

                break;
            case R.id.verify_btn:
                // Each box is trimmed, so a box holding only spaces adds nothing and shortens the
                // code.
                String otpStr = otpBox1.getText().toString().trim() + otpBox2.getText().toString().trim() +
                        otpBox3.getText().toString().trim() + otpBox4.getText().toString().trim();
                // The second assignment overrides the first, so the rule in effect is a length of
                // at least 4; for example "1", "2", "", "4" gives "124", length 3, and shows the
                // snackbar.
                boolean isOtpValid = otpStr != null && otpStr.trim().length() != 0;
                isOtpValid = otpStr.trim().length() < 4 ? false : true;
                if (!isOtpValid) {
                    CUtils.showSnackbar(containerLayout, getResources().getString(R.string.enter_valid_otp_no), this);
                    return;
                }
                CUtils.logFirebaseEvent("otp_verify_btn", "item_click");
                // The receiver and expiry timer stop before the connectivity check, so an offline
                // attempt does not restart them.
                if (receiverRegistered) {
                    unregisterReceiver(smsReceiver);
                    receiverRegistered = false;
                }
                if (timerRunning) {
                    otpExpiryTimer.cancel();
                    timerRunning = false;
                }
                CUtils.hideKeyboard(this);
                boolean isConnected = CUtils.isNetworkAvailable(this);
                if (!isConnected) {
                    CUtils.showSnackbar(containerLayout, getResources().getString(R.string.no_internet), this);
                } else {
                    if (progressDialog == null) {
                        progressDialog = new ProgressLoadingDialog(this);
                    }
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("key", CUtils.getAppSignatureHash(this));
                    params.put("phoneno", phoneNumber);
                    params.put("otpno", otpStr);
                    params.put("newuser", newUserFlag);
                    params.put("countrycode", CUtils.getCountryCode(this));
                    params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
                    // Request code 1 sends the reply to the final branch of onResponse.
                    Request jsonArrayRequest = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/submit-otp", this, false, params, 1).request;
                    jsonArrayRequest.setShouldCache(false);
                    requestQueue.add(jsonArrayRequest);
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        hostActivity = this;
        containerLayout = (ScrollView) findViewById(R.id.container_layout);
        verifyButton = (Button) findViewById(R.id.verify_btn);
        resendButton = findViewById(R.id.resend_otp);
        otpViaPhoneButton = findViewById(R.id.get_otp_via_phone);
        otpBox1 = findViewById(R.id.otp_edt1);
        otpBox2 = findViewById(R.id.otp_edt2);
        otpBox3 = findViewById(R.id.otp_edt3);
        otpBox4 = findViewById(R.id.otp_edt4);
        headingText = findViewById(R.id.otp_heading_txt);
        messageText = findViewById(R.id.otp_msg_txt);
        timerText = findViewById(R.id.textViewTimer);

        // Each box gets its own text watcher and its own CustomEditText listener; what they do
        // lives in those classes.
        otpBox1.addTextChangedListener(new OtpDigitWatcher1(this));
        otpBox2.addTextChangedListener(new OtpDigitWatcher2(this));
        otpBox3.addTextChangedListener(new OtpDigitWatcher3(this));
        otpBox4.addTextChangedListener(new OtpDigitWatcher4(this));
        otpBox1.addListener(new OtpVerifyResendListener(this));
        otpBox2.addListener(new OtpVerifyRetryListener(this));
        otpBox3.addListener(new OtpVerifyTimeoutListener(this));
        otpBox4.addListener(new OtpVerifyCancelListener(this));
        resendButton.setText(Html.fromHtml(getResources().getString(R.string.resend_otp)));
        otpViaPhoneButton.setText(Html.fromHtml(getResources().getString(R.string.get_otp_via_phone)));
        // Each call loads the font from assets again and also stores it in the static
        // FontUtils.typeface, so after onCreate that field holds the Regular face set last, on
        // otpBox4.
        verifyButton.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf"));
        headingText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf"));
        messageText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        resendButton.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        otpViaPhoneButton.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        timerText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf"));
        otpBox1.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        otpBox2.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        otpBox3.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        otpBox4.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        // Listens for the SMS_RECEIVED action at priority 1000; receiverRegistered records it for
        // the later unregister.
        smsReceiver = new IncomingSmsReceiver(this);
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);
        this.registerReceiver(smsReceiver, filter);
        receiverRegistered = true;
        // The expiry timer and resend lockout begin when the screen opens, so both resend controls
        // are disabled for the first 91 seconds.
        timerRunning = true;
        otpExpiryTimer = new OtpExpiryTimer(this, 15 * 60 * 1000, 2 * 60 * 1000);
        startResendCountdown();

        verifyButton.setOnClickListener(this);
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        // Without extras, phoneNumber and newUserFlag keep "" and "0".
        if (getIntent().getExtras() != null) {
            phoneNumber = getIntent().getExtras().getString("phoneno");
            getIntent().getExtras().getString("is_from_screen");
            newUserFlag = getIntent().getExtras().getString("newuser");
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        String responseString = null;
        // Re-decode the response text as UTF-8
        try {
            // If the conversion throws, the original string is used unchanged.
            responseString = new String(response.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            responseString = response;
        }
        dismissProgress();
        if (responseString != null && responseString.length() > 0) {
            try {
                if (requestCode == callRequestCode) {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String status = jsonObject.getString("status");
                    // error_code with each "#" replaced by the status; for status "5" the
                    // placeholder reads 5, and the result is appended to failure messages.
                    String errorCode = getResources().getString(R.string.error_code).replace("#", status);
                    if (status.equals("1")) {
                        return;
                    } else {
                        CUtils.showSnackbar(containerLayout, getResources().getString(R.string.resend_otp_failed_msg) +
                                " " + errorCode, this);
                    }
                } else if (requestCode == resendRequestCode) {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String status = jsonObject.getString("status");
                    String errorCode = getResources().getString(R.string.error_code).replace("#", status);
                    if (status.equals("2") || status.equals("1")) {
                        CUtils.showSnackbar(containerLayout, getResources().getString(R.string.resend_otp_success_msg), this);
                    } else {
                        CUtils.showSnackbar(containerLayout, getResources().getString(R.string.something_wrong_error) +
                                " " + errorCode, this);
                    }
                } else {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String status = jsonObject.getString("status");
                    String errorCode = getResources().getString(R.string.error_code).replace("#", status);
                    if (status.equals("1")) {
                        // A failure to start the prefetch service is swallowed so login continues.
                        try {
                            startService(new Intent(this, PreFetchDataservice.class));
                        } catch (Exception e) {

                        }
                        Gson gsonParser = new Gson();
                        UserProfileData userInfo = null;
                        // The whole reply is mapped onto UserProfileData with Gson and saved as
                        // the selected profile before the password is read.
                        try {
                            JSONObject userJson = new JSONObject(responseString);
                            userInfo = gsonParser.fromJson(userJson.toString(), UserProfileData.class);
                            CUtils.saveSelectedProfile(this, userInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CUtils.logFirebaseEvent("signup_login_success", "signup_login_sucess");
                        // A missing "pw" throws into the outer catch after the profile has already
                        // been saved.
                        String password = jsonObject.getString("pw");
                        CUtils.saveUserPassword(this, password);
                        // Defaults to "0" when the reply has no eligibleforsignupbonus key.
                        String eligibleforsignupbonus = "0";
                        if (jsonObject.has("eligibleforsignupbonus")) {
                            eligibleforsignupbonus = jsonObject.getString("eligibleforsignupbonus");
                        }
                        if (jsonObject.has("showonerepopup")) {
                            CUtils.saveOneRsDialogKey(this, jsonObject.getString("showonerepopup"));
                        }

                        if (jsonObject.has("amountonpopup")) {
                            String amountOnPopup = jsonObject.getString("amountonpopup");
                            // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, before
                            // the dashboard starts.
                            SharedPreferences pref = getSharedPreferences("app_pref_amount_on_dialog", 0);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("key_amount_on_dialog", amountOnPopup);
                            editor.commit();
                        }

                        CUtils.saveLoginState(this, phoneNumber, true, userInfo.walletbalance, eligibleforsignupbonus);
                        // Push registration errors are only logged, so they never block the move
                        // to the dashboard.
                        try {
                            String registrationId = CUtils.getStoredRegistrationId(hostActivity.getApplicationContext());
                            GcmTokenSender gcmTokenSender = new GcmTokenSender();
                            gcmTokenSender.registerDevice(VartaUserApplication.instance, registrationId, 0, phoneNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This screen finishes, and so does LoginSignUpActivity.loginInstance when
                        // it is non-null, so neither stays under the dashboard.
                        Intent in = new Intent(this, DashBoardActivity.class);
                        in.putExtra("user_data", userInfo);
                        startActivity(in);
                        this.finish();
                        if (LoginSignUpActivity.loginInstance != null) {
                            LoginSignUpActivity.loginInstance.finish();
                        }
                    } else if (status.equals("2")) {
                        // Status "2" splits an expired OTP (msg "otp_expired", any case) from a
                        // wrong one; a missing "msg" throws into the outer catch.
                        if (jsonObject.getString("msg").equalsIgnoreCase("otp_expired")) {
                            CUtils.logFirebaseEvent("otp_expired", "item_click");
                            CUtils.showSnackbar(containerLayout, getResources().getString(R.string.otp_expired) +
                                    " " + errorCode, this);
                        } else {
                            CUtils.logFirebaseEvent("otp_incorrect", "item_click");
                            CUtils.showSnackbar(containerLayout, getResources().getString(R.string.otp_is_wrong) +
                                    " " + errorCode, this);
                        }
                    } else {
                        CUtils.showSnackbar(containerLayout, getResources().getString(R.string.something_wrong_error), this);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CUtils.showSnackbar(containerLayout, getResources().getString(R.string.something_wrong_error), this);
            }
        } else {
            CUtils.showSnackbar(containerLayout, getResources().getString(R.string.server_error), this);
        }
    }

    /**
     * Writes characters 0 to 3 into the four boxes, then clicks verify so the code is submitted at
     * once; for "12" boxes 1 and 2 are filled, charAt(2) throws, and verify is not clicked.
     */
    public void fillOtpDigits(String otp) {
        try {
            otpBox1.setText(String.valueOf(otp.charAt(0)));
            otpBox2.setText(String.valueOf(otp.charAt(1)));
            otpBox3.setText(String.valueOf(otp.charAt(2)));
            otpBox4.setText(String.valueOf(otp.charAt(3)));
            verifyButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions, including a dialog that was never created, are caught and logged.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null & progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (smsReceiver != null && receiverRegistered) {
            unregisterReceiver(smsReceiver);
            receiverRegistered = false;
        }
        if (timerRunning) {
            otpExpiryTimer.cancel();
            timerRunning = false;
        }
        if (ownEnableHandler != null) {
            ownEnableHandler.removeCallbacks(ownEnableRunnable);
        }
        if (enableResendRunnable == ownEnableRunnable) {
            enableResendRunnable = null;
            enableHandler = null;
        }
        if (resendCountdown != null) {
            resendCountdown.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissProgress();
        CUtils.showSnackbar(containerLayout, getResources().getString(R.string.something_wrong_error), this);
    }
}
