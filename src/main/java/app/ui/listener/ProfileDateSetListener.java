/*
 * Copies a date chosen in the date picker to the chat profile screen. It marks the date as set,
 * shows it as day/month/year in dateView and stores the day, one-based month and year in
 * birthDateTime.
 */
package app.ui.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalratec.vartauser.ui.activity.ProfileForChat;
import com.zalratec.vartauser.utils.CUtils;

public class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
  public final ProfileForChat chat;

  public ProfileDateSetListener(ProfileForChat profileForChat) {
    this.chat = profileForChat;
  }

  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    chat.dateSet = true;
    chat.dateView.setPadding(40, 0, 0, 0);
    // DatePicker months are zero-based
    chat.dateView.setText(
      CUtils.padTwoDigits(day) +
        "/" +
        CUtils.padTwoDigits(month + 1) +
        "/" +
        year
    );
    // The month is also stored one-based here, so birthDateTime matches the displayed text.
    chat.birthDateTime._mDay = day;
    chat.birthDateTime._mMonth = month + 1;
    chat.birthDateTime._mYear = year;
    chat.dateSet = true;
  }
}
