package app.fenvaro.payment;

import android.os.Bundle;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

public class PaymentStatusCallback2 implements PaytmPaymentTransactionCallback {

    public final AstroFormFragment fragment;

    public PaymentStatusCallback2(AstroFormFragment fragment) {
        this.fragment = fragment;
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
        // Only the transaction response reaches the fragment. The bundle's "STATUS" value is forwarded, and any
        // exception, such as from a null bundle, is dropped.
        try {
            String msg = bundle.getString("STATUS");
            AstroFormFragment.handleStatus(fragment, msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void someUIErrorOccurred(String s) {
    }

    @Override
    public void onErrorLoadingWebPage(int errorCode, String description, String failingUrl) {

    }
}
