package app.fenvaro.payment;

import android.os.Bundle;

import app.gateway.PaymentCallback;

public class PaymentStatusCallback2 implements PaymentCallback {

    public final AstroFormFragment fragment;

    public PaymentStatusCallback2(AstroFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEvent(String s, Bundle bundle) {
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Only success reaches the fragment. The bundle's "STATUS" value is forwarded, and any
        // exception, such as from a null bundle, is dropped.
        try {
            String msg = bundle.getString("STATUS");
            AstroFormFragment.handleStatus(fragment, msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String s) {
    }

}
