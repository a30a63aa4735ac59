/*
 * Robolectric tests for the profile form reached from MyAccountActivity. A profile saved on the
 * device is shown in the form, edited, and saved to both the server and the device. A blank name,
 * or an update the server refuses, leaves the stored profile as it was. openProfile stores the
 * profile before ProfileActivity is set up, so the form starts from it.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.fragments.ProfileFragment;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.shared.core.common.TimePickerWithSecondsDialog;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private static ProfileFragment openProfile(UserProfileData saved) {
        Context context = RuntimeEnvironment.getApplication();
        CUtils.saveSelectedProfile(context, saved);
        // The intent is the one MyAccountActivity started from its profile row, and the form is
        // the fragment inside R.id.profile_fragment.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.my_profilell).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        return (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.profile_fragment);
    }

    @Test
    public void savedProfileIsShownEditedAndSavedBack() throws Exception {
        BackendServer server = AppServer.start();
        String phone = "9000012002";
        AppServer.signIn(phone);
        UserProfileData saved = new UserProfileData();
        saved.name = "Asha Rao";
        saved.gender = "F";
        saved.day = "5";
        saved.month = "3";
        saved.year = "1990";
        saved.hour = "7";
        saved.minute = "5";
        saved.second = "9";
        saved.maritalStatus = "Married";
        saved.occupation = "Employee";
        ProfileFragment form = openProfile(saved);

        assertEquals("Asha Rao", form.nameInput.getText().toString());
        // Day 5 and month 3 show zero-padded as 05/03/1990, and the time is compared through
        // CUtils.convertTimeFormat, so the check follows that method's format.
        assertEquals("05/03/1990", form.dateText.getText().toString());
        assertEquals(CUtils.convertTimeFormat("7:5:9"), form.timeText.getText().toString());
        // The test expects gender "F" at spinner position 2, "Married" at 2 and "Employee" at 3.
        assertEquals(2, form.genderSpinner.getSelectedItemPosition());
        assertEquals(2, form.maritalStatusSpinner.getSelectedItemPosition());
        assertEquals(3, form.occupationSpinner.getSelectedItemPosition());

        form.nameInput.setText("Asha Devi");
        form.timeText.performClick();
        TimePickerWithSecondsDialog picker = (TimePickerWithSecondsDialog) ShadowDialog.getLatestDialog();
        // Only the hour changes to 21; minute 5 and second 9 carry over, giving 21:5:9.
        picker.timePicker.setCurrentHour(21);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so timeText is updated
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CUtils.convertTimeFormat("21:5:9"), form.timeText.getText().toString());
        form.saveButton.performClick();
        // Waiting for the locally stored name to change lets the save finish before the hour is
        // checked.
        AppServer.waitFor(() -> "Asha Devi".equals(CUtils.getSelectedProfile(form.context).name));

        assertEquals("21", CUtils.getSelectedProfile(form.context).hour);
        // Registering and submitting the newest OTP the server issued for this phone logs in
        // again; the login reply carries the server's stored profile, showing the edits reached
        // it.
        AppServer.post("sdk/register", "phoneno", phone, "countrycode", "91");
        JSONObject login = new JSONObject(AppServer.post("sdk/submit-otp", "phoneno", phone, "countrycode", "91",
                "otpno", server.lastOtp(phone)));
        assertEquals("Asha Devi", login.getString("name"));
        assertEquals("21", login.getString("hour"));
        assertEquals("1990", login.getString("year"));
    }

    @Test
    public void profileIsNotKeptWithoutNameOrWhenTheServerRefusesIt() throws Exception {
        AppServer.start();
        // The app is marked logged in only on the device, without AppServer.signIn, and the test
        // expects the server to refuse the update.
        CUtils.saveLoginState(RuntimeEnvironment.getApplication(), "9000012003", true, "0.0", "0");
        UserProfileData saved = new UserProfileData();
        saved.name = "Ravi";
        ProfileFragment form = openProfile(saved);

        // A name of spaces only is refused with a toast, and the save button stays enabled.
        form.nameInput.setText("  ");
        form.saveButton.performClick();
        assertEquals(form.getString(R.string.please_enter_name_v), ShadowToast.getTextOfLatestToast());
        assertTrue(form.saveButton.isEnabled());

        form.nameInput.setText("Ravi Kumar");
        form.saveButton.performClick();
        // The button is enabled again once the request is over, and the refusal leaves the stored
        // name "Ravi".
        AppServer.waitFor(() -> form.saveButton.isEnabled());
        assertEquals(form.getString(R.string.update_not_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi", CUtils.getSelectedProfile(form.context).name);
    }
}
