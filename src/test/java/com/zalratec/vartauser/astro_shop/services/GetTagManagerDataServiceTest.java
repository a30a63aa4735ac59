/*
 * Checks that the launcher starts GetTagManagerDataService and that the container it downloads
 * lands in the default preferences. A local receiver for UpdateTagManagerData is registered first.
 * The service's handler is then run on a thread of its own. After the broadcast arrives, the test
 * reads the phone number, the Paytm visibility flag, the verify base URL and the ad image for the
 * chosen language.
 */
package com.zalratec.vartauser.astro_shop.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.AppIntroActivity;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.fenvaro.FenvaRoHelper;

@RunWith(RobolectricTestRunner.class)
public class GetTagManagerDataServiceTest {

    @Test
    public void theLauncherStartsItAndTheContainerLandsInTheSettings() throws Exception {
        AppServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ((VartaUserApplication) app).languageType = 1;
        AtomicBoolean updated = new AtomicBoolean();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updated.set(true);
            }
        }, new IntentFilter("UpdateTagManagerData"));

        AppIntroActivity launcher = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        Intent started;
        // The launcher starts more than one service, so the queue is drained in order until the
        // tag-manager one appears. If it was never started, getNextStartedService returns null and
        // the loop fails on it.
        do {
            started = shadowOf(launcher).getNextStartedService();
        } while (!GetTagManagerDataService.class.getName().equals(started.getComponent().getClassName()));
        GetTagManagerDataService service = Robolectric.buildIntentService(GetTagManagerDataService.class, started).create().get();
        // An IntentService handles its intents on its own worker thread.
        Intent intent = started;
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        // join makes sure the handler has returned. The receiver is still awaited, because
        // LocalBroadcastManager delivers through a handler on the main looper rather than at once.
        worker.join();
        AppServer.waitFor(updated::get);

        assertEquals("+91-5550100100", FenvaRoHelper.getDefaultPreference(app, "PhoneNo", ""));
        // Each read passes a default that differs from the expected value, so a missing key fails
        // the assertion.
        assertTrue(FenvaRoHelper.getDefaultBoolean(app, "PaytmVisibilityForServices", false));
        assertEquals("https://inappverify.example/", FenvaRoHelper.getDefaultPreference(app, "BASE_URL_INAPPVERFY", ""));
        // The custom ad in the app's language (Hindi here).
        assertEquals("https://varta.starchart.example/images/custom-ad-hi.png",
                FenvaRoHelper.getDefaultPreference(app, "customAdvertisementImage", ""));
    }
}
