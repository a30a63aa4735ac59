/*
 * An Application subclass that keeps a static reference to itself, loads the saved language
 * choice, prepares a Firebase database instance and installs a process-wide cookie handler at
 * startup. It registers with ProcessLifecycleOwner, so whole-app start and stop events drive its
 * services. On going to the background it starts CountDownTimerService when CUtils returns
 * non-empty astrologer and channel ids and AppConstants.lastUpdateTime is non-zero. On returning
 * it stops that service when lastUpdateTime is non-zero, clears chat notifications and starts
 * Loginservice when CUtils.isLoggedIn reports true.
 */
package com.zalratec.vartauser.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zalratec.vartauser.service.CountDownTimerService;
import com.zalratec.vartauser.service.Loginservice;

import app.common.AppConstants;
import app.common.CookieStoreWrapper;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class VartaUserApplication extends MultiDexApplication implements LifecycleObserver {

        /**
         * Stays 0 until onCreate reads the saved preference.
         */
        public int languageType = 0;
        public Activity currentActivity = null;
        public static boolean isAppInForeground;
        public static VartaUserApplication instance;
        public static boolean isAppStarted;


        public static VartaUserApplication getInstance() {
            return instance;
        }

        /** The application context, or null before onCreate. */
        public static VartaUserApplication getContext() {
            return instance;
        }

        public static FirebaseDatabase firebaseDatabase;
        public static DatabaseReference channelReference;

        /**
         * A null channel id is replaced by an empty string before the child lookup. The database
         * instance is created lazily if onCreate has not run yet. Each call overwrites the shared
         * channelReference with the node for that id under Channels.
         */
        public static DatabaseReference getChannelReference(String channelId) {
            if (channelId == null) {
                channelId = "";
            }
            if (firebaseDatabase == null) {
                firebaseDatabase = FirebaseDatabase.getInstance();
            }
            channelReference = firebaseDatabase.getReference("Channels").child(channelId);
            return channelReference;
        }

        public final void startLoginServiceIfNeeded() {
        try {
            if (CUtils.isLoggedIn(this)) {
                Intent loginService = new Intent(this, Loginservice.class);
                startService(loginService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


        public final void startCountDownService() {
        try {
            Intent serviceIntent = new Intent(this, CountDownTimerService.class);
            // From Android O on, a service started while the app is in the background must be
            // started as a foreground service; older versions use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, serviceIntent);
            }else{
                startService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


        @Override
        public void onCreate() {
            super.onCreate();
            instance = this;
            instance = this;

            try {
                // Reads key LT from a private (mode 0) preference file, defaulting to 0. Only an
                // exception falls back to the Hindi constant.
                languageType = getSharedPreferences("KundliLanguagePref2",
                        0).
                        getInt("LT",
                                0);
            } catch (Exception e) {
                languageType = AppConstants.LANGUAGE_HINDI;
            }

            firebaseDatabase = FirebaseDatabase.getInstance();

            try {
                // Observing the process lifecycle, not an activity's, makes ON_START and ON_STOP
                // below fire when the app as a whole enters or leaves the foreground.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // The cookie manager is built on a background thread. ACCEPT_ORIGINAL_SERVER
                    // keeps only cookies whose domain matches the server that sent them, and the
                    // store is the app-backed CookieStoreWrapper.
                    final CookieManager mCookieManager = new CookieManager(new CookieStoreWrapper(
                            VartaUserApplication.this), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                    CookieHandler.setDefault(mCookieManager);
                    return null;
                }
            }.execute(new Void[]{null, null, null});


        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground() {
            isAppInForeground = false;
            if (!TextUtils.isEmpty(CUtils.getAstrologerId(getApplicationContext())) && !TextUtils.isEmpty(CUtils.getChannelId(getApplicationContext())) && AppConstants.lastUpdateTime != 0) {
                startCountDownService();
            }

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onMoveToForeground() {
            // Set before the service calls below, so code reading the static flag sees the
            // foreground state at once.
            isAppInForeground = true;
            if (AppConstants.lastUpdateTime != 0) {
                stopService(new Intent(instance,
                        CountDownTimerService.class));
            }
            CUtils.clearChatNotification(instance);
            startLoginServiceIfNeeded();
        }
}
