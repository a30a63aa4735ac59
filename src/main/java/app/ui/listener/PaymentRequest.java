/*
 * Volley string request that posts payment details as a URL-encoded form. The constructor only
 * stores the amount, order id, status and payment mode. getParams builds the form when Volley
 * sends the request. The form adds a key from the app signature hash, the user's profile id and a
 * fixed INR currency.
 */
package app.ui.listener;

import com.zalratec.vartauser.ui.activity.BaseActivity;
import com.zalratec.vartauser.utils.CUtils;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class PaymentRequest extends StringRequest {
  public final String amount;
  public final String orderId;
  public final String status;
  public final String paymentMode;
  public final BaseActivity activity;

  public PaymentRequest(
    BaseActivity activity,
    int method,
    String url,
    Response.Listener listener,
    Response.ErrorListener errorListener,
    String amount,
    String orderId,
    String status,
    String paymentMode
  ) {
    super(method, url, listener, errorListener);

    this.activity = activity;
    this.amount = amount;
    this.orderId = orderId;
    this.status = status;
    this.paymentMode = paymentMode;
  }

  @Override
  public String getBodyContentType() {
    // Volley URL-encodes the getParams map into the body, which matches this content type.
    return "application/x-www-form-urlencoded;charset=UTF-8";
  }

  @Override
  public Map<String, String> getParams() {
    // getParams builds a new map on every call, so each read reflects the current user id and
    // signature hash.
    Map<String, String> params = new HashMap<>();
    params.put("key", CUtils.getAppSignatureHash(activity));
    params.put("amount", amount);
    params.put("orderid", orderId);
    params.put("paycurr", "INR");
    params.put("status", status);
    params.put("profile_Id", CUtils.getUserId(activity));
    // Paytm sends an empty chat id; other gateways an empty payment id and a zero response
    boolean isPaytm = paymentMode.equalsIgnoreCase("Paytm");
    if (!isPaytm) {
      params.put("paymentid", "");
    }
    params.put(
      isPaytm ? "chatid" : "razorpayresponse",
      isPaytm ? "" : "0");
    return params;
  }
}
