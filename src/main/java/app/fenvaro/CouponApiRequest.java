/*
 * Builds a form-encoded Volley request that submits a coupon code for one service. The caller
 * supplies the method, URL and the listeners that receive the reply. Volley calls
 * getBodyContentType and getParams while building the body. getParams reads the signature hash,
 * user id and purchased plan through FenvaRoHelper from the stored activity at that moment, not at
 * construction.
 */
package app.fenvaro;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class CouponApiRequest extends StringRequest {

    public final Activity activity;
    public final String serviceId;
    public final String couponCode;

    public CouponApiRequest(int method, String url, Response.Listener listener,
                            Response.ErrorListener errorListener,
                            Activity activity, String serviceId, String couponCode) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.serviceId = serviceId;
        this.couponCode = couponCode;
    }

    @Override
    public String getBodyContentType() {
        // Volley's default body encodes the getParams map as URL-encoded pairs in UTF-8, so this
        // header matches what is sent.
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        //passing your parameters
        params.put("key", FenvaRoHelper.getSignatureHash(activity));
        params.put("ServiceId", serviceId);
        params.put("couponcode", couponCode);
        params.put("asus", FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(activity)));
        params.put("asplanid", String.valueOf(FenvaRoHelper.getPurchasedPlan(activity)));
        // the key is left out of the log
        Map<String, String> loggedParams = new HashMap<>(params);
        // Only the copy loses the key; the map returned below still carries all five values.
        loggedParams.remove("key");
        Log.e("Api hit", loggedParams.toString());
        return params;
    }
}
