/*
 * Checks the notification inbox against rows written straight into the app's NOTIFICATION table.
 * storeNotifications inserts the rows with given ages, and laidOut gives the list a fixed 1000 by
 * 300 pixel size so that scrolling pulls in more pages. The first test covers newest-first order,
 * paging, expand and collapse, and a tap on a row with a link. The second covers the empty
 * message, a page that loads with no scroll, and a tap on a row with no link.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterActivityTest {

    /** Rows as the messaging service stores them; row i is i minutes old. */
    private static void storeNotifications(int count, String link) {
        // Rows are inserted from count down to 1, so for count 12 the row "Offer 12" is 12 minutes
        // old and "Offer 1" is 1 minute old; the timestamp is kept as a string of epoch
        // milliseconds.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        long now = System.currentTimeMillis();
        for (int i = count; i >= 1; i--) {
            ContentValues row = new ContentValues();
            row.put("title", "Offer " + i);
            row.put("message", "Recharge today and get extra talk time, offer number " + i);
            row.put("link", link);
            row.put("notificationType", 1);
            row.put("timestamp", String.valueOf(now - i * 60_000L));
            db.insert("NOTIFICATION", null, row);
        }
        db.close();
    }

    private static RecyclerView laidOut(NotificationCenterActivity inbox) {
        RecyclerView list = inbox.findViewById(R.id.notification_list);
        // Exact 300-pixel height keeps few rows on screen, so the next page loads only after
        // scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        return list;
    }

    @Test
    public void inboxListsNewestFirstPagesExpandsAndOpensTheLink() throws Exception {
        AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        storeNotifications(12, "https://varta.starchart.example/rechargenow");
        CUtils.putDefaultInt(context, "notificationCount", 12);
        NotificationCenterActivity inbox = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();

        // Opening the inbox resets the notificationCount preference from 12 to 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("notificationCount", -1));
        // The first page holds 10 rows, newest first, so position 0 is "Offer 1".
        assertEquals(10, inbox.notifications.size());
        assertEquals("Offer 1", inbox.notifications.get(0).title);
        RecyclerView list = laidOut(inbox);
        // Scrolls 200 pixels at a time and idles until enabled turns false, when no page is left;
        // 20 passes caps the loop. It ends with all 12 rows loaded.
        for (int i = 0; i < 20 && inbox.enabled; i++) {
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(12, inbox.notifications.size());
        assertEquals("Offer 12", inbox.notifications.get(11).title);
        assertFalse(inbox.enabled);

        // After scrolling back, a fresh layout binds the holder for position 0.
        list.scrollToPosition(0);
        laidOut(inbox);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // "Offer 1" is one minute old, so its row reads "1" followed by the minute-ago text.
        assertEquals("1 " + inbox.getString(R.string.text_minute_ago), ((TextView) row.findViewById(R.id.time_text)).getText().toString());
        // The arrow toggles isDropDownShow between the strings "true" and "false"; when expanded
        // the message may span more than one line.
        row.findViewById(R.id.dropdown_arrow_btn).performClick();
        assertEquals("true", inbox.notifications.get(0).isDropDownShow);
        assertTrue(((TextView) row.findViewById(R.id.message_text)).getMaxLines() > 1);
        row.findViewById(R.id.dropdown_arrow_btn).performClick();
        assertEquals("false", inbox.notifications.get(0).isDropDownShow);

        // A row with a link opens the dashboard with that link as the intent data, and the inbox
        // finishes.
        row.performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://varta.starchart.example/rechargenow", open.getDataString());
        assertTrue(inbox.isFinishing());
    }

    @Test
    public void emptyInboxSaysSoAndARowWithoutLinkOpensTheDashboardWithItsText() throws Exception {
        AppServer.start();
        NotificationCenterActivity empty = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        // With no stored rows the empty-inbox label is visible.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noNotificationTV).getVisibility());

        // 12 rows that all fit a 1920-pixel-high list: the second page loads with no scroll.
        storeNotifications(12, "");
        NotificationCenterActivity inbox = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        assertEquals(View.GONE, inbox.findViewById(R.id.noNotificationTV).getVisibility());
        RecyclerView list = inbox.findViewById(R.id.notification_list);
        // All 12 rows fit in a 1920-pixel height, so idling alone loads the second page and sets
        // enabled to false.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, inbox.notifications.size());
        assertFalse(inbox.enabled);
        // A row with an empty link opens the dashboard with its title as an extra and no intent
        // data.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Offer 1", open.getStringExtra("title"));
        assertEquals(null, open.getData());
    }
}
