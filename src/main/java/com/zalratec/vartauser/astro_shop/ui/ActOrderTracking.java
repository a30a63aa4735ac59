/*
 * Shows a shipment's scan history, which arrives as a JSON string in the "DATA" intent extra.
 * onCreate sets up the toolbar with a localized typeface and title, hides the tab strip, and
 * prepares a vertical RecyclerView. It then parses the JSON and, when the status is "Success",
 * turns the response's "scan" array into TrackModal items with Gson and binds them through
 * TrackAdapter. The up arrow behaves like the back key.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.TrackModal;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.adapter.TrackAdapter;
import app.fenvaro.payment.TrackListType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActOrderTracking extends BaseInputActivity {
    public Typeface typeface;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public ArrayList<TrackModal> trackList;
    public Toolbar toolbar;
    public TextView titleView;
    public TabLayout tabLayout;
    /**
     * Replaced by the intent extra in onCreate, so it is null when the extra is absent; the check
     * before parsing covers that.
     */
    public String dataJson = "";
    public int languageId2 = 0;

    public ActOrderTracking() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_order_tracking);
        Intent intent = getIntent();
        dataJson = intent.getStringExtra("DATA");
        // The application's language setting picks the typeface used for the title.
        languageId2 = ((VartaUserApplication) getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId2, "Regular");
        recyclerView = findViewById(R.id.my_recycler_view);
        toolbar = findViewById(R.id.tool_barAppModule);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(getResources().getString(R.string.shipping_details));
        titleView.setTypeface(typeface);
        tabLayout = findViewById(R.id.tabs);
        // Only the title bar is wanted here, so the layout's tab strip is hidden.
        tabLayout.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // With no data the list gets no adapter, so the screen shows only its title.
        if (dataJson != null && !dataJson.isEmpty()) {
            try {
                JSONObject object = new JSONObject(dataJson);
                // Expected shape is {"status":"Success","response":{"scan":[...]}}; the status
                // match ignores case, and any other status leaves the list empty.
                if (object.getString("status").equalsIgnoreCase("Success")) {
                    JSONObject data = object.getJSONObject("response");
                    JSONArray scanList = data.getJSONArray("scan");
                    if (scanList.length() >= 0) {
                        // TrackListType supplies the full generic list type, which Gson needs
                        // because the element type is erased at runtime.
                        trackList = new Gson().fromJson(scanList.toString(), new TrackListType(this).getType());
                        adapter = new TrackAdapter(this, trackList);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(layoutManager);
                    }
                }
            } catch (Exception e) {
                // A missing key or malformed JSON throws here; it is only logged and the list
                // stays empty.
                e.printStackTrace();
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
