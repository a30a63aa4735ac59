package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratec.vartauser.R;

import java.util.Locale;

import app.ui.listener.MinutePickerClickListener;
import app.ui.listener.MinutePickerLongClickListener;
import app.ui.listener.SecondPickerClickListener;
import app.ui.listener.SecondPickerLongClickListener;
import app.ui.listener.TimePickerClickListener;
import app.ui.listener.TimePickerHourClickListener;
import app.ui.listener.TimePickerHourLongClickListener;
import app.ui.listener.TimePickerLongClickListener;
import app.ui.listener.TimePickerMinuteClickListener;
import app.ui.listener.TimePickerMinuteDragListener;
import app.ui.listener.TimePickerMinuteLongClickListener;
import app.ui.listener.TimePickerMinuteNextClickListener;

/**
 * A screen for picking a time with +/- buttons (the listeners in app.ui.listener). Each value is
 * shown as two digits and wraps around: hours 0-23, minutes and seconds 0-59. The listeners read
 * the shown value into its int field, then call the step method below, which writes the new value
 * back. A long press sets a flag and posts a repeat task that steps every REPEAT_DELAY_MS for as
 * long as its flag stays set; releasing the button clears the flags.
 *
 * Values and their steps:
 * - hourText / hour: incrementHour; HourRepeatUpdater repeats it while autoIncrement.
 * - minuteText / minute: incrementMinute, decrementMinute; MinuteRepeatUpdater steps up while
 *   autoIncrement, down while autoDecrement.
 * - minuteInput / minuteValue (typed minute): applyMinuteValue steps up, applyTimeValue steps
 *   down; RepeatTask steps up while minuteRepeating, down while timeRepeating.
 * - secondInput / secondValue (typed second): applySecondValue steps up; SecondRepeatTask repeats
 *   it while timeRepeating.
 */
public class MyNewCustomTimePicker extends AppCompatActivity {
    public static final long REPEAT_DELAY_MS = 100L;

    public TextView hourText;
    public TextView minuteText;
    public EditText minuteInput;
    public EditText secondInput;

    public int hour;
    public int minute;
    public int minuteValue;
    public int secondValue;

    public boolean autoIncrement;
    public boolean autoDecrement;
    public boolean minuteRepeating;
    public boolean timeRepeating;

