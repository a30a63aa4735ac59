/*
 * Robolectric tests for the birth-details form opened for chat. In the first test, a time with
 * seconds and a typed-in place are returned to the caller. After Loginservice renews the expired
 * session, the same details are saved on the server. In the second, a name with an apostrophe is
 * refused and cancel closes without proceeding. open() signs the phone in and stores a profile,
 * with only a birth date or empty, before the activity is built.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.service.Loginservice;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.home.BirthFormFragment;
import app.shared.core.common.TimePickerWithSecondsDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileForChatTest {

    /** The form for a signed-in user, with a stored birth date (no time) or none. */
    static ProfileForChat open(String phone, boolean storedDate) throws Exception {
        AppServer.start();
        AppServer.signIn(phone);
        UserProfileData stored = new UserProfileData();
        // Only day, month and year are set; hour, minute and second are left for the picker to
        // fill.
        if (storedDate) {
            stored.day = "5";
            stored.month = "3";
            stored.year = "1990";
        }
        CUtils.saveSelectedProfile(RuntimeEnvironment.getApplication(), stored);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileForChat.class).putExtra("fromWhere", "chat");
        return Robolectric.buildActivity(ProfileForChat.class, intent).setup().get();
    }

    @Test
    public void birthDetailsWithSecondsAndTypedPlaceGoToTheChatAndTheServerAfterABackgroundLogin() throws Exception {
        ProfileForChat profile = open("9812000001", true);
        ((EditText) profile.findViewById(R.id.et_full_name)).setText("Asha");
        ((Spinner) profile.findViewById(R.id.tv_gender_txt)).setSelection(2);
        ((Spinner) profile.findViewById(R.id.tv_occupation_txt)).setSelection(3);
        // Hour, minute and second are set and confirmed, and idling lets the time view show
        // 14:30:15 in CUtils.convertTimeFormat's format.
        profile.timeView.performClick();
        TimePickerWithSecondsDialog time = (TimePickerWithSecondsDialog) ShadowAlertDialog.getLatestAlertDialog();
        time.timePicker.setCurrentHour(14);
        time.timePicker.setCurrentMinute(30);
        time.timePicker.setCurrentSecond(15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CUtils.convertTimeFormat("14:30:15"), profile.timeView.getText().toString());

        profile.placeView.performClick();
        // The place view starts ActPlaceSearch for a result; that page is built from the same
        // intent, and its result is later passed back with receiveResult.
        Intent search = shadowOf(profile).getNextStartedActivityForResult().intent;
        ActPlaceSearch places = Robolectric.buildActivity(ActPlaceSearch.class, search).setup().get();
        // Page 2 of the search holds the form for typed coordinates, and idling lets the pager
        // attach it before getItem(2) is used.
        places.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        BirthFormFragment typed = (BirthFormFragment) places.pagerAdapter.getItem(2);
        // 40°42' with the default direction and 74°0' West are typed; the test waits until the
        // zone lookup sets an id, then expects an offset of -5.
        typed.latDegreeText.setText("40");
        typed.latMinuteText.setText("42");
        typed.longDegreeText.setText("74");
        typed.longMinuteText.setText("0");
        typed.longitudeDirectionGroup.check(R.id.rbLongWest);
        typed.timeZoneButton.performClick();
        AppServer.waitFor(() -> typed.timeZoneId.length() > 0);
        assertEquals(-5f, typed.timeZoneValue, 0f);
        typed.getView().findViewById(R.id.done_btn).performClick();
        shadowOf(profile).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        // The server session for this phone is expired, so proceeding is expected to start
        // Loginservice.
        AppServer.start().expireSession("9812000001");
        profile.proceedButton.performClick();
        AppServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Loginservice.class.getName(), login.getComponent().getClassName());
        // A one-element array lets the anonymous receiver hand the status back. It is registered
        // before the service runs so the broadcast is not missed.
        String[] loginStatus = new String[1];
        LocalBroadcastManager.getInstance(profile).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginStatus[0] = intent.getStringExtra("status");
            }
        }, new IntentFilter("sendbroadcastbackgroundlogin"));
        // The service's work runs directly on the test thread with the captured intent.
        Robolectric.buildIntentService(Loginservice.class, login).create().get().onHandleIntent(login);
        AppServer.waitFor(() -> "success".equals(loginStatus[0]));

        // USER_DETAIL carries the picked time, gender F from position 2, Employee from position 3
        // and the typed place; N is kept although only the longitude direction was chosen.
        UserProfileData sent = (UserProfileData) shadowOf(profile).getResultIntent().getSerializableExtra("USER_DETAIL");
        assertEquals("5/3/1990 14:30:15 F Employee", sent.day + "/" + sent.month + "/" + sent.year + " " + sent.hour + ":"
                + sent.minute + ":" + sent.second + " " + sent.gender + " " + sent.occupation);
        assertEquals("40 42 N 74 0 W -5.0", sent.latdeg + " " + sent.latmin + " " + sent.latns + " " + sent.longdeg + " "
                + sent.longmin + " " + sent.longew + " " + sent.timezone);
        // Each try registers and logs in afresh with the newest OTP, until the server's stored
        // profile shows longitude direction W.
        AppServer.waitFor(() -> {
            AppServer.post("sdk/register", "phoneno", "9812000001", "countrycode", "91");
            return "W".equals(new JSONObject(AppServer.post("sdk/submit-otp", "phoneno", "9812000001",
                    "countrycode", "91", "otpno", AppServer.start().lastOtp("9812000001"))).getString("longew"));
        });
    }

    @Test
    public void badNameIsRefusedAndCancelDoesNotProceed() throws Exception {
        ProfileForChat profile = open("9812000002", false);
        ((EditText) profile.findViewById(R.id.et_full_name)).setText("O'Neil");
        profile.proceedButton.performClick();
        assertEquals(profile.getString(R.string.please_enter_valid_name_v), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        // Cancel is expected to finish with result code 2000 and IS_PROCEED false.
        profile.cancelButton.performClick();
        assertEquals(2000, shadowOf(profile).getResultCode());
        assertFalse(shadowOf(profile).getResultIntent().getBooleanExtra("IS_PROCEED", true));
        assertTrue(profile.isFinishing());
    }
}
