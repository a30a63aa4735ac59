package app.ui.listener;

import com.zalratec.vartauser.ui.activity.AppIntroActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

public class AstrologerListRequest extends StringRequest {

    private final HashMap headers;

    /**
     * The map passed as headers is kept by reference and later returned from getParams as the form
     * fields.
     */
    public AstrologerListRequest(AppIntroActivity activity, int method, String reqUrl, Response.Listener resListeners, Response.ErrorListener errorCallback, HashMap headers) {
        super(method, reqUrl, resListeners, errorCallback);
        this.headers=headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call holding only Accept-Encoding; putting the empty map adds
        // nothing.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.putAll(Collections.<String, String>emptyMap());
        headers.put("Accept-Encoding", "gzip,deflate");
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {
        // Volley encodes this map into the request body; a null or empty map means no body is
        // sent.
        return headers;
    }
}
