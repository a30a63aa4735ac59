package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import com.zalratec.vartauser.R;

/**
 * Wallet recharge: the user picks an amount and proceeds to payment. Opened from the dashboard,
 * the account screens and the offer dialogs.
 */
public class WalletActivity extends BaseActivity {
    /** Index of the picked amount in the list; -1 while none is picked. */
    public int selectedAmountIndex = -1;
    public Button proceedButton;
    /** Screen to return the recharge result to, e.g. "DashBoardActivity". */
    public String callingActivity = "";
    /** "1" when opened from an offer dialog. */
    public String fromOfferDialog = "";
    /** Service of the offer that opened the wallet, or null. */
    public String rechargeServiceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        proceedButton = findViewById(R.id.proceed_btn);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            callingActivity = extras.getString("calling_activity", "");
            fromOfferDialog = extras.getString("from_one_rs_dialog", "");
            rechargeServiceId = extras.getString("rechargeServiceId");
        }
    }
}
