/*
 * Posts the result of a chat payment through Volley as a form. getParams combines the signature
 * hash taken from the activity, the amount and profile id from serviceInfo, and the order id,
 * status and chat id given to the constructor. The currency is fixed to INR.
 */
package app.fenvaro;

import android.app.Activity;

import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ChatPaymentRequest extends StringRequest {
    public final Activity activity;
    public final AstrologerServiceInfo serviceInfo;
    public final String orderId;
    public final String status;
    public final String chatId;

    @Override
    public Map<String, String> getParams () {
        Map<String, String> params = new HashMap<>();
        String key = FenvaRoHelper.getSignatureHash(activity);
        params.put("key", key);
        // The amount is serviceInfo.priceRs, sent exactly as stored.
        params.put("amount", serviceInfo.priceRs);
        params.put("orderid", orderId);
        params.put("paycurr", "INR");
        params.put("status", status);
        params.put("profile_Id", serviceInfo.profileId);
        params.put("chatid", chatId);
        return params;
    }

    public ChatPaymentRequest (int method, String url, Response.Listener listener, Response.ErrorListener errorCallback, Activity activity, AstrologerServiceInfo serviceInfo, String orderId, String status, String chatId) {
        super(method, url, listener, errorCallback);
        this.activity = activity;
        this.serviceInfo = serviceInfo;
        this.orderId = orderId;
        this.status = status;
        this.chatId = chatId;
    }

    @Override
    public String getBodyContentType () {
        // This content type matches the form encoding Volley uses for the getParams map.
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }
}
