package app.fenvaro.payment;

import java.util.HashMap;
import java.util.Map;

import app.fenvaro.FenvaRoHelper;

public class PaymentRequest extends f.b.c.o.p {
    public final AstroFormFragment host;

    public PaymentRequest(
            AstroFormFragment fragment,
            int method,
            String url,
            f.b.c.k_2.b listener,
            f.b.c.k_2.a errorListener
    ) {
        super(method, url, listener, errorListener);

        host = fragment;
    }

    @Override
    public Map<String, String> v() {
        Map<String, String> headers = new HashMap<>();

        String src = FenvaRoHelper.getSignatureHash(host.getActivity());
        headers.put("key", src);
        headers.put("amount", host.amount);
        headers.put("orderid", host.orderId);
        headers.put("paycurr", host.payCurrency);
        headers.put("status", host.paymentStatus);

        return headers;
    }

    @Override
    public String p() {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }
}
