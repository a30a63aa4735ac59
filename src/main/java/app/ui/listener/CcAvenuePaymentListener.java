package app.ui.listener;

import com.zalratec.vartauser.ui.activity.ActCCAvenueServicePaymentActivity;
import com.android.volley.Response;

public class CcAvenuePaymentListener implements Response.Listener {
    private final ActCCAvenueServicePaymentActivity activity;

    public CcAvenuePaymentListener(ActCCAvenueServicePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the delivered response is not a String.
        String responseStr = (String) response;
        ActCCAvenueServicePaymentActivity.postPaymentRequest(activity, responseStr);
    }
}
