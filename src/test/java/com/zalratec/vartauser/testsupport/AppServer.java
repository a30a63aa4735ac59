package com.zalratec.vartauser.testsupport;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The backend replacement, started once for the test run, and the settings that point the app at
 * it. AppUrls reads its base URLs once per class loader, so every test shares one server.
 */
public final class AppServer {
    private static BackendServer server;

    private AppServer() {
    }

    /** Starts the server if needed and writes every BASE_URL_* setting before AppUrls loads. */
    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        Context context = RuntimeEnvironment.getApplication();
        String base = server.baseUrl();
        String noSlash = base.substring(0, base.length() - 1);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("BASE_URL_API2", base).putString("BASE_URL_APP2", base)
                .putString("BASE_URL_PDF", base).putString("BASE_URL_PANCHANG", base)
                .putString("BASE_URL_M_ASTROSAGE", noSlash).putString("BASE_URL_ASTROCAMP_COM", base)
                .putString("BASE_URL_MARRIAGE", base).putString("BASE_URL_JAPP", base)
                .putString("BASE_URL_INAPPVERFY", base).putString("BASE_URL_ASTROSAGE", base)
                .putString("BASE_URL_PLAY", noSlash).putString("BASE_URL_K_ASTROSAGE", noSlash)
                .putString("BASE_URL_CHART", base).putString("BASE_URL_VARTA", base)
                .putString("BASE_URL_GCM", base).putString("BASE_URL_DHRUV", base)
                .putString("BASE_URL_GEONAMES", base)
                .commit();
        return server;
    }

    /** Runs the main looper until the condition holds: Volley answers on its own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
