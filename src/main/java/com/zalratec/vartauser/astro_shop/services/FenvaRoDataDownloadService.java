/*
 * Requests the product list with one POST through the shared Volley queue. The response and error
 * listener objects get this service and can report back through broadCastMessage, which sends a
 * local broadcast under SHOP_DATA_ACTION with a "status" extra. onHandleIntent sets the context,
 * queue, broadcast manager and cacheCount before enqueuing, and broadCastMessage depends on
 * broadcastManager having been set by then. The request finishes after onHandleIntent returns.
 */
package com.zalratec.vartauser.astro_shop.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.fenvaro.AppUrls;
import app.fenvaro.download.ShopDataErrorListener;
import app.fenvaro.download.ShopDataRequest;
import app.fenvaro.download.ShopDataResponseListener;
import app.network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import java.util.ArrayList;

public class FenvaRoDataDownloadService extends IntentService {

    public Context context;
    public RequestQueue requestQueue;
    public LocalBroadcastManager broadcastManager;
    /**
     * Copied from the application's languageType on each intent; it stays 0 until the first intent
     * is handled.
     */
    public int cacheCount = 0;
    /** Local broadcast sent once the product list of the current language is stored. */
    public static final String SHOP_DATA_ACTION = "com.zalratec.vartauser.misc.SHOP_DATA";

    public FenvaRoDataDownloadService() {
        super(FenvaRoDataDownloadService.class.getName());
        new ArrayList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        context = this;

        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // The cast requires the app's Application class to be VartaUserApplication; any other
        // class throws ClassCastException on the worker thread.
        cacheCount = ((VartaUserApplication) getApplication()).languageType;


        final ShopDataRequest request = new ShopDataRequest(this, Request.Method.POST,
                AppUrls.productListUrl, new ShopDataResponseListener(this), new ShopDataErrorListener(this));
        // Same policy as the astrologer request: 60000 ms, one retry whose timeout Volley grows to
        // 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(true);
        // Add the request
        requestQueue.add(request);
    }

    /** Tells the shop screen, with extra "status" ("1" = stored), that new product data is there. */
    public void broadCastMessage(String status) {
        // Needs broadcastManager from onHandleIntent; called before that, sendBroadcast throws
        // NullPointerException.
        Intent intent = new Intent(SHOP_DATA_ACTION);
        intent.putExtra("status", status);
        broadcastManager.sendBroadcast(intent);
    }
}
