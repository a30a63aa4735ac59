/*
 * Runs a payment in two network steps. onCreate reads the service, order, currency, amount and
 * order id from the intent, shows the shared progress dialog and POSTs an RsaKeyRequest to the URL
 * in the "rsa_key_url" extra, with PaymentResponseListener and PaymentWebViewErrorListener
 * receiving the outcome. submitPayment then POSTs a PaymentFormRequest to
 * AppUrls.serviceCcavenuePaymentUrl through the same activity's request queue, so it needs that
 * instance's onCreate to have run. Result codes 1 and 2 from a child started with request code 1
 * are passed back to the caller, and up navigation reports 2.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.ui.activity.BaseActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.AppUrls;
import app.fenvaro.ToastHelper;
import app.fenvaro.payment.PaymentErrorListener;
import app.fenvaro.payment.PaymentFormRequest;
import app.fenvaro.payment.RsaKeyRequest;
import app.fenvaro.payment.PaymentResponseListener;
import app.fenvaro.payment.PaymentResultListener;
import app.fenvaro.payment.PaymentWebViewErrorListener;
import app.common.ProgressLoadingDialog;
import app.network.VolleySingleton;

/**
 * Activity to show the payment screen (Web View)
 */
public class ActPaymentWebView extends BaseActivity {
    /**
     * Set from VolleySingleton in onCreate; submitPayment reads it from the instance it is given,
     * so it is null before onCreate.
     */
    public RequestQueue requestQueue;
    public ToastHelper adapter;

    public Typeface typeface;
    public Intent intent;

    /**
     * Static so the static submitPayment can replace and show it; it holds the dialog of the most
     * recently created instance until that instance is destroyed.
     */
    public static ProgressLoadingDialog progressDialog;
    public String paymentKey;
    public ServicelistModal service;
    public AstrologerServiceInfo orderModel;

    public int languageId = 0;
    /**
     * These defaults are overwritten in onCreate by getStringExtra, which yields null for any
     * extra that is missing.
     */
    public String currency = "INR";
    public String amount = "0";
    public String pendingData = "";
    public String orderId = "";

    public String extraValue = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        languageId = ((VartaUserApplication) getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Regular");
        intent = getIntent();
        // Assigning the static field replaces any dialog left by an earlier instance.
        progressDialog = new ProgressLoadingDialog(this);
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        adapter = new ToastHelper(this, getLayoutInflater(), this, typeface);
        intent.getIntExtra("ItemNo", 0);
        service = (ServicelistModal) intent.getSerializableExtra("Key");
        orderModel = (AstrologerServiceInfo) intent.getSerializableExtra("Order_Model");
        currency = intent.getStringExtra("currency");
        amount = intent.getStringExtra("amount");
        orderId = intent.getStringExtra("order_id");
        //Generate the payment key
        progressDialog.show();
        String keyUrl = intent.getStringExtra("rsa_key_url");
        Request req = new RsaKeyRequest(this, Request.Method.POST, keyUrl,
                new PaymentResponseListener(this), new PaymentWebViewErrorListener(this));

        // Volley grows the timeout by timeout times the multiplier on each retry, so the key
        // request waits 60 s, then 120 s on its single retry.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                1.0f));
        // The key response may come from Volley's cache, while the submit request below never
        // does.
        req.setShouldCache(true);
        requestQueue.add(req);
    }

    /**
     * Takes the activity explicitly because the method is static; the request and both listeners
     * are bound to that instance.
     */
    public static void submitPayment(ActPaymentWebView _this) {
        progressDialog = new ProgressLoadingDialog(_this);
        progressDialog.show();
        String encryptPayLoadUrl = AppUrls.serviceCcavenuePaymentUrl;
        Request submitreq = new PaymentFormRequest(_this, Request.Method.POST, encryptPayLoadUrl,
                new PaymentResultListener(_this), new PaymentErrorListener(_this));

        // Same growth rule as the key request: 30 s, then 60 s on the one retry.
        submitreq.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));
        submitreq.setShouldCache(false);
        _this.requestQueue.add(submitreq);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result 1 or 2 is forwarded and closes this screen; any other
        // combination returns early and the screen stays open.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
        } else if (requestCode == 1 && resultCode == 2) {
            setResult(2);
        } else {
            return;
        }

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Leaving by the up arrow reports result 2, the same code forwarded from a child that
            // returned 2.
            setResult(2);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The reference is cleared only when the dialog belongs to this instance, so a newer
        // instance's dialog is kept.
        if (progressDialog != null && progressDialog.getOwnerActivity() == this) {
            progressDialog = null;
        }
        super.onDestroy();
    }
}
