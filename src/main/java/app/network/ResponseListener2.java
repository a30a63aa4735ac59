package app.network;

import com.android.volley.VolleyError;

/**
 * Receives the reply of an {@link ApiRequest2}, tagged with the request code it was sent with.
 */
public interface ResponseListener2 {

    void onResponse(String response, int requestCode);

    void onErrorResponse(VolleyError error);
}
