// Stands in for PaymentResultListener of the Razorpay checkout SDK (com.razorpay, not served
// here): the activity that opens the checkout hears its outcome through these two methods.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
