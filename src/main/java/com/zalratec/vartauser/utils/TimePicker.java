/*
 * Combines hour, minute and second pickers from an inflated layout and keeps the chosen time in
 * the hour, minute and second fields. The hour is always held as 0–23, whatever the display mode.
 * Picker scrolls write those fields, while the setters write both the fields and the pickers;
 * either path ends by calling timeChangedListener, which is set to NO_OP_LISTENER before the first
 * notification. In 12-hour mode the hour picker shows 1–12, and isAm decides how a picked value
 * maps back to 0–23. SavedState carries the three values across save and restore.
 */
package com.zalratec.vartauser.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalratec.vartauser.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

@TargetApi(11)

public class TimePicker extends FrameLayout {


    public final android.widget.NumberPicker hourPicker;
    public final android.widget.NumberPicker minutePicker;
    public final android.widget.NumberPicker secondPicker;

    /**
     * Hour of day, 0–23 in both modes; updateHourDisplay converts it to what the hour picker
     * shows.
     */
    public int hour = 0;
    public int minute = 0;
    public int second = 0;
    /**
     * True for stored hours 0–11. It is used only in 12-hour mode, to turn a picked 1–12 value
     * back into 0–23.
     */
    public boolean isAm;
    /**
     * Starts false, so the widget shows 12-hour mode until setIs24HourView(true) is called.
     */
    public Boolean is24HourView =false;
    /**
     * A no-op callback used in the constructor to avoid null checks later in the
     * code.
     */
    public static final OnTimeChangedListener NO_OP_LISTENER = new OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second) {
        }
    };

    /**
     * A formatter that pads values to two digits with a leading zero.
     */
    public static final android.widget.NumberPicker.Formatter TWO_DIGIT_FORMATTER = new android.widget.NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            // A fixed locale with %02d gives ASCII digits padded to two places, so 7 shows as 07
            // on any device locale.
            return String.format(Locale.ENGLISH, "%02d", value);
        }
    };

    /**
     * The callback to be invoked when the time is changed.
     */
    public OnTimeChangedListener timeChangedListener;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initialize the layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.time_picker_widget, this, true);
        // hour
        hourPicker = (android.widget.NumberPicker) findViewById(R.id.hour);
        setDividerColor(hourPicker);
        hourPicker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                // In 12-hour mode, picking 12 with isAm true stores 0, picking 3 with isAm false
                // stores 15, and picking 12 with isAm false stores 12.
                hour = newVal;

                if (!is24HourView) {
                    if (hour == 12) hour = 0;
                    if (!isAm) hour += 12;
                }
                notifyTimeChanged();
            }
        });

        // digits of minute
        minutePicker = (android.widget.NumberPicker) findViewById(R.id.minute);
        setDividerColor(minutePicker);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(TWO_DIGIT_FORMATTER);
        minutePicker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                minute = newVal;
                notifyTimeChanged();
            }
        });

        //digits of seconds
        secondPicker = (android.widget.NumberPicker) findViewById(R.id.seconds);
        setDividerColor(secondPicker);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setFormatter(TWO_DIGIT_FORMATTER);
        secondPicker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                second = newVal;
                notifyTimeChanged();
            }
        });

        // The hour range must be in place before setCurrentHour, because the platform setValue
        // clamps to the picker's current min and max.
        updateHourPicker();
        // initialize to current time
        Calendar cal = Calendar.getInstance();
        // The no-op listener is installed before the three setters below, because each of them
        // calls the listener.
        setOnTimeChangedListener(NO_OP_LISTENER);
        setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        setCurrentMinute(cal.get(Calendar.MINUTE));
        setCurrentSecond(cal.get(Calendar.SECOND));

        isAm = (hour >= 12) ? false : true;

        // If the view was created disabled, this call pushes that state down to the three child
        // pickers through the setEnabled override.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    /*
     * Use reflection to set the divider color.
     */
    private void setDividerColor(android.widget.NumberPicker picker) {
        // Scans the platform NumberPicker's declared fields for one named mSelectionDivider and
        // replaces its drawable. If no field has that name, the picker keeps its own divider. A
        // failure to set the field is printed and ignored.
        Field[] pickerFields = android.widget.NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, getResources().getDrawable(R.drawable.number_picker_divider));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public final void updateHourPicker() {
        // 24-hour mode uses 0–23 padded to two digits. 12-hour mode uses 1–12 with no formatter,
        // so its values show unpadded.
        if (is24HourView) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setFormatter(TWO_DIGIT_FORMATTER);
        } else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
            hourPicker.setFormatter(null);
        }
    }

    public final void notifyTimeChanged() {
        // getCurrentHour returns the stored 0–23 value, so listeners get hour of day in both
        // modes.
        timeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
    }

    /**
     * Maps the stored hour to the display: in 12-hour mode 15 becomes 3 and 0 becomes 12, while
     * 1–12 pass through. isAm is then recomputed from the stored hour, not the displayed one.
     */
    public final void updateHourDisplay() {
        int currentHour = hour;
        if (!is24HourView) {
            if (currentHour > 12) {
                currentHour = currentHour - 12;
            } else if (currentHour == 0) {
                currentHour = 12;
            }
        }

        hourPicker.setValue(currentHour);
        isAm = (hour < 12);
        notifyTimeChanged();
    }

    @Override
    public int getBaseline() {
        return hourPicker.getBaseline();
    }

    /**
     * @return The current hour
     */
    public Integer getCurrentHour() {
        return hour;
    }

    public Integer getCurrentMinute() {
        return minute;
    }

    public Integer getCurrentSeconds() {
        return second;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Hour, minute and second are saved; the 24-hour setting is not part of this state.
        return new SavedState(superState, hour, minute, second);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState built by onSaveInstanceState; any other Parcelable
        // fails this cast.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Each setter notifies the listener, so a restore fires it three times.
        setCurrentHour(ss.hour);
        setCurrentMinute(ss.minute);
        setCurrentSecond(ss.second);
    }

    /**
     * Set the current hour.
     */
    public void setCurrentHour(Integer currentHour) {
        // The value is stored as given and expected in 0–23. updateHourDisplay then shows it on
        // the hour picker, refreshes isAm and notifies the listener.
        this.hour = currentHour;
        updateHourDisplay();
    }

    /**
     * Set the current minute (0-59).
     */
    public void setCurrentMinute(Integer currentMinute) {
        this.minute = currentMinute;
        minutePicker.setValue(minute);
        timeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
    }

    public void setCurrentSecond(Integer currentSecond) {
        this.second = currentSecond;
        secondPicker.setValue(second);
        timeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
        hourPicker.setEnabled(enabled);
        secondPicker.setEnabled(enabled);
    }

    /**
     * Set whether in 24 hour or AM/PM mode.
     *
     * @param is24HourView True = 24 hour mode. False = AM/PM.
     */
    public void setIs24HourView(Boolean is24HourView) {
        // Only a real mode change rebuilds the hour range and refreshes the display. The stored
        // hour is kept, so 15 shows as 3 in 12-hour mode and as 15 in 24-hour mode.
        if (this.is24HourView != is24HourView) {
            this.is24HourView = is24HourView;
            updateHourPicker();
            updateHourDisplay();
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.timeChangedListener = onTimeChangedListener;
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second);
    }

    /**
     * Fields are written and read in the same order, hour, minute then second; changing one side breaks
     * restore.
     */
    public static class SavedState extends View.BaseSavedState {
        public final int hour;
        public final int minute;
        public final int second;

        /**
         * This three-value form stores the second as 0.
         */
        public SavedState(Parcelable superState, int hour, int minute) {
            this(superState, hour, minute, 0);
        }

        public SavedState(Parcelable superState, int hour, int minute, int second) {
            super(superState);
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        public SavedState(Parcel in) {
            super(in);
            this.hour = in.readInt();
            this.minute = in.readInt();
            this.second = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
            dest.writeInt(this.second);
        }

        /**
         * The platform uses CREATOR to rebuild a SavedState from a Parcel through the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
