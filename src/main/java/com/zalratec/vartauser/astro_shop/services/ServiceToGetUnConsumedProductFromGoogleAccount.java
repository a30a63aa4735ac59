/*
 * An IntentService whose onHandleIntent is empty, so every intent it gets is dequeued and ignored.
 */
package com.zalratec.vartauser.astro_shop.services;

import android.app.IntentService;
import android.content.Intent;

public class ServiceToGetUnConsumedProductFromGoogleAccount extends IntentService {

    public ServiceToGetUnConsumedProductFromGoogleAccount() {
        super(null);
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }
}
