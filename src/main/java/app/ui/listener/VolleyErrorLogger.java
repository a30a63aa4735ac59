package app.ui.listener;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.ui.activity.ActCCAvenueServicePaymentActivity;
import common.network.AppLog;
import common.network.VolleyCallbacks;
import common.text.AppUtils;

public class VolleyErrorLogger implements VolleyCallbacks.ErrorCallback {
    public VolleyErrorLogger(ActCCAvenueServicePaymentActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof TimeoutError) {
            AppLog.log(AppUtils.appendMessage(error, AppUtils.startBuilder("TimeoutError: ")));
        } else if (error instanceof NoConnectionError) {
            AppLog.log(AppUtils.appendMessage(error, AppUtils.startBuilder("NoConnectionError: ")));
        } else if (error instanceof AuthFailureError) {
            AppLog.log(AppUtils.appendMessage(error, AppUtils.startBuilder("AuthFailureError: ")));
        } else if (error instanceof ServerError) {
            AppLog.log(AppUtils.appendMessage(error, AppUtils.startBuilder("ServerError: ")));
        } else if (error instanceof NetworkError) {
            AppLog.log(AppUtils.appendMessage(error, AppUtils.startBuilder("NetworkError: ")));
        } else if (error instanceof ParseError) {
            AppLog.log(AppUtils.appendMessage(error, AppUtils.startBuilder("ParseError: ")));
        }
    }
}
