/*
 * Drives a card payment through a web view. onCreate reads the order and card details from the
 * launching intent, shows a progress dialog that can't be cancelled, and queues a POST to the URL
 * in the rsa_key_url extra. The static sendPaymentForm takes a response string and, when it looks
 * valid, uses it to encrypt the card fields. It then posts the full form as UTF-8 to the gateway's
 * transaction page inside the web view. The intent, requestQueue, progressDialog and
 * encryptedValue fields carry state between these steps, so onCreate must run before either static
 * helper. Outcomes go back to the caller as result codes 1 and 2.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Request;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.ui.activity.BaseActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ToastHelper;
import app.fenvaro.payment.OrderStatusListener;
import app.fenvaro.payment.PaymentFormRequest3;
import app.fenvaro.payment.PaymentHtmlHandler;
import app.fenvaro.payment.PaymentWebViewClient;
import app.fenvaro.payment.RsaKeyRequest;
import app.fenvaro.payment.WebViewErrorListener;
import app.fenvaro.payment.WebViewErrorListener2;
import app.fenvaro.payment.WebViewResponseListener;
import app.common.ProgressLoadingDialog;
import app.network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import app.util.FontUtils;

import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

/**
 * Every field is public and mutable; sendPaymentForm and fetchRsaKey are static, so they read and
 * write this state through the activity passed to them.
 */
public class ActWebViewActivity extends BaseActivity {

    public RequestQueue requestQueue;
    public Intent intent;
    public ToastHelper adapter;
    public int languageCode = 0;
    public Typeface typeface;
    public FenvaRoItemDetails itemDetails;
    public ItemOrderModel orderModel;
    /**
     * These defaults last only until onCreate, which overwrites currency, amount and orderId from
     * intent extras. A missing extra leaves the field null, because getStringExtra returns null
     * for an absent key.
     */
    public String currency = "INR";
    public String amount = "0";
    public String placeholder = "";
    /**
     * Only sendPaymentForm sets this, and only for a non-empty response without "ERROR". Otherwise
     * any value from an earlier call stays, and a null value keeps enc_val out of the posted form.
     */
    public String encryptedValue;
    public String orderId = "";
    public String pending = null;
    public Boolean fromCart = false;
    public ProgressLoadingDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        languageCode = ((VartaUserApplication) getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageCode, "Regular");
        intent = getIntent();
        progressDialog = new ProgressLoadingDialog(ActWebViewActivity.this);
        // Back presses and outside taps can't close the dialog; sendPaymentForm dismisses it
        // through FenvaRoHelper.
        progressDialog.setCancelable(false);
        progressDialog.show();
        fromCart = intent.getBooleanExtra("fromCart", false);
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        adapter = new ToastHelper(this, getLayoutInflater(), this, typeface);
        // Only a purchase not started from the cart reads an item from the "Key" extra. For cart
        // checkouts itemDetails stays null.
        if (!fromCart) {
            itemDetails = new FenvaRoItemDetails();
            intent.getIntExtra("ItemNo", 0);
            itemDetails = (FenvaRoItemDetails) intent.getSerializableExtra("Key");
        }
        orderModel = (ItemOrderModel) intent.getSerializableExtra("Order_Model");
        currency = intent.getStringExtra("currency");
        amount = intent.getStringExtra("amount");
        orderId = intent.getStringExtra("order_id");

        Request rsaKeyRequest = new RsaKeyRequest(this, Request.Method.POST, intent.getStringExtra("rsa_key_url"),
                new WebViewResponseListener(this), new WebViewErrorListener2(this));

