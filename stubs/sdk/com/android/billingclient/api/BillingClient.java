// Stands in for BillingClient of the Google Play Billing Library (com.android.billingclient, not
// served here). A plain stand-in for a billing service: there is no Play Store here, so a
// connection answers BILLING_UNAVAILABLE and nothing can be bought. Only a test, from this
// package, can make it connect and deliver a purchase. Answers reach the listeners on the main
// looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class BillingClient {
    /** Set only by tests (package com.android.billingclient.api); no app path can reach it. */
    static boolean answerPaidForTests;
    private static int orderCount;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = answerPaidForTests;
        final BillingResult result = BillingResult.of(ready ? BillingResponseCode.OK
                : BillingResponseCode.BILLING_UNAVAILABLE, ready ? "" : "Google Play is not available here");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(result);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        final Purchase purchase = new Purchase("{\"orderId\":\"GPA.TEST-" + nextOrder() + "\",\"productId\":\""
                + params.skuDetails.getSku() + "\",\"purchaseToken\":\"test-token\",\"purchaseState\":0}", "test-signature");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""),
                        Collections.singletonList(purchase));
            }
        });
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void endConnection() {
        ready = false;
    }

    private static synchronized int nextOrder() {
        return ++orderCount;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
