/*
 * Runs an in-app purchase verification for a logged-in user whose server check does not confirm
 * the purchase. The test then confirms that the app keeps the free plan: plan 1, no stored
 * USER_PLAN and a PlanExpiryDate still at its default. Standard output is captured while the
 * handler runs, so the test can see that the local server received POST /verify-purchase. Output
 * is restored in a finally block even if the wait fails.
 */
package com.zalratec.vartauser.astro_shop.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import app.fenvaro.FenvaRoHelper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseVerificationServiceTest {

    @Test
    public void theServerRefusesThePurchaseAndTheFreePlanStays() throws Exception {
        AppServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // commit, unlike apply, writes synchronously, so the login and user id are in place before
        // the service reads them.
        app.getSharedPreferences("KundliPref_new", Context.MODE_PRIVATE).edit()
                .putBoolean("IsLogin", true).putString("UserId", "buyer@mail.example").commit();
        // The intent carries the signature, payload, purchase JSON, user id, price, currency and
        // an empty trial period, the extras the service reads from its intent.
        Intent purchase = new Intent(app, PurchaseVerificationService.class)
                .putExtra("SIGNATURE", "c2lnbmF0dXJl").putExtra("DEVELOPER_PAYLOAD", "gold_year")
                .putExtra("PURCHASE_DATA", "{\"orderId\":\"GPA.1\",\"productId\":\"gold_year\",\"purchaseState\":0}")
                .putExtra("ASTRO_USERID", "buyer@mail.example").putExtra("price", "999")
                .putExtra("priceCurrencycode", "INR").putExtra("freetrialperiod", "");
        PurchaseVerificationService service = Robolectric.buildIntentService(PurchaseVerificationService.class, purchase)
                .create().get();
        // The check blocks on its reply, as on the service's own worker thread; the server logs it.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            Thread worker = new Thread(() -> service.onHandleIntent(purchase));
            worker.start();
            // The handler has finished once the worker thread is no longer alive.
            AppServer.waitFor(() -> !worker.isAlive());
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("POST /verify-purchase"));

        // Plan 1 with no USER_PLAN entry is the state of a user who never bought a plan.
        assertEquals(1, FenvaRoHelper.getPurchasedPlan(app));
        assertFalse(app.getSharedPreferences("PurchasePlan", Context.MODE_PRIVATE).contains("USER_PLAN"));
        assertEquals("0", FenvaRoHelper.getDefaultPreference(app, "PlanExpiryDate", "0"));
        // The system makes these services through their public no-argument constructors.
        ServiceToGetPurchasePlanDetails.class.getConstructor().newInstance();
        ServiceToGetUnConsumedProductFromGoogleAccount.class.getConstructor().newInstance();
    }
}
