/*
 * Runs a recharge checkout. The coupon dialog calls applyCouponCode and each gateway button calls
 * createOrder; both POST through send. onResponse routes replies by request id: a valid coupon
 * replaces the amount, and a made order stores orderid and amount, then calls startPayment. For
 * Paytm, startPayment requests a checksum, and request() receives it and starts the transaction.
 * The card path opens the CCAvenue page and reads its result in onActivityResult. onPaymentStatus
 * maps a gateway status to "1", "2" or "0" and reopens the calling screen.
 */
package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import java.util.HashMap;

import app.callback.ServerRequester;
import app.common.AppConstants;
import app.common.PaytmChecksumTask;
import app.common.ProgressLoadingDialog;
import app.dialog.CouponCodeDialog;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.VolleySingleton;
import app.ui.listener.PaymentStatusListener;

/**
 * Recharge checkout: shows the amount, takes a coupon code and hands the payment to the gateway
 * (Paytm, or a card on the CCAvenue page). Paytm's status goes back to the screen that opened
 * the wallet, which shows the result; the card page's status is shown here.
 * Extras: rechargeServiceId, recharge_amount, calling_activity.
 */
public class PaymentInformationActivity extends BaseActivity implements ServerRequester {
    /** Request id of the wallet balance asked for by the payment success dialog. */
    public static final int WALLET_BALANCE_REQUEST = 4;
    /**
     * These are the ids of network calls this screen handles itself; onResponse passes every other
     * id to BaseActivity. CARD_PAYMENT_REQUEST is an activity-result code, not a network id.
     */
    public static final int COUPON_REQUEST = 5;
    public static final int ORDER_REQUEST = 6;
    public static final int CARD_PAYMENT_REQUEST = 7;

