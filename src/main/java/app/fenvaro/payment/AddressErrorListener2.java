/*
 * Handles a failed address request: logs the error through VolleyLog, closes the address
 * fragment's static progress dialog, then logs again with a tag naming the error's Volley
 * subclass. The constructor keeps nothing, so the listener relies only on that static dialog being
 * set when a request fails.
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
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

public class AddressErrorListener2 implements Response.ErrorListener {

    public AddressErrorListener2(FragFenvaRoNewAddress activity) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("Error: " + error);
        // The dialog is dismissed here and again at the end, so the spinner closes whichever
        // branch runs; a null dialog would throw here.
        FragFenvaRoNewAddress.progressDialog.dismiss();

        // NoConnectionError extends NetworkError, so it must be tested before NetworkError to get
        // its own tag.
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
        FragFenvaRoNewAddress.progressDialog.dismiss();

    }
}
