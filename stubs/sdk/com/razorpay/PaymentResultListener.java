// Stands in for PaymentResultListener of the Razorpay checkout SDK (com.razorpay, not used by the
// first commit's present classes). The activity that opens Checkout implements it.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
