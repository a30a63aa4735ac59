package com.consult.core.common;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.zalratec.vartauser.service.CountDownTimerService;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.common.AppConstants;

/**
 * Listens to a chat channel's EndChat flag for the whole app, whatever screen is open. Once the
 * flag reads true the chat is over: the ongoing and chat notifications go, the background
 * countdown service stops, the stored channel is cleared and the collected notification text and
 * remaining time are reset. The chat screen's own EndChat listener does the screen's part.
 * AppConstants.chatQueueName is left alone: the chat screen reads it to tell who ended the chat.
 */
public class EndChatValueListener implements ValueEventListener {
    public final VartaUserApplication application;

    public EndChatValueListener(VartaUserApplication application) {
        this.application = application;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot == null) return;
        // Null until EndChat is written, false while the chat runs.
        if (!Boolean.TRUE.equals(dataSnapshot.getValue())) return;
        AppConstants.chatMessagesText = "";
        AppConstants.lastUpdateTime = 0L;
        if (application == null) return;
        try {
            CUtils.cancelOngoingNotification(application);
            NotificationManager manager =
                    (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) manager.cancel("chat_notification", 1002);
            application.stopService(new Intent(application, CountDownTimerService.class));
            CUtils.saveChannelInfo(application, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
