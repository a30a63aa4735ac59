/*
 * Volley string request that sends a form-encoded body of four fields taken from the calling
 * CogniAstroActivity: a signature hash, its languageId, the user id passed through
 * shiftCharacters, and the purchased plan.
 */
package app.fenvaro.payment;

import app.fenvaro.FenvaRoHelper;
import com.zalratec.vartauser.astro_shop.ui.CogniAstroActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CogniAstroFormRequest extends StringRequest {

    public final CogniAstroActivity activity;

    public CogniAstroFormRequest(CogniAstroActivity activity, int method, String url, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley calls getParams when it builds the body, not at construction, so these values
        // reflect the activity's state at send time.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("key", FenvaRoHelper.getSignatureHash(activity));
        // String concatenation turns languageId into text whatever its declared type.
        maps.put("languagecode", "" + activity.languageId);
        maps.put("asus", FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(activity)));
        maps.put("asuserplanid", String.valueOf(FenvaRoHelper.getPurchasedPlan(activity)));
        return maps;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

}
