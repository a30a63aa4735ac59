/*
 * Volley error callback for ActFenvaRoChequeDdDetail. It logs the failure message, adds one more
 * log line naming the error category, then closes the activity's progress dialog. The category
 * comes from an instanceof chain where only the first match logs. NoConnectionError is a Volley
 * subclass of NetworkError, so it has to be tested before NetworkError to keep its own label.
 */
package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoChequeDdDetail;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class ChequeDdErrorListener implements Response.ErrorListener {
    public final ActFenvaRoChequeDdDetail activity;

    public ChequeDdErrorListener(ActFenvaRoChequeDdDetail actFenvaRoChequeDdDetail) {
        activity = actFenvaRoChequeDdDetail;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        VolleyLog.d("Error: " + error.getMessage());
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
        // Runs for every error, including types that no branch matches; progressDialog must
        // already exist, and nothing is shown to the user.
        activity.progressDialog.dismiss();
    }
}
