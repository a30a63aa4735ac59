package app.fenvaro;

import com.android.volley.VolleyError;

import lib.network.VolleyCallbacks;

/**
 * Error listener that ignores failures; nothing is reported or logged.
 */
public class NoOpErrorListener implements VolleyCallbacks.ErrorCallback {
    @Override
    public void onErrorResponse (VolleyError error) {
    }
}
