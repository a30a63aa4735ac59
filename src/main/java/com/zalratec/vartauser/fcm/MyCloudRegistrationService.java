/*
 * Refreshes the Firebase registration token, re-subscribes it to topics and reports it to the
 * app's server. onStartCommand loads the stored token into the shared token field, starts
 * RegistrationTask and stops the service without waiting for it. On a background thread the task
 * fetches a fresh token, stores it, subscribes it to two fixed topics and to each topic marked
 * subscribed in the saved list, and sets "ISInstanceID" to 1. If succeeded is still true,
 * onPostExecute sends the token with the user id and starts the language update.
 */
package com.zalratec.vartauser.fcm;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalratec.vartauser.model.TopicDetail;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import com.google.gson.Gson;
import app.gcm.GcmTokenSender;
import app.gcm.LanguageUpdateTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCloudRegistrationService extends Service {

    public String token;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            token = CUtils.getStoredRegistrationId(getApplicationContext());
            RegistrationTask t = new RegistrationTask();
            t.execute(null, null, null);
        } catch (Exception e) {

        }
        // stopSelf does not wait for the task, which keeps using this service's context and token
        // field after the stop.
        stopSelf();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public class RegistrationTask extends AsyncTask<String, Integer, Void> {
        /**
         * Starts true and is cleared only for a null token or a failure outside the topic block;
         * topic errors are logged and leave it true.
         */
        public boolean succeeded = true;
        /** The service this task runs for. */
        public final MyCloudRegistrationService service = MyCloudRegistrationService.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                token = FirebaseInstanceId.getInstance().getToken();
                // A null token ends the task with nothing stored, so neither the server call nor
                // the language update happens.
                if (token == null) {
                    succeeded = false;
                    return null;
                }
                CUtils.storeRegistrationId(getApplicationContext(), token);

                try {
                    CUtils.subscribeToTopic2(token, "AV_ALL");
                    CUtils.subscribeToTopic2(token, "AV_V46");

                    List<TopicDetail> subscribedTopics = null;
                    // topiclist holds a JSON array of TopicDetail; a missing key or bad JSON
                    // leaves subscribedTopics null, so only the two fixed topics are used.
                    try {
                        SharedPreferences sharedPreferences = MyCloudRegistrationService.this.getSharedPreferences("TOPICSPREF", MODE_PRIVATE);
                        if (sharedPreferences.contains("topiclist")) {
                            String list = sharedPreferences.getString("topiclist", null);
                            TopicDetail[] listFromGSon = new Gson().fromJson(list, TopicDetail[].class);
                            List<TopicDetail> items = Arrays.asList(listFromGSon);
                            subscribedTopics = new ArrayList<TopicDetail>(items);
                        }
                    } catch (Exception ex) {

                    }

                    if (subscribedTopics != null) {
                        for (int j = 0; j < subscribedTopics.size(); j++) {
                            if (subscribedTopics.get(j).isSubscribed) {
                                CUtils.subscribeToTopic2(token, subscribedTopics.get(j).topicId);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception", String.valueOf(e.getMessage()));
                }
                CUtils.putDefaultInt(getApplicationContext(), "ISInstanceID", 1);
            } catch (Exception e) {
                // A failure while storing the token or setting the flag gets one retry that
                // fetches and stores the token again without topics; succeeded becomes true only
                // if that works.
                succeeded = false;
                try {
                    token = FirebaseInstanceId.getInstance().getToken();
                    CUtils.storeRegistrationId(getApplicationContext(), token);
                    succeeded = true;
                    CUtils.putDefaultInt(getApplicationContext(), "ISInstanceID", 1);
                } catch (Exception ee) {
                    succeeded = false;
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (succeeded) {
                String userId = CUtils.getUserId(getApplicationContext());
                new GcmTokenSender().registerDevice(VartaUserApplication.instance, token, 0, userId);
                new LanguageUpdateTask(RegistrationTask.this).execute(VartaUserApplication.instance.languageType, null, null);
            }
        }

    }

}
