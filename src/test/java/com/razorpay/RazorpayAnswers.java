package com.razorpay;

/** Test helper: makes the Razorpay stand-in answer paid (only tests can reach it). */
public final class RazorpayAnswers {
    private RazorpayAnswers() {
    }

    public static void paid(boolean paid) {
        Checkout.answerPaidForTests = paid;
    }
}
