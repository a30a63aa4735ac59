/*
 * A Volley string request that reports its success to a ResponseListener2 together with the
 * request code given to the constructor, and reports failure through onErrorResponse without the
 * code.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A form-encoded string request that hands its reply, with its request code, to a
 * {@link ResponseListener2}.
 */
public class AstroApiRequest extends StringRequest {

    public final Map<String, String> params;
    public final Map<String, String> headers;

    public AstroApiRequest(int method, String url, final ResponseListener2 listener, Map<String, String> params,
                           Map<String, String> headers, final int requestCode) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The request code is the only thing that tells the replies of one listener apart.
                listener.onResponse(response, requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
        this.params = params;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getParams() {
        // A null map is replaced by a new empty one, so Volley never receives null params or
        // headers.
        return params == null ? new HashMap<String, String>() : params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers == null ? new HashMap<String, String>() : headers;
    }
}
