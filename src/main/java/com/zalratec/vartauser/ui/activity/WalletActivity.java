package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.WalletAmountBean;
import com.zalratec.vartauser.utils.CUtils;

import java.util.Calendar;
import java.util.HashMap;

import app.adapter.WalletAdapter;
import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.common.SessionData;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.VolleySingleton;

/**
 * Wallet recharge: the user picks an amount and proceeds to payment. Opened from the dashboard,
 * the account screens and the offer dialogs. The amounts are those the background prefetch kept
 * (get-recharge-services), or are asked for here when it kept none.
 */
public class WalletActivity extends BaseActivity {
    public static final int RECHARGE_SERVICES_REQUEST = 5;

    /** Index of the picked amount in the list; -1 while none is picked. */
    public int selectedAmountIndex = -1;
    public Button proceedButton;
    /** Screen to return the recharge result to, e.g. "DashBoardActivity". */
    public String callingActivity = "";
    /** "1" when opened from an offer dialog. */
    public String fromOfferDialog = "";
    /** Service of the offer that opened the wallet, or null. */
    public String rechargeServiceId;
    public RecyclerView amountList;
    public WalletAmountBean walletAmounts;
    public WalletAdapter walletAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        proceedButton = findViewById(R.id.proceed_btn);
        amountList = findViewById(R.id.recharge_rv);
        amountList.setLayoutManager(new LinearLayoutManager(this));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            callingActivity = extras.getString("calling_activity", "");
            fromOfferDialog = extras.getString("from_one_rs_dialog", "");
            rechargeServiceId = extras.getString("rechargeServiceId");
        }
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceed();
            }
        });
        String services = SessionData.getInstance().rechargeServices;
        if (services != null && services.length() > 0) {
            showAmounts(services);
        } else {
            requestRechargeServices();
        }
    }

    /** The same request as the background prefetch, with the day in the URL. */
    public void requestRechargeServices() {
        if (!CUtils.isNetworkAvailable(this)) {
            CUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.no_internet), this);
            return;
        }
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.show();
        Calendar calendar = Calendar.getInstance();
        String url = AppUrls.vartaBaseUrl + "sdk/get-recharge-services?date=" + calendar.get(Calendar.DAY_OF_MONTH)
                + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.YEAR);
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("userphoneno", CUtils.getUserId(this));
        params.put("countrycode", CUtils.getCountryCode(this));
        params.put("device_id", CUtils.getAndroidId(this));
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST, url, this, false, params, RECHARGE_SERVICES_REQUEST);
        apiRequest.request.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(apiRequest.request);
    }

    @Override
    public void onResponse(String response, int reqId) {
        if (reqId != RECHARGE_SERVICES_REQUEST) {
            super.onResponse(response, reqId);
            return;
        }
        dismissProgress(this, progressDialog);
        if (showAmounts(response)) {
            CUtils.setRechargeServices(response);
        }
    }

    /**
     * Lists the amounts of a get-recharge-services reply; the offer's service, or the one-rupee
     * amount when the one-rupee offer opened the wallet, is picked in advance.
     */
    public boolean showAmounts(String response) {
        try {
            walletAmounts = new Gson().fromJson(response, WalletAmountBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (walletAmounts == null || walletAmounts.ServiceList == null || walletAmounts.ServiceList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < walletAmounts.ServiceList.size(); i++) {
            WalletAmountBean.Services service = walletAmounts.ServiceList.get(i);
            if (rechargeServiceId != null ? rechargeServiceId.equals(service.serviceid)
                    : "1".equals(fromOfferDialog) && "1".equals(service.actualraters)) {
                selectedAmountIndex = i;
            }
        }
        walletAdapter = new WalletAdapter(this, walletAmounts);
        walletAdapter.selectedIndex = selectedAmountIndex;
        amountList.setAdapter(walletAdapter);
        return true;
    }

    /** Opens the checkout for the picked amount; the result goes back to callingActivity. */
    public void proceed() {
        if (walletAmounts == null || selectedAmountIndex < 0 || selectedAmountIndex >= walletAmounts.ServiceList.size()) {
            CUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.wallet_select_amount), this);
            return;
        }
        WalletAmountBean.Services service = walletAmounts.ServiceList.get(selectedAmountIndex);
        Intent intent = new Intent(this, PaymentInformationActivity.class);
        intent.putExtra("rechargeServiceId", service.serviceid);
        intent.putExtra("recharge_amount", service.actualraters);
        intent.putExtra("calling_activity", callingActivity);
        startActivity(intent);
    }
}
