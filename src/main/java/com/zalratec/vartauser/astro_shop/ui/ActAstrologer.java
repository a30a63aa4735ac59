/*
 * Sets up the astrologer list screen in onCreate, then takes one of three paths: with no network
 * it shows a toast under the toolbar, with a stored Volley cache entry it shows that body at once
 * and starts AstrologerDownloadService, and otherwise it posts a request whose listeners get this
 * activity. loadAstrologers turns a JSON body into the adapter and may open the astrologer named
 * by the redirect extra. The broadcast receiver built at the end of onCreate is registered only
 * between onStart and onStop, and it rewrites the adapter's rows in place only after
 * loadAstrologers has created that adapter.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.AstrologerInfo;
import com.zalratec.vartauser.astro_shop.services.AstrologerDownloadService;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.adapter.AstrologerAdapter;
import app.fenvaro.payment.AstrologerErrorListener;
import app.fenvaro.payment.AstrologerKeyRequest;
import app.fenvaro.payment.AstrologerResponseListener;
import app.common.ProgressLoadingDialog;
import app.network.VolleySingleton;
import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the astrologer list. A cached copy of AppUrls.astrologerListUrl is used first; otherwise the
 * list is fetched by POST. A local broadcast can later replace the adapter's rows.
 */
public class ActAstrologer extends BaseInputActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public TextView  titleView;
    public RequestQueue requestQueue;
    /**
     * Stays null unless the network path runs; it is created and shown just before the request is
     * queued.
     */
    public ProgressLoadingDialog progressDialog = null;
    public int themeId = 0;
    public Typeface typeface;
    /**
     * Starts empty and is replaced by each loadAstrologers call; the broadcast receiver does not
     * update it, so the redirect lookup works on the last parsed list.
     */
    public List<AstrologerInfo> astrologers = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Set only by loadAstrologers; the receiver casts it to AstrologerAdapter and skips its update
     * while it is still null.
     */
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public BroadcastReceiver updateReceiver;
    /**
     * Read once from the launching intent; a null or empty value means no astrologer is opened
     * automatically.
     */
    public String redirectUrl;
    /**
     * Holds the most recent non-null broadcast payload, including an empty list, which is then
     * ignored.
     */
    public ArrayList<AstrologerInfo> astrologerItems;

    public ActAstrologer() {
        super(R.string.app_name);
    }

    /**
     * Static entry that hands a response body to the given activity's loadAstrologers; because
     * that method sets the RecyclerView adapter, it must be called on the main thread.
     */
    public static void handleAstrologerResponse(ActAstrologer activity, String data) {
        activity.loadAstrologers(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The application's language setting picks the locale typeface, which is used for the
        // title and the offline toast.
        themeId =
                ((VartaUserApplication) getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), themeId, "Regular");
        setContentView(R.layout.lay_astrologer_main);
        toolbar = (Toolbar) findViewById(R.id.tool_barAppModule);
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getResources().getString(R.string.astro_astrologer));
        titleView.setTypeface(typeface);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);

        getSupportActionBar().setDisplayShowTitleEnabled(false);  //hide the title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // getStringExtra returns null when the extra is absent, which loadAstrologers treats
            // the same as an empty string.
            redirectUrl = getIntent().getStringExtra("RedirectUrlFromFenvaRoAstrologer");
        } catch (Exception e) {
        }

        // Offline: nothing is loaded or requested, so the list stays empty until a broadcast
        // arrives, and even then nothing changes because no adapter exists yet.
        if (!FenvaRoHelper.isNetworkAvailable(this)) {
            LayoutInflater inflater = getLayoutInflater();
            Typeface typeface1 = this.typeface;
            View layout = inflater.inflate(R.layout.toast_layout,
                    (ViewGroup) findViewById(R.id.toast_layout_root));
            TextView text = (TextView) layout.findViewById(R.id.textMsg);
            text.setTypeface(typeface1);
            Toast toast = new Toast(this);

            String msg = getResources().getString(R.string.no_internet);
            // Despite the name, this is a pixel size; it becomes the toast's vertical offset so
            // the message appears just below an action-bar-high strip at the top.
            int textSizeInDp =
                    getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
            text.setText(msg);
            text.setTypeface(typeface1);
            toast.setGravity(Gravity.TOP, 0, textSizeInDp);
            AppUtils.showToast(toast, Toast.LENGTH_SHORT, layout);
        } else {
            Cache cache = VolleySingleton.getInstance(this).requestQueue.getCache();
            // The key joins the integer POST method constant and the list URL with a dash; it
            // finds data only when the earlier request was cached under exactly that key.
            Cache.Entry entry = cache.get(Request.Method.POST + "-" + AppUrls.astrologerListUrl);
            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    loadAstrologers(data);
                    // Started only on the cache-hit path, after the cached rows are already on
                    // screen; the network path does not start it.
                    startService(new Intent(this, AstrologerDownloadService.class));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                if (!FenvaRoHelper.isNetworkAvailable(this)) {
                    LayoutInflater inflater = getLayoutInflater();
                    Typeface typeface1 = this.typeface;
                    View layout = inflater.inflate(R.layout.toast_layout,
                            (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.textMsg);
                    text.setTypeface(typeface1);
                    Toast toast = new Toast(this);

                    String msg = getResources().getString(R.string.no_internet);
                    int textSizeInDp = getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
                    text.setText(msg);
                    text.setTypeface(typeface1);
                    toast.setGravity(Gravity.TOP, 0, textSizeInDp);
                    AppUtils.showToast(toast, Toast.LENGTH_SHORT, layout);

                } else {
                    // request the astrologer list from the server
                    progressDialog = new ProgressLoadingDialog(this);
                    // Not cancelable, so back does not dismiss the loader while the request is
                    // pending.
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    AstrologerKeyRequest strobj =
                            new AstrologerKeyRequest(this, Request.Method.POST, AppUrls
                                    .astrologerListUrl, new AstrologerResponseListener
                                    (this), new AstrologerErrorListener(this));
                    // Volley grows the timeout by timeout times the backoff multiplier on each
                    // retry: with the default multiplier of 1, the first attempt waits 60000 ms
                    // and the single retry waits 120000 ms.
                    strobj.setRetryPolicy(new DefaultRetryPolicy(
                            60000, 1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // Marks the response as cacheable, so a later onCreate can take the cache-hit
                    // path above instead of posting again.
                    strobj.setShouldCache(true);
                    requestQueue.add(strobj);

                }

            }
        }

        // Created after the load paths start, but registration waits for onStart, so this field is
        // set by the time registerReceiver uses it.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                astrologerItems = (ArrayList<AstrologerInfo>)
                        intent.getSerializableExtra("data");
                // A missing extra or an empty list leaves the current rows untouched.
                if (astrologerItems != null && astrologerItems.size() > 0) {

                    ArrayList<AstrologerInfo> astrologerList = astrologerItems;
                    RecyclerView.Adapter adapter = ActAstrologer.this.adapter;
                    if (null != adapter) {
                        AstrologerAdapter astrologerAdapter = (AstrologerAdapter) adapter;
                        // The adapter gets a fresh list filled by copying each item, so later
                        // changes to the broadcast's list object do not reach the shown rows.
                        astrologerAdapter.astrologers = new ArrayList<>();
                        for (int i = 0; i < astrologerList.size(); i++) {
                            astrologerAdapter.astrologers.add(astrologerList.get(i));
                        }
                        // A full refresh redraws every row, since the whole list may have changed.
                        astrologerAdapter.notifyDataSetChanged();
                    }

                }
            }
        };
    }

    /**
     * Parses the body with Gson, builds a new AstrologerAdapter over the result and sets it on the
     * RecyclerView, replacing any previous adapter. It then opens the redirect target only when
     * redirectUrl is non-empty and the list's cache entry is present.
     */
    public final void loadAstrologers(String data) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds AstrologerInfo objects instead of untyped maps.
        Type listType = new TypeToken<ArrayList<AstrologerInfo>>() {
        }.getType();
        astrologers = gson.fromJson(data, listType);
        adapter = new AstrologerAdapter(this, getSupportFragmentManager(), astrologers);

        recyclerView.setAdapter(adapter);

        if (null != redirectUrl && !redirectUrl.equals("")) {
            try {
                Cache cache = VolleySingleton.getInstance(ActAstrologer.this).requestQueue
                        .getCache();
                // The redirect is attempted only when a cache entry exists, so on the network path
                // it depends on the response having already been stored under this key.
                Cache.Entry entry = cache.get(Request.Method.POST + "-" + AppUrls.astrologerListUrl);
                if (null != entry) {
                    // Any exception from the cache lookup or the link handling is caught and
                    // dropped, so the list stays shown either way.
                    FenvaRoHelper.openAstrologerByLink(ActAstrologer.this, astrologers,
                            redirectUrl, true);
                }
            } catch (Exception ne) {

            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so list updates are received only while the
        // screen is visible; broadcasts sent while it is stopped are lost.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
                new IntentFilter("com.zalratec.astrosage.misc.ASTROLOGER_LIST"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        super.onStop();
    }

    /**
     * Empty body: this screen never registers itself as a click listener, so nothing is routed
     * here.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen and returns to whatever is below it in the
            // back stack.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
