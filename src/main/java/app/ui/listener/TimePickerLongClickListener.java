/*
 * On long press, parses the minute field into minuteValue (0 when not a whole number), raises
 * timeRepeating and posts a RepeatTask to timeHandler. It differs from
 * MinutePickerLongClickListener only in which flag it raises. Returning false leaves the press
 * unconsumed.
 */
package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class TimePickerLongClickListener implements View.OnLongClickListener {
  public final MyNewCustomTimePicker picker;

  public TimePickerLongClickListener(MyNewCustomTimePicker picker) {
    this.picker = picker;
  }

  @Override
  public boolean onLongClick(View v) {
    if (picker.minuteInput == null) MyNewCustomTimePicker.initMinuteInput(picker);
    try {
      picker.minuteValue =
        Integer.parseInt(picker.minuteInput.getText().toString());
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
      picker.minuteValue = 0;
    }
    picker.timeRepeating = true;
    picker.timeHandler.post(picker.new RepeatTask());
    return false;
  }
}
