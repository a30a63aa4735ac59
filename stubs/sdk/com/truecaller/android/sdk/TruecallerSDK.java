// Stands in for TruecallerSDK of the Truecaller SDK (com.truecaller.android.sdk, not served here).
// A plain stand-in for a sign-in service: without the Truecaller app and its service there is no
// profile to share, so the SDK is never usable here.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TruecallerSDK {
    private static TruecallerSDK instance;
    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static synchronized void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static synchronized TruecallerSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Truecaller SDK is not initialised: call init() first");
        }
        return instance;
    }

    /** Always false here: no Truecaller app can share a profile. */
    public boolean isUsable() {
        return false;
    }

    /** Answers the scope's callback, on the main looper, that no profile can be shared. */
    public void getUserProfile(Activity activity) {
        final ITrueCallback callback = scope.callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_NOT_USABLE));
            }
        });
    }
}
