package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class TimePickerMinuteLongClickListener implements View.OnLongClickListener {
    private final MyNewCustomTimePicker picker;

    public TimePickerMinuteLongClickListener(MyNewCustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View view) {
        if (picker.minuteText == null) {
            MyNewCustomTimePicker.initMinuteText(picker);
        }
        try {
            picker.minute = Integer.parseInt(picker.minuteText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            picker.minute = 0;
        }
        // Set before posting so the flag is in place when the handler runs the updater.
        picker.autoDecrement = true;
        picker.minuteRepeatHandler.post(picker.new MinuteRepeatUpdater());
        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // on release.
        return false;
    }
}
