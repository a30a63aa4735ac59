package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;

import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    private Intent loginFor(String phone) throws Exception {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        login.mobileNumberEdit.setText(phone);
        login.getOtpButton.performClick();
        AppServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static void typeOtp(OtpVerifyActivity otp, String code) {
        otp.otpBox1.setText(code.substring(0, 1));
        otp.otpBox2.setText(code.substring(1, 2));
        otp.otpBox3.setText(code.substring(2, 3));
        otp.otpBox4.setText(code.substring(3, 4));
        otp.verifyButton.performClick();
    }

    @Test
    public void numberThenOtpSignsInAndOpensTheDashboard() throws Exception {
        Intent toOtp = loginFor("9100000071");
        assertEquals(OtpVerifyActivity.class.getName(), toOtp.getComponent().getClassName());
        assertEquals("9100000071", toOtp.getStringExtra("phoneno"));
        assertEquals("1", toOtp.getStringExtra("newuser"));

        OtpVerifyActivity otp = Robolectric.buildActivity(OtpVerifyActivity.class, toOtp).setup().get();
        typeOtp(otp, server.lastOtp("9100000071"));
        AppServer.waitFor(otp::isFinishing);

        assertEquals(DashBoardActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CUtils.isLoggedIn(otp));
        assertEquals("9100000071", CUtils.getUserId(otp));
        assertTrue(CUtils.getUserPassword(otp).length() > 0);
    }

    @Test
    public void shortNumberIsRefusedAndAKnownUserIsNotNew() throws Exception {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        login.truecallerLoginView.performClick();
        assertEquals(View.GONE, login.truecallerLoginView.getVisibility());
        login.mobileNumberEdit.setText("91000");
        login.getOtpButton.performClick();
        shadowOf(login.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(server.lastOtp("91000"));

        loginFor("9100000072");
        assertEquals("0", loginFor("9100000072").getStringExtra("newuser"));
    }

    @Test
    public void pickingACountryByNameSetsItsCodeAndTheLongerNumberLimit() throws Exception {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        login.countryCodeText.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.search_edt)).setText("united k");
        RecyclerView list = picker.findViewById(R.id.country_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals("44", CUtils.getCountryCode(login));
        assertTrue(login.countryCodeText.getText().toString().contains("United Kingdom"));
        login.mobileNumberEdit.setText("447700900123");
        assertEquals("447700900123", login.mobileNumberEdit.getText().toString());
        assertTrue(!picker.isShowing());
    }

    @Test
    public void wrongAndExpiredCodesKeepTheUserOutAndResendIsLimitedToTwo() throws Exception {
        Intent toOtp = loginFor("9100000073");
        OtpVerifyActivity otp = Robolectric.buildActivity(OtpVerifyActivity.class, toOtp).setup().get();
        String code = server.lastOtp("9100000073");
        typeOtp(otp, code.equals("1111") ? "2222" : "1111");
        AppServer.waitFor(() -> otp.progressDialog != null && !otp.progressDialog.isShowing());
        assertTrue(!otp.isFinishing());
        assertTrue(!CUtils.isLoggedIn(otp) || !"9100000073".equals(CUtils.getUserId(otp)));

        server.setOtpLifetime(0);
        try {
            otp.resendCount = 0;
            otp.onClick(otp.resendButton);
            AppServer.waitFor(() -> !otp.progressDialog.isShowing());
            typeOtp(otp, server.lastOtp("9100000073"));
            AppServer.waitFor(() -> !otp.progressDialog.isShowing());
            assertTrue(!otp.isFinishing());
        } finally {
            server.setOtpLifetime(15 * 60 * 1000);
        }
        otp.onClick(otp.resendButton);
        AppServer.waitFor(() -> !otp.progressDialog.isShowing());
        String before = server.lastOtp("9100000073");
        otp.onClick(otp.resendButton);
        shadowOf(otp.getMainLooper()).idle();
        assertEquals(before, server.lastOtp("9100000073"));
    }
}
