/*
 * Fetches the user's call, chat and recharge history once in onCreate and shows it in three tabs.
 * The reply (request 5) is parsed by Gson straight into HistoryData, so its field names must match
 * the reply's keys; other ids go to BaseActivity. showTabs builds the pager whether the fetch
 * succeeded, failed or was skipped offline, so the tabs appear in every case, empty when no data
 * arrived.
 */
package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.CallHistoryBean;
import com.zalratec.vartauser.model.ChatHistoryBean;
import com.zalratec.vartauser.model.RechargeHistoryBean;
import com.zalratec.vartauser.utils.CUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.ConsultationPagerAdapter;
import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.home.ConsultationHistoryFragment;
import app.home.RechargeHistoryFragment;
import app.network.ApiRequest2;
import app.network.VolleySingleton;

/**
 * The user's consultation and recharge history, in tabs (calls, chats, recharges). The server's
 * records (sdk/consultation-history) fill historyData, which the tabs read.
 */
public class ConsultantHistoryActivity extends BaseActivity {
    /**
     * Must differ from the base class's 1 and 2, since onResponse routes by id.
     */
    public static final int HISTORY_REQUEST = 5;

    /** The history rows shown by the tabs, as the server names its lists. */
    public static class HistoryData {
        /**
         * Gson runs this class's no-arg constructor, so a list missing from the reply stays an
         * empty list instead of null.
         */
        public ArrayList<CallHistoryBean> callHistoryList = new ArrayList<>();
        public ArrayList<ChatHistoryBean> chatHistoryList = new ArrayList<>();
        public ArrayList<RechargeHistoryBean> rechargeHistoryList = new ArrayList<>();
    }

    /**
     * Starts empty, so the tabs have lists to show even when offline or after a failure.
     */
    public HistoryData historyData = new HistoryData();
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_history);
        viewPager = findViewById(R.id.history_pager);
        tabLayout = findViewById(R.id.history_tabs);
        // Offline: no request is made, and the tabs show the empty data.
        if (!CUtils.isNetworkAvailable(this)) {
            CUtils.showSnackbar(viewPager, getString(R.string.no_internet), this);
            showTabs();
            return;
        }
        // Stored in the base field, so BaseActivity.onErrorResponse can dismiss it.
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("userphoneno", CUtils.getUserId(this));
        params.put("countrycode", CUtils.getCountryCode(this));
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/consultation-history",
                this, false, params, HISTORY_REQUEST);
        apiRequest.request.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(apiRequest.request);
    }

    @Override
    public void onResponse(String response, int reqId) {
        if (reqId != HISTORY_REQUEST) {
            super.onResponse(response, reqId);
            return;
        }
        dismissProgress(this, progressDialog);
        try {
            // An empty reply makes fromJson return null, and malformed JSON throws; either way the
            // earlier historyData is kept.
            HistoryData data = new Gson().fromJson(response, HistoryData.class);
            if (data != null) {
                historyData = data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showTabs();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // The tabs are still built after a failure, showing whatever historyData holds.
        showTabs();
    }

    public void showTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Two instances that differ only in the flag; the order of adds here is the tab order.
        fragments.add(ConsultationHistoryFragment.newInstance(false));
        fragments.add(ConsultationHistoryFragment.newInstance(true));
        fragments.add(new RechargeHistoryFragment());
        viewPager.setAdapter(new ConsultationPagerAdapter(this, getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
    }
}
