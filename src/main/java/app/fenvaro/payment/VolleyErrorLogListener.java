/*
 * Handles a failed Volley request made from AstroFormFragment. It first hides the fragment's
 * progress display, then logs the error through VolleyLog with a general prefix and, when the
 * error is one of the listed Volley types, a second line naming that type.
 */
package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class VolleyErrorLogListener implements Response.ErrorListener {
    public final AstroFormFragment owner;

    public VolleyErrorLogListener(AstroFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Progress is hidden first, whatever the error type, so the form leaves its loading state
        // on every failure.
        AstroFormFragment.hideProgress(this.owner);
        VolleyLog.d(AppUtils.appendMessage(error, new StringBuilder("VolleyError: ")));
        // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it is
        // tested first; otherwise it would be logged as a NetworkError. Errors matching none of
        // these types get only the general line.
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
