// Stands in for Checkout of the Razorpay checkout SDK. A plain stand-in for a billing service: no
// payment can be made here, so every checkout answers failed (onPaymentError, NETWORK_ERROR) on the
// main looper, to the activity that opened it.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int NETWORK_ERROR = 0;

    public void setKeyID(String keyId) {
    }

    /** The activity must implement PaymentResultListener. */
    public void open(final Activity activity, final JSONObject options) {
        final PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentError(NETWORK_ERROR, "{\"error\":{\"description\":\"No payment service can be reached here\","
                        + "\"order_id\":\"" + options.optString("order_id") + "\"}}");
            }
        });
    }
}