        // Volley waits 60 s and allows one retry. The multiplier 1.0 adds the current timeout to
        // itself, so the retry waits 120 s, and the error listener may run only after about 180 s
        // in all.
        rsaKeyRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                1.0f));
        // Caching lets Volley answer a repeated request from its disk cache when the response's
        // cache headers allow it.
        rsaKeyRequest.setShouldCache(true);
        requestQueue.add(rsaKeyRequest);
    }


    // Builds the payment form from the intent extras and posts it to the gateway in the web view.
    public static void sendPaymentForm(ActWebViewActivity  activity, String response) {
        // The dialog from onCreate or fetchRsaKey is closed before any form work, so it is gone
        // even if a later step throws.
        FenvaRoHelper.dismissProgressDialog(activity.progressDialog);
        // A null response is treated as empty. An empty response, or one containing "ERROR"
        // anywhere, skips encryption, and the form is then posted without new card data.
        String vResponse = ((response == null) ? "" : response);
        if (!vResponse.equals("") && vResponse.indexOf("ERROR") == -1) {
            // The card fields are joined apart from the main form so that only they end up inside
            // enc_val. The joined string loses its last character, and encryptPayload then
            // receives it with the response as its second argument.
            StringBuffer vEncVal = new StringBuffer("");
            vEncVal.append(FontUtils.encodeParam("cvv_number", activity.intent.getStringExtra("cvv_number")));
            vEncVal.append(FontUtils.encodeParam("amount", activity.intent.getStringExtra("amount")));
            vEncVal.append(FontUtils.encodeParam("currency", activity.intent.getStringExtra("currency")));
            vEncVal.append(FontUtils.encodeParam("card_number", activity.intent.getStringExtra("card_number")));
            vEncVal.append(FontUtils.encodeParam("customer_identifier", activity.intent.getStringExtra("customer_identifier")));
            vEncVal.append(FontUtils.encodeParam("expiry_year", activity.intent.getStringExtra("expiry_year")));
            vEncVal.append(FontUtils.encodeParam("expiry_month", activity.intent.getStringExtra("expiry_month")));
            activity.encryptedValue = FontUtils.encryptPayload(vEncVal.substring(0, vEncVal.length() - 1), vResponse);
        }
        WebView webview = (WebView) activity.findViewById(R.id.webview);
        // JavaScript is turned on so the gateway pages can run scripts and can reach the
        // PaymentHtmlHandler object as window.HTMLOUT. The client is installed before postUrl so
        // it handles the pages that load from the post.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new PaymentHtmlHandler(activity), "HTMLOUT");
        webview.setWebViewClient(new PaymentWebViewClient(activity, webview));

        // The order, billing, delivery and payment-choice fields come straight from intent extras.
        // merchant_id is the only value read from resources, and language, merchant_param1 to
        // merchant_param4 and data_accept are fixed constants.
        StringBuffer vPostParams = new StringBuffer();
        vPostParams.append(FontUtils.encodeParam("access_code", activity.intent.getStringExtra("access_code")));
        vPostParams.append(FontUtils.encodeParam("merchant_id", activity.getResources().getString(R.string.merchant_id)));
        vPostParams.append(FontUtils.encodeParam("order_id", activity.intent.getStringExtra("order_id")));
        vPostParams.append(FontUtils.encodeParam("redirect_url", activity.intent.getStringExtra("redirect_url")));
        vPostParams.append(FontUtils.encodeParam("cancel_url", activity.intent.getStringExtra("cancel_url")));
        vPostParams.append(FontUtils.encodeParam("language", "EN"));
        vPostParams.append(FontUtils.encodeParam("billing_name", activity.intent.getStringExtra("billing_name")));
        vPostParams.append(FontUtils.encodeParam("billing_address", activity.intent.getStringExtra("billing_address")));
        vPostParams.append(FontUtils.encodeParam("billing_city", activity.intent.getStringExtra("billing_city")));
        vPostParams.append(FontUtils.encodeParam("billing_state", activity.intent.getStringExtra("billing_state")));
        vPostParams.append(FontUtils.encodeParam("billing_zip", activity.intent.getStringExtra("billing_zip")));
        vPostParams.append(FontUtils.encodeParam("billing_country", activity.intent.getStringExtra("billing_country")));
        vPostParams.append(FontUtils.encodeParam("billing_tel", activity.intent.getStringExtra("billing_tel")));
        vPostParams.append(FontUtils.encodeParam("billing_email", activity.intent.getStringExtra("billing_email")));
        vPostParams.append(FontUtils.encodeParam("delivery_name", activity.intent.getStringExtra("delivery_name")));
        vPostParams.append(FontUtils.encodeParam("delivery_address", activity.intent.getStringExtra("delivery_address")));
        vPostParams.append(FontUtils.encodeParam("delivery_city", activity.intent.getStringExtra("delivery_city")));
        vPostParams.append(FontUtils.encodeParam("delivery_state", activity.intent.getStringExtra("delivery_state")));
        vPostParams.append(FontUtils.encodeParam("delivery_zip", activity.intent.getStringExtra("delivery_zip")));
        vPostParams.append(FontUtils.encodeParam("delivery_country", activity.intent.getStringExtra("delivery_country")));
        vPostParams.append(FontUtils.encodeParam("delivery_tel", activity.intent.getStringExtra("delivery_tel")));
        vPostParams.append(FontUtils.encodeParam("merchant_param1", "additional Info."));
        vPostParams.append(FontUtils.encodeParam("merchant_param2", "additional Info."));
        vPostParams.append(FontUtils.encodeParam("merchant_param3", "additional Info."));
        vPostParams.append(FontUtils.encodeParam("merchant_param4", "additional Info."));
        vPostParams.append(FontUtils.encodeParam("payment_option", activity.intent.getStringExtra("payment_option")));
        vPostParams.append(FontUtils.encodeParam("card_type", activity.intent.getStringExtra("card_type")));
        vPostParams.append(FontUtils.encodeParam("card_name", activity.intent.getStringExtra("card_name")));
        vPostParams.append(FontUtils.encodeParam("data_accept", "N"));
        vPostParams.append(FontUtils.encodeParam("issuing_bank", activity.intent.getStringExtra("issuing_bank")));
        if (null != activity.encryptedValue) {
            // The single-argument URLEncoder.encode uses the platform default charset; the
            // encrypted text is encoded with it before being appended.
            vPostParams.append(FontUtils.encodeParam("enc_val", URLEncoder.encode(activity.encryptedValue)));
        }
        vPostParams.append(FontUtils.encodeParam("emi_plan_id", activity.intent.getStringExtra("emi_plan_id")));
        vPostParams.append(FontUtils.encodeParam("emi_tenure_id", activity.intent.getStringExtra("emi_tenure_id")));

        // saveCard is the only pair skipped when its extra is absent. Every other absent extra
        // still reaches encodeParam as null.
        if (activity.intent.getStringExtra("saveCard") != null) {
            vPostParams.append(FontUtils.encodeParam("saveCard", activity.intent.getStringExtra("saveCard")));
        }
        // The body loses its last character, the same trim applied to the card fields above.
        String vPostData = vPostParams.substring(0, vPostParams.length() - 1);
        try {
            // postUrl loads the page with these bytes as the POST body, encoded as UTF-8. Any
            // exception here ends in a long toast instead of a crash.
            webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", EncodingUtils.getBytes(vPostData, "UTF-8"));
        } catch (Exception e) {
            Toast.makeText(activity, "Toast: " + "Exception occured while opening webview.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
        // The up arrow reports result 2, the same code passed on when a child returns 2, and then
        // closes the screen.
        if (id == android.R.id.home) {
            setResult(2);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces progressDialog with a new dialog that can't be cancelled, then POSTs to
     * AppUrls.productOrderPaymentUrl, with OrderStatusListener handling the reply. The timeout is
     * 30 s with one retry at 60 s, and caching is off so every call reaches the server.
     * requestQueue must already be set by onCreate.
     */
    public static void fetchRsaKey(ActWebViewActivity activity) {
        activity.progressDialog = new ProgressLoadingDialog(activity);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        Request stringRequest = new PaymentFormRequest3(activity, Request.Method.POST, AppUrls.productOrderPaymentUrl, new OrderStatusListener(activity), new WebViewErrorListener(activity));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        stringRequest.setShouldCache(false);
        activity.requestQueue.add(stringRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
