package app.shared.core.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.TimePicker;

import app.common.TimePickerCallback;

/**
 * A time picker dialog with hours, minutes and seconds (utils.TimePicker). "Set" (the positive
 * button, android.R.id.button1) hands the chosen time to the callback; "Cancel" (button2) only
 * closes the dialog.
 */
public class TimePickerWithSecondsDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public final TimePicker timePicker;
    public final TimePickerCallback callback;

    public TimePickerWithSecondsDialog(Context context, int themeResId, TimePickerCallback callback,
                                       int hour, int minute, int second, boolean is24HourView) {
        super(context, themeResId);
        this.callback = callback;
        Context themed = getContext();
        timePicker = new TimePicker(themed);
        timePicker.setIs24HourView(is24HourView);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setCurrentSecond(second);
        setView(timePicker);
        setTitle(R.string.select_time);
        setButton(BUTTON_POSITIVE, themed.getString(R.string.set), this);
        setButton(BUTTON_NEGATIVE, themed.getString(R.string.cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callback != null) {
            // Commit a value still being typed into one of the number pickers.
            timePicker.clearFocus();
            callback.onTimeSet(timePicker, timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute(), timePicker.getCurrentSeconds());
        }
        dismiss();
    }
}
