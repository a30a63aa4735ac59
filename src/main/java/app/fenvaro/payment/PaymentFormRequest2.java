/*
 * Volley string request that sends the signature hash, payment mode and pincode as a URL-encoded
 * form body.
 */
package app.fenvaro.payment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.fenvaro.FenvaRoHelper;

/**
 * Form request that posts the payment mode and pincode
 */

public class PaymentFormRequest2 extends StringRequest {
    public final AstroFormFragment fragment;

    public PaymentFormRequest2(AstroFormFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("Key", FenvaRoHelper.getSignatureHash(fragment.getActivity()));
        params.put("paymode", fragment.paymentMode);
        params.put("pincode", fragment.pincode);
        return params;
    }

    @Override
    public String getBodyContentType() {
        // Matches the form encoding that Volley applies to the map from getParams.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
