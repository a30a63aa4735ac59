/*
 * Volley string request that sends the form fields for ActFenvaRoHistory, URL-encoded. The fields
 * are a signature hash, the account email after FenvaRoHelper.shiftCharacters, the activity's
 * language code and the Android device ID. All of them are read from the activity when Volley
 * builds the body.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoHistory;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;
import app.util.FontUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class HistoryRequest extends StringRequest {
    public final ActFenvaRoHistory history;

    public HistoryRequest(ActFenvaRoHistory actFenvaRoHistory, int request_Method, String URL, Response.Listener responceListenerCallback, Response.ErrorListener errorCallback) {
        super(request_Method, URL, responceListenerCallback, errorCallback);
        history = actFenvaRoHistory;

    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {
        HashMap params = new HashMap<>();
        params.put("Key", FenvaRoHelper.getSignatureHash(history));
        // The account email is fetched through FontUtils when the body is built and passed through
        // shiftCharacters before it is sent.
        params.put("ma", FenvaRoHelper.shiftCharacters(FontUtils.getAccountEmail(history)));
        // Concatenating with an empty string turns languageCode into text whatever its type, so a
        // value of 2 is sent as "2".
        params.put("langcode", "" + history.languageCode);
        params.put("deviceid", FenvaRoHelper.getAndroidId(history));
        return params;
    }
}
