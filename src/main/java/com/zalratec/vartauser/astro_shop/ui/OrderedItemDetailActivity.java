/*
 * Fills the detail screen from the "Order" JSON extra in onCreate and keeps its OrderId in
 * orderId, which track() later posts as "order_id" when the track button is tapped. A successful
 * response is passed unparsed to ActOrderTracking. The typeface must be loaded before any show()
 * call, since show() applies it to each view.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.payment.OrderDetailErrorListener;
import app.network.VolleySingleton;

/**
 * Details of one ordered product: extra "Order", the order as the history lists it (JSON with
 * PName, OrderId, OrderDate, OrderStatus, Amount). "Track order" asks the courier's shipment
 * service (AppUrls.shipwayUrl) for the order's scans and shows them in ActOrderTracking; its
 * request failure is handled by OrderDetailErrorListener, which closes progressDialog and shows a
 * toast in typeface.
 */
public class OrderedItemDetailActivity extends BaseInputActivity {

    public Typeface typeface;
    public ProgressLoadingDialog progressDialog;
    /**
     * Stays empty if the extra cannot be parsed, so tracking then posts an empty order id.
     */
    private String orderId = "";

    public OrderedItemDetailActivity() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Regular");
        setContentView(R.layout.lay_ordered_item_detail);
        progressDialog = new ProgressLoadingDialog(this);
        // The dialog cannot be dismissed by the user; only the response listener below or the
        // error listener closes it.
        progressDialog.setCancelable(false);
        try {
            // A missing or malformed extra throws here; the catch logs it and leaves the remaining
            // text views unset. optString returns an empty string for absent keys, so a partial
            // order still shows its other fields.
            JSONObject order = new JSONObject(getIntent().getStringExtra("Order"));
            orderId = order.optString("OrderId");
            show(R.id.tvItemName, order.optString("PName"));
            show(R.id.tvOrderId, getString(R.string.order_id) + " " + orderId);
            show(R.id.tvOrderDate, getString(R.string.fenvaro_order_date) + " " + order.optString("OrderDate"));
            show(R.id.tvOrderStatus, getString(R.string.fenvaro_order_status) + " " + order.optString("OrderStatus"));
            // The amount is always labelled with the rupee sign, whatever currency the order used.
            show(R.id.tvAmount, getString(R.string.fenvaro_rupees_sign) + " " + order.optString("Amount"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnTrack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                track();
            }
        });
    }

    private void show(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setTypeface(typeface);
        view.setText(text);
    }

    private void track() {
        FenvaRoHelper.trackEvent(this, AppUrls.trackOrderEvent, orderId);
        progressDialog.show();
        Request request = new StringRequest(Request.Method.POST, AppUrls.shipwayUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // The raw response text goes out as extra "DATA"; parsing it is left to
                // ActOrderTracking.
                startActivity(new Intent(OrderedItemDetailActivity.this, ActOrderTracking.class).putExtra("DATA", response));
            }
        }, new OrderDetailErrorListener(this)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("order_id", orderId);
                return params;
            }
        };
        // A 60-second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits
        // up to 60 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // The response is not stored in Volley's cache.
        request.setShouldCache(false);
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }
}
