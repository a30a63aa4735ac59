/*
 * Prefetches two pieces of shared data in the background: the banner list and the recharge service
 * list. onHandleIntent sends two independent POST requests, tagged with bannerRequestId and
 * rechargeRequestId, and checks for a network before each one. onResponse tells the replies apart
 * by those ids. It stores the whole reply through SessionData or CUtils only when the expected
 * array is present and non-empty. Failed requests and replies that cannot be parsed store nothing.
 */
package com.zalratec.vartauser.service;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.network.AstroApiRequest;
import app.network.ResponseListener2;
import app.network.ApiRequest2;
import app.network.VolleySingleton;
import app.common.AppConstants;
import app.common.SessionData;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import app.fenvaro.AppUrls;

/**
 * this class is responsible for call api in background
 */
public class PreFetchDataservice extends IntentService implements ResponseListener2 {

    /**
     * The two request ids must differ, because onResponse uses only them to route a reply.
     */
    public int bannerRequestId = 2;
    public RequestQueue requestQueue;
    public int rechargeRequestId = 1;
    /**
     * Rebuilt from scratch on each intent, so the date query is never appended twice.
     */
    public String rechargeServicesUrl = "";
    public PreFetchDataservice() {
        // Used to name the worker thread, important only for debugging.
        super("app_name");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        requestQueue = VolleySingleton.getInstance(VartaUserApplication.getInstance()).getRequestQueue();
        if(CUtils.isNetworkAvailable(this)){
            HashMap<String, String> parameters = new HashMap();
            parameters.put("key", CUtils.getAppSignatureHash(this));
            // This is a string comparison: a balance of exactly "0.0" sends code "1", while "10.5"
            // or "0.00" sends "0".
            String code = CUtils.getWalletBalance(this).equals("0.0") ?"1" :"0";
            parameters.put("code",code);
            parameters.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
            AstroApiRequest astroApiRequest = new ApiRequest2(Request.Method.POST,
                    AppUrls.vartaBaseUrl + "sdk/get-banner-v3",
                    this, false, parameters, bannerRequestId).request;
            requestQueue.add(astroApiRequest);
        }
        //get recharge services
        String phoneNo = CUtils.getUserId(this);
        if (CUtils.isNetworkAvailable(this)) {
            Calendar calendar = Calendar.getInstance();
            rechargeServicesUrl = AppUrls.vartaBaseUrl + "sdk/get-recharge-services?";
            // Calendar.MONTH counts from 0, so the month part runs from 0 to 11, while the day and
            // the year appear as they are; the query therefore changes from one day to the next.
            rechargeServicesUrl = rechargeServicesUrl + "date=" + calendar.get(Calendar.DAY_OF_MONTH) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.YEAR);
            HashMap<String, String> parameters = new HashMap();
            parameters.put("key", CUtils.getAppSignatureHash(this));
            parameters.put("userphoneno", phoneNo);
            parameters.put("countrycode", CUtils.getCountryCode(this));
            parameters.put("device_id", CUtils.getAndroidId(this));
            parameters.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));

            AstroApiRequest rechargeServicesRequest = new ApiRequest2(Request.Method.POST,
                    rechargeServicesUrl, this, false, parameters, rechargeRequestId).request;
            // Lets Volley keep the response for this request and reuse it.
            rechargeServicesRequest.setShouldCache(true);
            requestQueue.add(rechargeServicesRequest);
        }
    }

    /**
     * Errors are ignored, and nothing is written, so any banner or recharge data stored earlier is
     * left untouched.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * A null or empty body is skipped. Otherwise the request id picks the branch, and any other id
     * falls through without storing anything.
     */
    @Override
    public void onResponse(String result, int method) {
        if (result != null && result.length() > 0) {
            if (method == bannerRequestId) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("links")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("links");
                        if (jsonArray.length() > 0) {
                            // The raw banner response is stored through setBannerData only when
                            // "links" is a non-empty array.
                            SessionData.getInstance().setBannerData(result);
                        }
                    }
                } catch (Exception e) {
                }
            } else if (method == rechargeRequestId) {
                // The whole recharge reply is saved through setRechargeServices only when
                // "services" is a non-empty array; a missing key or a parse error stores nothing.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("services")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("services");
                        if (jsonArray.length() > 0) {
                            CUtils.setRechargeServices(result);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