    public RequestQueue requestQueue;
    public LinearLayout containerLayout;
    public TextView couponCodeText;
    public TextView amountText;
    /**
     * Sent with every order. It is cleared when the server rejects a coupon and kept when an order
     * fails.
     */
    public String couponCode = "";
    /**
     * Empty until an order reply arrives. It is used for the Paytm params, the card page and the
     * result intent.
     */
    public String orderId = "";
    /**
     * Starts as the extra and is replaced by the server's amount after a valid coupon and again
     * after order creation.
     */
    public String rechargeAmount = "";
    public String rechargeServiceId = "";
    /**
     * Chooses the screen onPaymentStatus returns to; an unknown value means the dashboard.
     */
    public String callingActivity = "DashBoardActivity";
    /** "Paytm" or "CCAvenue": the gateway the user chose. */
    public String paymentMode = "Paytm";
    /**
     * Built in startPayment and completed by request() with the checksum, so request() relies on
     * startPayment having run.
     */
    public HashMap<String, String> paytmParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_information);
        containerLayout = findViewById(R.id.container_layout);
        couponCodeText = findViewById(R.id.coupon_code_tv);
        amountText = findViewById(R.id.amount_tv);
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            rechargeServiceId = extras.getString("rechargeServiceId", "");
            rechargeAmount = extras.getString("recharge_amount", "");
            // Keeps the dashboard as the default when the extra is missing.
            callingActivity = extras.getString("calling_activity", "DashBoardActivity");
        }
        showAmount();
        findViewById(R.id.apply_coupon_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CouponCodeDialog().show(getSupportFragmentManager(), "CouponCodeDialog");
            }
        });
        ((Button) findViewById(R.id.paytm_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the gateway, but the payment starts only when the order reply arrives in
                // onResponse.
                createOrder("Paytm");
            }
        });
        ((Button) findViewById(R.id.card_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createOrder("CCAvenue");
            }
        });
    }

    private void showAmount() {
        // Called again whenever a coupon or order reply changes rechargeAmount.
        amountText.setText(getString(R.string.rs_sign) + " " + CUtils.formatIndianNumberWithDecimals(rechargeAmount));
    }

    /**
     * The code entered in the coupon dialog is checked for this recharge; a valid one changes the
     * amount to pay and goes with the order.
     */
    public void applyCouponCode(String code) {
        // Null counts as empty, and surrounding spaces are removed.
        couponCode = code == null ? "" : code.trim();
        // Hides any earlier "applied" label until the server confirms this code.
        couponCodeText.setVisibility(View.GONE);
        if (couponCode.length() == 0) {
            CUtils.showSnackbar(containerLayout, getString(R.string.coupon_enter_code), this);
            return;
        }
        HashMap<String, String> params = userParams();
        params.put("couponcode", couponCode);
        send("sdk/apply-coupon", params, COUPON_REQUEST);
    }

    /** A recharge order for the chosen gateway; the payment starts when it is made. */
    public void createOrder(String mode) {
        paymentMode = mode;
        HashMap<String, String> params = userParams();
        // Sends whatever code is current, which is "" after a rejected coupon.
        params.put("couponcode", couponCode);
        params.put("paymode", mode);
        send("sdk/create-recharge-order", params, ORDER_REQUEST);
    }

    private HashMap<String, String> userParams() {
        // These fields are shared by the coupon and order calls.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("userphoneno", CUtils.getUserId(this));
        params.put("countrycode", CUtils.getCountryCode(this));
        params.put("serviceid", rechargeServiceId);
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        return params;
    }

    private void send(String path, HashMap<String, String> params, int reqId) {
        // When offline, only a message appears: no dialog opens and no reply comes.
        if (!CUtils.isNetworkAvailable(this)) {
            CUtils.showSnackbar(containerLayout, getString(R.string.no_internet), this);
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressLoadingDialog(this);
        }
        progressDialog.show();
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + path, this, false, params, reqId);
        // Caching is off, so a repeated coupon or order call always reaches the server.
        apiRequest.request.setShouldCache(false);
        requestQueue.add(apiRequest.request);
    }

    /** The order is made: Paytm gets its checksum first, a card goes to the CCAvenue page. */
    public void startPayment() {
        // Any mode other than "Paytm" goes to the card page.
        if ("Paytm".equals(paymentMode)) {
            paytmParams = new HashMap<>();
            paytmParams.put("key", CUtils.getAppSignatureHash(this));
            paytmParams.put("MID", "YOUR_PAYTM_MERCHANT_ID");
            paytmParams.put("ORDER_ID", orderId);
            paytmParams.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
            // The order id is appended to the callback base URL.
            paytmParams.put("CALLBACK_URL", AppUrls.paytmCallbackUrl + orderId);
            // This amount comes from the order reply, not the original extra.
            paytmParams.put("TXN_AMOUNT", rechargeAmount);
            paytmParams.put("CUST_ID", CUtils.getUserId(this));
            paytmParams.put("MERC_UNQ_REF", "");
            // request() picks up the checksum when it arrives with callBack GET_CHECKSUM.
            new PaytmChecksumTask(this).requestChecksum(paytmParams, 0);
        } else {
            Intent intent = new Intent(this, ActCCAvenueServicePaymentActivity.class);
            intent.putExtra("amount", rechargeAmount);
            intent.putExtra("currency", "INR");
            intent.putExtra("order_id", orderId);
            intent.putExtra("access_code", getString(R.string.access_code));
            intent.putExtra("redirect_url", AppUrls.paymentRedirectUrl);
            intent.putExtra("cancel_url", AppUrls.paymentRedirectUrl);
            startActivityForResult(intent, CARD_PAYMENT_REQUEST);
        }
    }

    /** The checksum reply (empty when none was made): Paytm checks it and answers the listener. */
    @Override
    public void request(String result, CUtils.callBack callback, String key, String value) {
        // Other callbacks are ignored here.
        if (callback == CUtils.callBack.GET_CHECKSUM) {
            paytmParams.put("CHECKSUMHASH", result);
            // Uses Paytm's production environment, not staging.
            PaytmPGService service = PaytmPGService.getProductionService();
            service.initialize(new PaytmOrder(paytmParams), null);
            service.startPaymentTransaction(this, true, true, new PaymentStatusListener(this));
        }
    }

    /** The card page's payStatus is shown here, as a recharge result returned to a screen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a card page closed with no data, end here with nothing shown.
        if (requestCode != CARD_PAYMENT_REQUEST || data == null) {
            return;
        }
        // Only "1" counts as paid. Any other value, or a missing extra, goes to
        // checkRechargeStatus with "0".
        if ("1".equals(data.getStringExtra("payStatus"))) {
            showRechargeResult(containerLayout, "1", orderId, rechargeAmount, requestQueue);
        } else {
            checkRechargeStatus("0", orderId, rechargeAmount, requestQueue, paymentMode);
        }
    }

    /**
     * Gateway status ("TXN_SUCCESS", "PENDING", anything else failed) goes back, as a recharge
     * result, to the screen that opened the wallet.
     */
    public static void onPaymentStatus(PaymentInformationActivity activity, String status) {
        String orderStatus;
        // Case-insensitive: "txn_success" gives "1" and "PENDING" gives "2". null or "TXN_FAILURE"
        // gives "0".
        if ("TXN_SUCCESS".equalsIgnoreCase(status)) {
            orderStatus = "1";
        } else if ("PENDING".equalsIgnoreCase(status)) {
            orderStatus = "2";
        } else {
            orderStatus = "0";
        }
        Class<?> target;
        if ("MyAccountActivity".equals(activity.callingActivity)) {
            target = MyAccountActivity.class;
        } else if ("ProfileActivity".equals(activity.callingActivity)) {
            target = ProfileActivity.class;
        } else {
            target = DashBoardActivity.class;
        }
        Intent intent = new Intent(activity, target);
        // If the target screen is already on the stack, the screens above it close and it receives
        // this intent rather than starting a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("is_recharged", true);
        intent.putExtra("order_id", activity.orderId);
        intent.putExtra("order_status", orderStatus);
        intent.putExtra("recharge_amount", activity.rechargeAmount);
        // Fixed to "Paytm"; the card page's result is handled in onActivityResult instead.
        intent.putExtra("payment_mode", "Paytm");
        activity.startActivity(intent);
        // Finishing here keeps back from returning to the checkout.
        activity.finish();
    }

    @Override
    public void onResponse(String response, int reqId) {
        // Replies for other ids go to BaseActivity without this method dismissing the progress
        // dialog.
        if (reqId != WALLET_BALANCE_REQUEST && reqId != COUPON_REQUEST && reqId != ORDER_REQUEST) {
            super.onResponse(response, reqId);
            return;
        }
        dismissProgress(this, progressDialog);
        try {
            JSONObject json = new JSONObject(response);
            if (reqId == WALLET_BALANCE_REQUEST) {
                // Read under the key as the reply spells it. An empty balance leaves the saved one
                // as it is.
                String balance = json.getString("userbalancce");
                if (balance.length() > 0) {
                    CUtils.saveWalletBalance(this, balance);
                }
            } else if (!"1".equals(json.optString("status"))) {
                // A rejected coupon is cleared so later orders go without it, while a failed order
                // keeps the code.
                couponCode = reqId == COUPON_REQUEST ? "" : couponCode;
                CUtils.showSnackbar(containerLayout, serverMessage(json.optString("msg")), this);
            } else if (reqId == COUPON_REQUEST) {
                // The server's amount after the coupon replaces the shown one.
                rechargeAmount = json.getString("amount");
                showAmount();
                couponCodeText.setText(getString(R.string.coupon_applied).replace("#", couponCode));
                couponCodeText.setVisibility(View.VISIBLE);
            } else {
                // startPayment uses the order id and amount set here.
                orderId = json.getString("orderid");
                rechargeAmount = json.getString("amount");
                startPayment();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that fails to parse shows the generic error with an empty code. The balance
            // call is the exception and fails silently.
            if (reqId != WALLET_BALANCE_REQUEST) {
                couponCode = reqId == COUPON_REQUEST ? "" : couponCode;
                CUtils.showSnackbar(containerLayout, serverMessage(""), this);
            }
        }
    }

    private String serverMessage(String msg) {
        // Known coupon error codes get their own text; any other msg is placed into the generic
        // error text.
        if ("INVALID_COUPON".equals(msg)) {
            return getString(R.string.coupon_invalid);
        } else if ("COUPON_EXPIRED".equals(msg)) {
            return getString(R.string.coupon_expired);
        } else if ("COUPON_NOT_APPLICABLE".equals(msg)) {
            return getString(R.string.coupon_not_applicable);
        }
        return getString(R.string.error_code).replace("#", msg);
    }
}
