/*
 * Handles login and sign-up by mobile number. onCreate builds the country list from two resource
 * arrays, shows the saved dialling code and caps the number length. The "Get OTP" button validates
 * the number and POSTs it to sdk/register. onResponse then opens OtpVerifyActivity with the
 * number, a new-user flag and the origin screen. The Truecaller callback fills the field with the
 * national digits, or hides the Truecaller button on failure. The static loginInstance points at
 * the newest login screen until that screen is destroyed.
 */
package com.zalratec.vartauser.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSdkScope;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.CountryBean;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.CountryAdapter;
import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.VolleySingleton;
import app.ui.listener.CountryPickerItemListener;
import app.ui.listener.CountrySearchWatcher;
import app.ui.listener.TruecallerLoginClickListener;

/**
 * Login and sign-up by mobile number: country picker, number entry and the one-tap Truecaller
 * button. "Get OTP" registers the number and opens the OTP screen.
 */
public class LoginSignUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tags the register call so onResponse can tell its reply from replies BaseActivity handles.
     */
    public static final int REGISTER_REQUEST = 1;

    /** The open login screen, finished by the OTP screen once the user is in. */
    public static Activity loginInstance;

    /**
     * Filled once in onCreate. CountryAdapter works on this same list, so filtering in the picker
     * can shorten it.
     */
    public ArrayList<CountryBean> countryList = new ArrayList<>();
    public CountryAdapter countryAdapter;
    public LinearLayout containerLayout;
    public TextView countryCodeText;
    public EditText mobileNumberEdit;
    public Button getOtpButton;
    public View truecallerLoginView;
    public View truecallerDividerView;
    public TruecallerSdkScope truecallerSdkScope;
    /**
     * Taken from the "is_from_screen" extra and passed unchanged to the OTP screen. It stays ""
     * when the extra is absent.
     */
    public String fromScreen = "";

    public ITrueCallback truecallerCallback = new ITrueCallback() {
        @Override
        public void onSuccessProfileShared(TrueProfile trueProfile) {
            if (trueProfile != null && trueProfile.phoneNumber != null) {
                // Keeps digits only, so "+91 98765 43210" becomes "919876543210".
                String number = trueProfile.phoneNumber.replaceAll("[^0-9]", "");
                String code = trueProfile.countryCode == null ? "" : trueProfile.countryCode.replaceAll("[^0-9]", "");
                // Example: with code "91", "919876543210" becomes "9876543210". The length check
                // stops a number that is only the code from becoming empty. A number that does not
                // start with the code is kept whole.
                if (code.length() > 0 && number.startsWith(code) && number.length() > code.length()) {
                    number = number.substring(code.length());
                }
                mobileNumberEdit.setText(number);
            }
        }

        @Override
        public void onFailureProfileShared(TrueError trueError) {
            // Hides the button and its divider, which leaves typing the number as the way in.
            truecallerLoginView.setVisibility(View.GONE);
            truecallerDividerView.setVisibility(View.GONE);
        }

        // A verification-required result changes nothing on this screen.
        @Override
        public void onVerificationRequired(TrueError trueError) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        // Set on every create, so a newer login screen replaces an older reference. onDestroy
        // clears it only if it still points here.
        loginInstance = this;
        containerLayout = findViewById(R.id.container_layout);
        countryCodeText = findViewById(R.id.country_code_tv);
        mobileNumberEdit = findViewById(R.id.mobile_number_edt);
        getOtpButton = findViewById(R.id.get_otp_btn);
        truecallerLoginView = findViewById(R.id.truecaller_login_btn);
        truecallerDividerView = findViewById(R.id.truecaller_divider);
        // Either a missing Bundle or a missing key keeps the "" default.
        if (getIntent().getExtras() != null && getIntent().getStringExtra("is_from_screen") != null) {
            fromScreen = getIntent().getStringExtra("is_from_screen");
        }

        // Index-aligned name and dialling-code arrays.
        String[] names = getResources().getStringArray(R.array.country_names);
        String[] codes = getResources().getStringArray(R.array.country_codes);
        // This saved code drives the label, the length cap below and the minimum length in
        // registerNumber.
        String savedCode = CUtils.getCountryCode(this);
        String shown = "";
        // Stops at the shorter array, so a surplus entry in either array is dropped rather than
        // throwing.
        for (int i = 0; i < names.length && i < codes.length; i++) {
            CountryBean country = new CountryBean();
            country.countryName = names[i];
            country.countryCode = codes[i];
            countryList.add(country);
            // If a code appears more than once, the first entry's name labels the field.
            if (shown.length() == 0 && codes[i].equals(savedCode)) {
                shown = names[i] + " (+" + codes[i] + ")";
            }
        }
        // With no match, the label is just "+" and the code, for example "+44".
        countryCodeText.setText(shown.length() > 0 ? shown : "+" + savedCode);
        // A "91" code caps input at 10 characters and any other code at 20. registerNumber applies
        // a minimum of 10 or 5 the same way.
        int maxLength = savedCode.equals("91") ? 10 : 20;
        mobileNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        countryCodeText.setOnClickListener(this);
        getOtpButton.setOnClickListener(this);
        truecallerLoginView.setOnClickListener(new TruecallerLoginClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Compares view identity. The Truecaller button has its own listener, and any other view
        // is ignored.
        if (view == countryCodeText) {
            showCountryPicker();
        } else if (view == getOtpButton) {
            registerNumber();
        }
    }

    public void showCountryPicker() {
        // Each tap builds a fresh dialog and a fresh adapter over the same countryList.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.country_picker_dialog);
        EditText searchEdit = dialog.findViewById(R.id.search_edt);
        RecyclerView recyclerView = dialog.findViewById(R.id.country_recycler);
        if (countryAdapter != null) {
            // A picker closed while filtered leaves countryList short: start again from all.
            countryAdapter.filterCountries("");
        }
        countryAdapter = new CountryAdapter(this, countryList);
        countryAdapter.countrySelectListener = new CountryPickerItemListener(this, dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(countryAdapter);
        searchEdit.addTextChangedListener(new CountrySearchWatcher(this, searchEdit));
        dialog.show();
    }

    /**
     * Sends the number for an OTP; the reply opens the OTP screen.
     */
    public void registerNumber() {
        String phoneNumber = mobileNumberEdit.getText().toString().trim();
        // Example: code "91" needs at least 10 characters and "44" at least 5. The text is
        // trimmed, so surrounding spaces do not count.
        int minLength = CUtils.getCountryCode(this).equals("91") ? 10 : 5;
        if (phoneNumber.length() < minLength) {
            CUtils.showSnackbar(containerLayout, getString(R.string.enter_valid_mobile_no), this);
            return;
        }
        // Checked after the length, so an invalid number gets that message first even when
        // offline.
        if (!CUtils.isNetworkAvailable(this)) {
            CUtils.showSnackbar(containerLayout, getString(R.string.no_internet), this);
            return;
        }
        // The dialog is created once and reused across taps. It is made non-cancelable so it stays
        // up until onResponse dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressLoadingDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("phoneno", phoneNumber);
        params.put("countrycode", CUtils.getCountryCode(this));
        params.put("fromresend", "0");
        params.put("regsource", "Varta user app");
        params.put("appversion", "5.1");
        params.put("pkgname", CUtils.getAppPackageName(this));
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST,
                AppUrls.vartaBaseUrl + "sdk/register", this, false, params, REGISTER_REQUEST);
        // Caching is off, so each tap reaches the server instead of reusing an earlier reply.
        apiRequest.request.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(apiRequest.request);
    }

    /**
     * Register reply: "1" (new user) and "2" (known user) both mean the OTP was sent.
     */
    @Override
    public void onResponse(String response, int reqId) {
        // Dismissed before the request-id check, so replies passed on to BaseActivity close it
        // too.
        dismissProgress(this, progressDialog);
        if (reqId != REGISTER_REQUEST) {
            super.onResponse(response, reqId);
            return;
        }
        // Starts empty, so a reply that is not JSON or lacks "status" falls to the error branch.
        // The "#" in the error text is then replaced by nothing.
        String status = "";
        try {
            status = new JSONObject(response).getString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status.equals("1") || status.equals("2")) {
            CUtils.logFirebaseEvent("signup_login_otp_sent", "item_click");
            Intent intent = new Intent(this, OtpVerifyActivity.class);
            // Reads the field again at reply time rather than using a stored copy of the number.
            intent.putExtra("phoneno", mobileNumberEdit.getText().toString().trim());
            // Maps status "1" to newuser "1" and status "2" to "0".
            intent.putExtra("newuser", status.equals("1") ? "1" : "0");
            intent.putExtra("is_from_screen", fromScreen);
            startActivity(intent);
        } else {
            CUtils.showSnackbar(containerLayout, getString(R.string.error_code).replace("#", status), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer login screen created before this one is destroyed keeps its reference.
        if (loginInstance == this) {
            loginInstance = null;
        }
    }
}
