package app.fenvaro.payment;

import app.fenvaro.FenvaRoHelper;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;
import f.b.c.k_2;
import f.b.c.o.p;

import java.util.HashMap;
import java.util.Map;

public class FenvaRoAdRequest extends p {
    public final ActFenvaRo shop;

    @Override
    public Map<String, String> v() {
        // Only the language code depends on shop state. The screen name and version code are fixed
        // values.
        Map<String, String> map = new HashMap();
        map.put("key", FenvaRoHelper.getSignatureHash(this.shop));
        map.put("adscreenname", "2");
        map.put("languagecode", String.valueOf(this.shop.languageCode));
        map.put("versioncode", String.valueOf(46));
        return map;
    }

    public FenvaRoAdRequest(ActFenvaRo shop, int method, String url, k_2.b listener, k_2.a errorListener) {
        super(method, url, listener, errorListener);
        this.shop = shop;
    }

    @Override
    public String p() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
