/*
 * Volley response listener that casts the response to String and then discards it.
 */
package app.fenvaro;

import com.android.volley.Response;

public class NoOpResponseListener implements Response.Listener {
    @Override
    public void onResponse (Object res) {
        final String response = (String) res;
    }
}
