// Stands in for PaytmPGService of the Paytm payment SDK (com.paytm.pgsdk, not served here). A
// plain stand-in for a billing service: no payment can be made here, so every transaction answers
// unpaid (STATUS TXN_FAILURE). Only a test, from this package, can make it answer paid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    /** Set only by tests (package com.paytm.pgsdk); no app path can reach it. */
    static boolean answerPaidForTests;
    private static int transactionCount;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    /** The answer reaches the callback on the main looper. */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParametersToPGServer,
            final PaytmPaymentTransactionCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (order == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.someUIErrorOccurred("The order is not initialised");
                }
            });
            return;
        }
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        if (answerPaidForTests) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("TXNID", "TEST" + nextTransactionNumber());
            response.putString("RESPMSG", "Txn Success");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "No payment service can be reached here");
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }

    private static synchronized int nextTransactionNumber() {
        return ++transactionCount;
    }
}
