/*
 * Covers the astrologer service purchase form. form builds it for service 401 priced at 300, with
 * email and question filled in. payWith walks the pay button, the gateway choice dialog and the
 * contact dialog. The tests check the failed-payment dialog and its retry for unpaid Razorpay and
 * Paytm answers, a coupon that lowers the price before a paid Razorpay order, the coupon and field
 * checks, and card payment through the web page. The Razorpay answer is a static flag, so the
 * After method clears it after every test.
 */
package com.zalratec.vartauser.astro_shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.razorpay.RazorpayAnswers;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.testsupport.ShopScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.fenvaro.RazorpayPaymentRequest;
import app.fenvaro.payment.AddressFormDialog;
import app.fenvaro.payment.PaymentFailedDialog;
import app.fenvaro.payment.PaymentJsBridge;
import app.fenvaro.payment.PaymentServiceDialog;
import app.fenvaro.payment.PaymentStatusCallback;

@RunWith(RobolectricTestRunner.class)
public class ActAstroServicePaymentTest {

    @After
    public void unpaid() {
        RazorpayAnswers.paid(false);
    }

    /**
     * The modal holds two price fields; the form shows priceRs, 300, which is the starting price
     * in the coupon checks.
     */
    private static ActAstroServicePayment form() {
        ServicelistModal service = new ServicelistModal();
        service.serviceId = "401";
        service.title = "Ask a Question";
        service.price = "5";
        service.priceRs = "300";
        Intent intent = new Intent().putExtra("key", service).putExtra("astrologerId", "101");
        ActAstroServicePayment form = Robolectric.buildActivity(ActAstroServicePayment.class, intent).setup().get();
        form.emailField.setText("buyer@mail.example");
        form.questionField.setText("When will I change my job?");
        return form;
    }

