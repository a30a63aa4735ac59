package com.zalratec.vartauser.testsupport;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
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

    /**
     * Starts the server if needed, writes every BASE_URL_* setting before AppUrls loads and gives
     * the device its Android id.
     */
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
                .putString("BASE_URL_GEONAMES", base).putString("BASE_URL_SHIPWAY", base)
                .commit();
        // every device has an Android id; Robolectric's has none
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a7c3b2d9486");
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

    /** A form POST to the server, as the app sends it; returns the body. */
    public static String post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    /**
     * Makes the user on the server (register and OTP, as the login screens do) and stores the
     * login in the app's preferences as the OTP screen does; returns the password.
     */
    public static String signIn(String phone) throws Exception {
        post("sdk/register", "phoneno", phone, "countrycode", "91");
        JSONObject reply = new JSONObject(post("sdk/submit-otp", "phoneno", phone, "countrycode", "91",
                "otpno", server.lastOtp(phone)));
        Context context = RuntimeEnvironment.getApplication();
        CUtils.saveCountryCode(context, "91");
        CUtils.saveUserPassword(context, reply.getString("pw"));
        CUtils.saveLoginState(context, phone, true, reply.getString("walletbalance"), "0");
        return reply.getString("pw");
    }

    /** Puts money in the user's wallet on the server: a recharge whose payment update is paid. */
    public static void recharge(String phone, String serviceId) throws Exception {
        JSONObject order = new JSONObject(post("sdk/create-recharge-order", "userphoneno", phone,
                "countrycode", "91", "serviceid", serviceId));
        JSONArray paid = new JSONArray(post("sdk/recharge-paymentupdate", "orderid", order.getString("orderid"),
                "amount", order.getString("amount"), "status", "1"));
        if (!"1".equals(paid.getJSONObject(0).getString("Result"))) {
            throw new AssertionError("recharge not credited: " + paid);
        }
    }
}
