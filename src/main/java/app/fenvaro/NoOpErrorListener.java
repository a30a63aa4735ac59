/*
 * Volley error listener that ignores every failure, since onErrorResponse has an empty body.
 */
package app.fenvaro;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public class NoOpErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse (VolleyError error) {
    }
}
