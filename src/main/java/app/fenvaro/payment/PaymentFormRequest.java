/*
 * Volley string request that posts payment details held by ActPaymentWebView as a form-encoded
 * body: a signature hash, amount, order id, currency, pending status data and the order's profile
 * id.
 */
package app.fenvaro.payment;

import app.fenvaro.FenvaRoHelper;
import com.zalratec.vartauser.astro_shop.ui.ActPaymentWebView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PaymentFormRequest extends StringRequest {
    public PaymentFormRequest(ActPaymentWebView activity, int method, String url, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    public final ActPaymentWebView activity;

    @Override
    public Map<String, String> getParams() {
        // Read when Volley builds the body, so the activity's fields must be filled before the
        // request is sent.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("key", FenvaRoHelper.getSignatureHash(activity));
        maps.put("amount", activity.amount);
        maps.put("orderid", activity.orderId);
        maps.put("paycurr", activity.currency);
        maps.put("status", activity.pendingData);
        // A null profile id is sent as an empty value instead of being put into the map as null.
        maps.put("profile_Id", activity.orderModel.profileId == null ? "" : activity.orderModel.profileId);
        return maps;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }

}
