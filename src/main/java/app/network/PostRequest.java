/*
 * A form POST whose constructor also puts it on the shared queue, so callers must not add it
 * again. Its success goes to a ResponseListener with a new RequestResult, and its failure goes to
 * onError.
 */
package app.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A form POST that sends itself on the shared queue as soon as it is made.
 */
public class PostRequest extends StringRequest {

    public final HashMap<String, String> params;

    public PostRequest(Context context, final ResponseListener listener, final String url, HashMap<String, String> params) {
        super(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response, new RequestResult());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        this.params = params;
        // Caching is turned off before the request is added, because the queue reads this flag
        // when the request is added.
        setShouldCache(false);
        VolleySingleton.getInstance(context).requestQueue.add(this);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
