/*
 * Runs the OTP screen against the in-process server, reached through a real login screen, whose
 * lastOtp gives the code it issued. openOtpScreen registers a number on the login screen and
 * builds the OTP screen from the intent it starts; box maps an index to one of the four digit
 * boxes. The tests cover a right code typed box by box, a wrong code followed by a pasted one, and
 * the resend lock, limit and code expiry. Server replies arrive asynchronously, so outcomes are
 * waited for through AppServer.waitFor.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.customwidgets.CustomEditText;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.service.PreFetchDataservice;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OtpVerifyActivityTest {

    @Test
    public void rightCodeLogsInAndOpensTheDashboard() throws Exception {
        BackendServer server = AppServer.start();
        Snackbars.reset();
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        OtpVerifyActivity activity = openOtpScreen(login, "9100000703");
        String otp = server.lastOtp("9100000703");

        // Each digit typed moves focus to the next box; the fourth box has no box after it to
        // check.
        for (int i = 0; i < 4; i++) {
            box(activity, i).setText(otp.substring(i, i + 1));
            if (i < 3) {
                assertTrue(box(activity, i + 1).hasFocus());
            }
        }
        activity.verifyButton.performClick();
        AppServer.waitFor(activity::isFinishing);

        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("9100000703", ((UserProfileData) dashboard.getSerializableExtra("user_data")).userPhoneNo);
        assertTrue(login.isFinishing());
        assertTrue(CUtils.isLoggedIn(activity));
        assertEquals("9100000703", CUtils.getUserId(activity));
        assertEquals("9100000703", CUtils.getSelectedProfile(activity).userPhoneNo);
        // A new user starts with a wallet balance of "0.0".
        assertEquals("0.0", CUtils.getWalletBalance(activity));
        // The stored password must log in against the server: the regex pulls the status digit out
        // of the JSON reply, and "1" is expected.
        assertEquals("1", AppServer.post("sdk/userlogin", "phoneno", "9100000703", "pw", CUtils.getUserPassword(activity))
                .replaceAll(".*\"status\":\"(\\d)\".*", "$1"));
        assertEquals(PreFetchDataservice.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());

        // a new user: the sign-up bonus and the one-rupee offer, whose amount the server gives
        Robolectric.buildActivity(DashBoardActivity.class, dashboard).setup();
        // Collects the text of each shown dialog that has an amount field, in the order shown, to
        // compare the two popups.
        List<String> popups = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.amount_txt) != null) {
                popups.add(((TextView) dialog.findViewById(R.id.you_have_got_msg_txt)).getText() + " "
                        + ((TextView) dialog.findViewById(R.id.amount_txt)).getText());
            }
        }
        assertEquals(Arrays.asList("You have got ₹1", "Get bonus of ₹1"), popups);
        // the SMS receiver hears the OTP message only with this permission
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.RECEIVE_SMS));
    }

    @Test
    public void wrongCodeIsRefusedAndAPastedCodeLogsIn() throws Exception {
        BackendServer server = AppServer.start();
        Snackbars.reset();
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        OtpVerifyActivity activity = openOtpScreen(login, "9100000704");
        String otp = server.lastOtp("9100000704");
        // Picks a wrong code that is sure to differ from the real one.
        String wrong = otp.equals("1111") ? "2222" : "1111";

        activity.fillOtpDigits(wrong);
        // The refusal is the otp_is_wrong text plus error_code with its "#" replaced by "2"; the
        // screen stays open.
        AppServer.waitFor(() -> (activity.getString(R.string.otp_is_wrong) + " " + activity.getString(R.string.error_code)
                .replace("#", "2")).equals(Snackbars.text(activity)));
        assertFalse(activity.isFinishing());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("otp", otp));
        // Pasting the whole code into an emptied first box fills all four and submits it with no
        // tap on Verify.
        activity.otpBox1.setText("");
        activity.otpBox1.onTextContextMenuItem(android.R.id.paste);
        AppServer.waitFor(activity::isFinishing);
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resendsAreLockedAndLimitedAndAnExpiredCodeIsRefused() throws Exception {
        BackendServer server = AppServer.start();
        Snackbars.reset();
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        OtpVerifyActivity activity = openOtpScreen(login, "9100000705");
        String first = server.lastOtp("9100000705");

        // The countdown starts near 90 seconds, and the pattern accepts "01:30" or "01:31". A
        // resend while it runs keeps the same code.
        assertTrue(activity.timerText.getText().toString().matches("01:3[01]"));
        activity.resendButton.performClick();
        assertEquals(first, server.lastOtp("9100000705"));
        // After 91 seconds the countdown has ended and its text is hidden.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.GONE, activity.timerText.getVisibility());

        // This resend succeeds, issues a code and restarts the countdown.
        activity.resendButton.performClick();
        AppServer.waitFor(() -> activity.getString(R.string.resend_otp_success_msg).equals(Snackbars.text(activity)));
        assertNotNull(server.lastOtp("9100000705"));
        assertEquals(View.VISIBLE, activity.timerText.getVisibility());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(91));
        // The call-me option fails here, and its snackbar starts with the resend-failed text.
        activity.otpViaPhoneButton.performClick();
        AppServer.waitFor(() -> String.valueOf(Snackbars.text(activity)).startsWith(activity.getString(R.string.resend_otp_failed_msg)));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(91));
        // The next resend is refused with the max-limit text, shown at once without waiting.
        activity.resendButton.performClick();
        assertEquals(activity.getString(R.string.resend_otp_max_limit), Snackbars.text(activity));

        // The SMS resend made a new 15-minute expiry timer; it runs out 15 minutes after it.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(activity.timerRunning);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(activity.timerRunning);
        assertEquals(activity.getString(R.string.otp_expired), Snackbars.text(activity));

        // A lifetime of 0 makes the next issued code expire at once; the finally block puts back
        // 15 minutes even if the post throws.
        server.setOtpLifetime(0);
        try {
            AppServer.post("sdk/register", "phoneno", "9100000705");
        } finally {
            server.setOtpLifetime(15 * 60 * 1000);
        }
        // Submitting that expired code gives otp_expired with error code "2", and the user stays
        // logged out.
        activity.fillOtpDigits(server.lastOtp("9100000705"));
        AppServer.waitFor(() -> (activity.getString(R.string.otp_expired) + " " + activity.getString(R.string.error_code)
                .replace("#", "2")).equals(Snackbars.text(activity)));
        assertFalse(CUtils.isLoggedIn(activity));
    }

    private static OtpVerifyActivity openOtpScreen(LoginSignUpActivity login, String phone) throws Exception {
        login.mobileNumberEdit.setText(phone);
        login.getOtpButton.performClick();
        Intent[] started = new Intent[1];
        // The OTP screen starts only after the server answers, so the intent is polled for; the
        // one-slot array carries it out of the lambda.
        AppServer.waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(OtpVerifyActivity.class, started[0]).setup().get();
    }

    private static CustomEditText box(OtpVerifyActivity activity, int i) {
        // Index 0 to 3 selects otpBox1 to otpBox4; any other index throws
        // ArrayIndexOutOfBoundsException.
        return new CustomEditText[]{activity.otpBox1, activity.otpBox2, activity.otpBox3, activity.otpBox4}[i];
    }
}
