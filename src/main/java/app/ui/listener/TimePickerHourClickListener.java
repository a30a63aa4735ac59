package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class TimePickerHourClickListener implements View.OnClickListener {
    private final MyNewCustomTimePicker picker;

    public TimePickerHourClickListener(MyNewCustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View arg0) {
        // hourText is created on demand so the parse below has a view to read.
        if (picker.hourText == null) {
            MyNewCustomTimePicker.initHourText(picker);
        }
        try {
            // "07" parses to 7, while blank text throws and falls back to 0.
            picker.hour = Integer.parseInt(picker.hourText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            picker.hour = 0;
        }

        MyNewCustomTimePicker.incrementHour(picker);
    }
}
