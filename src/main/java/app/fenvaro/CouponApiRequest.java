package app.fenvaro;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends a coupon code for a service together with the current user and purchased
 * plan.
 */
public class CouponApiRequest extends f.b.c.o.p {

    public final Activity activity;
    public final String serviceId;
    public final String couponCode;

    public CouponApiRequest(int method, String url, f.b.c.k_2.b listener,
                            f.b.c.k_2.a errorListener,
                            Activity activity, String serviceId, String couponCode) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.serviceId = serviceId;
        this.couponCode = couponCode;
    }

    @Override
    public String p() {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }

    @Override
    public Map<String, String> v() {

        Map<String, String> params = new HashMap<>();
        //passing your parameters
        params.put("key", ConfigValues.getSignatureHash(activity));
        params.put("ServiceId", serviceId);
        params.put("couponcode", couponCode);
        // The user id is shifted before sending, as in PaymentRequest, but under the field name
        // "asus".
        params.put("asus", ConfigValues.shiftCharacters(ConfigValues.getUserId(activity)));
        // The plan is sent as its decimal string.
        params.put("asplanid", String.valueOf(ConfigValues.getPurchasedPlan(activity)));
        // the key is left out of the log
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("key");
        Log.e("Api hit", loggedParams.toString());
        return params;
    }
}
