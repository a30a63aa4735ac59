/*
 * On click, parses the minute field into minuteValue as MinutePickerClickListener does, with blank
 * or non-numeric text giving 0. It then calls applyTimeValue instead of applyMinuteValue.
 */
package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class TimePickerClickListener implements View.OnClickListener {
  public final MyNewCustomTimePicker picker;

  public TimePickerClickListener(MyNewCustomTimePicker picker) {
    this.picker = picker;
  }

  @Override
  public void onClick(View view) {
    if (picker.minuteInput == null) MyNewCustomTimePicker.initMinuteInput(picker);
    try {
      picker.minuteValue =
        Integer.parseInt(picker.minuteInput.getText().toString());
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
      picker.minuteValue = 0;
    }
    MyNewCustomTimePicker.applyTimeValue(picker);
  }
}
