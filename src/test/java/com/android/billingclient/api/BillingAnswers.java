package com.android.billingclient.api;

/** Test helper: makes the Play Billing stand-in connect and deliver a purchase (only tests can). */
public final class BillingAnswers {
    private BillingAnswers() {
    }

    public static void paid(boolean paid) {
        BillingClient.answerPaidForTests = paid;
    }
}
