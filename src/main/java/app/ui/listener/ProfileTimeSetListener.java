/*
 * Receives a time from the app's picker callback and writes it to the chat profile. The hour,
 * minute and second go into birthDateTime and into a new BeanDateTime that replaces birthDate. The
 * callback also raises timeSet and shows the converted text in timeView.
 */
package app.ui.listener;

import com.zalratec.vartauser.model.BeanDateTime;
import com.zalratec.vartauser.ui.activity.ProfileForChat;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.TimePicker;

import app.common.TimePickerCallback;

public class ProfileTimeSetListener implements TimePickerCallback {
  public final ProfileForChat chat;

  public ProfileTimeSetListener(ProfileForChat profileForChat) {
    this.chat = profileForChat;
  }

  @Override
  public void onTimeSet(TimePicker timePickerView, int millisecond, int minute, int sec) {
    BeanDateTime beanDateTime = new BeanDateTime();
    // The value received as millisecond is stored as the hour in both objects.
    beanDateTime._mHour = millisecond;
    beanDateTime._mMin = minute;
    beanDateTime._mSecond = sec;
    chat.birthDateTime._mHour = millisecond;
    chat.birthDateTime._mMin = minute;
    chat.birthDateTime._mSecond = sec;
    chat.timeSet = true;
    chat.timeView.setPadding(40, 0, 0, 0);
    // The parts are joined without padding, so 9, 5 and 0 become "9:5:0" before convertTimeFormat
    // produces the displayed text.
    String selectedTime = beanDateTime._mHour + ":" + beanDateTime._mMin + ":" + beanDateTime._mSecond;
    chat.timeView.setText(CUtils.convertTimeFormat(selectedTime));
    chat.birthDate = beanDateTime;
  }
}
