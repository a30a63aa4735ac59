/*
 * Volley error callback for ActWebViewActivity that only logs: the instanceof chain writes one
 * VolleyLog line with the error category and message. A plain VolleyError, or any other type that
 * matches no branch, is not logged at all. Nothing is shown to the user and no dialog is touched.
 * NoConnectionError must stay ahead of NetworkError, its Volley superclass.
 */
package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class WebViewErrorListener2 implements Response.ErrorListener {
    /**
     * The activity argument is not stored, so the listener holds no state.
     */
    public WebViewErrorListener2(ActWebViewActivity actWebViewActivity) {
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        if (error instanceof TimeoutError) {
            VolleyLog.d("TimeoutError: " + error.getMessage());
        }
        else if (error instanceof NoConnectionError) {
            VolleyLog.d("NoConnectionError: " + error.getMessage());
        }
        else if (error instanceof AuthFailureError) {
            VolleyLog.d("AuthFailureError: " + error.getMessage());
        }
        else if (error instanceof ServerError) {
            VolleyLog.d("ServerError: " + error.getMessage());
        }
        else if (error instanceof NetworkError) {
            VolleyLog.d("NetworkError: " + error.getMessage());
        }
        else if (error instanceof ParseError) {
            VolleyLog.d("ParseError: " + error.getMessage());
        }
    }
}
