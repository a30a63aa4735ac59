package app.fenvaro;

import lib.network.VolleyCallbacks;

/**
 * Response listener that ignores whatever the server returns.
 */
public class NoOpResponseListener implements VolleyCallbacks.ResponseListener {
    @Override
    public void onResponse (Object res) {
        final String response = (String) res;
    }
}
