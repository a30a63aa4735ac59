/*
 * Turns Firebase messages into notifications, keeps them in a local NOTIFICATION table and
 * broadcasts call and chat outcomes in-process. onMessageReceived resets and refills the shared
 * instance fields from the notification payload or the data map, then uses loadImageThenNotify
 * when there is an image URL and showNotification otherwise. Both paths post on the
 * "notification_channelidd" channel and, except for some call and chat titles, end in
 * saveNotificationAndUpdateCount, which stores the current field values, raises
 * "notificationCount" and broadcasts "UpdateNotificationCount". Data messages repeating the last
 * saved ntid are dropped. onNewToken clears the stored token and restarts registration.
 */
package com.zalratec.vartauser.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.NotificationModel;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.DatabaseHelper;
import app.network.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

public class OjasFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These fields hold the latest message and are read later by saving and broadcasting; each
     * message starts from empty link, image, extra data and id.
     */
    public String message = "";
    public String title = "";
    public String link = "";
    public String notificationId = "";
    public String extraData = "";
    public String imageUrl = "";

    /**
     * Any link containing this string opens through a plain ACTION_VIEW intent for the system to
     * resolve instead of an in-app screen.
     */
    public String playStoreUrl = "https://play.google.com";

    /**
     * Used by the image path and always saves afterwards; bitmap is null when the image failed,
     * and the shown text comes from the parameters while the saved row comes from the instance
     * fields.
     */
    public static void buildAndShowNotification(OjasFirebaseMessagingService ojasFirebaseMessagingService, String title, Bitmap bitmap, String message, String link) {
        Bitmap icon = BitmapFactory.decodeResource(ojasFirebaseMessagingService.getResources(), R.drawable.call_color_logo_large);
        // Truncating the millisecond clock to int gives each call its own PendingIntent request
        // code; with FLAG_CANCEL_CURRENT an earlier intent with the same code is cancelled and
        // replaced.
        int iUniqueId = (int) System.currentTimeMillis();
        Intent intent;
        if (link.contains(ojasFirebaseMessagingService.playStoreUrl)) {
            intent = new Intent(Intent.ACTION_VIEW);
        } else {
            intent = new Intent(ojasFirebaseMessagingService, DashBoardActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
        }

        intent.setData(Uri.parse(link));
        PendingIntent pendingIntent = PendingIntent.getActivity(ojasFirebaseMessagingService, iUniqueId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ojasFirebaseMessagingService, null);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.call_color_logo_large);
        builder.setLargeIcon(icon);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(pendingIntent);
        String NOTIFICATION_CHANNEL_ID = "notification_channelidd";
        builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        builder.setAutoCancel(true);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(bitmap);
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(message);
        builder.setStyle(bigPictureStyle);
        NotificationManager notificationManager =
                (NotificationManager) ojasFirebaseMessagingService.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist from API 26; creating one again with the same id keeps the user's
        // settings, so it can run before every notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "horoscopenotification", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The tag is the current time string and the id the truncated time, so each call posts a
        // separate notification rather than updating an earlier one.
        notificationManager.notify(String.valueOf(System.currentTimeMillis()), iUniqueId, builder.build());
        // Saving reads message, title, link and the other instance fields, not this method's
        // parameters, so the caller must have set them first, as the image success listener does.
        ojasFirebaseMessagingService.saveNotificationAndUpdateCount();

    }

    /**
     * Writes one row from the instance fields with blogId empty, type 1 and the millisecond time
     * as text, then raises the count. Without the application instance nothing is saved or
     * counted.
     */
    public final void saveNotificationAndUpdateCount() {

        VartaUserApplication vartaUserApplication = VartaUserApplication.instance;
        if (vartaUserApplication == null) {
            return;
        }

        NotificationModel notificationModel = new NotificationModel();
        notificationModel.message = message;
        notificationModel.title = title;
        notificationModel.link = link;
        notificationModel.ntId = notificationId;
        notificationModel.extra = extraData;
        notificationModel.imgUrl = imageUrl;
        notificationModel.blogId = "";
        notificationModel.notificationType = 1;
        notificationModel.timestamp = "" + System.currentTimeMillis();

        // Get data repository in write mode
        DatabaseHelper db = new DatabaseHelper(vartaUserApplication);
        // The database is closed in the finally block, so the connection is released even if
        // building or inserting the row throws.
        SQLiteDatabase database = db.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put("message", notificationModel.message);
            values.put("title", notificationModel.title);
            values.put("link", notificationModel.link);
            values.put("ntId", notificationModel.ntId);
            values.put("extra", notificationModel.extra);
            values.put("imgUrl", notificationModel.imgUrl);
            values.put("blogId", notificationModel.blogId);
            values.put("notificationType", notificationModel.notificationType);
            values.put("timestamp", notificationModel.timestamp);

            database.insert("NOTIFICATION", null, values);

        } finally {
            database.close();
        }

        // The count is read and written back plus one, so a stored 4 becomes 5; a missing value
        // starts from 0 and becomes 1.
        int countNotification = CUtils.getDefaultInt(vartaUserApplication, "notificationCount", 0);
        CUtils.putDefaultInt(vartaUserApplication, "notificationCount", countNotification + 1);
        Intent intent = new Intent("UpdateNotificationCount");
        LocalBroadcastManager.getInstance(vartaUserApplication).sendBroadcast(intent);

    }

    /**
     * Play Store links open externally; failed or unfinished call and chat titles and accepted
     * chat requests go to the dashboard and are broadcast; completed calls and chats go to the
     * astrologer page when a link exists; anything else opens the dashboard with the link as data.
     */
    public final void showNotification(String title, String message, String link) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.call_color_logo_large);
        int iUniqueId = (int) System.currentTimeMillis();
        Intent intent = null;
        // Only the failed, not-completed and request-accepted branch clears this, so those
        // notifications are shown and broadcast but not stored or counted.
        boolean isSaveInDb = true;
        if (link.contains(playStoreUrl)) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
        } else if (title.equals(getResources().getString(R.string.call_failed_user)) || title.equals(getResources().getString(R.string.chat_failed_user))
                || title.equalsIgnoreCase(getResources().getString(R.string.chat_not_completed)) || title.equalsIgnoreCase(getResources().getString(R.string.chat_request_accepted))) {
            // The two failure titles must match exactly, while not-completed and request-accepted
            // are compared ignoring case.
            intent = new Intent(this, DashBoardActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("msg", message);
            try {
                // The instance message and title equal the parameters here, as onMessageReceived
                // sets them first; a broadcast failure is only logged, so the notification still
                // posts.
                broadcastResult(this.message, this.title, link);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            isSaveInDb = false;
        } else if (title.equals(getResources().getString(R.string.call_completed)) || title.equals(getResources().getString(R.string.chat_completed))) {
            if (link.length() > 0) {
                intent = new Intent(this, AstrologerDescriptionActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("msg", message);
                intent.putExtra("astrologerUrl", link);
                try {
                    broadcastResult(this.message, this.title, link);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                intent = new Intent(this, DashBoardActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("msg", message);
                try {
                    broadcastResult(this.message, this.title, link);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            intent = new Intent(this, DashBoardActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, iUniqueId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.call_color_logo_large);
        builder.setLargeIcon(icon);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(pendingIntent);
        String NOTIFICATION_CHANNEL_ID = "notification_channelidd";
        builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        builder.setAutoCancel(true);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        builder.setStyle(bigText);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "horoscopenotification", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(String.valueOf(System.currentTimeMillis()), iUniqueId, builder.build());

        if (isSaveInDb) {
            saveNotificationAndUpdateCount();
        }
    }

    /**
     * Broadcasts the outcome on the local "callBroadAction" action; a null message or title leaves
     * that extra out, and an empty link adds no link extra.
     */
    public void broadcastResult(String msgResult, String titleResult, String link) {
        Intent intent = new Intent("callBroadAction");
        if (msgResult != null) {
            intent.putExtra("broadMsgResult", msgResult);
        }
        if (titleResult != null) {
            intent.putExtra("broadTitleResult", titleResult);
        }

        if (link.length() > 0) {
            if (link.contains("channelid")) {
                intent.putExtra("broadLinkResult", link);
            } else {
                // Without "channelid" only the last path segment is sent: "a/b/123" gives "123", a
                // trailing slash is dropped by split so "a/b/" gives "b", and a link with no slash
                // is sent whole.
                String[] links = link.split("\\/");
                String channelId = links[links.length - 1];
                intent.putExtra("broadLinkResult", channelId);
            }
        }
        try {
            LocalBroadcastManager.getInstance(VartaUserApplication.instance).sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The notification is built and saved inside the success callback; when the image cannot be
     * had, the error callback builds it the same way without the picture.
     */
    public final void loadImageThenNotify(final String title, String imageUrl, final String message, final String link) {
        // These values are copied now because the image callback runs later and a newer message
        // may have reset the instance fields by then.
        final String savedImageUrl = imageUrl;
        final String savedNotificationId = notificationId;
        final String savedExtraData = extraData;
        Response.Listener successListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Bitmap bitmap = (Bitmap) response;
                // Holding the service lock keeps onMessageReceived, which is synchronized, from
                // resetting the fields while they are restored and the notification is built and
                // saved.
                synchronized (OjasFirebaseMessagingService.this) {
                    OjasFirebaseMessagingService.this.title = title;
                    OjasFirebaseMessagingService.this.message = message;
                    OjasFirebaseMessagingService.this.link = link;
                    OjasFirebaseMessagingService.this.imageUrl = savedImageUrl;
                    notificationId = savedNotificationId;
                    extraData = savedExtraData;
                    buildAndShowNotification(OjasFirebaseMessagingService.this, title, bitmap, message, link);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error itself is discarded; the null response becomes a null bitmap in the
                // cast above.
                successListener.onResponse(null);
            }
        };

        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        // A maximum width and height of 0 ask Volley to keep the image at its decoded size.
        ImageRequest imageRequest = new ImageRequest(imageUrl, successListener, 0, 0, scaleType, null, errorListener);

        VolleySingleton.getInstance(this).requestQueue.add(imageRequest);
    }

    @Override
    public synchronized void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Link, image, extra data and id are cleared first so nothing carries over from the
        // previous message; message and title are overwritten on each path that shows anything.
        this.link = "";
        this.imageUrl = "";
        this.extraData = "";
        this.notificationId = "";

        // A notification payload is used only with a non-empty title and body; otherwise the data
        // map is tried instead.
        if (message.getNotification() != null
                && !TextUtils.isEmpty(message.getNotification().getTitle())
                && !TextUtils.isEmpty(message.getNotification().getBody())) {

            String title = message.getNotification().getTitle();
            String body = message.getNotification().getBody();

            this.message = body;
            this.title = title;

            // With no data, or no link in it, link stays empty.
            if (message.getData().size() > 0) {
                Map<String, String> data = message.getData();
                if (data.containsKey("link")) this.link = data.get("link");
                // A missing imgurl gives null, which TextUtils.isEmpty treats as empty, so the
                // text-only path is taken.
                this.imageUrl = data.get("imgurl");
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                loadImageThenNotify(this.title, imageUrl, this.message, this.link);
            } else {
                showNotification(title, body, this.link);
            }

            // Returning here keeps the data map from being handled a second time as a data
            // message.
            return;
        }

        if (message.getData().size() > 0) {
            final Map<String, String> data = message.getData();
            // getString throws when a key is absent, so a data message without message, title,
            // link and extradata is caught below and shows nothing.
            JSONObject json = new JSONObject(data);

            LocalBroadcastManager.getInstance(this);
            try {
                this.message = json.getString("message");
                this.title = json.getString("title");
                this.link = json.getString("link");
                this.extraData = json.getString("extradata");

                // extradata must itself be JSON, or the message is dropped by the catch; its
                // optional imgurl supplies the image.
                if (extraData != null && !extraData.isEmpty()) {
                    JSONObject extraJson = new JSONObject(extraData);
                    if (extraJson.has("imgurl")) {
                        this.imageUrl = extraJson.getString("imgurl");
                    }
                }

                // An ntid of "0", ignoring spaces and case, counts as absent and leaves
                // notificationId empty.
                if (json.has("ntid") && !json.getString("ntid").trim().equalsIgnoreCase("0")) {
                    notificationId = json.getString("ntid");
                }

                // With an id, the message is shown only when it differs, ignoring case, from the
                // last saved id: a second message with ntid 42 after a first with 42 is dropped.
                if (!notificationId.trim().isEmpty()) {
                    String previousSavedNotificationId = getSharedPreferences("VartaPref", MODE_PRIVATE)
                            .getString("saved_notification_id", "");
                    if (!notificationId.equalsIgnoreCase(previousSavedNotificationId)) {
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            loadImageThenNotify(this.title, imageUrl, this.message, this.link);
                        } else {
                            showNotification(this.title, this.message, this.link);
                        }
                        // commit writes synchronously, so the id is stored before this method
                        // returns; it is saved only when the message was shown.
                        SharedPreferences.Editor editor = getSharedPreferences("VartaPref", MODE_PRIVATE).edit();
                        editor.putString("saved_notification_id", notificationId);
                        editor.commit();
                    }
                    // Messages with an id stop here whether shown or skipped, so they never reach
                    // the path below, which shows messages without an id every time.
                    return;
                }

                if (imageUrl != null && !imageUrl.isEmpty()) {
                    loadImageThenNotify(this.title, imageUrl, this.message, this.link);
                } else {
                    showNotification(this.title, this.message, this.link);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        try {
            CUtils.putDefaultString(OjasFirebaseMessagingService.this, "TOPIC_ALL_NEED_TO_SEND_TO_GOOGLE_SERVER", "");
            CUtils.putDefaultString(OjasFirebaseMessagingService.this, "LANGUAGE_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER", "");
            CUtils.putDefaultString(OjasFirebaseMessagingService.this, "VERSION_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER", "");
            CUtils.putDefaultString(OjasFirebaseMessagingService.this, "OTHER_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER", "");
            CUtils.putDefaultString(OjasFirebaseMessagingService.this, "EXTRA_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER", "");

            CUtils.storeRegistrationId(getApplicationContext(), "");

            Intent intent = new Intent(this, MyCloudRegistrationService.class);
            startService(intent);
        } catch (Exception ignored) {
        }
    }
}
