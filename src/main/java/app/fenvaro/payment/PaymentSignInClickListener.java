/*
 * Click handler for the e-mail sign-in on the service payment screen. When the hint picker is
 * enabled and not yet shown, it launches the credentials hint picker. When the picker is disabled,
 * it makes the e-mail field focusable and focuses it for typing.
 */
package app.fenvaro.payment;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.view.View;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.zalratec.vartauser.astro_shop.ui.ActAstroServicePayment;

public class PaymentSignInClickListener implements View.OnClickListener {
    public final ActAstroServicePayment payment;

    public PaymentSignInClickListener(ActAstroServicePayment actAstroServicePayment) {
        this.payment = actAstroServicePayment;
    }

    @Override
    public void onClick(View view) {
        if (this.payment.hintPickerEnabled) {
            // If the picker is already shown, the click does nothing.
            if (!this.payment.hintPickerShown) {
                // Ask the credentials client for an e-mail hint picker limited to Google accounts
                HintRequest build = new HintRequest.Builder().setHintPickerConfig(new CredentialPickerConfig.Builder().setShowCancelButton(true).build()).setEmailAddressIdentifierSupported(true).setAccountTypes("https://accounts.google.com").build();
                PendingIntent result = this.payment.credentialsClient.getHintPickerIntent(build);
                try {
                    // Request code 2 marks the picker result that the activity receives in
                    // onActivityResult. If the launch fails, the error is ignored and the field is
                    // left unchanged.
                    this.payment.startIntentSenderForResult(result.getIntentSender(), 2, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                }
            }
        } else {
            this.payment.emailField.setFocusableInTouchMode(true);
            this.payment.emailField.setFocusable(true);
            this.payment.emailField.requestFocus();
        }
    }
}