    public final Handler timeHandler = new Handler(Looper.getMainLooper());
    public final Handler secondHandler = new Handler(Looper.getMainLooper());
    public final Handler hourRepeatHandler = new Handler(Looper.getMainLooper());
    public final Handler minuteRepeatHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_time_picker);
        initHourText(this);
        initMinuteText(this);
        initMinuteInput(this);
        initSecondInput(this);
        show(hourText, hour);
        show(minuteText, minute);
        show(minuteInput, minuteValue);
        show(secondInput, secondValue);
        bind(R.id.hour_plus, new TimePickerHourClickListener(this), new TimePickerHourLongClickListener(this));
        bind(R.id.minute_plus, new TimePickerMinuteNextClickListener(this), new TimePickerMinuteDragListener(this));
        bind(R.id.minute_minus, new TimePickerMinuteClickListener(this), new TimePickerMinuteLongClickListener(this));
        bind(R.id.minute_input_plus, new MinutePickerClickListener(this), new MinutePickerLongClickListener(this));
        bind(R.id.minute_input_minus, new TimePickerClickListener(this), new TimePickerLongClickListener(this));
        bind(R.id.second_plus, new SecondPickerClickListener(this), new SecondPickerLongClickListener(this));
    }

    /** A +/- button: a click steps once, a long press repeats until the button is released. */
    void bind(int id, View.OnClickListener click, View.OnLongClickListener longClick) {
        View button = findViewById(id);
        button.setOnClickListener(click);
        button.setOnLongClickListener(longClick);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    autoIncrement = autoDecrement = minuteRepeating = timeRepeating = false;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        autoIncrement = autoDecrement = minuteRepeating = timeRepeating = false;
        timeHandler.removeCallbacksAndMessages(null);
        secondHandler.removeCallbacksAndMessages(null);
        hourRepeatHandler.removeCallbacksAndMessages(null);
        minuteRepeatHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static void initHourText(MyNewCustomTimePicker picker) {
        picker.hourText = (TextView) picker.findViewById(R.id.hour_text);
    }

    public static void initMinuteText(MyNewCustomTimePicker picker) {
        picker.minuteText = (TextView) picker.findViewById(R.id.minute_text);
    }

    public static void initMinuteInput(MyNewCustomTimePicker picker) {
        picker.minuteInput = (EditText) picker.findViewById(R.id.minute_input);
    }

    public static void initSecondInput(MyNewCustomTimePicker picker) {
        picker.secondInput = (EditText) picker.findViewById(R.id.second_input);
    }

    public static void incrementHour(MyNewCustomTimePicker picker) {
        picker.hour = wrap(picker.hour + 1, 24);
        show(picker.hourText, picker.hour);
    }

    public static void incrementMinute(MyNewCustomTimePicker picker) {
        picker.minute = wrap(picker.minute + 1, 60);
        show(picker.minuteText, picker.minute);
    }

    public static void decrementMinute(MyNewCustomTimePicker picker) {
        picker.minute = wrap(picker.minute - 1, 60);
        show(picker.minuteText, picker.minute);
    }

    public static void applyMinuteValue(MyNewCustomTimePicker picker) {
        picker.minuteValue = wrap(picker.minuteValue + 1, 60);
        show(picker.minuteInput, picker.minuteValue);
    }

    public static void applyTimeValue(MyNewCustomTimePicker picker) {
        picker.minuteValue = wrap(picker.minuteValue - 1, 60);
        show(picker.minuteInput, picker.minuteValue);
    }

    public static void applySecondValue(MyNewCustomTimePicker picker) {
        picker.secondValue = wrap(picker.secondValue + 1, 60);
        show(picker.secondInput, picker.secondValue);
    }

    /** value modulo range, never negative: wrap(-1, 60) == 59. */
    static int wrap(int value, int range) {
        return ((value % range) + range) % range;
    }

    static void show(TextView view, int value) {
        if (view != null) view.setText(String.format(Locale.US, "%02d", value));
    }

    /** Steps the typed minute while minuteRepeating (up) or timeRepeating (down). */
    public class RepeatTask implements Runnable {
        @Override
        public void run() {
            if (minuteRepeating) {
                applyMinuteValue(MyNewCustomTimePicker.this);
            } else if (timeRepeating) {
                applyTimeValue(MyNewCustomTimePicker.this);
            } else {
                return;
            }
            timeHandler.postDelayed(new RepeatTask(), REPEAT_DELAY_MS);
        }
    }

    /** Steps the typed second up while timeRepeating. */
    public class SecondRepeatTask implements Runnable {
        @Override
        public void run() {
            if (!timeRepeating) return;
            applySecondValue(MyNewCustomTimePicker.this);
            secondHandler.postDelayed(new SecondRepeatTask(), REPEAT_DELAY_MS);
        }
    }

    /** Steps the hour up while autoIncrement. */
    public class HourRepeatUpdater implements Runnable {
        @Override
        public void run() {
            if (!autoIncrement) return;
            incrementHour(MyNewCustomTimePicker.this);
            hourRepeatHandler.postDelayed(new HourRepeatUpdater(), REPEAT_DELAY_MS);
        }
    }

    /** Steps the minute up while autoIncrement, down while autoDecrement. */
    public class MinuteRepeatUpdater implements Runnable {
        @Override
        public void run() {
            if (autoIncrement) {
                incrementMinute(MyNewCustomTimePicker.this);
            } else if (autoDecrement) {
                decrementMinute(MyNewCustomTimePicker.this);
            } else {
                return;
            }
            minuteRepeatHandler.postDelayed(new MinuteRepeatUpdater(), REPEAT_DELAY_MS);
        }
    }
}
