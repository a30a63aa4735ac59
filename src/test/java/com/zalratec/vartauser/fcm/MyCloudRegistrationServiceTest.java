/*
 * Checks that a new push token registers the device with the backend and subscribes its topics.
 * The test signs a user in, sets a device id, app language 1 and a stored topic list, then hands a
 * token to the messaging service, which must start MyCloudRegistrationService. Robolectric only
 * records that start, so the test runs the service's start command itself and waits until the
 * server knows the device and the language topic is subscribed. It then checks the stored token,
 * the topic set, the topic left for later and the fields the server received.
 */
package com.zalratec.vartauser.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyCloudRegistrationServiceTest {

    /** The topic set lives for the whole JVM; start this test from none. */
    static void forgetTopics() throws Exception {
        // Clears the private static instance by reflection, so the next getInstance builds a fresh
        // object with no subscribed topics left over from other tests.
        Field instance = FirebaseMessaging.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void newTokenRegistersTheDeviceAndSubscribesTheTopics() throws Exception {
        BackendServer server = AppServer.start();
        forgetTopics();
        Application app = RuntimeEnvironment.getApplication();
        AppServer.signIn("9813000001");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-9813000001");
        ((VartaUserApplication) app).languageType = 1;
        // The stored list holds one subscribed topic, one switched off and one whose id contains a
        // space.
        app.getSharedPreferences("TOPICSPREF", 0).edit().putString("topiclist",
                "[{\"topicId\":\"AV_HOROSCOPE\",\"isSubscribed\":true},{\"topicId\":\"AV_OFF\",\"isSubscribed\":false},"
                        + "{\"topicId\":\"bad topic\",\"isSubscribed\":true}]").commit();

        OjasFirebaseMessagingService push = Robolectric.buildService(OjasFirebaseMessagingService.class).create().get();
        push.onNewToken("new-token");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyCloudRegistrationService.class.getName(), started.getComponent().getClassName());
        // Runs onStartCommand with flags 0 and start id 1, as the system would for the recorded
        // start.
        Robolectric.buildService(MyCloudRegistrationService.class, started).create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        // Registration and subscribing finish off the test thread, so the test waits for both the
        // device record and the language topic.
        AppServer.waitFor(() -> server.device("device-9813000001") != null
                && FirebaseMessaging.getInstance().getSubscribedTopics().contains("AV_HINDI"));
        assertEquals(token, CUtils.getStoredRegistrationId(app));
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        // Besides the always-on topics and the stored subscribed one, language 1 adds AV_HINDI and
        // leaves AV_ENGLISH out.
        assertTrue(topics.containsAll(Arrays.asList("AV_ALL", "AV_V46", "AV_HOROSCOPE", "AV_HINDI")));
        assertFalse(topics.contains("AV_OFF"));
        assertFalse(topics.contains("AV_ENGLISH"));
        // The topic with a space is not subscribed; its id is kept in a preference instead.
        assertEquals("bad topic", CUtils.getDefaultPreference(app, "EXTRA_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER", ""));
        assertEquals(1, CUtils.getDefaultInt(app, "ISInstanceID", 0));

        Map<String, String> device = server.device("device-9813000001");
        assertEquals(token, device.get("tokenid"));
        assertEquals("9813000001", device.get("ma"));
        // The number is sent marked as encrypted, and app language 1 is sent as applang "2".
        assertEquals("1", device.get("ismaencrypt"));
        assertEquals("2", device.get("applang"));
        assertEquals(app.getPackageName(), device.get("pkgname"));
    }
}
