package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;

public class WebViewResponseListener implements f.b.c.k_2.b {
    public final ActWebViewActivity activity;

    public WebViewResponseListener(ActWebViewActivity actWebViewActivity) {
        activity = actWebViewActivity;
    }

    /**
     * The response is cast to String; any other type throws ClassCastException here.
     */
    @Override
    public void a(final Object response) {
        ActWebViewActivity.sendPaymentForm(activity, (String) response);
    }

}
