/*
 * An IntentService that also takes Volley string responses through ResponseListener2, but all
 * three callbacks have empty bodies, so neither intents nor responses cause any action.
 */
package com.zalratec.vartauser.astro_shop.services;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.VolleyError;

import app.network.ResponseListener2;

public class ServiceToGetPurchasePlanDetails extends IntentService implements ResponseListener2 {

    public ServiceToGetPurchasePlanDetails() {
        super(null);
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public void onResponse(String response, int responseCode) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
