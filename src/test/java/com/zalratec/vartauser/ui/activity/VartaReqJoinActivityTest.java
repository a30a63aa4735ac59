/*
 * Robolectric tests for the request-to-join form reached from MyAccountActivity. An empty form or
 * unaccepted terms send nothing, and a complete form sends an OTP to the given number.
 * JoinConfirmationDialog appears only for a correct, unexpired code. choose fills the language and
 * system fields through their chooser dialogs. fillAndSubmit fills every field and returns the OTP
 * dialog, and typeOtp types the code and verifies it. Codes are read back from the BackendServer
 * that AppServer.start returns.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.ChooseLanguageDialog;
import app.home.ExpertSystemDialog;
import app.home.JoinConfirmationDialog;
import app.home.VerifyOtpDialog;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VartaReqJoinActivityTest {

    private static VartaReqJoinActivity openJoin() {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.join_varta_ll).performClick();
        return Robolectric.buildActivity(VartaReqJoinActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
    }

    /** Opens a chooser dialog from its field and ticks the rows at the given positions, then OK. */
    private static void choose(VartaReqJoinActivity join, View field, String tag, int... positions) {
        field.performClick();
        // Idling lets the dialog be added so it can be found by tag; its list is taken from
        // whichever of the two dialog types it is.
        shadowOf(Looper.getMainLooper()).idle();
        Object dialog = join.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog instanceof ChooseLanguageDialog ? ((ChooseLanguageDialog) dialog).languageList
                : ((ExpertSystemDialog) dialog).languageList;
        // Measuring and laying out the list at 1000 by 3000 makes RecyclerView bind rows; without
        // a layout, findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        // Each position is ticked through its radioLang view, then OK closes the dialog and the
        // last idle lets the field update.
        for (int position : positions) {
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.radioLang).performClick();
        }
        (dialog instanceof ChooseLanguageDialog ? ((ChooseLanguageDialog) dialog).okButton
                : ((ExpertSystemDialog) dialog).okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VerifyOtpDialog fillAndSubmit(VartaReqJoinActivity join, String phone) throws Exception {
        join.nameInput.setText("Meera Joshi");
        join.emailInput.setText("meera@example.com");
        join.mobileInput.setText(phone);
        join.experienceInput.setText("7");
        // Languages 0 and 1 are expected as "Hindi,English", and systems 0 and 5 as "Vedic,Nadi",
        // shown as "Vedic, Nadi".
        choose(join, join.languagesText, "ChooseLanguageDialog", 0, 1);
        choose(join, join.systemsText, "ExpertSystemDialog", 0, 5);
        join.termsCheck.setChecked(true);
        join.submitButton.performClick();
        AppServer.waitFor(() -> join.getSupportFragmentManager().findFragmentByTag("VerifyOtpDialog") != null);
        return (VerifyOtpDialog) join.getSupportFragmentManager().findFragmentByTag("VerifyOtpDialog");
    }

    private static void typeOtp(VerifyOtpDialog dialog, String otp) {
        // The code needs at least six characters, and character i goes into box i+1 before verify
        // is clicked.
        EditText[] boxes = {dialog.otpDigit1, dialog.otpDigit2, dialog.otpDigit3, dialog.otpDigit4, dialog.otpDigit5, dialog.otpDigit6};
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(otp.substring(i, i + 1));
        }
        dialog.verifyButton.performClick();
    }

    @Test
    public void joinRequestIsRefusedWhileAFieldIsEmptyThenSentAndConfirmedByOtp() throws Exception {
        BackendServer server = AppServer.start();
        String phone = "9000012007";
        VartaReqJoinActivity join = openJoin();
        // Submitting the empty form puts an error on the name, and the progress bar stays hidden,
        // so no request runs.
        join.submitButton.performClick();
        assertNotNull(join.nameInput.getError());
        assertEquals(View.GONE, join.progressBar.getVisibility());

        VerifyOtpDialog otp = fillAndSubmit(join, phone);
        assertEquals("Hindi,English", join.selectedLanguages);
        assertEquals("Vedic,Nadi", join.selectedSystems);
        assertEquals("Vedic, Nadi", join.systemsText.getText().toString());
        // The dialog names the number as 91- followed by the phone.
        assertTrue(otp.descText.getText().toString().contains("91-" + phone));
        typeOtp(otp, server.lastOtp(phone));
        AppServer.waitFor(() -> join.getSupportFragmentManager().findFragmentByTag("JoinConfirmationDialog") != null);

        ((JoinConfirmationDialog) join.getSupportFragmentManager().findFragmentByTag("JoinConfirmationDialog")).homeButton.performClick();
        assertTrue(join.isFinishing());
    }

    @Test
    public void unacceptedTermsAndAWrongOtpAreRefusedAndResendSendsANewCode() throws Exception {
        // The shared snackbar queue is reset so a snackbar left by an earlier test cannot hold
        // back the messages read below.
        Snackbars.reset();
        BackendServer server = AppServer.start();
        String phone = "9000012008";
        VartaReqJoinActivity join = openJoin();
        // With terms unchecked and every other field set, including selections assigned directly,
        // the submit must not make the server issue a code.
        join.termsCheck.setChecked(false);
        join.nameInput.setText("Dev Nair");
        join.emailInput.setText("dev@example.com");
        join.mobileInput.setText(phone);
        join.experienceInput.setText("3");
        join.selectedLanguages = "English";
        join.selectedSystems = "Vedic";
        join.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastOtp(phone));

        VerifyOtpDialog otp = fillAndSubmit(join, phone);
        String first = server.lastOtp(phone);
        // The wrong code is chosen to differ from the real one: 111111 if the real one is 000000,
        // otherwise 000000.
        typeOtp(otp, first.equals("000000") ? "111111" : "000000");
        AppServer.waitFor(() -> join.getString(R.string.otp_is_wrong).equals(Snackbars.text(join)));
        assertNull(join.getSupportFragmentManager().findFragmentByTag("JoinConfirmationDialog"));

        // A lifetime of 0 makes the resent code expire at once; finally restores 15 * 60 * 1000 ms
        // even if the wait fails, so later codes are normal.
        server.setOtpLifetime(0);
        try {
            otp.resendButton.performClick();
            // The wait needs both the request over, with the progress bar hidden, and a code
            // different from the first.
            AppServer.waitFor(() -> join.progressBar.getVisibility() == View.GONE && !first.equals(server.lastOtp(phone)));
        } finally {
            server.setOtpLifetime(15 * 60 * 1000);
        }
        typeOtp(otp, server.lastOtp(phone));
        AppServer.waitFor(() -> join.getString(R.string.otp_expired).equals(Snackbars.text(join)));

        // A further resend under the normal lifetime gives a fresh code that completes the join.
        String expired = server.lastOtp(phone);
        otp.resendButton.performClick();
        AppServer.waitFor(() -> join.progressBar.getVisibility() == View.GONE && !expired.equals(server.lastOtp(phone)));
        typeOtp(otp, server.lastOtp(phone));
        AppServer.waitFor(() -> join.getSupportFragmentManager().findFragmentByTag("JoinConfirmationDialog") != null);
    }
}
