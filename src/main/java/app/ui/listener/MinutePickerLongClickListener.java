/*
 * On long press, parses the minute field into minuteValue (0 when the text is not a whole number).
 * It then raises minuteRepeating and posts a RepeatTask to the picker's timeHandler. Returning
 * false leaves the long press unconsumed.
 */
package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class MinutePickerLongClickListener implements View.OnLongClickListener {
  public final MyNewCustomTimePicker picker;

  public MinutePickerLongClickListener(MyNewCustomTimePicker picker) {
    this.picker = picker;
  }

  @Override
  public boolean onLongClick(View view) {
    if (picker.minuteInput == null) MyNewCustomTimePicker.initMinuteInput(picker);
    try {
      picker.minuteValue =
          Integer.parseInt(picker.minuteInput.getText().toString());
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
      picker.minuteValue = 0;
    }
    picker.minuteRepeating = true;
    picker.timeHandler.post(picker.new RepeatTask());
    return false;
  }
}
