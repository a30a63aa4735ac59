package com.zalratec.vartauser.astro_shop.ui;

import android.graphics.Typeface;
import android.os.Bundle;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.utils.CUtils;

import app.common.ProgressLoadingDialog;

/**
 * Details of one ordered product. Its request failure is handled by OrderDetailErrorListener,
 * which closes progressDialog and shows a toast in typeface.
 */
public class OrderedItemDetailActivity extends BaseInputActivity {

    public Typeface typeface;
    public ProgressLoadingDialog progressDialog;

    public OrderedItemDetailActivity() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Regular");
        setContentView(R.layout.lay_ordered_item_detail);
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.setCancelable(false);
    }
}
