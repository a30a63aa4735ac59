/*
 * Opens what a tapped notification in NotificationCenterActivity points to. The choice depends on
 * the link and the title, checked in order: a Play Store link, a completed call or chat, any other
 * link, and then title and message alone. The dashboard branches close the notification center,
 * while the Play Store and astrologer branches leave it open.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.NotificationModel;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.ui.activity.NotificationCenterActivity;

import app.callback.ItemClickListener;

/**
 * A tap on a notification in the inbox opens what the notification itself opened: a Play Store
 * link outside the app, a completed call or chat the astrologer's page, any other link the
 * dashboard's deep-link handling, and a notification without a link the dashboard with its
 * title and message.
 */
public class NotificationClickListener implements ItemClickListener {
    /**
     * Matched with contains, so any link that includes this prefix opens outside the app.
     */
    private static final String PLAY_STORE_URL = "https://play.google.com";

    public final NotificationCenterActivity activity;

    public NotificationClickListener(NotificationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        // A tap outside the list's current range is ignored.
        if (activity.notifications == null || position < 0 || position >= activity.notifications.size()) {
            return;
        }
        NotificationModel notification = activity.notifications.get(position);
        if (notification == null) return;
        // Null fields become empty strings, so the checks below can use length and equals without
        // null checks.
        String link = notification.link == null ? "" : notification.link.trim();
        String title = notification.title == null ? "" : notification.title;
        String message = notification.message == null ? "" : notification.message;
        try {
            // This check comes first, so a completed-call notification with a store link still
            // opens the store.
            if (link.contains(PLAY_STORE_URL)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } else if (link.length() > 0 && (title.equals(activity.getString(R.string.call_completed))
                    || title.equals(activity.getString(R.string.chat_completed)))) {
                Intent intent = new Intent(activity, AstrologerDescriptionActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("msg", message);
                intent.putExtra("astrologerUrl", link);
                activity.startActivity(intent);
            } else if (link.length() > 0) {
                Intent intent = new Intent(activity, DashBoardActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                activity.startActivity(intent);
                // The notification center is closed so that going back from the dashboard does not
                // return to it.
                activity.finish();
            } else if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
                Intent intent = new Intent(activity, DashBoardActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("msg", message);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // Reached only when the link, title and message are all empty.
                activity.openDashboard();
            }
        } catch (Exception e) {
            // Any failure to open, such as no app for the link, is logged and the tap does
            // nothing.
            e.printStackTrace();
        }
    }
}
