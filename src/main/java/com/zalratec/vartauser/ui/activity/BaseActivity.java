package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.NextOfferBean;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import java.util.HashMap;

import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.common.SessionData;
import app.dialog.NextOfferDialog;
import app.dialog.PaymentSuccessDialog;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.ui.listener.PaymentErrorListener;
import app.ui.listener.PaymentRequest;
import app.ui.listener.PaymentSuccessListener;

/**
 * Base of the app's screens. It keeps the shared progress dialog, shows the result of a wallet
 * recharge that comes back to a screen, shows the next-recharge offer, and answers the replies
 * that every screen may get: the banner reply (request 2) and the wallet balance (request 1).
 */
public class BaseActivity extends AppCompatActivity implements ResponseListener2 {
    public static final int BALANCE_REQUEST = 1;
    public static final int BANNER_REQUEST = 2;

    public ProgressLoadingDialog progressDialog;

    /**
     * Closes the given dialog if it is showing; a dialog of a closed screen is left alone.
     */
    public static void dismissProgress(BaseActivity activity, ProgressLoadingDialog dialog) {
        try {
            if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A recharge that did not go through (status "0"): the status is recorded on the server, and
     * the server's state of the order (paid after all, or not) is shown when the reply comes back.
     */
    public void checkRechargeStatus(String status, String orderId, String amount, RequestQueue requestQueue, String paymentMode) {
        if (!CUtils.isNetworkAvailable(this)) {
            CUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.no_internet), this);
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressLoadingDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
        PaymentRequest request = new PaymentRequest(this, Request.Method.POST,
                AppUrls.vartaBaseUrl + "sdk/recharge-paymentupdate",
                new PaymentSuccessListener(this, amount), new PaymentErrorListener(this),
                amount == null ? "" : amount, orderId == null ? "" : orderId, status,
                paymentMode == null ? "" : paymentMode);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * A recharge that went through ("1") or is still pending (any other status): success shows
     * the amount and fetches the new balance, pending says so on root.
     */
    public void showRechargeResult(View root, String status, String orderId, String amount, RequestQueue requestQueue) {
        if ("1".equals(status)) {
            try {
                new PaymentSuccessDialog(amount).show(getSupportFragmentManager(), "PaymentSuccessDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestWalletBalance(requestQueue);
            // the amounts on offer change with a recharge (a first-recharge offer goes): the kept
            // list is dropped, so the wallet asks again
            CUtils.sendRechargeServicesRequest(requestQueue);
        } else {
            CUtils.showSnackbar(root, getString(R.string.recharge_pending_msg), this);
        }
    }

    /**
     * Asks for the wallet balance; the reply comes to onResponse as request 1.
     */
    public void requestWalletBalance(RequestQueue requestQueue) {
        if (requestQueue == null || !CUtils.isLoggedIn(this) || !CUtils.isNetworkAvailable(this)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("userphoneno", CUtils.getUserId(this));
        params.put("countrycode", CUtils.getCountryCode(this));
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST,
                AppUrls.vartaBaseUrl + "sdk/get-wallet-balance", this, false, params, BALANCE_REQUEST);
        apiRequest.request.setShouldCache(false);
        requestQueue.add(apiRequest.request);
    }

    /**
     * Shows the next-recharge offer sheet with the offer's texts and service id.
     */
    public void showNextOffer(NextOfferBean nextOffer) {
        if (nextOffer == null || isFinishing()) {
            return;
        }
        try {
            Bundle args = new Bundle();
            args.putString("message", nextOffer.message == null ? "" : nextOffer.message);
            args.putString("extra", nextOffer.extra == null ? "" : nextOffer.extra);
            args.putString("amount", nextOffer.amount == null ? "" : nextOffer.amount);
            args.putString("serviceId", nextOffer.serviceId);
            NextOfferDialog dialog = new NextOfferDialog();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "NextOfferDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int reqId) {
        dismissProgress(this, progressDialog);
        if (response == null || response.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (reqId == BANNER_REQUEST) {
                // The same store the background prefetch fills: banner images and their links.
                if (json.has("links") && json.getJSONArray("links").length() > 0) {
                    SessionData.getInstance().setBannerData(response);
                }
            } else if (reqId == BALANCE_REQUEST && json.has("userbalancce")) {
                String balance = json.getString("userbalancce");
                if (balance.length() > 0) {
                    CUtils.saveWalletBalance(this, balance);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissProgress(this, progressDialog);
    }
}
