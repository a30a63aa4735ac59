/*
 * Volley string request for the ActFenvaroCodDetails screen. It sends a form-encoded body made of
 * a signature hash computed from that activity and a fixed paymode value of 2.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.ActFenvaroCodDetails;

import java.util.HashMap;
import java.util.Map;

import app.fenvaro.FenvaRoHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class CodDetailsRequest extends StringRequest {
    public final ActFenvaroCodDetails activity;

    public CodDetailsRequest(ActFenvaroCodDetails activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public String getBodyContentType() {
        // This must match the encoding of getParams, which Volley writes into the body as
        // URL-encoded form fields.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The hash is recomputed each time Volley asks for the parameters, using the activity
        // passed to the constructor.
        params.put("Key", FenvaRoHelper.getSignatureHash(activity));
        params.put("paymode", "2");
        return params;
    }
}
