package com.zalratec.vartauser.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalratec.vartauser.R;

/**
 * Registered by the input screens while they are in front (CONNECTIVITY_CHANGE): tells the user
 * when the connection is lost. The state already current at registration is not announced.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) return;
        if (!CUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
