package com.zalratec.vartauser.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalratec.vartauser.R;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Reads the messages the screens show with CUtils.showSnackbar. */
final class Snackbars {
    private Snackbars() {
    }

    /**
     * Material keeps one snackbar queue per process; a snackbar of an earlier test whose timeout
     * was dropped with that test's looper would hold it, so each test starts with a new queue.
     */
    static void reset() throws Exception {
        Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    /** The text of the last snackbar on the screen, or null. */
    static String text(Activity activity) {
        ShadowLooper.idleMainLooper();
        TextView[] found = new TextView[1];
        find(activity.getWindow().getDecorView(), found);
        return found[0] == null ? null : found[0].getText().toString();
    }

    private static void find(View view, TextView[] found) {
        if (view.getId() == R.id.snackbar_text) {
            found[0] = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
