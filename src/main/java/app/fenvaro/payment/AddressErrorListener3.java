/*
 * Volley error callback for the new-address fragment. On any failed request it first passes the
 * fragment to the fragment's static failure handler, then writes a debug log line that names the
 * error category.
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
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class AddressErrorListener3 implements Response.ErrorListener {
    public final FragFenvaRoNewAddress addressFragment;

    public AddressErrorListener3(FragFenvaRoNewAddress addressFragment){
        this.addressFragment = addressFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {


        // This runs before the type checks, so the fragment is notified for every error, including
        // errors that match none of the branches below.
        FragFenvaRoNewAddress.handleRequestFailure(addressFragment);

        // In Volley, NoConnectionError is a subclass of NetworkError. It must therefore be tested
        // before the NetworkError branch, or it would be logged under that name. Subtypes not
        // listed here are not logged.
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
    }
}
