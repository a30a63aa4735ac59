/*
 * Volley error callback for the new-address request. It writes a generic log line for every
 * failure, then a second line naming the failure kind when the error matches one of six Volley
 * error classes. Finally it closes the fragment's shared progress dialog so the screen is not left
 * waiting.
 */
package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;
import app.util.AppUtils;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class AddressErrorListener implements Response.ErrorListener {


    public AddressErrorListener(FragFenvaRoNewAddress fragFenvaRoNewAddress2) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("Error: ")));
        // The order of these tests matters because Volley's NoConnectionError is a subclass of
        // NetworkError. Testing NetworkError first would label a missing connection as a plain
        // network error. Errors that match none of the classes get only the generic line above.
        if (volleyError instanceof TimeoutError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("TimeoutError: ")));
        } else if (volleyError instanceof NoConnectionError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("NoConnectionError: ")));
        } else if (volleyError instanceof AuthFailureError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("AuthFailureError: ")));
        } else if (volleyError instanceof ServerError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("ServerError: ")));
        } else if (volleyError instanceof NetworkError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("NetworkError: ")));
        } else if (volleyError instanceof ParseError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("ParseError: ")));
        }
        FragFenvaRoNewAddress.progressDialog.dismiss();
    }
}
