package app.ui.listener;

import android.os.Bundle;

import com.zalratec.vartauser.ui.activity.PaymentInformationActivity;

import common.payment.PaymentCallback;

public class PaymentStatusListener implements PaymentCallback {
    private final PaymentInformationActivity activity;

    public PaymentStatusListener(PaymentInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onMessage(String mess) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStatusReceived(Bundle bundle) {
        try {
            final String status = bundle.getString("STATUS");
            PaymentInformationActivity.onPaymentStatus(activity, status);
        } catch (Exception e) {
        }
    }

    @Override
    public void onEvent(String s, Bundle bundle) {

    }

    @Override
    public void onError(String e) {

    }
}
