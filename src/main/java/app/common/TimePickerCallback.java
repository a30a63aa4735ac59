package app.common;

import com.zalratec.vartauser.utils.TimePicker;

/**
 * Receives the time, with seconds, chosen in the time picker dialog.
 */
public interface TimePickerCallback {

    void onTimeSet(TimePicker view, int hour, int minute, int second);
}
