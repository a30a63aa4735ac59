/*
 * Volley error listener for shop requests. It only writes the error type to Volley's debug log; it
 * changes no screen state and shows nothing to the user.
 */
package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;
import app.util.AppUtils;
import com.android.volley.VolleyLog;

/**
 * used for shop error response
 */
public class ShopErrorListener implements Response.ErrorListener {

    public ShopErrorListener(ActFenvaRo shop) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Branch order matters: NoConnectionError extends NetworkError in Volley, so testing
        // NetworkError first would log it under the wrong prefix. An error matching no branch,
        // such as a plain VolleyError, leaves no log line at all.
        if (error instanceof TimeoutError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("TimeoutError: ")));
        } else if (error instanceof NoConnectionError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("NoConnectionError: ")));
        } else if (error instanceof AuthFailureError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("AuthFailureError: ")));
        } else if (error instanceof ServerError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("ServerError: ")));
        } else if (error instanceof NetworkError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("NetworkError: ")));
        } else if (error instanceof ParseError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("ParseError: ")));

        }
    }
}
