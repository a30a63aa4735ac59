package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class TimePickerMinuteDragListener implements View.OnLongClickListener {
    private final MyNewCustomTimePicker picker;

    public TimePickerMinuteDragListener(MyNewCustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View v) {
        if (picker.minuteText == null) {
            MyNewCustomTimePicker.initMinuteText(picker);
        }
        try {
            picker.minute = Integer.parseInt(picker.minuteText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            picker.minute = 0;
        }
        // The flag is set before the post, so it is already set when the posted runnable runs.
        picker.autoIncrement = true;
        picker.minuteRepeatHandler.post(picker.new MinuteRepeatUpdater());
        // Returning false does not consume the long press, so a click may also follow on release.
        return false;
    }
}
