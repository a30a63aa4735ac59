package app.fenvaro.payment;

import java.util.HashMap;
import java.util.Map;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;

public class PaytmChecksumRequest extends f.b.c.o.p {
    public final AstroFormFragment checkoutActivity;

    public PaytmChecksumRequest(AstroFormFragment checkoutActivity,
                         int method,
                         String getChecksumUrl,
                         f.b.c.k_2.b listener,
                         f.b.c.k_2.a errorListener) {
        super(method, getChecksumUrl, listener, errorListener);
        this.checkoutActivity = checkoutActivity;
    }

    @Override
    public String p() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> v() {
        String email = FenvaRoHelper.getUserEmail(checkoutActivity.z());
        // order params are sent to the server, which returns the checksum
        Map<String, String> params = new HashMap<>();
        params.put("key", FenvaRoHelper.getSignatureHash(checkoutActivity.z()));
        params.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        params.put("ORDER_ID", checkoutActivity.orderNumber.trim());
        params.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        params.put("CALLBACK_URL", AppUrls.paytmCallbackUrl + checkoutActivity.orderNumber.trim());
        params.put("TXN_AMOUNT", checkoutActivity.amount);
        params.put("CUST_ID", email);
        params.put("MERC_UNQ_REF", "");
        return params;
    }
}
