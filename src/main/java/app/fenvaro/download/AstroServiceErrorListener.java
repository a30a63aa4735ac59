/*
 * Volley error callback for requests made by AstroServiceDownloader. Its constructor drops the
 * downloader, so the listener holds no state and each failure only produces a log line.
 */
package app.fenvaro.download;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.services.AstroServiceDownloader;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class AstroServiceErrorListener implements Response.ErrorListener {

    /**
     * The downloader argument is accepted but never stored.
     */
    public AstroServiceErrorListener(AstroServiceDownloader downloader) {
    }

    /**
     * Only passes the error type and message to VolleyLog.d; a plain VolleyError or any other subtype
     * matches no branch, and no cached data changes.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Branch order matters: in Volley NoConnectionError extends NetworkError, so testing
        // NetworkError first would log a missing connection as a NetworkError.
        if (error instanceof TimeoutError) {
            // getLocalizedMessage can return null, which string concatenation renders as the text
            // "null".
            VolleyLog.d("TimeoutError: " + error.getLocalizedMessage());
        } else if (error instanceof NoConnectionError) {
            VolleyLog.d("NoConnectionError: " + error.getLocalizedMessage());
        } else if (error instanceof AuthFailureError) {
            VolleyLog.d("AuthFailureError: " + error.getLocalizedMessage());
        } else if (error instanceof ServerError) {
            VolleyLog.d("ServerError: " + error.getLocalizedMessage());
        } else if (error instanceof NetworkError) {
            VolleyLog.d("NetworkError: " + error.getLocalizedMessage());
        } else if (error instanceof ParseError) {
            VolleyLog.d("ParseError: " + error.getLocalizedMessage());
        }
    }
}
