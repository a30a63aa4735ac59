package com.zalratec.vartauser.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Small steps the shop tests share: following the app from one screen to the next. */
public final class ShopScreens {
    private ShopScreens() {
    }

    /** The screen the activity started last, checked to be of the class, as the system would open it. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = started(from, screen);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The intent of the activity started last, checked to be for the class. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + next);
        }
        return next;
    }

    /** Lays the view tree out at a phone's size, as a frame would. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 8000);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
