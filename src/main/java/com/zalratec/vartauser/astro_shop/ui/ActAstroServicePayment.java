/*
 * Runs one purchase as a chain of asynchronous steps that all report back through request(), keyed
 * by CUtils.callBack: the coupon reply, the order id, the Paytm checksum and the posted payment
 * status. The steps share fields instead of passing values. onSelected fills serviceInfo and
 * payMode, the order reply stores orderIds[0] and amount, pay() reads both, and the gateway
 * callbacks set gatewayPaid before the status is posted. The success screen needs both a server
 * reply of "1" and gatewayPaid.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.razorpay.Checkout;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.callback.ServerRequester;
import app.common.PaytmChecksumTask;
import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.fenvaro.AstrologerServiceRequest;
import app.fenvaro.CouponApiRequest;
import app.fenvaro.CouponErrorListener;
import app.fenvaro.CouponSuccessListener;
import app.fenvaro.DismissListener;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.OrderIdErrorListener;
import app.fenvaro.OrderIdResponseListener;
import app.fenvaro.PaymentRequest;
import app.fenvaro.PostStatusErrorListener;
import app.fenvaro.PostStatusListener;
import app.fenvaro.SelectionListener;
import app.fenvaro.ToastHelper;
import app.fenvaro.payment.AddressFormDialog;
import app.fenvaro.payment.PaymentFailedDialog;
import app.fenvaro.payment.PaymentServiceDialog;
import app.fenvaro.payment.PaymentSignInClickListener;
import app.fenvaro.payment.PaymentSpinnerAdapter;
import app.fenvaro.payment.PaymentStatusCallback;
import app.fenvaro.payment.PaymentTouchListener;
import app.network.VolleySingleton;

/**
 * Purchase form of a paid service (a question to an astrologer or a report): the buyer's e-mail,
 * the question and the payment. Tapping the e-mail field offers the Google account picker once
 * (hintPickerEnabled / hintPickerShown). Extras: "key" (the ServicelistModal) and "astrologerId".
 * <p>
 * Pay asks for the gateway (PaymentServiceDialog) and then for the contact the answer goes to
 * (AddressFormDialog), whose submit places the order (AstrologerServiceRequest). With the order id
 * the chosen gateway runs: Paytm (checksum, then the Paytm SDK, whose status handleStatus posts),
 * Razorpay (its checkout, whose outcome is posted with sendAstrologerServiceRequest) or the card
 * page (ActPaymentWebView). A paid and recorded payment opens ActServicePaymentStatus; anything
 * else shows PaymentFailedDialog, whose retry asks for the gateway again.
 */
