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
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginserviceTest {
    private final List<String> results = new ArrayList<>();

    private void runService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("status"));
            }
        }, new IntentFilter("sendbroadcastbackgroundlogin"));
        Loginservice service = Robolectric.buildIntentService(Loginservice.class).create().get();
        service.onHandleIntent(new Intent(app, Loginservice.class));
        AppServer.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void storedPasswordLogsInInTheBackground() throws Exception {
        AppServer.start();
        AppServer.signIn("9100000075");
        runService();
        assertEquals("success", results.get(0));
        assertTrue(CUtils.isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aRefusedPasswordLogsOutAndOpensLogin() throws Exception {
        AppServer.start();
        AppServer.signIn("9100000076");
        Application app = RuntimeEnvironment.getApplication();
        CUtils.saveUserPassword(app, "not-the-password");
        runService();
        assertEquals("fail", results.get(0));
        assertFalse(CUtils.isLoggedIn(app));
        assertEquals("", CUtils.getUserPassword(app));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginSignUpActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("logout_btn", login.getStringExtra("is_from_screen"));
    }
}
