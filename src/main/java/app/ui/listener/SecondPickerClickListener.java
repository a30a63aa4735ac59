/*
 * On click, parses the picker's second field into secondValue, creating the field first if it is
 * null, and then applies the value. Blank or non-numeric text sets secondValue to 0 before
 * applySecondValue runs.
 */
package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.MyNewCustomTimePicker;

public class SecondPickerClickListener implements View.OnClickListener {

  public final MyNewCustomTimePicker picker;

  public SecondPickerClickListener(MyNewCustomTimePicker picker) {
    this.picker = picker;
  }

  @Override
  public void onClick(View view) {
    if (picker.secondInput == null) MyNewCustomTimePicker.initSecondInput(picker);
    try {
      picker.secondValue =
          Integer.parseInt(picker.secondInput.getText().toString());
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
      picker.secondValue = 0;
    }
    MyNewCustomTimePicker.applySecondValue(picker);
  }
}
