package app.network;

import com.android.volley.VolleyError;

/**
 * Receives the reply of a {@link PostRequest}.
 */
public interface ResponseListener {

    void onResponse(String response, RequestResult result);

    void onError(VolleyError error);
}
