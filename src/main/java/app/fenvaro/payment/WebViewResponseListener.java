/*
 * Volley success callback that casts the response to String, as a StringRequest delivers it, and
 * hands it with the stored activity to ActWebViewActivity.sendPaymentForm.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;
import com.android.volley.Response;

public class WebViewResponseListener implements Response.Listener {
    public final ActWebViewActivity activity;

    public WebViewResponseListener(ActWebViewActivity actWebViewActivity) {
        activity = actWebViewActivity;
    }

    @Override
    public void onResponse(final Object response) {
        ActWebViewActivity.sendPaymentForm(activity, (String) response);
    }

}
