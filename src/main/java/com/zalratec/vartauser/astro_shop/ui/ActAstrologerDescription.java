package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

/**
 * Description page of one paid service. Extras: "key" (its ServicelistModal) and "astrologerId"
 * (the astrologer offering it; "" when opened from a link).
 */
public class ActAstrologerDescription extends BaseInputActivity {

    public ActAstrologerDescription() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_astrologer_description);
    }
}
