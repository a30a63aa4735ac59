package com.zalratec.vartauser.astro_shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.utils.CUtils;

import app.fenvaro.FenvaRoHelper;

/**
 * Purchase form of a paid service (a question to an astrologer or a report): the buyer's e-mail,
 * the question and the payment. Tapping the e-mail field offers the Google account picker once
 * (hintPickerEnabled / hintPickerShown). A wallet payment reports its transaction status through
 * handleStatus.
 */
public class ActAstroServicePayment extends BaseInputActivity {

    public Typeface typeface;
    public EditText emailField;
    public CredentialsClient credentialsClient;
    /**
     * The account picker is offered only when no e-mail is known yet.
     */
    public boolean hintPickerEnabled = false;
    /**
     * Set once the picker has been shown, so it is offered only once.
     */
    public boolean hintPickerShown = false;

    private TextView statusView;

    public ActAstroServicePayment() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Regular");
        setContentView(R.layout.lay_astro_service_payment);
        emailField = (EditText) findViewById(R.id.edt_email);
        emailField.setTypeface(typeface);
        statusView = (TextView) findViewById(R.id.tvPaymentStatus);
        String email = FenvaRoHelper.getUserEmail(this);
        emailField.setText(email);
        hintPickerEnabled = email.isEmpty();
        credentialsClient = Credentials.getClient(this);
    }

    /**
     * Request 2 is the account picker opened by PaymentSignInClickListener: it is offered only
     * once, and a chosen account fills and stores the e-mail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            hintPickerShown = true;
            emailField.setFocusableInTouchMode(true);
            emailField.setFocusable(true);
            emailField.requestFocus();
            if (resultCode == Activity.RESULT_OK && data != null) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    emailField.setText(credential.getId());
                    FenvaRoHelper.setUserEmail(this, credential.getId());
                }
            }
        }
    }

    /**
     * Shows the wallet's transaction status: "TXN_SUCCESS" is a payment, anything else a failed
     * one.
     */
    public static void handleStatus(ActAstroServicePayment activity, String transactionStatus) {
        boolean paid = "TXN_SUCCESS".equalsIgnoreCase(transactionStatus);
        activity.statusView.setText(activity.getString(paid ? R.string.payment_success : R.string.payment_failed));
        if (paid) {
            FenvaRoHelper.subscribeToTopic("AK_SERVICES");
        }
    }
}
