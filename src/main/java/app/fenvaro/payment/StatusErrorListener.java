/*
 * Handles a failed status request from the astro form. It logs the error, hides the form's
 * progress through its static helper, logs a tag for the Volley error subclass, and finally calls
 * the form's onRequestFailed. Progress is hidden before the failure callback runs.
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
import com.android.volley.VolleyLog;

public class StatusErrorListener implements Response.ErrorListener {
    public final AstroFormFragment activity;

    public StatusErrorListener(AstroFormFragment activity) {
        this.activity = activity;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("Error: " + error);
        // Progress is hidden before the subclass checks, so it is already gone when
        // onRequestFailed runs.
        AstroFormFragment.hideProgress(activity);
        if (error instanceof TimeoutError) {
            VolleyLog.d("TimeoutError: " + error);
        } else if (error instanceof NoConnectionError) {
            VolleyLog.d("NoConnectionError: " + error);

        } else if (error instanceof AuthFailureError) {
            VolleyLog.d("AuthFailureError: " + error);

        } else if (error instanceof ServerError) {
            VolleyLog.d("ServerError: " + error);
        } else if (error instanceof NetworkError) {
            VolleyLog.d("NetworkError: " + error);


        } else if (error instanceof ParseError) {
            VolleyLog.d("ParseError: " + error);

        }
        // This runs last for every error, whatever its subclass.
        activity.onRequestFailed();
    }
}
