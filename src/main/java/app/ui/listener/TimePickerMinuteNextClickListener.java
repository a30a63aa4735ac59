package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class TimePickerMinuteNextClickListener implements View.OnClickListener {
    private final MyNewCustomTimePicker picker;

    public TimePickerMinuteNextClickListener(MyNewCustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        if (picker.minuteText == null) {
            MyNewCustomTimePicker.initMinuteText(picker);
        }
        try {
            // For example, "45" parses to 45, and text such as "" throws and resets to 0.
            picker.minute = Integer.parseInt(picker.minuteText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            picker.minute = 0;
        }
        MyNewCustomTimePicker.incrementMinute(picker);
    }
}
