/*
 * Collects the join form, checks it and posts it with the device and app identifiers; a success
 * reply opens the OTP dialog for the captured mobile number, and the OTP replies either close that
 * dialog or report on a snackbar. The progress bar is shown only while the form request runs and
 * is hidden by any reply or error. Selections from the language and system dialogs arrive in
 * selectedLanguages and selectedSystems, which submitForm requires to be non-empty. phoneNumber is
 * captured at submit and reused when the OTP dialog opens.
 */
package com.zalratec.vartauser.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import java.util.HashMap;

import app.common.AppConstants;
import app.fenvaro.AppUrls;
import app.home.ChooseLanguageDialog;
import app.home.ExpertSystemDialog;
import app.home.JoinConfirmationDialog;
import app.home.VerifyOtpDialog;
import app.ui.listener.CloseActivityClickListener;
import app.ui.listener.NoOpItemSelectedListener;
import app.ui.listener.TermsClickableSpan;
import com.zalratec.vartauser.utils.VartaUserApplication;

/**
 * "Join as astrologer" request form. Languages and astrology systems are picked in dialogs that
 * write back here. Every field but "about" is required, and the terms must be accepted; the form
 * goes to join-request (request 4), which sends an OTP to the mobile number, confirmed in
 * VerifyOtpDialog (request 2 = submit, 3 = resend).
 */
