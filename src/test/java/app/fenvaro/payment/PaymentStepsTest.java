/*
 * Drives the shop checkout hosted by ActFenvaRoShippingDetails through its sign-in and payment
 * steps, using the ShopScreens helpers and the local AppServer. The cases cover email sign-in,
 * including the hint picker's result, and cards kept encrypted in preferences, with deletion and a
 * CVV check. They also cover the rupee options (card, a failing wallet button and cheque) and a
 * foreign order the server declines. The static helpers are public so other tests can seed and pay
 * with the same card store.
 */
package app.fenvaro.payment;

import static com.zalratec.vartauser.testsupport.ShopScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.gms.auth.api.credentials.Credential;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.*;
import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.fenvaro.*;
import app.util.FontUtils;

/** The checkout's sign-in and payment steps. */
@RunWith(RobolectricTestRunner.class)
public class PaymentStepsTest {

    /**
     * Builds an AES cipher in ECB mode with PKCS5 padding, keyed by the bytes of
     * FontUtils.savedCardKey applied to the app's signature hash. The test both writes and reads
     * the stored cards with it, so it must match the app's own cipher for the screen to read them.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        String key = FontUtils.savedCardKey(FenvaRoHelper.getSignatureHash(RuntimeEnvironment.getApplication()));
        cipher.init(mode, new SecretKeySpec(key.getBytes(), "AES"));
        return cipher;
    }

    /** Two cards kept as the card store keeps them, encrypted in the app's preferences. */
    public static void storeCards() throws Exception {
        // The second card is a copy of the first with only the number swapped, so the masked
        // display tells the two rows apart by their last four digits.
        String card = "{cardNumber:'4111111111111111', cardName:'Visa', expMonth:'12', expYear:'2030', cardType:'CRDC',"
                + " payOptType:'OPTCRDC', bankName:'Test Bank', dataAcceptedAt:'CCAvenue'}";
        String cards = "[" + card + "," + card.replace("4111111111111111", "5555555555554444") + "]";
        // The JSON array is encrypted as UTF-8 and saved as Base64 under "SAVEDCARDS" in
        // "KundliPref_new". commit writes it at once, so a screen built afterwards reads both
        // cards.
        RuntimeEnvironment.getApplication().getSharedPreferences("KundliPref_new", Context.MODE_PRIVATE).edit().putString("SAVEDCARDS",
                Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(cards.getBytes("UTF-8")), Base64.DEFAULT)).commit();
    }

    /** Pays with the first stored card and the CVV. */
    public static void payWithStoredCard(SavedCardsFragment payment, String cvv) throws Exception {
        // RecyclerView creates no child rows until it is laid out, so the decor view is laid out
        // first; otherwise getChildAt(0) would return null.
        layout(payment.getActivity().getWindow().getDecorView());
        View row = ((RecyclerView) payment.getView().findViewById(R.id.my_recycler_view)).getChildAt(0);
        ((EditText) row.findViewById(R.id.etCardCvv)).setText(cvv);
        row.findViewById(R.id.btn_pay_complete).performClick();
    }

    public static AstroFormFragment rupeeForm(String email) throws Exception {
        SavedCardsFragment payment = payment(email, "India");
        // The options link leaves the saved cards for the next step, which for an address in India
        // is the rupee form.
        payment.getView().findViewById(R.id.tvOptoins).performClick();
        return (AstroFormFragment) step((ActFenvaRoShippingDetails) payment.getActivity());
    }

    @Test
    public void emailSignIn() throws Exception {
        ActFenvaRoShippingDetails host = buyNow();
        ShippingLoginFragment login = (ShippingLoginFragment) step(host);
        assertTrue(host.findViewById(R.id.tvStepLogin).isSelected());
        host.findViewById(R.id.btn_continue).performClick();
        // An empty field and a malformed address produce two different error strings, checked in
        // turn.
        assertEquals(host.getString(R.string.email_one_v), login.emailLayout.getError());
        login.emailEdit.setText("buyer.example.com");
        host.findViewById(R.id.btn_continue).performClick();
        assertEquals(host.getString(R.string.email_one_v_astro_service), login.emailLayout.getError());
        // The hint picker is Play services' screen: its result is handed on as the host would.
        login.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra(Credential.EXTRA_KEY,
                new Credential.Builder("buyer@example.com").build()));
        assertEquals("buyer@example.com", FenvaRoHelper.getUserEmail(host));
        host.findViewById(R.id.btn_continue).performClick();
        // Sign-in goes through AppServer, so the test waits until the address step replaces the
        // login, then checks the toast.
        AppServer.waitFor(() -> step(host) instanceof FragFenvaRoNewAddress);
        assertEquals(host.getString(R.string.sign_in_success), toast());
    }

    @Test
    public void savedCards() throws Exception {
        AppServer.start();
        storeCards();
        SavedCardsFragment payment = payment("cards@example.com", "India");
        layout(payment.getActivity().getWindow().getDecorView());
        View second = ((RecyclerView) payment.getView().findViewById(R.id.my_recycler_view)).getChildAt(1);
        assertEquals("xxxx-xxxx-xxxx-4444", text(second, R.id.tvCardno));
        second.findViewById(R.id.tvDelete).performClick();
        // Decrypts what the app saved after the second row was deleted, to confirm that only the
        // first card's number remains.
        String left = new String(cipher(Cipher.DECRYPT_MODE).doFinal(
                Base64.decode(FenvaRoHelper.getSavedCards(payment.getActivity()), Base64.DEFAULT)), "UTF-8");
        assertTrue(left.contains("4111111111111111") && !left.contains("5555555555554444"));
        // A two-digit CVV is refused before any request, so no progress dialog is created; the
        // three-digit one starts an order.
        payWithStoredCard(payment, "12");
        assertNull(payment.progressDialog);
        payWithStoredCard(payment, "123");
        AppServer.waitFor(() -> !payment.orderId.isEmpty());
        // The web payment screen gets the full card number and the new order id, and that id is
        // also saved as "order_Id" in default preferences.
        Intent pay = started(payment.getActivity(), ActWebViewActivity.class);
        assertEquals("4111111111111111", pay.getStringExtra("card_number"));
        assertEquals(payment.orderId, pay.getStringExtra("order_id"));
        assertEquals(payment.orderId, PreferenceManager.getDefaultSharedPreferences(payment.getActivity()).getString("order_Id", ""));
    }

    @Test
    public void rupeePaymentOptions() throws Exception {
        AstroFormFragment form = rupeeForm("rupees@example.com");
        View screen = form.getView();
        assertEquals("₹ 450.0", text(screen, R.id.tvAmount));
        assertEquals(2, ((Spinner) screen.findViewById(R.id.spinnerCardType)).getCount()); // Visa, MasterCard
        // Pressing pay with empty card fields only shows the invalid-card toast; no order is
        // created.
        screen.findViewById(R.id.btn_pay_card).performClick();
        assertEquals(form.getString(R.string.fenvaro_invalid_card), toast());
        fill(screen, new int[]{R.id.edt_card_number, R.id.edt_expiry_month, R.id.edt_expiry_year, R.id.edt_cvv},
                "4111111111111111", "12", "2030", "123");
        screen.findViewById(R.id.btn_pay_card).performClick();
        AppServer.waitFor(() -> !form.orderId.isEmpty());
        assertEquals("OPTCRDC", started(form.getActivity(), ActWebViewActivity.class).getStringExtra("payment_option"));

        // The wallet button fails against the test server and shows the failure layout. The card
        // order's id is kept so the cheque tap can be seen replacing it with a new one.
        screen.findViewById(R.id.btn_paytm).performClick();
        AppServer.waitFor(() -> form.failureLayout.getVisibility() == View.VISIBLE);
        String cardOrder = form.orderId;
        screen.findViewById(R.id.btn_cheque).performClick();
        AppServer.waitFor(() -> !form.orderId.equals(cardOrder));
        // The cheque screen shows the new order id once its progress dialog closes, and the order
        // is listed on the server for this email.
        ActFenvaRoChequeDdDetail cheque = follow(form.getActivity(), ActFenvaRoChequeDdDetail.class);
        AppServer.waitFor(() -> !cheque.progressDialog.isShowing());
        assertEquals("Order id: " + form.orderId, text(cheque, R.id.tvOrderId));
        assertTrue(text(cheque, R.id.tvChequeInfo).endsWith("call +91-5550100000 or write to customercare@shop.example."));
        assertTrue(orders("rupees@example.com").contains("\"OrderId\":\"" + form.orderId + "\""));
    }

    @Test
    public void foreignOrderFailedCheckout() throws Exception {
        SavedCardsFragment payment = payment("abroad@example.com", "United States");
        ActFenvaRoShippingDetails host = (ActFenvaRoShippingDetails) payment.getActivity();
        payment.getView().findViewById(R.id.tvOptoins).performClick();
        ForeignPaymentFragment foreign = (ForeignPaymentFragment) step(host);
        AppServer.waitFor(() -> host.findViewById(R.id.btn_pay).isEnabled());
        assertEquals("$ 32.0", text(foreign.getView(), R.id.tvAmount)); // $7 and $25 of shipping, as the server prices it
        // Taken before the pay tap and read afterwards, to find the status request that the
        // declined payment posted.
        List<Request<?>> done = finished(host);
        host.findViewById(R.id.btn_pay).performClick();
        AppServer.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("Transaction Declined!", text(follow(host, ActPaymentStatus.class), R.id.tvStatus));
        Map<String, String> posted = ((RazorpayStatusRequest) done.stream()
                .filter(r -> r instanceof RazorpayStatusRequest).findFirst().get()).getParams();
        // The posted fields carry the displayed amount "32.0", currency "USD", the step's order id
        // and status "0" for the decline.
        assertEquals(Arrays.asList("32.0", "USD", foreign.orderId, "0"),
                Arrays.asList(posted.get("amount"), posted.get("paycurr"), posted.get("orderid"), posted.get("status")));
        assertTrue(orders("abroad@example.com").contains("\"OrderStatus\":\"failed\""));
    }
}
