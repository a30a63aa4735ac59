/*
 * Loads and shows the cheque or demand-draft payment instructions for one order. onCreate shows
 * the order id at once, then posts ChequeDdPostRequest on the shared Volley queue behind a
 * progress dialog that the back key cannot close; the reply's Ph_No and mail fill the placeholders
 * of the help text.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import org.json.JSONObject;

import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.fenvaro.payment.ChequeDdErrorListener;
import app.fenvaro.payment.ChequeDdPostRequest;
import app.network.VolleySingleton;

/**
 * Pay by cheque or demand draft for a placed order: extra "OrderId", shown to be written on the
 * cheque; extra "OType", the kind of order paid, sent as OType. The details to send the payment
 * to (ChequeDdPostRequest, pay mode 1: {Ph_No, mail}) are added to the cheque text.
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
        // A missing "OType" extra becomes "", so orderType is never null when the request built
        // from this activity reads it.
        orderType = type == null ? "" : type;
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        ((TextView) findViewById(R.id.tvOrderId)).setText(getString(R.string.order_id) + " " + getIntent().getStringExtra("OrderId"));
        final TextView infoView = (TextView) findViewById(R.id.tvChequeInfo);
        Request request = new ChequeDdPostRequest(this, Request.Method.POST, AppUrls.chequeDetailsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes even when the reply
                        // is not the expected JSON; a parse failure or a missing key leaves
                        // tvChequeInfo with its layout text.
                        progressDialog.dismiss();
                        try {
                            JSONObject reply = new JSONObject(response);
                            // In the help text every "@" becomes the phone number and every "%"
                            // the mail address.
                            infoView.setText(getString(R.string.fenvaro_cheque_info) + " " + getString(R.string.astro_shop_cash_on_delivery_help)
                                    .replace("@", reply.getString("Ph_No")).replace("%", reply.getString("mail")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ChequeDdErrorListener(this));
        // A 60 s timeout and one retry; Volley grows the timeout by the 1.0 multiplier, so the
        // retry may wait up to 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Not cached, so each opening fetches fresh details.
        request.setShouldCache(false);
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }
}
