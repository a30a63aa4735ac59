/*
 * Builds a form-encoded Volley request whose body carries the signature hash computed from the
 * shop activity, the fixed adscreenname value "2", the activity's language code and a constant
 * version code of 46.
 */
package app.fenvaro.payment;

import app.fenvaro.FenvaRoHelper;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class FenvaRoAdRequest extends StringRequest {
    public final ActFenvaRo shop;

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap();
        map.put("key", FenvaRoHelper.getSignatureHash(this.shop));
        map.put("adscreenname", "2");
        // languageCode is read when Volley builds the body, not at construction, so a language
        // change made before sending is included.
        map.put("languagecode", String.valueOf(this.shop.languageCode));
        map.put("versioncode", String.valueOf(46));
        return map;
    }

    public FenvaRoAdRequest(ActFenvaRo shop, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.shop = shop;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
