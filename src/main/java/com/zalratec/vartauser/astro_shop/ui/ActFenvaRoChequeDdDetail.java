package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import app.common.ProgressLoadingDialog;

/**
 * Pay by cheque or demand draft: the details to send the payment to (ChequeDdPostRequest, pay
 * mode 1). Extra "OType": the kind of order paid, sent as OType.
 */
public class ActFenvaRoChequeDdDetail extends BaseInputActivity {

    public ProgressLoadingDialog progressDialog;
    public String orderType = "";

    public ActFenvaRoChequeDdDetail() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fenvaro_cheque_dd_detail);
        String type = getIntent().getStringExtra("OType");
        orderType = type == null ? "" : type;
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.setCancelable(false);
    }
}
