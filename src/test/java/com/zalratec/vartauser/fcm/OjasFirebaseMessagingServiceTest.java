/*
 * Tests how push messages become notifications, inbox rows and local broadcasts. setUp starts the
 * test server, builds the messaging service and registers a receiver for the two local actions the
 * service sends, collecting them in arrival order. push hands over one message and drains the main
 * looper; posted, last, template and saved then read the posted notifications, the newest one, its
 * style and the stored inbox rows. The tests cover duplicates by ntid, bad extra data, pictures
 * that load or fail, messages without a link and the chat titles that open their own screens.
 */
package com.zalratec.vartauser.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.NotificationModel;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.LocalDataStore;

@RunWith(RobolectricTestRunner.class)
public class OjasFirebaseMessagingServiceTest {
    private Application app;
    private OjasFirebaseMessagingService service;
    /**
     * Holds every UpdateNotificationCount and callBroadAction broadcast in the order received, so
     * tests can index them.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(OjasFirebaseMessagingService.class).create().get();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("UpdateNotificationCount");
        filter.addAction("callBroadAction");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    /** As the push system hands a message over; the clock moves on so each post has its own id. */
    private void push(Map<String, String> data, String title, String body) {
        // Moving the clock 5 ms gives each post its own time; without it two posts in the same
        // millisecond could share an id and replace each other.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        service.onMessageReceived(new RemoteMessage(data, title, body));
        // Idling delivers the main-thread posts and local broadcasts before the test asserts.
        shadowOf(app.getMainLooper()).idle();
    }

