/*
 * Checks that the time picker's plus and minus buttons step their fields, that a minus wraps a
 * field round to 59, and that a held button repeats only until it is released.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.zalratec.vartauser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyNewCustomTimePickerTest {

    @Test
    public void buttonsStepAndWrapAndALongPressRepeatsUntilReleased() {
        MyNewCustomTimePicker picker = Robolectric.buildActivity(MyNewCustomTimePicker.class).setup().get();
        // One tap each gives 01 on the hour and 59 on both minute fields, which shows the minus
        // buttons wrap round to 59.
        picker.findViewById(R.id.hour_plus).performClick();
        picker.findViewById(R.id.minute_minus).performClick();
        picker.findViewById(R.id.minute_input_minus).performClick();
        assertEquals("01 59 59", picker.hourText.getText() + " " + picker.minuteText.getText() + " " + picker.minuteInput.getText());
        View secondPlus = picker.findViewById(R.id.second_plus);
        // A long press starts repeating steps; 250 ms of looper time runs them, ACTION_UP stops
        // them, and the extra second proves no step follows release, leaving the seconds at 03.
        secondPlus.performLongClick();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        secondPlus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("03", picker.secondInput.getText().toString());
    }
}
