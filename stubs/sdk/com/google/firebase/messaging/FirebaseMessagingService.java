// Stands in for FirebaseMessagingService of com.google.firebase:firebase-messaging, whose real
// service needs a configured FirebaseApp and Google's push servers, neither of which can be had
// here. A plain Service: nothing pushes to it, so a test delivers a message by calling
// onMessageReceived on the service it built.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