    /**
     * Builds a data payload with the keys the service reads: message, title, link, extradata and
     * ntid.
     */
    private static Map<String, String> data(String title, String link, String extra, String ntid) {
        Map<String, String> data = new HashMap<>();
        data.put("message", "msg of " + title);
        data.put("title", title);
        data.put("link", link);
        data.put("extradata", extra);
        data.put("ntid", ntid);
        return data;
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification last() {
        List<Notification> all = posted();
        // The newest is the one with the largest when; >= lets a later entry win a tie.
        Notification newest = all.get(0);
        for (Notification n : all) {
            if (n.when >= newest.when) newest = n;
        }
        return newest;
    }

    private static String template(Notification n) {
        return n.extras.getString(Notification.EXTRA_TEMPLATE);
    }

    private List<NotificationModel> saved() {
        return new LocalDataStore(app).getNotifications(0, 50);
    }

    @Test
    public void dataMessageIsPostedSavedToTheInboxAndCounted() {
        // Null title and body make this a data-only message.
        push(data("Offer", "https://example.org/offer", "", "ntid-1"), null, null);

        assertEquals(1, posted().size());
        Notification n = last();
        assertEquals("Offer", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("android.app.Notification$BigTextStyle", template(n));
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DashBoardActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://example.org/offer", target.getDataString());

        List<NotificationModel> rows = saved();
        assertEquals(1, rows.size());
        assertEquals("Offer", rows.get(0).title);
        assertEquals("msg of Offer", rows.get(0).message);
        assertEquals("ntid-1", rows.get(0).ntId);
        // Saving to the inbox raises the unread count to 1 and announces it with an
        // UpdateNotificationCount broadcast.
        assertEquals(1, CUtils.getDefaultInt(app, "notificationCount", 0));
        assertEquals("UpdateNotificationCount", broadcasts.get(0).getAction());
    }

    @Test
    public void duplicatesByNtidAreDroppedButNtidZeroIsNoId() {
        push(data("A", "", "", "7"), null, null);
        // A second message with ntid 7 is dropped.
        push(data("A again", "", "", "7"), null, null);
        assertEquals(1, posted().size());
        // ntid "0" is not treated as an id, so B and C both post: 1 + 2 = 3 notifications.
        push(data("B", "", "", "0"), null, null);
        push(data("C", "", "", "0"), null, null);
        assertEquals(3, posted().size());
        assertEquals(3, CUtils.getDefaultInt(app, "notificationCount", 0));

        Map<String, String> noNtid = data("D", "", "", "9");
        noNtid.remove("ntid");
        // A message with no ntid at all still posts, making 4.
        push(noNtid, null, null);
        assertEquals(4, posted().size());
        Map<String, String> badExtra = data("E", "", "not json", "10");
        // Extra data that is not JSON drops the message, so the count stays 4.
        push(badExtra, null, null);
        assertEquals(4, posted().size());
    }

    @Test
    public void imagesLoadForTheirOwnMessageOnlyAndALinkIsOptional() throws Exception {
        String picture = AppServer.start().baseUrl() + "images/push.png";
        push(data("Pic", "", "{\"imgurl\":\"" + picture + "\"}", "20"), null, null);
        // The picture loads in the background and the notification is posted only once it is done.
        AppServer.waitFor(() -> posted().size() == 1);
        assertEquals("android.app.Notification$BigPictureStyle", template(last()));
        assertEquals(picture, saved().get(0).imgUrl);

        push(data("Text", "", "", "21"), null, null);
        // A text message right after uses the big text style, so the earlier picture does not
        // carry over.
        assertEquals(2, posted().size());
        assertEquals("android.app.Notification$BigTextStyle", template(last()));

        Map<String, String> noLink = new HashMap<>();
        noLink.put("campaign", "spring");
        // A notification-style message with no data keys still posts, taking its title from the
        // notification part.
        push(noLink, "Hello", "Notification body");
        assertEquals(3, posted().size());
        assertEquals("Hello", last().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("android.app.Notification$BigTextStyle", template(last()));

        // a picture that cannot be had: the message still comes, without it
        push(data("Lost picture", "", "{\"imgurl\":\"" + AppServer.start().baseUrl() + "no-such-picture.png\"}", "22"), null, null);
        // When the picture cannot be loaded, the message is still posted and saved, just without
        // it.
        AppServer.waitFor(() -> posted().size() == 4);
        assertEquals("Lost picture", last().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(4, saved().size());
    }

    @Test
    public void chatTitlesOpenTheirScreenAndBroadcastTheResult() {
        String accepted = app.getString(R.string.chat_request_accepted);
        push(data(accepted, "https://example.org/channelid=ch42", "", "30"), null, null);
        Intent target = shadowOf(last().contentIntent).getSavedIntent();
        assertEquals(DashBoardActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(accepted, target.getStringExtra("title"));
        // Accepted-chat messages broadcast their title and link, and are neither saved to the
        // inbox nor counted.
        Intent result = broadcasts.get(0);
        assertEquals("callBroadAction", result.getAction());
        assertEquals(accepted, result.getStringExtra("broadTitleResult"));
        assertEquals("https://example.org/channelid=ch42", result.getStringExtra("broadLinkResult"));
        assertEquals(0, saved().size());
        assertEquals(0, CUtils.getDefaultInt(app, "notificationCount", 0));

        String completed = app.getString(R.string.chat_completed);
        push(data(completed, "https://example.org/astrologer/pandit-ram", "", "31"), null, null);
        target = shadowOf(last().contentIntent).getSavedIntent();
        // A completed chat with an astrologer link opens the astrologer page and broadcasts the
        // link's last segment, "pandit-ram"; this one is saved.
        assertEquals(AstrologerDescriptionActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://example.org/astrologer/pandit-ram", target.getStringExtra("astrologerUrl"));
        assertEquals("pandit-ram", broadcasts.get(1).getStringExtra("broadLinkResult"));
        assertEquals(1, saved().size());

        push(data(completed, "", "", "32"), null, null);
        target = shadowOf(last().contentIntent).getSavedIntent();
        // Without a link, the completed chat falls back to the dashboard, and its broadcast
        // carries a message result.
        assertEquals(DashBoardActivity.class.getName(), target.getComponent().getClassName());
        assertNotNull(broadcasts.get(3).getStringExtra("broadMsgResult"));
    }
}
