/*
 * Handles a time chosen in the picker for the profile fragment. It copies hour, minute and second
 * into the fragment's selectedTime, marks a time as chosen, shows the time in the fragment's text
 * field, and stores a separate new BeanDateTime as pickedTime.
 */
package app.home;

import com.zalratec.vartauser.model.BeanDateTime;
import com.zalratec.vartauser.ui.fragments.ProfileFragment;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.TimePicker;

import app.common.TimePickerCallback;

public class TimePickedListener implements TimePickerCallback {
    public final ProfileFragment fragment;
    public TimePickedListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int min, int sec) {
        // Display Selected time in edittext
        BeanDateTime dateTime = new BeanDateTime();
        dateTime._mHour = hour;
        dateTime._mMin = min;
        dateTime._mSecond = sec;

        // save selected data into class level object
        fragment.selectedTime._mHour = hour;
        fragment.selectedTime._mMin = min;
        fragment.selectedTime._mSecond = sec;
        fragment.isTimeSelected = true;
        fragment.timeText.setPadding(40, 0, 0, 0);
        // The parts are not zero-padded, so 9:05:00 becomes the string 9:5:0 before it is passed
        // to CUtils.convertTimeFormat for display.
        String timeInString24 = String.valueOf(dateTime._mHour) + ":" + String.valueOf(dateTime._mMin) + ":" + String.valueOf(dateTime._mSecond);
        fragment.timeText.setText(CUtils.convertTimeFormat(timeInString24));

        fragment.pickedTime = dateTime;
    }
}