    /**
     * Idling the main looper first lets pending fragment transactions commit; a dialog shown with
     * show() is added later, and findFragmentByTag would miss it otherwise.
     */
    private static Fragment shown(ActAstroServicePayment form, String tag) {
        shadowOf(form.getMainLooper()).idle();
        return form.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Pay, pick the gateway (Razorpay or Paytm), give the contact: the order is placed and paid. */
    private static void payWith(ActAstroServicePayment form, boolean razorpay) throws Exception {
        form.findViewById(R.id.btn_pay).performClick();
        PaymentServiceDialog gateways = (PaymentServiceDialog) shown(form, "PaymentServiceDialog");
        ShopScreens.tap(razorpay ? gateways.razorOption : gateways.paytmOption);
        AddressFormDialog contact = (AddressFormDialog) shown(form, "AddressFormDialog");
        // The contact dialog comes prefilled with the form's email, so only the mobile number is
        // typed.
        assertEquals("buyer@mail.example", contact.emailInput.getText().toString());
        contact.mobileInput.setText("9876500001");
        contact.getView().findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void unpaidGatewaysEndInThePaymentFailedDialogWhoseRetryAsksAgain() throws Exception {
        AppServer.start();
        ActAstroServicePayment form = form();
        payWith(form, true);
        AppServer.waitFor(() -> shown(form, "PaymentFailedDialog") != null);
        // A non-empty first order id shows the order was placed on the server before the gateway
        // answered unpaid.
        assertTrue(form.orderIds[0].length() > 0);
        // The mobile number typed into the contact dialog is copied into the form's serviceInfo.
        assertEquals("9876500001", form.serviceInfo.mobileNo);

        PaymentFailedDialog failed = (PaymentFailedDialog) shown(form, "PaymentFailedDialog");
        // Retry brings back the gateway choice, not the contact dialog.
        failed.butRetry.performClick();
        assertNotNull(shown(form, "PaymentServiceDialog"));
    }

    @Test
    public void paytmWithoutAChecksumOrWithAFailedStatusFails() throws Exception {
        AppServer.start();
        ActAstroServicePayment form = form();
        payWith(form, false);
        AppServer.waitFor(() -> shown(form, "PaymentFailedDialog") != null);
        ((PaymentFailedDialog) shown(form, "PaymentFailedDialog")).dismiss();

        // The gateway's own answer: its status is posted and the server finds no payment.
        Bundle answer = new Bundle();
        answer.putString("STATUS", "TXN_FAILURE");
        // The callback is given the bundle directly, as the gateway would deliver it. A
        // TXN_FAILURE status must lead back to the failed dialog and start no activity.
        new PaymentStatusCallback(form).onTransactionResponse(answer);
        AppServer.waitFor(() -> shown(form, "PaymentFailedDialog") != null);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aPaidPaymentOpensTheConfirmationWithTheBuyersEmail() throws Exception {
        AppServer.start();
        RazorpayAnswers.paid(true);
        ActAstroServicePayment form = form();
        // With ASTRO20 applied, the shown price goes from 300 to 240.0, a double printed with one
        // decimal.
        form.couponField.setText("ASTRO20");
        form.findViewById(R.id.btn_apply_coupon).performClick();
        AppServer.waitFor(() -> "Price: Rs. 240.0".equals(form.priceView.getText().toString()));
        // The list is taken before paying yet searched afterwards, so it has to gather requests
        // that finish later, including the Razorpay status post.
        List<Request<?>> done = ShopScreens.finished(form);
        payWith(form, true);
        // peek leaves the intent queued, so the next line can take it.
        AppServer.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent status = shadowOf(form).getNextStartedActivity();
        assertEquals(ActServicePaymentStatus.class.getName(), status.getComponent().getClassName());
        assertEquals("ASTRO20", form.serviceInfo.couponCode);
        // The Razorpay status post reports the price paid.
        assertEquals("240.0", ((RazorpayPaymentRequest) done.stream().filter(r -> r instanceof RazorpayPaymentRequest)
                .findFirst().get()).getParams().get("amount"));

        ActServicePaymentStatus thanks = Robolectric.buildActivity(ActServicePaymentStatus.class, status).setup().get();
        assertTrue(thanks.totalLabel.getText().toString().contains(": buyer@mail.example"));
    }

    @Test
    public void couponAndFormChecks() throws Exception {
        AppServer.start();
        ActAstroServicePayment form = form();
        TextView couponStatus = form.couponStatusView;
        form.findViewById(R.id.btn_apply_coupon).performClick();
        // An empty coupon is refused on the form with the enter_coupon text at once, with no
        // server round trip to wait for.
        assertEquals(form.getString(R.string.enter_coupon), couponStatus.getText().toString());
        form.couponField.setText("NOSUCHCODE");
        form.findViewById(R.id.btn_apply_coupon).performClick();
        // An unknown code is checked on the server; afterwards couponCode stays empty and the
        // price keeps its original text of 300.
        AppServer.waitFor(() -> form.getString(R.string.service_coupon_invalid).equals(couponStatus.getText().toString()));
        assertEquals("", form.couponCode);
        assertEquals("Price: Rs. 300", form.priceView.getText().toString());

        form.emailField.setText("not-an-email");
        // A malformed email, or an empty question, stops the pay button before any gateway dialog
        // is shown.
        form.findViewById(R.id.btn_pay).performClick();
        assertNull(shown(form, "PaymentServiceDialog"));
        form.emailField.setText("buyer@mail.example");
        ((EditText) form.findViewById(R.id.edt_question)).setText("");
        form.findViewById(R.id.btn_pay).performClick();
        assertNull(shown(form, "PaymentServiceDialog"));
    }

    @Test
    public void cardPaymentSurvivesAKeyErrorAndItsResultShowsTheEmail() throws Exception {
        AppServer.start();
        ActAstroServicePayment form = form();
        // The card button skips the gateway choice and opens the contact dialog directly.
        form.findViewById(R.id.btn_pay_card).performClick();
        AddressFormDialog contact = (AddressFormDialog) shown(form, "AddressFormDialog");
        contact.mobileInput.setText("9876500002");
        contact.getView().findViewById(R.id.btn_submit).performClick();
        AppServer.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent card = shadowOf(form).getNextStartedActivity();
        assertEquals(ActPaymentWebView.class.getName(), card.getComponent().getClassName());

        // The key service answers "ERROR: ..."; the card page is still posted, without a key.
        ActPaymentWebView page = Robolectric.buildActivity(ActPaymentWebView.class, card).setup().get();
        // progressDialog is a static field of ActPaymentWebView, so it is read through the class.
        AppServer.waitFor(() -> !ActPaymentWebView.progressDialog.isShowing());
        assertNull(page.paymentKey);

        // The HTML contains "Transaction Failure"; checking that no log line contains it shows the
        // bridge does not log the page body.
        new PaymentJsBridge(page).processHTML("<head>Transaction Failure</head>");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Transaction Failure")));
        AppServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent status = shadowOf(page).getNextStartedActivity();
        // The result screen is handed the email from the form.
        assertEquals("buyer@mail.example", status.getStringExtra("emailID"));
    }
}
