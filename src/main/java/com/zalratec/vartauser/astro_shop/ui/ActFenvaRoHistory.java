/*
 * Fetches and lists the buyer's past orders. onCreate posts HistoryRequest on the shared Volley
 * queue behind a progress dialog that the back key cannot close. HistoryResponseListener and
 * HistoryErrorListener receive the reply. showHistory turns a JSON array reply into list rows,
 * wires each row tap to the matching array element and chooses between the list and the no-data
 * text.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.utils.CUtils;

import java.util.ArrayList;

import org.json.JSONArray;

import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.fenvaro.payment.HistoryErrorListener;
import app.fenvaro.payment.HistoryRequest;
import app.fenvaro.payment.HistoryResponseListener;
import app.fenvaro.payment.ItemHistoryListToken;
import app.network.VolleySingleton;

/**
 * The buyer's product orders (HistoryRequest / HistoryResponseListener). historyList shows the
 * ordered products, noDataView the "no orders" text. The orders are those of the device's account
 * e-mail. A tap on an order opens OrderedItemDetailActivity with the order ("Order", its JSON).
 */
public class ActFenvaRoHistory extends BaseInputActivity {

    public Typeface typeface;
    public ProgressLoadingDialog progressDialog;
    /**
     * App language code, sent as langcode.
     */
    public int languageCode = 0;
    public ListView historyList;
    public View noDataView;

    public ActFenvaRoHistory() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied from the base activity's languageId; the same code also picks the locale typeface
        // below.
        languageCode = languageId;
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageCode, "Regular");
        setContentView(R.layout.lay_fenvaro_history);
        historyList = (ListView) findViewById(R.id.historyList);
        noDataView = findViewById(R.id.txtNoData);
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Request request = new HistoryRequest(this, Request.Method.POST, AppUrls.orderHistoryUrl,
                new HistoryResponseListener(this), new HistoryErrorListener(this));
        // A 60 s first timeout with one retry, and no caching, so every visit asks the server
        // again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(false);
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }

    /**
     * Lists the ordered products of the history reply (a JSON array of FenvaRoItemDetails) as
     * "name  ₹ price" rows.
     */
    public static void showHistory(final ActFenvaRoHistory activity, final String response) {
        // Gson maps the reply to a list of FenvaRoItemDetails; an empty reply gives null, which
        // leaves rows empty and so shows the no-data text.
        ArrayList<FenvaRoItemDetails> items = new Gson().fromJson(response, new ItemHistoryListToken(activity).getType());
        ArrayList<String> rows = new ArrayList<>();
        if (items != null) {
            String rupee = activity.getString(R.string.fenvaro_rupees_sign);
            for (FenvaRoItemDetails item : items) {
                // A null name shows as "" and a null price drops the price part; for PName "Ruby"
                // and PPriceInRs "500" the row reads "Ruby  ₹ 500", with two spaces before the
                // sign.
                String name = item.PName == null ? "" : item.PName;
                rows.add(item.PPriceInRs == null ? name : name + "  " + rupee + " " + item.PPriceInRs);
            }
        }
        activity.historyList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Rows were added one per array element in reply order, so position picks the
                    // same order object from a fresh parse of response; that object's JSON is
                    // passed on, and if parsing fails the tap does nothing.
                    activity.startActivity(new Intent(activity, OrderedItemDetailActivity.class)
                            .putExtra("Order", new JSONArray(response).getJSONObject(position).toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Empty rows, whether from an empty array or a null parse, hide the list and show
        // noDataView; otherwise the reverse.
        activity.historyList.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        activity.noDataView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
