package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class TimePickerHourLongClickListener implements View.OnLongClickListener {
    private final MyNewCustomTimePicker picker;

    public TimePickerHourLongClickListener(MyNewCustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View v) {
        if (picker.hourText == null) {
            MyNewCustomTimePicker.initHourText(picker);
        }
        try {
            picker.hour = Integer.parseInt(picker.hourText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            picker.hour = 0;
        }
        picker.autoIncrement = true;
        // The flag is set before posting, so it is already in place when the runnable runs on the
        // handler.
        picker.hourRepeatHandler.post(picker.new HourRepeatUpdater());
        // Returning false leaves the long press unconsumed, so Android may also deliver a click on
        // release.
        return false;
    }
}
