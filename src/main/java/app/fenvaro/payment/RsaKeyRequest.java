package app.fenvaro.payment;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the payment gateway's key service (the "rsa_key_url" extra) for the RSA public key of one
 * order. The reply body is the key as text, or a text containing "ERROR". The order is named by
 * the "access_code" and "order_id" extras of the payment screen that sends it.
 */
public class RsaKeyRequest extends StringRequest {
    public final Activity activity;

    public RsaKeyRequest(Activity activity, int method, String url, Response.Listener listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * Read when the request is sent, so the screen's current intent is used.
     */
    @Override
    public Map<String, String> getParams() {
        Intent intent = activity.getIntent();
        Map<String, String> params = new HashMap<>();
        params.put("access_code", valueOf(intent.getStringExtra("access_code")));
        params.put("order_id", valueOf(intent.getStringExtra("order_id")));
        return params;
    }

    private static String valueOf(String extra) {
        return extra == null ? "" : extra.trim();
    }
}
