/*
 * Handles a Volley string reply for ActPaymentWebView and then opens the payment page in its
 * WebView. A non-empty reply without "ERROR" is combined with card fields from the activity's
 * intent to produce activity.paymentKey through encryptPayload. The WebView then gets JavaScript,
 * a bridge named HTMLOUT and a PaymentWebViewClient, and a form body built from intent extras, a
 * resource string and fixed values is posted to the gateway's transaction endpoint. The activity's
 * intent and its static progressDialog are the state shared with the activity.
 */
package app.fenvaro.payment;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActPaymentWebView;

import app.util.FontUtils;

import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public class PaymentResponseListener implements Response.Listener {

    public final ActPaymentWebView activity;

    public PaymentResponseListener(ActPaymentWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        // The listener is raw, so the reply arrives as Object; any non-null value other than a
        // String would throw ClassCastException here.
        String response = (String) result;
        // progressDialog is static on the activity and may be null, so it is checked before being
        // dismissed.
        if (ActPaymentWebView.progressDialog != null) {
            if (ActPaymentWebView.progressDialog.isShowing())
                ActPaymentWebView.progressDialog.dismiss();
        }
        // The test is case-sensitive and matches anywhere: an empty reply or one such as "ERROR:
        // bad order" skips key building, and paymentKey keeps any value it already held.
        if (response != null && !response.equals("") && !(response.toString().indexOf("ERROR") > -1)) {
            // Seven card and amount fields from the intent are joined with encodeParam in this
            // order before encryption.
            StringBuffer vResponse = new StringBuffer("");
            vResponse.append(FontUtils.encodeParam("cvv_number",
                    activity.intent.getStringExtra("cvv_number")));
            vResponse.append(FontUtils.encodeParam("amount",
                    activity.intent.getStringExtra("amount")));
            vResponse.append(FontUtils.encodeParam("currency",
                    activity.intent.getStringExtra("currency")));
            vResponse.append(FontUtils.encodeParam("card_number",
                    activity.intent.getStringExtra("card_number")));
            vResponse.append(FontUtils.encodeParam("customer_identifier",
                    activity.intent.getStringExtra("customer_identifier")));
            vResponse.append(FontUtils.encodeParam("expiry_year",
                    activity.intent.getStringExtra("expiry_year")));
            vResponse.append(FontUtils.encodeParam("expiry_month",
                    activity.intent.getStringExtra("expiry_month")));
            // The joined fields minus their last character go to encryptPayload with the reply as
            // its second argument; the result is what enc_val later carries.
            activity.paymentKey = FontUtils
                    .encryptPayload(vResponse.substring(0,
                            vResponse.length() - 1), response);
        }
        // JavaScript and the HTMLOUT bridge are set before loading, so script in the posted page
        // can call PaymentJsBridge; the client set next receives the page's loading callbacks.
        WebView webview = (WebView) activity.findViewById(R.id.webview);
        WebSettings websettings = webview.getSettings();
        websettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new PaymentJsBridge(activity), "HTMLOUT");
        webview.setWebViewClient(new PaymentWebViewClient(activity, webview));
        StringBuffer vpostParams = new StringBuffer();
        vpostParams.append(FontUtils.encodeParam("access_code",
                activity.intent.getStringExtra("access_code")));

        // The merchant id comes from a string resource, not from the intent like the fields around
        // it.
        vpostParams.append(FontUtils.encodeParam("merchant_id", activity.getResources()
                .getString(R.string.merchant_id)));
        vpostParams.append(FontUtils.encodeParam("order_id",
                activity.intent.getStringExtra("order_id")));

        vpostParams.append(FontUtils.encodeParam("redirect_url",
                activity.intent.getStringExtra("redirect_url")));
        vpostParams.append(FontUtils.encodeParam("cancel_url",
                activity.intent.getStringExtra("cancel_url")));
        // Language, the four merchant params and data_accept are fixed values sent with every
        // post.
        vpostParams.append(FontUtils.encodeParam("language", "EN"));
        vpostParams.append(FontUtils.encodeParam("billing_name",
                activity.intent.getStringExtra("billing_name")));
        vpostParams.append(FontUtils.encodeParam("billing_address",
                activity.intent.getStringExtra("billing_address")));
        vpostParams.append(FontUtils.encodeParam("billing_city",
                activity.intent.getStringExtra("billing_city")));
        vpostParams.append(FontUtils.encodeParam("billing_state",
                activity.intent.getStringExtra("billing_state")));
        vpostParams.append(FontUtils.encodeParam("billing_zip",
                activity.intent.getStringExtra("billing_zip")));
        vpostParams.append(FontUtils.encodeParam("billing_country",
                activity.intent.getStringExtra("billing_country")));
        vpostParams.append(FontUtils.encodeParam("billing_tel",
                activity.intent.getStringExtra("billing_tel")));
        vpostParams.append(FontUtils.encodeParam("billing_email",
                activity.intent.getStringExtra("billing_email")));
        vpostParams.append(FontUtils.encodeParam("delivery_name",
                activity.intent.getStringExtra("delivery_name")));
        vpostParams.append(FontUtils.encodeParam("delivery_address",
                activity.intent.getStringExtra("delivery_address")));
        vpostParams.append(FontUtils.encodeParam("delivery_city",
                activity.intent.getStringExtra("delivery_city")));
        vpostParams.append(FontUtils.encodeParam("delivery_state",
                activity.intent.getStringExtra("delivery_state")));
        vpostParams.append(FontUtils.encodeParam("delivery_zip",
                activity.intent.getStringExtra("delivery_zip")));
        vpostParams.append(FontUtils.encodeParam("delivery_country",
                activity.intent.getStringExtra("delivery_country")));
        vpostParams.append(FontUtils.encodeParam("delivery_tel",
                activity.intent.getStringExtra("delivery_tel")));

        vpostParams
                .append(FontUtils.encodeParam("merchant_param1", "additional Info."));
        vpostParams
                .append(FontUtils.encodeParam("merchant_param2", "additional Info."));
        vpostParams
                .append(FontUtils.encodeParam("merchant_param3", "additional Info."));
        vpostParams
                .append(FontUtils.encodeParam("merchant_param4", "additional Info."));

        vpostParams.append(FontUtils.encodeParam("payment_option",
                activity.intent.getStringExtra("payment_option")));
        vpostParams.append(FontUtils.encodeParam("card_type",
                activity.intent.getStringExtra("card_type")));
        vpostParams.append(FontUtils.encodeParam("card_name",
                activity.intent.getStringExtra("card_name")));
        vpostParams.append(FontUtils.encodeParam("data_accept", "N"));
        vpostParams.append(FontUtils.encodeParam("issuing_bank",
                activity.intent.getStringExtra("issuing_bank")));
        // Without a key (an empty or "ERROR" reply) enc_val is left out. It is URL-encoded before
        // being passed to encodeParam.
        if (activity.paymentKey != null)
            vpostParams.append(FontUtils.encodeParam("enc_val",
                URLEncoder.encode(activity.paymentKey)));

        vpostParams.append(FontUtils.encodeParam("emi_plan_id",
                activity.intent.getStringExtra("emi_plan_id")));
        vpostParams.append(FontUtils.encodeParam("emi_tenure_id",
                activity.intent.getStringExtra("emi_tenure_id")));

        // saveCard is added only when the intent carries it; other extras go to encodeParam even
        // when absent.
        if (activity.intent.getStringExtra("saveCard") != null)
            vpostParams.append(FontUtils.encodeParam("saveCard",
                    activity.intent.getStringExtra("saveCard")));

        // drop the trailing separator
        String vPostParams = vpostParams.substring(0, vpostParams.length() - 1);
        try {
            // postUrl sends the body as a POST of UTF-8 bytes; any exception while converting or
            // posting is caught and shown as a long toast.
            webview.postUrl(
                    "https://secure.ccavenue.com/transaction/initTrans",
                    EncodingUtils.getBytes(vPostParams, "UTF-8"));

        } catch (Exception e) {
            Toast.makeText(activity, "Toast: " + "Exception occured while opening webview.",
                    Toast.LENGTH_LONG).show();
        }
    }

}
