package app.ui.listener;

import android.os.Bundle;

import com.zalratec.vartauser.ui.activity.PaymentInformationActivity;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

public class PaymentStatusListener implements PaytmPaymentTransactionCallback {
    private final PaymentInformationActivity activity;

    public PaymentStatusListener(PaymentInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void networkNotAvailable() {

    }

    @Override
    public void clientAuthenticationFailed(String mess) {

    }

    @Override
    public void onBackPressedCancelTransaction() {

    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        try {
            // A missing STATUS key gives null, which is passed on as is. Any exception thrown here
            // or inside onPaymentStatus is caught and dropped.
            final String status = bundle.getString("STATUS");
            PaymentInformationActivity.onPaymentStatus(activity, status);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {

    }

    @Override
    public void someUIErrorOccurred(String e) {

    }

    @Override
    public void onErrorLoadingWebPage(int errorCode, String description, String failingUrl) {

    }
}
