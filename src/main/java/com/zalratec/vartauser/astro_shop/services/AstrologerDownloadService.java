/*
 * Fetches the astrologer list with one POST through the shared Volley queue and passes the result
 * on as a local broadcast. onHandleIntent fills the context, queue and broadcast fields, then
 * builds the request with response and error listener objects that each get this service, and
 * enqueues it. The request completes after onHandleIntent has returned. The static
 * deliverAstrologerList takes the service, parses the JSON into its astrologers field and
 * broadcasts through its broadcastManager, so it relies on onHandleIntent having run first.
 */
package com.zalratec.vartauser.astro_shop.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.zalratec.vartauser.astro_shop.bean.AstrologerInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.fenvaro.AppUrls;
import app.fenvaro.download.AstrologerErrorListener;
import app.fenvaro.download.AstrologerListTypeToken;
import app.fenvaro.download.AstrologerRequest;
import app.fenvaro.download.AstrologerResponseListener;
import app.network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AstrologerDownloadService extends IntentService {

    public Context context;
    public RequestQueue requestQueue;
    public LocalBroadcastManager broadcastManager;

    /**
     * Replaced as a whole by deliverAstrologerList; afterwards it holds the last parsed list, or
     * null when the JSON parsed to null.
     */
    public ArrayList<AstrologerInfo> astrologers = new ArrayList<AstrologerInfo>();

    public AstrologerDownloadService() {
        super(FenvaRoDataDownloadService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        context = this;
        broadcastManager = LocalBroadcastManager.getInstance(this);

        final AstrologerRequest request = new AstrologerRequest(this, Request.Method.POST,
                AppUrls.astrologerListUrl, new AstrologerResponseListener(this), new AstrologerErrorListener(this));
        // Timeout 60000 ms, one retry, backoff multiplier 1.0. Volley adds timeout times
        // multiplier on a retry, so the second attempt may wait 120000 ms, about three minutes in
        // the worst case.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(true);
        // Add the request
        requestQueue.add(request);
    }


    /**
     * Parses jsonResp with the type from AstrologerListTypeToken, stores the list on the service,
     * then broadcasts it; broadcastManager must already be set.
     */
    public static void deliverAstrologerList(AstrologerDownloadService service, String jsonResp) {

        Gson gson = new Gson();
        AstrologerListTypeToken typeToken = new AstrologerListTypeToken(service);
        ArrayList<AstrologerInfo> helplineDescriptionResult =
                (ArrayList<AstrologerInfo>) gson
                        .fromJson(jsonResp, typeToken.getType());
        service.astrologers = helplineDescriptionResult;

        // Receivers have to register for exactly this action string to get the list.
        Intent mIntent = new Intent("com.zalratec.astrosage.misc.ASTROLOGER_LIST");
        // A null parse result, for example from the JSON literal null, still sends the broadcast
        // but without "data", so receivers must treat a missing extra as no list.
        if (helplineDescriptionResult != null)
            mIntent.putExtra("data", helplineDescriptionResult);
        service.broadcastManager.sendBroadcast(mIntent);

    }

}
