package app.ui.listener;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.ui.activity.ActCCAvenueServicePaymentActivity;
import com.android.volley.VolleyLog;
import com.android.volley.Response;
import app.util.AppUtils;

public class VolleyErrorLogger implements Response.ErrorListener {
    public VolleyErrorLogger(ActCCAvenueServicePaymentActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Order matters: in Volley, NoConnectionError extends NetworkError, so it must be tested
        // before NetworkError or it would get the NetworkError label. An error of a type not
        // listed here, such as a plain VolleyError, logs nothing.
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