public class ActAstroServicePayment extends BaseInputActivity implements ServerRequester, SelectionListener,
        DismissListener, com.razorpay.PaymentResultListener, View.OnClickListener {

    /**
     * Values of payMode. onSelected falls back to CARD for any position other than the two radio
     * ids, and pay() treats every mode other than PAYTM and RAZORPAY as the card page.
     */
    public static final String PAYTM = "Paytm";
    public static final String RAZORPAY = "Razorpay";
    public static final String CARD = "CCAvenue";

    public Typeface typeface;
    public EditText emailField;
    public CredentialsClient credentialsClient;
    /**
     * The account picker is offered only when no e-mail is known yet.
     */
    public boolean hintPickerEnabled = false;
    /**
     * Set once the picker has been shown, so it is offered only once.
     */
    public boolean hintPickerShown = false;

    public ServicelistModal service;
    public String astrologerId = "";
    public EditText questionField, couponField;
    public Spinner genderSpinner;
    public TextView priceView, couponStatusView;
    public RequestQueue requestQueue;
    public ToastHelper toastHelper;
    public AstrologerServiceInfo serviceInfo;
    /**
     * A one-slot array, so the order-id listeners built in orderRequest and this activity share
     * one holder. request() writes slot 0 when the order reply arrives; pay(), the Razorpay
     * callbacks, handleStatus and showPaymentStatus read it, so all of them use "" until an order
     * has been placed.
     */
    public final String[] orderIds = {""};
    /** The coupon the server accepted; "" when none. */
    public String couponCode = "";
    /** The gateway chosen: PAYTM, RAZORPAY or CARD. */
    public String payMode = "";
    /** Rupees to pay for the order, as the server priced it. */
    public String amount = "";
    /** Whether the gateway reported the payment as made. */
    public boolean gatewayPaid = false;
    /**
     * Built by pay() for a Paytm order and completed in request() with CHECKSUMHASH, so a
     * GET_CHECKSUM reply is only meaningful after pay() has filled it.
     */
    public Map<String, String> paytmParams;

    private TextView statusView;
    /**
     * Non-cancelable loader shown before the coupon and Paytm status requests and handed to their
     * listeners.
     */
    private ProgressLoadingDialog progressDialog;

    public ActAstroServicePayment() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Regular");
        setContentView(R.layout.lay_astro_service_payment);
        service = (ServicelistModal) getIntent().getSerializableExtra("key");
        String id = getIntent().getStringExtra("astrologerId");
        // A missing extra becomes "", so serviceInfo.profileId is never null.
        astrologerId = id == null ? "" : id;
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        toastHelper = new ToastHelper(this, getLayoutInflater(), this, typeface);
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.setCancelable(false);

        findViewById(R.id.llPaymentForm).setOnTouchListener(new PaymentTouchListener(this));
        ((TextView) findViewById(R.id.tvServiceName)).setText(service.title);
        priceView = (TextView) findViewById(R.id.tvServicePrice);
        priceView.setText(getString(R.string.price_rs, service.priceRs));
        emailField = (EditText) findViewById(R.id.edt_email);
        emailField.setTypeface(typeface);
        statusView = (TextView) findViewById(R.id.tvPaymentStatus);
        String email = FenvaRoHelper.getUserEmail(this);
        emailField.setText(email);
        // With no stored e-mail the field is made non-focusable, so a tap reaches the click
        // listener instead of opening the keyboard; onActivityResult makes it focusable again
        // after the picker.
        hintPickerEnabled = email.isEmpty();
        credentialsClient = Credentials.getClient(this);
        if (hintPickerEnabled) {
            emailField.setFocusable(false);
        }
        emailField.setOnClickListener(new PaymentSignInClickListener(this));
        questionField = (EditText) findViewById(R.id.edt_question);
        couponField = (EditText) findViewById(R.id.edt_coupon);
        couponStatusView = (TextView) findViewById(R.id.tvCouponStatus);
        genderSpinner = (Spinner) findViewById(R.id.spinnerGender);
        // Position 0 is male and 1 is female; onSelected maps position 1 to "F" and any other
        // position to "M".
        genderSpinner.setAdapter(new PaymentSpinnerAdapter(this, this, android.R.layout.simple_spinner_item,
                new CharSequence[]{getString(R.string.male), getString(R.string.female)}, null));
        Button applyCoupon = (Button) findViewById(R.id.btn_apply_coupon);
        applyCoupon.setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.btn_pay_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both pay buttons validate the form first. The card button skips the gateway dialog by
        // passing its own view id to onSelected; that id matches neither radio id, so payMode
        // becomes CARD.
        if (view.getId() == R.id.btn_apply_coupon) {
            applyCoupon();
        } else if (view.getId() == R.id.btn_pay) {
            if (formIsValid()) {
                chooseGateway();
            }
        } else if (view.getId() == R.id.btn_pay_card) {
            if (formIsValid()) {
                onSelected(R.id.btn_pay_card, CARD);
            }
        }
    }

    /**
     * The e-mail must be valid and the question given; a valid e-mail is kept for next time.
     */
    public boolean formIsValid() {
        // Checks run in order and stop at the first failure, so only one field shows an error at a
        // time. The e-mail is stored only when the whole form passes.
        String email = emailField.getText().toString().trim();
        if (!FenvaRoHelper.isValidEmail(email)) {
            emailField.setError(getString(R.string.invalid_value));
            return false;
        }
        if (questionField.getText().toString().trim().isEmpty()) {
            questionField.setError(getString(R.string.mandatory_fields));
            return false;
        }
        FenvaRoHelper.setUserEmail(this, email);
        return true;
    }

    public void applyCoupon() {
        String code = couponField.getText().toString().trim();
        // An empty code clears any coupon accepted earlier, so the next order carries no coupon.
        if (code.isEmpty()) {
            couponCode = "";
            couponStatusView.setText(getString(R.string.enter_coupon));
            return;
        }
        progressDialog.show();
        // Posts the service id and the code; both listeners receive this activity and the loader.
        Request request = new CouponApiRequest(Request.Method.POST, AppUrls.couponCodeUrl,
                new CouponSuccessListener(this, progressDialog), new CouponErrorListener(this, progressDialog),
                this, service.serviceId, code);
        // Volley retry policy: 60 s timeout and one retry. With a multiplier of 1.0 the retry's
        // timeout grows to 120 s. Caching is off, so a POST reply is never reused.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void chooseGateway() {
        new PaymentServiceDialog().show(getSupportFragmentManager(), "PaymentServiceDialog");
    }

    /**
     * A gateway was chosen (PaymentServiceDialog's radioPaytm or radioRazor, or the card button):
     * the contact form follows, and its submit places the order.
     */
    @Override
    public void onSelected(int position, String value) {
        // Only R.id.radioPaytm and R.id.radioRazor select those gateways; value is not read.
        payMode = position == R.id.radioPaytm ? PAYTM : position == R.id.radioRazor ? RAZORPAY : CARD;
        // Reset so that a success from an earlier attempt cannot make this attempt's status post
        // count as paid.
        gatewayPaid = false;
        // A fresh object on every selection, so a retry takes the current form values and coupon.
        serviceInfo = new AstrologerServiceInfo();
        serviceInfo.emailID = emailField.getText().toString().trim();
        serviceInfo.gender = genderSpinner.getSelectedItemPosition() == 1 ? "F" : "M";
        serviceInfo.problem = questionField.getText().toString().trim();
        serviceInfo.serviceId = service.serviceId;
        serviceInfo.profileId = astrologerId;
        serviceInfo.price = service.price;
        serviceInfo.priceRs = service.priceRs;
        serviceInfo.payMode = payMode;
        // Left empty here; getParams of the order request fills it from the contact form's stored
        // phone number.
        serviceInfo.mobileNo = "";
        serviceInfo.couponCode = couponCode;

        AddressFormDialog contact = new AddressFormDialog();
        contact.emailEnabled = true;
        contact.mobileEnabled = true;
        contact.defaultEmail = serviceInfo.emailID;
        // The request is built now but sent by the dialog's submit. Its getParams runs only when
        // Volley builds the body, which is after the dialog has stored the contact.
        contact.submitRequest = orderRequest();
        contact.show(getSupportFragmentManager(), "AddressFormDialog");
    }

    /**
     * The service order; the contact stored by the contact form is read when it is sent.
     */
    public Request orderRequest() {
        // Paytm orders are placed at their own URL; Razorpay and card orders share
        // servicePlaceOrderUrl.
        String url = PAYTM.equals(payMode) ? AppUrls.servicePaytmOrderUrl : AppUrls.servicePlaceOrderUrl;
        Request request = new AstrologerServiceRequest(Request.Method.POST, url,
                new OrderIdResponseListener(orderIds, this, progressDialog),
                new OrderIdErrorListener(orderIds, this, progressDialog), this, serviceInfo) {
            @Override
            public Map<String, String> getParams() {
                // The e-mail falls back to the form's value when the preference is absent, and the
                // phone falls back to "". These assignments happen before super.getParams builds
                // the map from serviceInfo.
                serviceInfo.emailID = FenvaRoHelper.getDefaultPreference(ActAstroServicePayment.this,
                        "astroaskaquestionuseremail", serviceInfo.emailID);
                serviceInfo.mobileNo = FenvaRoHelper.getDefaultPreference(ActAstroServicePayment.this,
                        "astroaskaquestionuserphonenumber", "");
                return super.getParams();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(false);
        return request;
    }

    @Override
    public void request(String op, CUtils.callBack callback, String key, String value) {
        switch (callback) {
            case APPLY_SERVICE_COUPON:
                showCoupon(op);
                break;
            case GET_ORDER_ID:
                // A null, empty or "3" order reply is a failed order; the user sees a toast and no
                // payment starts.
                if (op == null || op.isEmpty() || op.equals("3")) {
                    toastHelper.showMessage(getString(R.string.order_fail));
                } else {
                    orderIds[0] = op;
                    // value carries the server's price for the order, for example "450" after a
                    // coupon. When it is null or empty, the list price service.priceRs is charged.
                    amount = value == null || value.isEmpty() ? service.priceRs : value;
                    // Kept in serviceInfo so that the status pages and the status posts carry the
                    // amount actually charged.
                    serviceInfo.priceRs = amount;
                    pay();
                }
                break;
            case GET_CHECKSUM:
                if (op == null || op.isEmpty()) {
                    showPaymentFailed();
                } else {
                    // The checksum is added to the same map it was computed over, and that map
                    // becomes the Paytm order.
                    paytmParams.put("CHECKSUMHASH", op);
                    PaytmPGService paytm = PaytmPGService.getProductionService();
                    paytm.initialize(new PaytmOrder(paytmParams), null);
                    paytm.startPaymentTransaction(this, true, true, new PaymentStatusCallback(this));
                }
                break;
            case POST_STATUS:
            case POST_RAZORPAYSTATUS:
                // Both gateways' status posts end here. A reply of "1" alone is not enough;
                // gatewayPaid must also be true, so a failed Razorpay or Paytm result always shows
                // the failure dialog.
                if ("1".equals(op) && gatewayPaid) {
                    showPaymentStatus();
                } else {
                    showPaymentFailed();
                }
                break;
            // Other callbacks are ignored.
            default:
        }
    }

    /**
     * The coupon reply: Result "1" gives the discounted price; anything else (or no reply) leaves
     * the full price.
     */
    public void showCoupon(String reply) {
        try {
            // The reply is expected to be a JSON array whose first object holds Result and
            // PriceRs; a null reply or any parse error falls through to the full-price branch.
            JSONObject result = new JSONArray(reply).getJSONObject(0);
            if ("1".equals(result.getString("Result"))) {
                // The code is read from the field when the reply arrives, so an edit made while
                // the request ran would be stored instead.
                couponCode = couponField.getText().toString().trim();
                priceView.setText(getString(R.string.price_rs, result.getString("PriceRs")));
                couponStatusView.setText(getString(R.string.service_coupon_applied));
                return;
            }
        } catch (Exception e) {
        }
        // Reached on Result other than "1" or on any exception: the coupon is dropped and the list
        // price is shown again.
        couponCode = "";
        priceView.setText(getString(R.string.price_rs, service.priceRs));
        couponStatusView.setText(getString(R.string.service_coupon_invalid));
    }

    /**
     * Runs the chosen gateway for the order placed.
     */
    public void pay() {
        // Must run only after request() has stored the order id and amount.
        String orderId = orderIds[0];
        if (PAYTM.equals(payMode)) {
            paytmParams = new HashMap<>();
            paytmParams.put("MID", "YOUR_PAYTM_MERCHANT_ID");
            paytmParams.put("ORDER_ID", orderId);
            paytmParams.put("CUST_ID", serviceInfo.emailID);
            paytmParams.put("INDUSTRY_TYPE_ID", "Retail");
            paytmParams.put("CHANNEL_ID", "WAP");
            // The server-priced amount string, as set in request().
            paytmParams.put("TXN_AMOUNT", amount);
            paytmParams.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
            // The order id is appended to the callback URL.
            paytmParams.put("CALLBACK_URL", AppUrls.paytmCallbackUrl + orderId);
            // The checksum reply comes back to request() as GET_CHECKSUM, which starts the Paytm
            // SDK.
            new PaytmChecksumTask(this).requestChecksum(paytmParams, 0);
        } else if (RAZORPAY.equals(payMode)) {
            try {
                JSONObject options = new JSONObject();
                options.put("name", getString(R.string.app_name));
                options.put("description", service.title);
                options.put("currency", "INR");
                // Razorpay takes paise: "450.5" × 100 = 45050. A non-numeric amount throws here
                // and lands in the catch, which shows the failure dialog.
                options.put("amount", Math.round(Double.parseDouble(amount) * 100));
                options.put("notes", new JSONObject().put("order_id", orderId));
                options.put("prefill", new JSONObject().put("email", serviceInfo.emailID)
                        .put("contact", serviceInfo.mobileNo));
                // The outcome arrives in onPaymentSuccess or onPaymentError, since this activity
                // is the PaymentResultListener.
                new Checkout().open(this, options);
            } catch (Exception e) {
                showPaymentFailed();
            }
        } else {
            Intent intent = new Intent(this, ActPaymentWebView.class);
            intent.putExtra("Key", service);
            intent.putExtra("Order_Model", serviceInfo);
            intent.putExtra("order_id", orderId);
            intent.putExtra("amount", amount);
            intent.putExtra("currency", "INR");
            intent.putExtra("rsa_key_url", AppUrls.ccavenueRsaUrl);
            intent.putExtra("access_code", getString(R.string.access_code));
            intent.putExtra("redirect_url", AppUrls.paymentRedirectUrl);
            intent.putExtra("cancel_url", AppUrls.paymentRedirectUrl);
            intent.putExtra("billing_email", serviceInfo.emailID);
            intent.putExtra("billing_tel", serviceInfo.mobileNo);
            intent.putExtra("billing_country", "India");
            // Request code 1 is not handled by onActivityResult, so nothing here reacts when the
            // card page closes.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // Set before the post, because the POST_RAZORPAYSTATUS branch of request() requires it.
        gatewayPaid = true;
        FenvaRoHelper.subscribeToTopic("AK_SERVICES");
        // Posts the status "1" with the gateway's payment id, using the same order id and
        // serviceInfo as the order.
        FenvaRoHelper.sendAstrologerServiceRequest(this, requestQueue, orderIds[0], "1", serviceInfo,
                razorpayPaymentID, "");
    }

    @Override
    public void onPaymentError(int code, String response) {
        gatewayPaid = false;
        // Posts the status "0" with the gateway's error text ("" when null). gatewayPaid is false,
        // so any reply leads to the failure dialog.
        FenvaRoHelper.sendAstrologerServiceRequest(this, requestQueue, orderIds[0], "0", serviceInfo,
                "", response == null ? "" : response);
    }

    public void showPaymentStatus() {
        Intent intent = new Intent(this, ActServicePaymentStatus.class);
        intent.putExtra("Key", service);
        intent.putExtra("order_id", orderIds[0]);
        intent.putExtra("Status", "Transaction Successful!");
        intent.putExtra("Order_Model", serviceInfo);
        intent.putExtra("emailID", serviceInfo.emailID);
        // Request code 1, like the card page, is ignored by onActivityResult.
        startActivityForResult(intent, 1);
    }

    public void showPaymentFailed() {
        statusView.setText(getString(R.string.payment_failed));
        new PaymentFailedDialog().show(getSupportFragmentManager(), "PaymentFailedDialog");
    }

    /**
     * Retry of PaymentFailedDialog: the gateway is asked for again.
     */
    @Override
    public void onDismiss() {
        // Returns the user to gateway choice; the next selection builds a new serviceInfo and
        // places a new order.
        chooseGateway();
    }

    /**
     * Request 2 is the account picker opened by PaymentSignInClickListener: it is offered only
     * once, and a chosen account fills and stores the e-mail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field becomes focusable again and the picker is marked shown whatever the result, so
        // a cancelled picker still lets the user type.
        if (requestCode == 2) {
            hintPickerShown = true;
            emailField.setFocusableInTouchMode(true);
            emailField.setFocusable(true);
            emailField.requestFocus();
            if (resultCode == Activity.RESULT_OK && data != null) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    emailField.setText(credential.getId());
                    FenvaRoHelper.setUserEmail(this, credential.getId());
                }
            }
        }
    }

    /**
     * The Paytm transaction status: "TXN_SUCCESS" is a payment, anything else a failed one. It is
     * posted to the Paytm update service, which checks it with the gateway; the reply decides what
     * the buyer sees.
     */
    public static void handleStatus(ActAstroServicePayment activity, String transactionStatus) {
        // The comparison ignores case, and a null status counts as failed.
        boolean paid = "TXN_SUCCESS".equalsIgnoreCase(transactionStatus);
        // Stored before the post, because the POST_STATUS branch of request() requires it together
        // with a reply of "1".
        activity.gatewayPaid = paid;
        activity.statusView.setText(activity.getString(paid ? R.string.payment_success : R.string.payment_failed));
        if (paid) {
            FenvaRoHelper.subscribeToTopic("AK_SERVICES");
        }
        // Shown here and handed to both status listeners.
        activity.progressDialog.show();
        Request request = new PaymentRequest(Request.Method.POST, AppUrls.servicePaytmVerifyUrl,
                new PostStatusListener(activity.progressDialog, activity),
                new PostStatusErrorListener(activity.progressDialog, activity), activity, activity.serviceInfo,
                activity.orderIds[0], paid ? "1" : "0");
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(false);
        activity.requestQueue.add(request);
    }
}
