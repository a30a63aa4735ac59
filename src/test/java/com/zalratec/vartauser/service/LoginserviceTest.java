/*
 * Robolectric tests of Loginservice's background re-login, judged by the "status" extras of the
 * local broadcasts it sends, which listen() collects in order. Each test starts the shared
 * AppServer and signs a new phone number in, so the stored preferences hold a password the server
 * accepts. It then calls onHandleIntent directly, and login() waits for the next status. The first
 * test takes the service intent the launcher sent when the app came to the foreground. The second
 * test points vartaBaseUrl at a closed port and then clears the password.
 */
package com.zalratec.vartauser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.AppIntroActivity;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.fenvaro.AppUrls;

@RunWith(RobolectricTestRunner.class)
public class LoginserviceTest {
    /**
     * The Robolectric application, used both for the app's stored login (CUtils) and for the
     * started-intent queues read through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Statuses in arrival order: index n holds the answer to the n-th login, because login() waits
     * for each answer before the next one starts.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void comingToTheForegroundLogsInAgainAndARefusedLoginLogsOut() throws Exception {
        AppServer.start();
        AppServer.signIn("9100000706");
        // The receiver is registered before any service runs, so no answer broadcast is lost.
        listen();
        // As at a process start: the manifest's provider hooks the app to the process lifecycle.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // setup() takes the launcher to resumed; with the process lifecycle hooked in, this is the
        // foreground start that queues Loginservice.
        ActivityController<AppIntroActivity> launcher = Robolectric.buildActivity(AppIntroActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        // Drains queued service intents until Loginservice's; if the queue empties first, started
        // is null and the test fails below.
        while (started != null && !Loginservice.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService(); // the launcher also starts the Tag Manager service
        }
        assertEquals(Loginservice.class.getName(), started.getComponent().getClassName());

        // Runs the very intent the launcher queued, not one built by the test.
        login(started, 1);
        assertEquals("success", results.get(0));
        assertTrue(CUtils.isLoggedIn(app));

        // With a password the server does not know, the next login is refused: a "fail" status, a
        // logged-out state, an emptied password, and the login screen opened with is_from_screen
        // "logout_btn".
        CUtils.saveUserPassword(app, "not-the-password");
        login(started, 2);
        assertEquals("fail", results.get(1));
        assertFalse(CUtils.isLoggedIn(app));
        assertEquals("", CUtils.getUserPassword(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("logout_btn", next.getStringExtra("is_from_screen"));
        // The app goes to the background again, leaving the process lifecycle as it found it.
        launcher.pause();
        // Idling the main looper for one second lets delayed work posted on the pause run before
        // the activity is stopped and destroyed.
        shadowOf(launcher.get().getMainLooper()).idleFor(Duration.ofSeconds(1));
        launcher.stop().destroy();
    }

    @Test
    public void aNetworkErrorKeepsTheLoginAndNoPasswordLogsOutAtOnce() throws Exception {
        AppServer.start();
        AppServer.signIn("9100000707");
        listen();
        String base = AppUrls.vartaBaseUrl;
        // Port 0 gives a free port, which closes at the end of the try block, so the URL points
        // where nothing listens and the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            AppUrls.vartaBaseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        try {
            login(new Intent(app, Loginservice.class), 1);
        } finally {
            // AppUrls is static and shared by every test in the run, so the real base URL is put
            // back even if the login throws.
            AppUrls.vartaBaseUrl = base;
        }
        // A network failure also broadcasts "fail", but unlike a refused login it keeps the user
        // logged in.
        assertEquals("fail", results.get(0));
        assertTrue(CUtils.isLoggedIn(app));

        CUtils.saveUserPassword(app, "");
        Robolectric.setupService(Loginservice.class).onHandleIntent(new Intent(app, Loginservice.class));
        // Checked with no wait: with an empty password the logout and the login screen both happen
        // inside onHandleIntent itself.
        assertFalse(CUtils.isLoggedIn(app));
        assertEquals(LoginSignUpActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void listen() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records the "status" extra of each broadcast on the action below.
                results.add(intent.getStringExtra("status"));
            }
        }, new IntentFilter("sendbroadcastbackgroundlogin"));
    }

    /**
     * Builds a new service (through onCreate) and runs onHandleIntent on the test thread. The
     * answer comes back through Volley's threads and the main looper, so waitFor spins that looper
     * until the list holds `answers` entries. For example, passing 2 waits for the second status,
     * while the first stays at index 0.
     */
    private void login(Intent intent, int answers) throws Exception {
        Robolectric.setupService(Loginservice.class).onHandleIntent(intent);
        AppServer.waitFor(() -> results.size() == answers);
    }
}
