/*
 * Keeps an ongoing-chat countdown running as a foreground service. Each start posts a
 * high-priority notification on "ForegroundServiceChannel", cancels the separate
 * "ongoing_notification" entry, and replaces any running ServiceCountdownTimer with a new one.
 * That timer is given this service, a duration taken from AppConstants.lastUpdateTime capped at
 * one minute, and a one-second tick. A non-empty onResponse reply or a call to
 * endChatSessionAstrologer resets the shared AppConstants.lastUpdateTime to 0 and saves empty
 * channel info. endChatSessionAstrologer also marks the chat as ended in the channel's database
 * node.
 */
package com.zalratec.vartauser.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.firebase.database.ServerValue;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.timer.ServiceCountdownTimer;
import app.common.AppConstants;

import app.network.ResponseListener2;
import app.network.VolleySingleton;

public class CountDownTimerService extends Service implements ResponseListener2 {
    /**
     * Holds the single live timer; onStartCommand replaces it on every start and onDestroy cancels
     * it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Runs on every start request; START_STICKY lets the system recreate the service and call this
     * again, possibly with a null intent, which does no harm because the intent is never read.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Notification channels exist only from Android O; on older versions NotificationCompat
        // ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel("ForegroundServiceChannel",
                    "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
        // A failure while building or posting the notification is swallowed, so the cancel and the
        // timer below still run.
        try {
            String message = this.getString(R.string.ongoing_call);
            Intent notificationIntent = new Intent(this, DashBoardActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0, notificationIntent, 0);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
            Notification notification = new NotificationCompat.Builder(this, "ForegroundServiceChannel")
                    .setContentTitle(CUtils.getDefaultPreference(this, "titleOngoingChat", ""))
                    .setContentText(message)
                    .setSmallIcon(R.drawable.chat_logo)
                    .setColor(getResources().getColor(R.color.colorPurple))
                    .setAutoCancel(false)
                    .setLargeIcon(icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setChannelId("ForegroundServiceChannel")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentIntent(pendingIntent).build();
            // Id 1 is this service's own notification; the tagged 1001 entry cancelled next is a
            // different one, so the foreground notification stays.
            startForeground(1, notification);
        } catch (Exception e) {
        }
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel("ongoing_notification", 1001);
            }
        } catch (Exception e) {
        }


        RequestQueue requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // With lastUpdateTime 90000 the timer runs for 60000 ms, about 60 one-second ticks; with
        // 30000 it runs for 30 s unchanged.
        long checkTokenExpireTime = AppConstants.lastUpdateTime;
        // the countdown runs for at most one minute
        if (checkTokenExpireTime > 60000L) {
            checkTokenExpireTime = 60000L;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new ServiceCountdownTimer(this, checkTokenExpireTime, 1000).start();

        // Each start cancels any earlier timer before building a new one, so onDestroy cancels
        // the only one still running.
        return START_STICKY;
    }

    /**
     * Binding is not supported; the service is only started and stopped.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Clears the stored channel info first; stopSelf then leads to onDestroy, which cancels the
     * countdown.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            CUtils.saveChannelInfo(getApplicationContext(), "", "");
            stopForeground(true);
            stopSelf();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any non-empty body counts as success without being parsed; an empty or null body, or a
     * Volley error, changes nothing.
     */
    @Override
    public void onResponse(String result, int methodName) {
        if (result != null && result.length() > 0) {
            CUtils.saveChannelInfo(getApplicationContext(), "", "");
            AppConstants.lastUpdateTime = 0L;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

   /**
    * Writes three children to the channel node: the EndChat flag, a server-side timestamp and the
    * status "User-Background". If a database write throws, the rest of the writes are skipped, but
    * the local cleanup after the try still runs.
    */
   public void endChatSessionAstrologer(String channelName) {
        try {
            VartaUserApplication.getChannelReference(channelName).child("EndChat").setValue(true);

            VartaUserApplication.getChannelReference(channelName).child("EndChatTime").setValue(ServerValue.TIMESTAMP);
            VartaUserApplication.getChannelReference(channelName).child("EndChatStatus").setValue("User-Background");

        } catch (Exception e) {
        }
        CUtils.cancelOngoingNotification(getApplicationContext());
        CUtils.saveChannelInfo(getApplicationContext(), "", "");
        AppConstants.lastUpdateTime = 0L;
    }
}
