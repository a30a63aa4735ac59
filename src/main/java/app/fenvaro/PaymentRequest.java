/*
 * Builds a form-encoded Volley request that reports a payment order and its status for one
 * astrologer service. The price and profile id come from the stored AstrologerServiceInfo, and the
 * order id and status come from the caller. The key and user id are read through FenvaRoHelper
 * from the activity when Volley asks for the parameters.
 */
package app.fenvaro;

import android.app.Activity;
import android.util.Log;

import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class PaymentRequest extends StringRequest {

    public final Activity activity;
    public final AstrologerServiceInfo serviceInfo;
    /**
     * Both are sent exactly as passed in, with no checks.
     */
    public final String orderId, status;

    public PaymentRequest(int method, String url, Response.Listener listener,
                          Response.ErrorListener errorListener,
                          Activity activity, AstrologerServiceInfo serviceInfo, String orderId, String status) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.serviceInfo = serviceInfo;
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        //passing your parameters
        params.put("key", FenvaRoHelper.getSignatureHash(activity));
        // The amount is the rupee price text from serviceInfo, which is why the currency below is
        // fixed to INR.
        params.put("amount", serviceInfo.priceRs);
        params.put("orderid", orderId);
        params.put("paycurr", "INR");
        params.put("status", status);
        // The key keeps its mixed-case spelling because it is sent as the literal field name.
        params.put("profile_Id", serviceInfo.profileId);
        // The user id is sent only after FenvaRoHelper.shiftCharacters, never as read.
        params.put("us", FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(activity)));
        // the key is left out of the log
        Map<String, String> loggedParams = new HashMap<>(params);
        // Only the logged copy loses the key; params is returned intact.
        loggedParams.remove("key");
        Log.e("emailApi headers: ", loggedParams.toString());
        return params;
    }

    @Override
    public String getBodyContentType() {
        // Matches Volley's default body, which encodes the getParams map as URL-encoded pairs.
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }

}
