/*
 * Volley error callback for ShippingLoginFragment. It logs the error's toString at error level and
 * its message through VolleyLog, adds one line naming the error category, then closes the
 * fragment's progress dialog. NoConnectionError is a Volley subclass of NetworkError, so it has to
 * be tested first to keep its own label.
 */
package app.fenvaro.payment;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class LoginErrorListener implements Response.ErrorListener {
    public final ShippingLoginFragment fragment;

    public LoginErrorListener(ShippingLoginFragment shippingLoginFragment) {
        fragment = shippingLoginFragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.e("onResponse+", error.toString());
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
        // Reached for every error, including types that no branch matches; nothing is shown to the
        // user.
        fragment.progressDialog.dismiss();
    }

}
