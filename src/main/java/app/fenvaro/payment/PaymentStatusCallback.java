/*
 * Paytm transaction callback bound to one astro service payment activity; that activity decides
 * what each transaction status means.
 */
package app.fenvaro.payment;

import android.os.Bundle;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import com.zalratec.vartauser.astro_shop.ui.ActAstroServicePayment;

/**
 * Only onTransactionResponse(Bundle) does anything. It reads the STATUS extra and hands it to the payment activity.
 * The other callbacks are ignored.
 */
public class PaymentStatusCallback implements PaytmPaymentTransactionCallback {
    public final ActAstroServicePayment activity;

    public PaymentStatusCallback(ActAstroServicePayment activity) {
        this.activity = activity;
    }

    @Override
    public void networkNotAvailable() {

    }

    @Override
    public void clientAuthenticationFailed(String s) {

    }

    @Override
    public void onBackPressedCancelTransaction() {

    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {

    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        try {
            // A null bundle throws and is swallowed, while a bundle without STATUS passes null on
            // to handleStatus. Exceptions thrown by handleStatus are swallowed as well, so a
            // failure there leaves no trace.
            String transStatus = bundle.getString("STATUS");
            ActAstroServicePayment.handleStatus(activity, transStatus);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void someUIErrorOccurred(String s) {

    }

    @Override
    public void onErrorLoadingWebPage(int errorCode, String description, String failingUrl) {

    }
}
