package com.zalratec.vartauser.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalratec.vartauser.R;

import app.fenvaro.FenvaRoHelper;

/**
 * Registered by the shop screens for android.net.conn.CONNECTIVITY_CHANGE while they are in front.
 * It tells the user when the connection is lost, once per loss: the sticky broadcast delivered at
 * registration only sets the starting state, so resuming a screen while offline says nothing.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Null until the first broadcast; then whether the device was online at the last one.
     */
    private Boolean wasConnected;

    public ConnectivityReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = FenvaRoHelper.isNetworkAvailable(context);
        boolean lost = wasConnected != null && wasConnected && !connected;
        wasConnected = connected;
        if (lost && !isInitialStickyBroadcast()) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
