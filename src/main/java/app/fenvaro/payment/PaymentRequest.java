/*
 * A Volley string request that posts payment status to the server as a URL-encoded form, built
 * from the form fragment's current fields.
 */
package app.fenvaro.payment;

import java.util.HashMap;
import java.util.Map;

import app.fenvaro.FenvaRoHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class PaymentRequest extends StringRequest {
    public final AstroFormFragment host;

    public PaymentRequest(
            AstroFormFragment fragment,
            int method,
            String url,
            Response.Listener listener,
            Response.ErrorListener errorListener
    ) {
        super(method, url, listener, errorListener);

        host = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        // These entries are form body fields, not HTTP headers. Volley asks for them when it
        // builds the body at send time, so they carry the fragment's values at that moment, not at
        // construction.
        Map<String, String> headers = new HashMap<>();

        String src = FenvaRoHelper.getSignatureHash(host.getActivity());
        headers.put("key", src);
        headers.put("amount", host.amount);
        headers.put("orderid", host.orderId);
        headers.put("paycurr", host.payCurrency);
        headers.put("status", host.paymentStatus);

        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }
}
