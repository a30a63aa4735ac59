package com.zalratec.vartauser.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import app.home.ChooseLanguageDialog;
import app.home.ExpertSystemDialog;
import app.home.JoinConfirmationDialog;
import app.home.VerifyOtpDialog;

/**
 * "Join as astrologer" request form. Languages and astrology systems are picked in dialogs that
 * write back here; the mobile number is confirmed by OTP (request 2 = submit, 3 = resend).
 */
public class VartaReqJoinActivity extends BaseActivity implements View.OnClickListener {
    public static final int SUBMIT_OTP_REQUEST = 2;
    public static final int RESEND_OTP_REQUEST = 3;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varta_join);
        context = this;
        rootLayout = findViewById(R.id.root_layout);
        progressBar = findViewById(R.id.progressbar);
        languagesText = findViewById(R.id.languages_tv);
        systemsText = findViewById(R.id.systems_tv);
        languagesText.setOnClickListener(this);
        systemsText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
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
        }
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
        hideProgressBar();
        if (reqId != SUBMIT_OTP_REQUEST && reqId != RESEND_OTP_REQUEST) {
            super.onResponse(response, reqId);
            return;
        }
        String status = "";
        String msg = "";
        try {
            JSONObject json = new JSONObject(response);
            status = json.optString("status");
            msg = json.optString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reqId == SUBMIT_OTP_REQUEST && status.equals("1")) {
            Fragment otpDialog = getSupportFragmentManager().findFragmentByTag("VerifyOtpDialog");
            if (otpDialog instanceof VerifyOtpDialog) {
                ((VerifyOtpDialog) otpDialog).dismiss();
            }
            new JoinConfirmationDialog().show(getSupportFragmentManager(), "JoinConfirmationDialog");
        } else if (status.equals("1")) {
            CUtils.showSnackbar(rootLayout, getString(R.string.otp_sent_msg), this);
        } else {
            String text = msg.length() > 0 ? msg : getString(R.string.error_code).replace("#", status);
            CUtils.showSnackbar(rootLayout, text, this);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgressBar();
        CUtils.showSnackbar(rootLayout, getString(R.string.server_error), this);
    }
}
