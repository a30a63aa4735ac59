/*
 * Volley string request that asks the server for a checksum for a Paytm transaction on the
 * AstroFormFragment's current order. getParams reads the order number, amount and user email when
 * Volley builds the body. It posts them form-encoded together with the merchant and website
 * identifiers.
 */
package app.fenvaro.payment;

import java.util.HashMap;
import java.util.Map;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class PaytmChecksumRequest extends StringRequest {
    public final AstroFormFragment checkoutActivity;

    public PaytmChecksumRequest(AstroFormFragment checkoutActivity,
                         int method,
                         String getChecksumUrl,
                         Response.Listener listener,
                         Response.ErrorListener errorListener) {
        super(method, getChecksumUrl, listener, errorListener);
        this.checkoutActivity = checkoutActivity;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {
        // The email is read from the fragment's host activity, which getActivity returns only
        // while the fragment is attached.
        String email = FenvaRoHelper.getUserEmail(checkoutActivity.getActivity());
        // order params are sent to the server, which returns the checksum
        Map<String, String> params = new HashMap<>();
        params.put("key", FenvaRoHelper.getSignatureHash(checkoutActivity.getActivity()));
        params.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        // The order number is trimmed for both ORDER_ID and the callback URL. For example, " A12 "
        // gives ORDER_ID A12 and CALLBACK_URL paytmCallbackUrl followed by A12. A null orderNumber
        // throws here.
        params.put("ORDER_ID", checkoutActivity.orderNumber.trim());
        params.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        params.put("CALLBACK_URL", AppUrls.paytmCallbackUrl + checkoutActivity.orderNumber.trim());
        // The amount is sent exactly as the fragment holds it, untrimmed.
        params.put("TXN_AMOUNT", checkoutActivity.amount);
        params.put("CUST_ID", email);
        // MERC_UNQ_REF is always present in the body, with an empty value.
        params.put("MERC_UNQ_REF", "");
        return params;
    }
}
