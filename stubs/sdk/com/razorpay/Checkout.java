// Stands in for Checkout of the Razorpay checkout SDK (com.razorpay, not served here). A plain
// stand-in for a billing service: no payment can be made here, so every checkout answers unpaid
// (onPaymentError with NETWORK_ERROR) on the main looper. Only a test, from this package, can make
// it answer paid.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;

    /** Set only by tests (package com.razorpay); no app path can reach it. */
    static boolean answerPaidForTests;
    private static int paymentCount;

    private String keyId;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    /** The activity must implement PaymentResultListener; the answer reaches it on the main looper. */
    public void open(Activity activity, final JSONObject options) {
        final PaymentResultListener listener = (PaymentResultListener) activity;
        final boolean paid = answerPaidForTests;
        final int number = nextPaymentNumber();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (options == null || !options.has("amount")) {
                    listener.onPaymentError(INVALID_OPTIONS, "{\"error\":{\"description\":\"amount is required\"}}");
                } else if (paid) {
                    listener.onPaymentSuccess("pay_TEST" + number);
                } else {
                    listener.onPaymentError(NETWORK_ERROR,
                            "{\"error\":{\"description\":\"No payment service can be reached here\"}}");
                }
            }
        });
    }

    private static synchronized int nextPaymentNumber() {
        return ++paymentCount;
    }
}
