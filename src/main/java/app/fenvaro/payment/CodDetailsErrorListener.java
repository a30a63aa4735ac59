/*
 * Volley error listener for the cash-on-delivery details request. It logs the failure, then hides
 * the activity's progress dialog.
 */
package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaroCodDetails;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class CodDetailsErrorListener implements Response.ErrorListener {

	public final ActFenvaroCodDetails details;

	public CodDetailsErrorListener(ActFenvaroCodDetails ref) {
		details = ref;
	}

	// Logs the kind of request failure and closes the progress dialog
	@Override
	public void onErrorResponse(VolleyError error) {
		// Each failure is logged once in general form and, if it matches one of the listed types,
		// once more under that type's name; other VolleyError kinds get only this first line.
		VolleyLog.d("Error: " + error);
		// NoConnectionError is a subclass of NetworkError, so it must be tested before
		// NetworkError to get its own log line.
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
		// The dialog is dismissed on every failure, whatever its type, so the screen does not stay
		// blocked behind the progress indicator.
		details.progressDialog.dismiss();
	}
}
