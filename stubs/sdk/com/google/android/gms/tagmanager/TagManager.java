// Stands in for TagManager of Google Tag Manager v4 (com.google.android.gms:play-services-tagmanager,
// not served here). There is no Tag Manager server to fetch a published container from, so
// loadContainerPreferNonDefault always answers with the app's default container: a raw resource
// holding one JSON object of the container's keys and values.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class TagManager {
    private static final String TAG = "GoogleTagManager";
    private static TagManager instance;
    private final Context context;
    private boolean verbose;

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enable) {
        verbose = enable;
    }

    /**
     * Reads the default container now, so the pending result is ready at once. A
     * missing or unreadable resource gives a holder whose status is not a success and whose
     * container is null.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId,
            int defaultContainerResourceId) {
        ContainerHolder holder;
        try {
            JSONObject values = new JSONObject(readResource(defaultContainerResourceId));
            holder = new LoadedContainerHolder(new Container(values), null);
            if (verbose) {
                Log.v(TAG, "Loaded default container " + containerId + " with " + values.length()
                        + " values");
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot load the default container of " + containerId + ": " + e);
            holder = new LoadedContainerHolder(null, e.toString());
        }
        return PendingResults.immediatePendingResult(holder);
    }

    private String readResource(int id) throws Exception {
        InputStream in = context.getResources().openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
