/*
 * Volley string request for ActFenvaRoChequeDdDetail that sends three URL-encoded form fields: a
 * signature hash, a fixed paymode of 1 and the activity's order type. The listeners passed in
 * handle the reply.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoChequeDdDetail;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ChequeDdPostRequest extends StringRequest {
    public final ActFenvaRoChequeDdDetail activity;

    public ChequeDdPostRequest(ActFenvaRoChequeDdDetail actFenvaRoChequeDdDetail, int requestmethod, String URL,
                    Response.Listener responceListenerCallback,
                    Response.ErrorListener errorCallback) {
        super(requestmethod, URL, responceListenerCallback, errorCallback);
        activity = actFenvaRoChequeDdDetail;
    }

    @Override
    public String getBodyContentType() {
        // Matches the URL-encoded body Volley builds from getParams, whose default parameter
        // encoding is also UTF-8.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Volley calls getParams while it encodes the body, so the hash and orderType are read
        // from the activity at send time, not at construction.
        params.put("Key", FenvaRoHelper.getSignatureHash(activity));
        params.put("paymode", "1");
        params.put("OType", activity.orderType);
        return params;
    }

}
