/*
 * Reads the service and astrologer id once in onCreate and keeps them in fields, so the buy click
 * can forward them unchanged to ActAstroServicePayment.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;

import app.network.VolleySingleton;

/**
 * Description page of one paid service. Extras: "key" (its ServicelistModal) and "astrologerId"
 * (the astrologer offering it; "" when opened from a link). Buy opens the purchase form with the
 * same extras.
 */
public class ActAstrologerDescription extends BaseInputActivity implements View.OnClickListener {

    public ServicelistModal service;
    public String astrologerId;

    public ActAstrologerDescription() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_astrologer_description);
        service = (ServicelistModal) getIntent().getSerializableExtra("key");
        // May be null when the extra is absent; onClick turns null into "" before passing it on.
        astrologerId = getIntent().getStringExtra("astrologerId");
        ((TextView) findViewById(R.id.tvServiceTitle)).setText(service.title);
        ((TextView) findViewById(R.id.tvServiceDescription)).setText(service.description);
        ((TextView) findViewById(R.id.tvServicePrice)).setText(getString(R.string.price_rs, service.priceRs));
        ((NetworkImageView) findViewById(R.id.imgService)).setImageUrl(service.smallImgURL,
                VolleySingleton.getInstance(this).imageLoader);
        Button buy = (Button) findViewById(R.id.btn_buy_service);
        buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the buy button is registered with this listener, so the view id is not checked.
        Intent intent = new Intent(this, ActAstroServicePayment.class);
        intent.putExtra("key", service);
        intent.putExtra("astrologerId", astrologerId == null ? "" : astrologerId);
        startActivity(intent);
    }
}
