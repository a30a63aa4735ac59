/*
 * Runs a payment in two network steps that share the webView and intent fields. onCreate posts the
 * access code and order id to the gateway's key URL, and postPaymentRequest then receives that key
 * reply. From it postPaymentRequest builds the encrypted order form and posts it in the web view.
 * Each finished page whose URL starts with the redirect URL has its HTML passed to the "HTMLOUT"
 * bridge. postPaymentRequest reads fields that onCreate sets, so onCreate must have run first.
 */
package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zalratec.vartauser.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.fenvaro.AppUrls;
import app.network.VolleySingleton;
import app.ui.listener.CcAvenuePaymentListener;
import app.ui.listener.PaymentHtmlBridge;
import app.ui.listener.VolleyErrorLogger;

/**
 * Pays for a service on the CCAvenue page: the gateway's RSA key is fetched, the amount is
 * encrypted with it and the order is posted in the web view. The page at the redirect URL is read
 * back through the "HTMLOUT" bridge, which returns "payStatus" to the caller.
 * Extras: amount, currency, order_id, access_code, redirect_url, cancel_url.
 */
public class ActCCAvenueServicePaymentActivity extends BaseActivity {
    /** "1" when the gateway's final page reports success, "0" otherwise. */
    public String payStatus = "0";
    /**
     * Set in onCreate; postPaymentRequest loads the gateway form into it.
     */
    public WebView webView;
    /**
     * Kept so that the static postPaymentRequest can read the payment extras once the key reply
     * arrives.
     */
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        intent = getIntent();
        final String orderId = intent.getStringExtra("order_id");
        final String accessCode = intent.getStringExtra("access_code");
        // getParams is overridden so these go as the POST form fields, and a missing extra is sent
        // as "".
        StringRequest keyRequest = new StringRequest(Request.Method.POST, AppUrls.ccavenueRsaUrl,
                new CcAvenuePaymentListener(this), new VolleyErrorLogger(this)) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("access_code", accessCode == null ? "" : accessCode);
                params.put("order_id", orderId == null ? "" : orderId);
                return params;
            }
        };
        // The key request gets a 60-second timeout and one retry, with a backoff multiplier of 1.
        keyRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Caching is off, so every payment asks the gateway for a fresh key.
        keyRequest.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(keyRequest);
    }

    /**
     * rsaKey is the key reply; a reply with "ERROR" in it ends the payment as failed.
     */
    public static void postPaymentRequest(final ActCCAvenueServicePaymentActivity activity, String rsaKey) {
        // An empty, blank or "ERROR" reply still finishes with RESULT_OK, so the caller must read
        // the outcome from the "payStatus" extra, not from the result code.
        if (rsaKey == null || rsaKey.trim().length() == 0 || rsaKey.contains("ERROR")) {
            activity.payStatus = "0";
            Intent result = new Intent();
            result.putExtra("payStatus", activity.payStatus);
            activity.setResult(RESULT_OK, result);
            activity.finish();
            return;
        }
        Intent intent = activity.intent;
        // valueOf trims and nulls become "", so amount " 100 " and currency "INR" give
        // "amount=100&currency=INR".
        String plain = "amount=" + valueOf(intent.getStringExtra("amount"))
                + "&currency=" + valueOf(intent.getStringExtra("currency"));
        // The amount text is encrypted with the key reply, and the result is sent below as
        // enc_val.
        String encrypted = app.util.FontUtils.encryptPayload(plain, rsaKey);
        // The trimmed value is also used below to spot the return page; if it is empty, no page
        // HTML is ever passed to the bridge.
        final String redirectUrl = valueOf(intent.getStringExtra("redirect_url"));
        // Every field is URL-encoded, and merchant_id comes from the app's string resources.
        StringBuilder body = new StringBuilder();
        body.append("access_code=").append(encode(intent.getStringExtra("access_code")));
        body.append("&merchant_id=").append(encode(activity.getString(R.string.merchant_id)));
        body.append("&order_id=").append(encode(intent.getStringExtra("order_id")));
        body.append("&redirect_url=").append(encode(redirectUrl));
        body.append("&cancel_url=").append(encode(intent.getStringExtra("cancel_url")));
        body.append("&language=EN");
        body.append("&enc_val=").append(encode(encrypted));

        // JavaScript must be on for the "javascript:" URL below, which hands the page HTML to the
        // bridge.
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.addJavascriptInterface(new PaymentHtmlBridge(activity), "HTMLOUT");
        activity.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only pages whose URL begins with the redirect URL are read back; pages from the
                // gateway's own steps are ignored.
                if (redirectUrl.length() > 0 && url != null && url.startsWith(redirectUrl)) {
                    // The root element's innerHTML is wrapped back in html tags and passed as one
                    // string to processHTML on the HTMLOUT bridge.
                    view.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'"
                            + "+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                }
            }
        });
        // postUrl sends the body as a POST form, with the bytes encoded in UTF-8.
        activity.webView.postUrl("https://secure.ccavenue.com/transaction/initTrans",
                body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Turns null into "" and trims any other value.
     */
    private static String valueOf(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * Form-encodes the trimmed value in UTF-8; if encoding throws, the field is sent empty.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(valueOf(s), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
