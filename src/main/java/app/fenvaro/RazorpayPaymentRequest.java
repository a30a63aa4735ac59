/*
 * Posts a Razorpay payment result through Volley as a form. getParams sends the signature hash,
 * serviceInfo's priceRs and profileId, the order id and status, the payment id, and the raw razori
 * text. The currency is fixed to INR.
 */
package app.fenvaro;

import android.app.Activity;

import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class RazorpayPaymentRequest extends StringRequest {
    public final Activity activity;
    public final AstrologerServiceInfo serviceInfo;
    public final String orderId;
    public final String status;
    public final String transactionId;
    public final String razori;

    @Override
    public Map<String, String> getParams () {
        Map<String, String> params = new HashMap<>();
        String key = FenvaRoHelper.getSignatureHash(activity);
        params.put("key", key);
        params.put("amount", serviceInfo.priceRs);
        params.put("orderid", orderId);
        params.put("paycurr", "INR");
        params.put("status", status);
        params.put("profile_Id", serviceInfo.profileId);
        // The transactionId field is sent under the key "paymentid", and razori is sent under
        // "razorpayresponse".
        params.put("paymentid", transactionId);
        params.put("razorpayresponse", razori);
        return params;
    }

    public RazorpayPaymentRequest (int method, String url, Response.Listener listener, Response.ErrorListener errorCallback, Activity activity, AstrologerServiceInfo serviceInfo, String orderId, String status, String transactionId, String razori) {
        // The body only reads the fields set below, and getParams runs when Volley sends the
        // request, after construction.
        super(method, url, listener, errorCallback);
        this.activity = activity;
        this.serviceInfo = serviceInfo;
        this.orderId = orderId;
        this.status = status;
        this.transactionId = transactionId;
        this.razori = razori;
    }

    @Override
    public String getBodyContentType () {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }
}
