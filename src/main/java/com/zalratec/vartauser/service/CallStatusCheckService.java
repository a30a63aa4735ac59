package com.zalratec.vartauser.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.utils.CUtils;

import app.common.AppConstants;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.AstroApiRequest;
import app.network.ResponseListener2;
import app.network.VolleySingleton;

import java.util.HashMap;

/**
 * Asks the server how a placed call went. Started about a minute after connect-call with the
 * extra "callsid"; POSTs it to sdk/call-status and sends the JSON reply ({status, msg}; status
 * "0" means the call did not connect) as a local broadcast ACTION_CALL_STATUS with extra "data".
 * A failed request sends nothing.
 */
public class CallStatusCheckService extends IntentService implements ResponseListener2 {
    public static final String ACTION_CALL_STATUS = "com.zalratec.vartauser.misc.CALL_STATUS";
    private static final String EXTRA_CALLSID = "callsid";
    private static final String EXTRA_DATA = "data";
    private static final int REQUEST_CALL_STATUS = 1;

    private Context appContext;

    public CallStatusCheckService() {
        super("CallStatusCheckService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String callsid = intent == null ? null : intent.getStringExtra(EXTRA_CALLSID);
        if (TextUtils.isEmpty(callsid)) return;
        // The reply arrives after this service may have stopped, so only the application
        // context is kept for the broadcast.
        appContext = getApplicationContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(appContext));
        params.put("countrycode", CUtils.getCountryCode(appContext));
        params.put("userphoneno", CUtils.getUserId(appContext));
        params.put("callsid", callsid);
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        AstroApiRequest request = new ApiRequest2(Request.Method.POST,
                AppUrls.vartaBaseUrl + "sdk/call-status", this, false, params, REQUEST_CALL_STATUS).request;
        request.setShouldCache(false);
        VolleySingleton.getInstance(appContext).getRequestQueue().add(request);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (requestCode != REQUEST_CALL_STATUS || TextUtils.isEmpty(response) || appContext == null) return;
        Intent intent = new Intent(ACTION_CALL_STATUS);
        intent.putExtra(EXTRA_DATA, response);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
