package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;

public class AddressPostRequest extends f.b.c.o.p {

    public final FragFenvaRoNewAddress fragment;

    public AddressPostRequest(FragFenvaRoNewAddress fragment, int method, String url, f.b.c.k_2.b mListener, f.b.c.k_2.a mErrorListener) {
        super(method, url, mListener, mErrorListener);
        this.fragment = fragment;
    }

    @Override
    public String p() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> v() {

        Map<String, String> paramss = new HashMap<>();
        paramss.put("Key", FenvaRoHelper.getSignatureHash(fragment.z()));
        return paramss;
    }
}
