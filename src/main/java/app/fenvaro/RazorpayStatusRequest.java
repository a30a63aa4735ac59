/*
 * Reports a Razorpay payment status through Volley as a form built only from values passed to the
 * constructor. No AstrologerServiceInfo is involved. Unlike RazorpayPaymentRequest, the currency
 * is given by the caller instead of being fixed to INR.
 */
package app.fenvaro;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class RazorpayStatusRequest extends StringRequest {
    public final Activity activity;
    public final String price;
    public final String currency;
    public final String orderId;
    public final String status;
    public final String transactionId;
    public final String razori;

    public RazorpayStatusRequest (int method, String url, Response.Listener listener, Response.ErrorListener errorCallback, Activity activity, String price, String currency, String orderId, String status, String transactionId, String razori) {
        super(method, url, listener, errorCallback);
        this.activity = activity;
        this.price = price;
        this.currency = currency;
        this.orderId = orderId;
        this.status = status;
        this.transactionId = transactionId;
        this.razori = razori;
    }

    @Override
    public String getBodyContentType () {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }

    /**
     * profile_Id is always empty. The amount is the price passed to the
     * constructor, not a value read from serviceInfo.
     */
    @Override
    public Map<String, String> getParams () {
        Map<String, String> params = new HashMap<>();
        String key = FenvaRoHelper.getSignatureHash(activity);
        // The signature hash is taken from the activity each time Volley asks for the params, not
        // once at construction.
        params.put("key", key);
        params.put("amount", price);
        params.put("orderid", orderId);
        // The caller-supplied currency is sent as it is, with no default when it is null.
        params.put("paycurr", currency);
        params.put("status", status);
        params.put("profile_Id", "");
        // transactionId goes out as "paymentid", and razori as "razorpayresponse".
        params.put("paymentid", transactionId);
        params.put("razorpayresponse", razori);
        return params;
    }
}
