/*
 * On long press, parses the second field into secondValue (0 when the text is not a whole number).
 * It then raises the picker's timeRepeating flag and posts a SecondRepeatTask to secondHandler.
 * Returning false leaves the long press unconsumed.
 */
package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class SecondPickerLongClickListener
  implements View.OnLongClickListener {

  public final MyNewCustomTimePicker picker;

  public SecondPickerLongClickListener(MyNewCustomTimePicker picker) {
    this.picker = picker;
  }

  @Override
  public boolean onLongClick(View view) {
    if (picker.secondInput == null) MyNewCustomTimePicker.initSecondInput(picker);
    try {
      picker.secondValue =
          Integer.parseInt(picker.secondInput.getText().toString());
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
      picker.secondValue = 0;
    }
    picker.timeRepeating = true;
    picker.secondHandler.post(picker.new SecondRepeatTask());
    return false;
  }
}
