/*
 * Exercises the login screen's country picker, its number-length limit and its registration path
 * to the OTP screen, against the in-process server started by AppServer. pickCountry opens the
 * picker dialog, filters it and taps the first match, and maxLength reads the input's length
 * filter. register types a number, taps the OTP button and polls until the next activity has
 * started. The second test checks that short numbers are refused and that the Truecaller option
 * hides itself.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginSignUpActivityTest {

    @Test
    public void pickedCountryAndNumberRegisterAndOpenTheOtpScreen() throws Exception {
        BackendServer server = AppServer.start();
        LoginSignUpActivity activity = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        // The screen starts on India, whose numbers are limited to 10 digits.
        assertEquals("India (+91)", activity.countryCodeText.getText().toString());
        assertEquals(10, maxLength(activity.mobileNumberEdit));

        pickCountry(activity, "united k");
        assertEquals("United Kingdom (+44)", activity.countryCodeText.getText().toString());
        assertEquals("44", CUtils.getCountryCode(activity));
        // Picking the United Kingdom changes the stored country code to "44" and raises the limit
        // from 10 to 20 digits.
        assertEquals(20, maxLength(activity.mobileNumberEdit));
        // A search with no match is typed and the dialog cancelled; the following empty search
        // then picks the first country of the full list, which the test expects to be India again.
        activity.countryCodeText.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.search_edt)).setText("zz");
        ShadowDialog.getLatestDialog().cancel();
        pickCountry(activity, "");
        assertEquals("India (+91)", activity.countryCodeText.getText().toString());
        assertEquals(10, maxLength(activity.mobileNumberEdit));

        // The first registration of a number reports newuser "1"; the same number sent again
        // reports "0", because the server now knows it.
        assertEquals("1", register(activity, "9100000702").getStringExtra("newuser"));
        Intent again = register(activity, "9100000702");
        assertEquals("0", again.getStringExtra("newuser"));
        assertEquals("9100000702", again.getStringExtra("phoneno"));

        pickCountry(activity, "united k");
        // Sixteen digits fit only under the United Kingdom's 20-digit limit; India's limit of 10
        // would cut them.
        Intent abroad = register(activity, "7400000000000702"); // 16 digits
        OtpVerifyActivity otp = Robolectric.buildActivity(OtpVerifyActivity.class, abroad).setup().get();
        // lastOtp reads the code the server issued for this number, and the test waits until the
        // OTP screen finishes before checking the login.
        otp.fillOtpDigits(server.lastOtp("7400000000000702"));
        AppServer.waitFor(otp::isFinishing);
        assertTrue(CUtils.isLoggedIn(otp));
    }

    @Test
    public void shortNumbersAreRefusedAndTruecallerHidesWhenUnusable() throws Exception {
        AppServer.start();
        Snackbars.reset();
        LoginSignUpActivity activity = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        String refused = activity.getString(R.string.enter_valid_mobile_no);
        // Both an empty field and a nine-digit number are refused with the same snackbar, and no
        // activity is started.
        activity.getOtpButton.performClick();
        assertEquals(refused, Snackbars.text(activity));
        activity.mobileNumberEdit.setText("910000070");
        activity.getOtpButton.performClick();
        assertEquals(refused, Snackbars.text(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Tapping the Truecaller option where it cannot be used hides both the button and its
        // divider.
        activity.truecallerLoginView.performClick();
        assertEquals(View.GONE, activity.truecallerLoginView.getVisibility());
        assertEquals(View.GONE, activity.truecallerDividerView.getVisibility());
    }

    /**
     * Registration answers asynchronously, so the started intent is polled for; the one-slot array
     * lets the lambda store what it found.
     */
    private static Intent register(LoginSignUpActivity activity, String phone) throws Exception {
        activity.mobileNumberEdit.setText(phone);
        activity.getOtpButton.performClick();
        Intent[] started = new Intent[1];
        AppServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OtpVerifyActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Opens the picker, types the search and taps the first country it leaves. */
    private static void pickCountry(LoginSignUpActivity activity, String search) {
        activity.countryCodeText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_edt)).setText(search);
        // Idling the main looper lets the filter reach the list before positions are read, so
        // position 0 is the first match.
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.findViewById(R.id.country_recycler);
        // A measure and layout make the list bind holders; without them position 0 has no view to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a country must also close the dialog.
        assertEquals(false, dialog.isShowing());
    }

    /**
     * Assumes the first filter on the input is the LengthFilter; any other filter type in that
     * slot would throw ClassCastException.
     */
    private static int maxLength(EditText edit) {
        return ((InputFilter.LengthFilter) edit.getFilters()[0]).getMax();
    }
}
