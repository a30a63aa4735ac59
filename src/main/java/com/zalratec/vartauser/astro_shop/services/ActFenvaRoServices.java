package com.zalratec.vartauser.astro_shop.services;

import android.os.Bundle;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

/**
 * The paid services (an activity, though its package is the services one). Extras: "AstroId"
 * (list one astrologer's services; absent for all) and "RedirectUrlFromFenvaRoServices" (a service
 * link to open once the list is known).
 */
public class ActFenvaRoServices extends BaseInputActivity {

    public ActFenvaRoServices() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fenvaro_services);
    }
}
