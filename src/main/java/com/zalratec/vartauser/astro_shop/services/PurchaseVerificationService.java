/*
 * Verifies one in-app purchase per intent. onHandleIntent copies the signature, purchase data,
 * developer payload, user id, price, currency and free-trial extras into fields. Only when the
 * first three are non-empty does it build a PurchaseVerifier with the account email and call
 * verify on the worker thread. The signature and payload are checked for presence but are not
 * passed to the verifier. Exceptions from verify are dropped, and this service itself returns and
 * broadcasts nothing.
 */
package com.zalratec.vartauser.astro_shop.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.fenvaro.download.PurchaseVerifier;
import app.util.FontUtils;

public class PurchaseVerificationService extends IntentService {
    public String developerPayload = "";
    public String purchaseData = "";
    public String signature = "";
    public String userId = "";
    /**
     * These defaults last only until the first intent; a missing extra then sets the field to
     * null, not back to "0" or "INR".
     */
    public String price = "0";
    public String currencyCode = "INR";
    public String freeTrialPeriod = "";

    public PurchaseVerificationService() {
        super("PurchaseVerificationService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means callers can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The intent must carry extras; getExtras returns null otherwise, and this line throws
        // NullPointerException.
        signature = intent.getExtras().getString("SIGNATURE");
        purchaseData = intent.getExtras().getString("PURCHASE_DATA");
        developerPayload = intent.getExtras().getString("DEVELOPER_PAYLOAD");
        userId = intent.getExtras().getString("ASTRO_USERID");
        price = intent.getExtras().getString("price");
        currencyCode = intent.getExtras().getString("priceCurrencycode");
        freeTrialPeriod = intent.getExtras().getString("freetrialperiod");
        // A missing SIGNATURE, PURCHASE_DATA or DEVELOPER_PAYLOAD extra is null, so length()
        // throws here instead of failing the check.
        if (signature.length() > 0 && purchaseData.length() > 0 && developerPayload.length() > 0) {
            String accountID = FontUtils.getAccountEmail(getApplicationContext());
            Context context = getApplicationContext();
            try {
                PurchaseVerifier purchaseVerifier = new PurchaseVerifier(context, purchaseData, accountID, userId, price, currencyCode, freeTrialPeriod);
                purchaseVerifier.verify();
            } catch (Exception e) {

            }
        }

    }
}
