package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

/**
 * Result of a product payment, opened for result (request 1) by the payment screens. Extras:
 * "Status" (the outcome text), "order_id", "Order_Model" (ItemOrderModel), "fromCart", and "Key"
 * (the FenvaRoItemDetails bought) for a single item. OK returns result 1, back returns 2; the
 * payment screen then closes too.
 */
public class ActPaymentStatus extends BaseInputActivity implements View.OnClickListener {

    public ActPaymentStatus() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_payment_status);
        TextView statusView = (TextView) findViewById(R.id.tvStatus);
        TextView orderView = (TextView) findViewById(R.id.tvOrderId);
        Button okButton = (Button) findViewById(R.id.btn_ok);
        String status = getIntent().getStringExtra("Status");
        String orderId = getIntent().getStringExtra("order_id");
        statusView.setText(status == null ? "" : status);
        orderView.setText(orderId == null ? "" : getString(R.string.order_id) + " " + orderId);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        setResult(1);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(2);
        super.onBackPressed();
    }
}
