package com.zalratec.vartauser.astro_shop.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

import app.common.ProgressLoadingDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import app.fenvaro.AppUrls;
import app.network.VolleySingleton;
import app.fenvaro.payment.BrihatErrorListener;
import app.fenvaro.payment.BrihatRequest;
import app.fenvaro.payment.BrihatResponseListener;
import app.fenvaro.FenvaRoHelper;

/**
 * The big horoscope report offer. Its description comes from the server (BrihatRequest) as two
 * objects: the first describes the report, the second the product and its price. Each is shown in
 * its own text block; values may hold HTML.
 */
public class BrihatActivity extends BaseInputActivity {

    public Typeface typeface;

    private ProgressLoadingDialog progressDialog;
    private TextView reportView;
    private TextView productView;

    public BrihatActivity() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Regular");
        setContentView(R.layout.lay_brihat_horoscope);
        reportView = (TextView) findViewById(R.id.tvReportDescription);
        productView = (TextView) findViewById(R.id.tvProductDescription);
        reportView.setTypeface(typeface);
        productView.setTypeface(typeface);
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Request request = new BrihatRequest(this, Request.Method.POST, AppUrls.brihatServiceDescUrl,
                new BrihatResponseListener(this), new BrihatErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(request);
    }

    public static void hideProgress(BrihatActivity activity) {
        FenvaRoHelper.dismissProgressDialog(activity.progressDialog);
    }

    /**
     * Shows the report description (first reply object).
     */
    public static void parseFirstResult(BrihatActivity activity, String json) throws Exception {
        activity.reportView.setText(describe(new JSONObject(json)));
    }

    /**
     * Shows the product description and price (second reply object).
     */
    public static void parseSecondResult(BrihatActivity activity, String json) throws Exception {
        activity.productView.setText(describe(new JSONObject(json)));
    }

    /**
     * The object's non-empty text values, one paragraph each, in reply order; ids (bare numbers
     * under a key ending in "id"), nested objects and arrays are skipped, so a price given as a
     * plain number still shows.
     */
    static CharSequence describe(JSONObject object) {
        StringBuilder html = new StringBuilder();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value instanceof String || value instanceof Number) {
                String text = String.valueOf(value).trim();
                if (!text.isEmpty() && !(key.toLowerCase(Locale.ROOT).endsWith("id") && text.matches("[0-9.]+"))) {
                    if (html.length() > 0) {
                        html.append("<br/><br/>");
                    }
                    html.append(text);
                }
            }
        }
        return Html.fromHtml(html.toString());
    }
}