public class VartaReqJoinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Ids carried back into onResponse; a reply with any other id goes to BaseActivity's handling
     * untouched.
     */
    public static final int SUBMIT_OTP_REQUEST = 2;
    public static final int RESEND_OTP_REQUEST = 3;
    public static final int SUBMIT_FORM_REQUEST = 4;

    public Context context;
    public RelativeLayout rootLayout;
    public ProgressBar progressBar;
    public TextView languagesText;
    public TextView systemsText;
    /** Comma-separated ids of the picked languages. */
    public String selectedLanguages = "";
    /** Comma-separated names of the picked systems. */
    public String selectedSystems = "";
    /** Mobile number being verified. */
    public String phoneNumber = "";
    public EditText nameInput, emailInput, mobileInput, experienceInput, aboutInput;
    public Spinner countrySpinner;
    public CheckBox termsCheck;
    public Button submitButton;
    /**
     * Codes parallel to the country_names array shown in the spinner: the spinner position indexes
     * this array, so both resources must list the countries in the same order.
     */
    public String[] countryCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the app's language into the shared constant before anything reads it; the lang
        // parameter of the form request is derived from it.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        setContentView(R.layout.activity_varta_join);
        context = this;
        rootLayout = findViewById(R.id.root_layout);
        progressBar = findViewById(R.id.progressbar);
        languagesText = findViewById(R.id.languages_tv);
        systemsText = findViewById(R.id.systems_tv);
        nameInput = findViewById(R.id.et_name);
        emailInput = findViewById(R.id.et_email);
        mobileInput = findViewById(R.id.et_mobile);
        experienceInput = findViewById(R.id.et_experience);
        aboutInput = findViewById(R.id.et_about);
        countrySpinner = findViewById(R.id.country_spinner);
        termsCheck = findViewById(R.id.terms_check);
        submitButton = findViewById(R.id.submit_btn);
        ImageView closeImage = findViewById(R.id.ivBack);
        countryCodes = getResources().getStringArray(R.array.country_codes);
        countrySpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_list_item2,
                getResources().getStringArray(R.array.country_names)));
        countrySpinner.setOnItemSelectedListener(new NoOpItemSelectedListener(this));
        String terms = getString(R.string.join_terms);
        SpannableString termsText = new SpannableString(terms);
        // One span covers the whole terms text, from 0 to its length, so a tap anywhere on it
        // reaches the span; the movement method set below is what lets the TextView deliver those
        // taps.
        termsText.setSpan(new TermsClickableSpan(this), 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView termsLink = findViewById(R.id.terms_tv);
        termsLink.setText(termsText);
        termsLink.setMovementMethod(LinkMovementMethod.getInstance());
        closeImage.setOnClickListener(new CloseActivityClickListener(this));
        languagesText.setOnClickListener(this);
        systemsText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Starts hidden; it appears only while the form request runs.
        hideProgressBar();
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // One listener serves three views, told apart by identity; the Bundle is built on every
        // click but only the two dialog branches use it.
        if (view == languagesText) {
            args.putString("selectedLanguages", selectedLanguages);
            ChooseLanguageDialog dialog = new ChooseLanguageDialog();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "ChooseLanguageDialog");
        } else if (view == systemsText) {
            // The dialog reads the key under this spelling.
            args.putString("sectedExperts", selectedSystems);
            ExpertSystemDialog dialog = new ExpertSystemDialog();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "ExpertSystemDialog");
        } else if (view == submitButton) {
            submitForm();
        }
    }

    /** Refuses the form while a required field is empty; otherwise sends it. */
    public void submitForm() {
        // Fields are checked in this order and the loop stops at the first empty one, so only that
        // field gets an error mark per tap; "about" is left out because it is optional. Trimming
        // makes a field of spaces count as empty.
        EditText[] required = {nameInput, emailInput, mobileInput, experienceInput};
        for (EditText field : required) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(getString(R.string.mandatory_fields));
                CUtils.showSnackbar(rootLayout, getString(R.string.join_fill_all), this);
                return;
            }
        }
        // Both stay empty until the picker dialogs write a selection back.
        if (selectedLanguages.isEmpty() || selectedSystems.isEmpty()) {
            CUtils.showSnackbar(rootLayout, getString(R.string.join_fill_all), this);
            return;
        }
        if (!termsCheck.isChecked()) {
            CUtils.showSnackbar(rootLayout, getString(R.string.join_accept_terms), this);
            return;
        }
        // Checked after validation, so an offline user still sees which fields are missing first.
        if (!CUtils.isNetworkAvailable(this)) {
            CUtils.showSnackbar(rootLayout, getString(R.string.no_internet), this);
            return;
        }
        // Kept for the reply: the OTP dialog is opened for this number, not for whatever the field
        // holds by then.
        phoneNumber = mobileInput.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("device_id", CUtils.getAndroidId(this));
        params.put("methodName", "joinRequest");
        params.put("isapi", "1");
        params.put("name", nameInput.getText().toString().trim());
        params.put("email", emailInput.getText().toString().trim());
        // The country code sent is the one at the spinner's position at submit time.
        params.put("countrycode", countryCodes[countrySpinner.getSelectedItemPosition()]);
        params.put("phno", phoneNumber);
        params.put("experience", experienceInput.getText().toString().trim());
        params.put("languages", selectedLanguages);
        params.put("systems", selectedSystems);
        params.put("about", aboutInput.getText().toString().trim());
        params.put("pkgname", CUtils.getAppPackageName(this));
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        // Hidden again in onResponse or onErrorResponse.
        showProgressBar();
        CUtils.sendRequestWithHeaders(this, AppUrls.vartaBaseUrl + "join-request", params, SUBMIT_FORM_REQUEST);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Join-request replies: a verified OTP closes the OTP dialog and confirms the request; a
     * resend only reports.
     */
    @Override
    public void onResponse(String response, int reqId) {
        // Hidden for every reply, including the ones passed on to BaseActivity.
        hideProgressBar();
        if (reqId != SUBMIT_OTP_REQUEST && reqId != RESEND_OTP_REQUEST && reqId != SUBMIT_FORM_REQUEST) {
            super.onResponse(response, reqId);
            return;
        }
        // Empty defaults mean a reply that isn't JSON, or that lacks these keys, fails every
        // status check below and lands in the error branch.
        String status = "";
        String msg = "";
        try {
            JSONObject json = new JSONObject(response);
            status = json.optString("status");
            msg = json.optString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reqId == SUBMIT_FORM_REQUEST && status.equals("1")) {
            Bundle args = new Bundle();
            // Unlike the number, the country code is read again from the spinner at reply time, so
            // a change made while the request ran is what the OTP dialog receives.
            args.putString("countrycode", countryCodes[countrySpinner.getSelectedItemPosition()]);
            args.putString("mobile", phoneNumber);
            VerifyOtpDialog otpDialog = new VerifyOtpDialog();
            otpDialog.setArguments(args);
            otpDialog.show(getSupportFragmentManager(), "VerifyOtpDialog");
        } else if (reqId == SUBMIT_OTP_REQUEST && status.equals("1")) {
            // Looked up by the tag it was shown with above; if it is no longer there, only the
            // confirmation dialog is shown.
            Fragment otpDialog = getSupportFragmentManager().findFragmentByTag("VerifyOtpDialog");
            if (otpDialog instanceof VerifyOtpDialog) {
                ((VerifyOtpDialog) otpDialog).dismiss();
            }
            new JoinConfirmationDialog().show(getSupportFragmentManager(), "JoinConfirmationDialog");
        } else if (status.equals("1")) {
            CUtils.showSnackbar(rootLayout, getString(R.string.otp_sent_msg), this);
        } else {
            // Known codes are matched ignoring case, e.g. msg "OTP_EXPIRED" gives the otp_expired
            // text; any other non-empty msg is shown as it came; with no msg, '#' in error_code is
            // replaced by the status, so status "7" shows code 7 and an unparsed reply shows
            // nothing in its place.
            String text = msg.equalsIgnoreCase("otp_expired") ? getString(R.string.otp_expired)
                    : msg.equalsIgnoreCase("otp_incorrect") ? getString(R.string.otp_is_wrong)
                    : msg.length() > 0 ? msg : getString(R.string.error_code).replace("#", status);
            CUtils.showSnackbar(rootLayout, text, this);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any failed request, form or OTP, ends the same way: bar hidden and a generic server
        // error on the snackbar.
        hideProgressBar();
        CUtils.showSnackbar(rootLayout, getString(R.string.server_error), this);
    }
}
