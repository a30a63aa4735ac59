/*
 * Fetches the astrologer service list with a cached Volley POST for each handled intent and, once
 * deliverServiceList is handed the JSON reply, parses it with Gson and sends it as a local
 * broadcast. onHandleIntent sets the broadcast manager that deliverServiceList later uses, so it
 * must run on an instance before that method is called for it.
 */
package com.zalratec.vartauser.astro_shop.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.AppUrls;
import app.fenvaro.download.AstroServiceErrorListener;
import app.fenvaro.download.AstroServiceRequest;
import app.fenvaro.download.AstroServiceResponseListener;
import app.fenvaro.download.ServicelistTypeToken;
import app.network.VolleySingleton;

import java.util.ArrayList;

/**
 * Downloads the astrologer service list and broadcasts it locally.
 */
public class AstroServiceDownloader extends IntentService {

    public Context context;

    public RequestQueue requestQueue;

    public LocalBroadcastManager broadcastManager;

    /**
     * Replaced wholesale by each parse, and becomes null when the reply holds no JSON value.
     */
    public ArrayList<ServicelistModal> serviceList = new ArrayList<>();

    public int appLanguage = 0;

    public AstroServiceDownloader() {
        super(FenvaRoDataDownloadService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onHandleIntent(Intent intent) {
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        context = this;
        broadcastManager = LocalBroadcastManager.getInstance(this);
        VartaUserApplication myAppObj = (VartaUserApplication) getApplication();
        appLanguage = myAppObj.languageType;
        Request webServiceRequest = new AstroServiceRequest(this, Request.Method.POST, AppUrls.serviceListUrl,
                new AstroServiceResponseListener(this), new AstroServiceErrorListener(this), "");
        // Volley waits 60000 ms, then retries once, and a multiplier of 1.0 doubles the timeout,
        // so the retry waits 120000 ms.
        webServiceRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0f));
        webServiceRequest.setShouldCache(true);
        requestQueue.add(webServiceRequest);
    }

    /**
     * Parses the service list and broadcasts it.
     *
     * @param jsonString service list as JSON
     */
    @SuppressWarnings("unchecked")
    public static void deliverServiceList(AstroServiceDownloader instance, String jsonString) {
        Gson gsonParser = new Gson();
        // The type token supplies the generic ArrayList type that a plain class literal would lose
        // to erasure.
        instance.serviceList = (ArrayList<ServicelistModal>) gsonParser.fromJson(jsonString, new ServicelistTypeToken(instance).getType());

        Intent mintent = new Intent("com.zalratec.astrosage.misc.ASTROLOGER_SERVICE_LIST");
        // After a null parse the broadcast still goes out but without the "data" extra, so
        // receivers must handle its absence.
        if (instance.serviceList != null) {
            mintent.putExtra("data", instance.serviceList);
        }
        instance.broadcastManager.sendBroadcast(mintent);
    }

}
