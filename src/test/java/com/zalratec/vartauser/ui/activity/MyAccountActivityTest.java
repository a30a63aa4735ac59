/*
 * Checks the account screen for a signed-in user and for a signed-out user, with every request
 * going to AppServer's in-process server. The first test signs in, recharges and signs in again,
 * then checks the shown number and wallet, which screen each row opens and the share chooser. The
 * second checks that a signed-out tap on the wallet row goes to login instead.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Test
    public void showsNumberAndWalletAndEachRowOpensItsScreen() throws Exception {
        AppServer.start();
        String phone = "9000012001";
        // The second sign-in reloads the account, so the screen shows the balance the server holds
        // after the recharge, which the test expects to read ₹ 220.
        AppServer.signIn(phone);
        AppServer.recharge(phone, "203");
        AppServer.signIn(phone);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();

        assertEquals("+91 " + phone, ((TextView) account.findViewById(R.id.user_number)).getText().toString());
        assertEquals("₹ 220", ((TextView) account.findViewById(R.id.wallet_price_txt)).getText().toString());
        // rows and screens are parallel arrays: the click on rows[i] must start screens[i], and
        // both wallet rows open WalletActivity.
        int[] rows = {R.id.my_profilell, R.id.my_language, R.id.my_walletll, R.id.wallet_layout, R.id.my_rechargell,
                R.id.about_us, R.id.join_varta_ll};
        Class<?>[] screens = {ProfileActivity.class, LanguageSelectionActivity.class, WalletActivity.class,
                WalletActivity.class, ConsultantHistoryActivity.class, AboutUsActivity.class, VartaReqJoinActivity.class};
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        }

        // Share wraps an ACTION_SEND intent, with the shareAppBody text, inside a chooser intent.
        account.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(account.getString(R.string.shareAppBody), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void walletRowSendsALoggedOutUserToLogin() throws Exception {
        AppServer.start();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.my_walletll).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginSignUpActivity.class.getName(), next.getComponent().getClassName());
        // The "recharge_screen" extra tells the login screen where the user came from.
        assertEquals("recharge_screen", next.getStringExtra("is_from_screen"));
    }
}
