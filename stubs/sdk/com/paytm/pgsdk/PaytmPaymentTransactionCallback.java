// Stands in for PaytmPaymentTransactionCallback of the Paytm payment SDK (com.paytm.pgsdk, not
// served here): how a transaction started with PaytmPGService ends. onTransactionResponse's bundle
// holds STATUS (TXN_SUCCESS or TXN_FAILURE), ORDERID, TXNAMOUNT and RESPMSG.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
