package app.fenvaro.payment;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Logs the error and closes the fragment's progress dialog, whatever the error type.
 */
public class LoginErrorListener implements f.b.c.k_2.a {
    public final ShippingLoginFragment fragment;

    public LoginErrorListener(ShippingLoginFragment shippingLoginFragment) {
        fragment = shippingLoginFragment;
    }

    @Override
    public void b(final VolleyError error) {
        Log.e("onResponse+", error.toString());
        f.b.c.m_2.b("Error: " + error.getMessage());
        // Check order matters: NoConnectionError extends NetworkError, so swapping them would log
        // lost connections as NetworkError.
        if (error instanceof TimeoutError) {
            f.b.c.m_2.b("TimeoutError: " + error.getMessage());
        }
        else if (error instanceof NoConnectionError) {
            f.b.c.m_2.b("NoConnectionError: " + error.getMessage());
        }
        else if (error instanceof AuthFailureError) {
            f.b.c.m_2.b("AuthFailureError: " + error.getMessage());
        }
        else if (error instanceof ServerError) {
            f.b.c.m_2.b("ServerError: " + error.getMessage());
        }
        else if (error instanceof NetworkError) {
            f.b.c.m_2.b("NetworkError: " + error.getMessage());
        }
        else if (error instanceof ParseError) {
            f.b.c.m_2.b("ParseError: " + error.getMessage());
        }
        // Reached for every error, so the dialog closes after any failed login.
        fragment.progressDialog.dismiss();
    }

}
