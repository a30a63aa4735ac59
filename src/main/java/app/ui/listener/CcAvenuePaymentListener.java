package app.ui.listener;

import com.zalratec.vartauser.ui.activity.ActCCAvenueServicePaymentActivity;
import common.network.VolleyCallbacks;

public class CcAvenuePaymentListener implements VolleyCallbacks.ResponseListener {
    private final ActCCAvenueServicePaymentActivity activity;

    public CcAvenuePaymentListener(ActCCAvenueServicePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String responseStr = (String) response;
        ActCCAvenueServicePaymentActivity.postPaymentRequest(activity, responseStr);
    }
}
