package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.ActFenvaroCodDetails;

import java.util.HashMap;
import java.util.Map;

import app.fenvaro.FenvaRoHelper;

public class CodDetailsRequest extends f.b.c.o.p {
    public final ActFenvaroCodDetails activity;

    public CodDetailsRequest(ActFenvaroCodDetails activity, int method, String url, f.b.c.k_2.b listener, f.b.c.k_2.a errorListener){
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * The form content type matches the flat key/value map built below.
     */
    @Override
    public String p() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> v() {
        // HashMap gives no fixed field order in the encoded body.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Key", FenvaRoHelper.getSignatureHash(activity));
        params.put("paymode", "2");
        return params;
    }
}
