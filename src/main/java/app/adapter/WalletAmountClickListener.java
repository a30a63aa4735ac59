/*
 * When a wallet amount is tapped, stores the row position both as the adapter's selectedIndex and
 * as the activity's selectedAmountIndex. It then simulates a tap on the activity's proceed button,
 * so picking an amount proceeds immediately.
 */
package app.adapter;

import android.view.View;

import com.zalratec.vartauser.ui.activity.WalletActivity;

/**
 * Indicates the click on an amount in Wallet panel
 */
public class WalletAmountClickListener implements View.OnClickListener {
    public final WalletAdapter owner;
    public final int position;

    public WalletAmountClickListener(WalletAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context must be a WalletActivity, or the casts that follow throw
        // ClassCastException.
        owner.selectedIndex = position;
        ((WalletActivity) owner.context).selectedAmountIndex = owner.selectedIndex;
        ((WalletActivity) owner.context).proceedButton.performClick();
        // The rows are redrawn only after the proceed click has already been triggered.
        owner.notifyDataSetChanged();
    }
}
