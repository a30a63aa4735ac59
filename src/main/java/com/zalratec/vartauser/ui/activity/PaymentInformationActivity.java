package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import app.network.VolleySingleton;

/**
 * Recharge checkout: shows the amount, takes a coupon code and hands the payment to the gateway.
 * The gateway's status goes back to the screen that opened the wallet, which shows the result.
 */
public class PaymentInformationActivity extends BaseActivity {
    /** Request id of the wallet balance asked for by the payment success dialog. */
    public static final int WALLET_BALANCE_REQUEST = 4;

    public RequestQueue requestQueue;
    public LinearLayout containerLayout;
    public TextView couponCodeText;
    public String couponCode = "";
    public String orderId = "";
    public String rechargeAmount = "";
    public String callingActivity = "DashBoardActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_information);
        containerLayout = findViewById(R.id.container_layout);
        couponCodeText = findViewById(R.id.coupon_code_tv);
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("order_id", "");
            rechargeAmount = extras.getString("recharge_amount", "");
            callingActivity = extras.getString("calling_activity", "DashBoardActivity");
        }
    }

    /**
     * Keeps the code entered in the coupon dialog; it goes with the payment.
     */
    public void applyCouponCode(String code) {
        couponCode = code == null ? "" : code.trim();
        couponCodeText.setText(couponCode);
        couponCodeText.setVisibility(couponCode.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Gateway status ("TXN_SUCCESS", "PENDING", anything else failed) goes back, as a recharge
     * result, to the screen that opened the wallet.
     */
    public static void onPaymentStatus(PaymentInformationActivity activity, String status) {
        String orderStatus;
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
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("is_recharged", true);
        intent.putExtra("order_id", activity.orderId);
        intent.putExtra("order_status", orderStatus);
        intent.putExtra("recharge_amount", activity.rechargeAmount);
        intent.putExtra("payment_mode", "Paytm");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onResponse(String response, int reqId) {
        if (reqId != WALLET_BALANCE_REQUEST) {
            super.onResponse(response, reqId);
            return;
        }
        dismissProgress(this, progressDialog);
        try {
            String balance = new JSONObject(response).getString("userbalancce");
            if (balance.length() > 0) {
                CUtils.saveWalletBalance(this, balance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
