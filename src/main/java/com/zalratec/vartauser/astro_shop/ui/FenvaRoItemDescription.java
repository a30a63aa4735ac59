package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

/**
 * Product page. Extras: "key", the product's variants (ArrayList of FenvaRoItemDetails), and
 * "Item", the product that was tapped (when the opener knows it).
 */
public class FenvaRoItemDescription extends BaseInputActivity {

    public FenvaRoItemDescription() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fenvaro_item_description);
    }
}
