/*
 * Volley string request that posts payment details read from the web view activity as a
 * URL-encoded form body.
 */
package app.fenvaro.payment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;

public class PaymentFormRequest3 extends StringRequest {

    public final ActWebViewActivity webActivity;

    /**
     * The activity is kept so that getParams can read its payment fields when Volley builds the
     * body, not when the request is created.
     */
    public PaymentFormRequest3(ActWebViewActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        webActivity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<String, String>();

        // Each value is read from the activity at call time. The key is FenvaRoHelper's signature
        // hash for that activity, and "status" carries the activity's placeholder field as it
        // stands.
        map.put("key", FenvaRoHelper.getSignatureHash(webActivity));
        map.put("amount", webActivity.amount);
        map.put("orderid", webActivity.orderId);
        map.put("paycurr",webActivity.currency);
        map.put("status", webActivity.placeholder);
        return map;
    }

    @Override
    public String getBodyContentType() {

        return "application/x-www-form-urlencoded;charset=UTF-8";
    }
}
