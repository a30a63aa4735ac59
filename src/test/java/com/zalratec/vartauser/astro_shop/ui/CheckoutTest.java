/*
 * Exercises the product checkout against the local server through the ShopScreens helpers. It
 * covers the address step, where the chosen country sets the currency, the state input and the pay
 * options, and shipping repriced when the country changes after the payment step. It also covers a
 * stored card declined on the card gateway page, cash on delivery, and the order history, detail
 * and tracking for the device's account. Each test uses its own email, so the orders it reads back
 * from the server are its own.
 */
package com.zalratec.vartauser.astro_shop.ui;

import static com.zalratec.vartauser.testsupport.ShopScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Arrays;

import app.fenvaro.*;
import app.fenvaro.payment.*;

/** The checkout's address step, card payment, cash on delivery and the orders. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void addressCountrySetsCurrencyAndPayOptions() throws Exception {
        ActFenvaRoShippingDetails host = checkout("address@example.com");
        FragFenvaRoNewAddress address = (FragFenvaRoNewAddress) step(host);
        // Three saved addresses come back for this email before the form is used.
        AppServer.waitFor(() -> address.addressList.size() == 3);
        // Only the shipping step is enabled until an address is accepted.
        assertTrue(host.findViewById(R.id.tvStepShipping).isEnabled() && !host.findViewById(R.id.tvStepPayment).isEnabled());
        host.findViewById(R.id.tvCountry).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_search_country)).setText("uni");
        // Typing uni into the country search leaves two matching countries in the list.
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvCountries)).getCount());
        pickCountry(host, "United States");
        // A US address switches to USD and a free-text state field; India, picked below, shows a
        // state spinner instead.
        assertEquals("USD", address.currencyCode);
        assertEquals(View.VISIBLE, host.findViewById(R.id.edt_state).getVisibility());
        AppServer.waitFor(() -> address.payoption != null);
        // One pay option for the US, against two for India.
        assertEquals(1, address.payoption.payOptions.size());
        pickCountry(host, "India");
        assertEquals(View.VISIBLE, host.findViewById(R.id.spinnerState).getVisibility());
        AppServer.waitFor(() -> address.payoption != null && host.findViewById(R.id.btn_continue).isEnabled());
        assertEquals(2, address.payoption.payOptions.size());

        EditText street = host.findViewById(R.id.edt_address);
        street.setText("12 MG Road");
        // The field drops the typed semicolon but keeps the comma, so its filter rejects some
        // characters as they are entered.
        street.append(";");
        street.append(",");
        assertEquals("12 MG Road,", street.getText().toString());
        host.findViewById(R.id.btn_continue).performClick();
        // With only the street filled in, continue shows the fill-address toast and stays on the
        // step.
        assertEquals(host.getString(R.string.fenvaro_fill_address), ShadowToast.getTextOfLatestToast());
        fill(host.getWindow().getDecorView(), new int[]{R.id.edt_name, R.id.edt_city, R.id.edt_pincode, R.id.edt_mobile},
                "Asha Rao", "Pune", "411001", "9876500012");
        host.findViewById(R.id.btn_continue).performClick();
        AppServer.waitFor(() -> step(host) instanceof SavedCardsFragment);
        SavedCardsFragment payment = (SavedCardsFragment) step(host);
        // The amount shows dollars and rupees together, 7.0 and 450.0, each printed as a double.
        assertEquals("$7.0 / ₹450.0", text(payment.getView(), R.id.tvAmount));
        assertEquals(View.VISIBLE, payment.getView().findViewById(R.id.txtMsg).getVisibility());
        assertTrue(host.findViewById(R.id.tvStepPayment).isSelected());
    }

    @Test
    public void aCountryChangedAfterThePaymentStepRepricesTheShipping() throws Exception {
        // payment reaches the payment step for the given country; shipping to the US costs 25.0.
        SavedCardsFragment abroad = payment("moved@example.com", "United States");
        assertEquals("25.0", abroad.orderModel.shippingcost);
        ActFenvaRoShippingDetails host = (ActFenvaRoShippingDetails) abroad.getActivity();
        // Back returns to the address step.
        host.onBackPressed();
        FragFenvaRoNewAddress address = (FragFenvaRoNewAddress) step(host);
        pickCountry(host, "India");
        AppServer.waitFor(() -> host.findViewById(R.id.btn_continue).isEnabled());
        host.findViewById(R.id.btn_continue).performClick();
        AppServer.waitFor(() -> step(host) instanceof SavedCardsFragment);
        SavedCardsFragment home = (SavedCardsFragment) step(host);
        // For India the shipping is the text 0 from the server and 0.0 in rupees.
        assertEquals(Arrays.asList("0", "0.0"), Arrays.asList(home.orderModel.shippingcost, home.orderModel.shippingcost_in_rs));
        assertEquals("INR", address.currencyCode);
    }

    @Test
    public void cardPaymentDeclinedByTheGateway() throws Exception {
        // A card saved by the card form of an earlier checkout, its save box ticked.
        AstroFormFragment form = PaymentStepsTest.rupeeForm("card.pay@example.com");
        ((CheckBox) form.getView().findViewById(R.id.chkSaveCard)).setChecked(true);
        // These card details are saved on a first checkout, so the second checkout below can pay
        // with the stored card, giving only the CVV.
        fill(form.getView(), new int[]{R.id.edt_card_number, R.id.edt_expiry_month, R.id.edt_expiry_year, R.id.edt_cvv},
                "4111111111111111", "12", "2030", "123");
        form.getView().findViewById(R.id.btn_pay_card).performClick();
        // A non-empty order id shows the first order was created before its card page was started.
        AppServer.waitFor(() -> !form.orderId.isEmpty());
        // The first checkout's card page is taken off the started-activity queue without being
        // opened.
        started(form.getActivity(), ActWebViewActivity.class);
        SavedCardsFragment payment = payment("card.pay@example.com", "India");
        PaymentStepsTest.payWithStoredCard(payment, "123");
        AppServer.waitFor(() -> !payment.orderId.isEmpty());
        Intent card = shadowOf(payment.getActivity()).peekNextStartedActivity();
        // The stored card's number and expiry travel to the card page together with the OPTCRDC
        // payment option.
        assertEquals(Arrays.asList("4111111111111111", "12", "2030", "OPTCRDC"), Arrays.asList(card.getStringExtra("card_number"),
                card.getStringExtra("expiry_month"), card.getStringExtra("expiry_year"), card.getStringExtra("payment_option")));
        ActWebViewActivity web = follow(payment.getActivity(), ActWebViewActivity.class);
        // The key service answers ERROR: there is no gateway here.
        AppServer.waitFor(() -> !web.progressDialog.isShowing());
        WebView page = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        // Finishing the redirect URL makes the page load a javascript: URL that hands its HTML to
        // the HTMLOUT bridge.
        shadow.getWebViewClient().onPageFinished(page, AppUrls.paymentRedirectUrl);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        // The gateway reply for this order is fetched from the local server and passed to the
        // bridge as the page's HTML.
        String returned = AppServer.post("ccavenue/ccavresponsehandler.aspx", "order_id", payment.orderId);
        // The page script calls the bridge on the web view's own thread.
        Thread bridge = new Thread(() -> ((PaymentHtmlHandler) shadow.getJavascriptInterface("HTMLOUT")).processHTML(returned));
        bridge.start();
        bridge.join();
        AppServer.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        ActPaymentStatus status = follow(web, ActPaymentStatus.class);
        assertEquals("Transaction Declined!", text(status, R.id.tvStatus));
        // The declined payment leaves the order marked failed on the server.
        assertTrue(orders("card.pay@example.com").contains("\"OrderStatus\":\"failed\""));
        status.findViewById(R.id.btn_ok).performClick();
        // OK ends the status screen with result code 1; given that code back, the web page
        // finishes.
        assertEquals(1, shadowOf(status).getResultCode());
        web.onActivityResult(1, 1, null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void cashOnDeliveryAtAServedPincode() throws Exception {
        AstroFormFragment form = PaymentStepsTest.rupeeForm("cash@example.com");
        // Cash on delivery is accepted for this form's pincode, and the order id is set before the
        // details screen opens.
        form.getView().findViewById(R.id.btn_cod).performClick();
        AppServer.waitFor(() -> !form.orderId.isEmpty());
        ActFenvaroCodDetails done = follow(form.getActivity(), ActFenvaroCodDetails.class);
        AppServer.waitFor(() -> !done.progressDialog.isShowing());
        assertEquals("For any question about your order, call +91-5550100000 or write to customercare@shop.example.",
                done.enquiryView.getText().toString());
        done.findViewById(R.id.btn_ok).performClick();
        // Only the CLEAR_TOP bit is compared, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(done, ActFenvaRo.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void orderHistoryOfTheDeviceAccount() throws Exception {
        AppServer.start();
        // The order is placed directly on the server for product 312, and its id is read from the
        // first object of the JSON array reply.
        String order = new JSONArray(AppServer.post("ac/fenvaro/product-order-v8.asp", "prId", "312", "country", "India",
                "ma", FenvaRoHelper.shiftCharacters("orders@example.com"))).getJSONObject(0).getString("OrderId");
        // The history screen finds orders by the device's account, so an account with the order's
        // email is added first.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("orders@example.com", "com.google"));
        ActFenvaRo shop = openShop(0);
        shop.findViewById(R.id.btnHistory).performClick();
        ActFenvaRoHistory history = follow(shop, ActFenvaRoHistory.class);
        ListView rows = history.historyList;
        AppServer.waitFor(() -> rows.getAdapter() != null);
        // One row holding the product name and the rupee price, separated by two spaces.
        assertEquals("Rudraksha Mala  ₹ 1200", rows.getAdapter().getItem(0));
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        OrderedItemDetailActivity detail = follow(history, OrderedItemDetailActivity.class);
        assertEquals("Order id: " + order, text(detail, R.id.tvOrderId));
        assertEquals("Status: created", text(detail, R.id.tvOrderStatus));

        // Marking the order paid with status 1 adds the second tracking step.
        AppServer.post("ac/fenvaro/product-order-paymentupdate-v2.asp", "orderid", order, "status", "1");
        detail.findViewById(R.id.btnTrack).performClick();
        AppServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ActOrderTracking tracking = follow(detail, ActOrderTracking.class);
        // Laying out gives the RecyclerView bounds, so it binds its two rows as child views.
        layout(tracking.getWindow().getDecorView());
        assertEquals(2, tracking.recyclerView.getChildCount());
        assertEquals("Order placed", text(tracking.recyclerView.getChildAt(0), R.id.status));
        assertEquals("Payment received", text(tracking.recyclerView.getChildAt(1), R.id.status));
        // Tracking times follow dd-MMM-yyyy hh:mm with AM or PM.
        assertTrue(text(tracking.recyclerView.getChildAt(1), R.id.time).matches("\\d\\d-\\w{3}-\\d{4} \\d\\d:\\d\\d [AP]M"));
    }
}
