/*
 * Lists recharge amounts from a WalletAmountBean, with one row per entry of its ServiceList. Each
 * row shows the amount after the currency sign, plus the offer text and an offer image, which
 * appear only when the offer is non-empty. Tapping a row goes through WalletAmountClickListener.
 * That listener records the position in selectedIndex, passes it to the WalletActivity and
 * triggers the activity's proceed button.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.WalletAmountBean;
import com.zalratec.vartauser.utils.CUtils;

import app.util.FontUtils;

public class WalletAdapter extends RecyclerView.Adapter {

    public Context context;
    public WalletAmountBean walletAmounts;
    /**
     * Holds the position of the last tapped row, which WalletAmountClickListener sets.
     */
    public int selectedIndex;

    public class WalletViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout imageLayout;
        public LinearLayout rechargeLayout;
        public TextView amountText, offerText;

        public WalletViewHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.recharge1_tv);
            offerText = (TextView) itemView.findViewById(R.id.recharge1_offer_tv);
            rechargeLayout = (LinearLayout) itemView.findViewById(R.id.recharge1_ll);
            imageLayout = (FrameLayout) itemView.findViewById(R.id.imagefl);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletViewHolder viewHolder = (WalletViewHolder) holder;

        // ServiceList and each offermessage must not be null, because isEmpty is called directly
        // on the offer.
        WalletAmountBean.Services walletAmount = walletAmounts.ServiceList.get(position);
        // The amount is formatted by CUtils.formatIndianNumber and placed after the currency sign
        // and a space.
        viewHolder.amountText.setText(context.getResources().getString(R.string.rs_sign) + " " + CUtils.formatIndianNumber(walletAmount.actualraters));
        // An empty offer hides both the offer text and the image layout. A non-empty offer
        // makes both the offer text and the image layout visible.
        if(!walletAmount.offermessage.isEmpty()) {
          viewHolder.offerText.setVisibility(View.VISIBLE);
          viewHolder.imageLayout.setVisibility(View.VISIBLE);
        } else{
            viewHolder.offerText.setVisibility(View.GONE);
            viewHolder.imageLayout.setVisibility(View.GONE);
        }
        // The text is set even when the view is hidden, so a reused row never shows stale offer
        // text.
        viewHolder.offerText.setText(walletAmount.offermessage);

        FontUtils.applyFont(context, viewHolder.amountText, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(context, viewHolder.offerText, "fonts/OpenSans-Regular.ttf");

        // The listener is created on every bind because rows are reused, and it carries this row's
        // position.
        viewHolder.rechargeLayout.setOnClickListener(new WalletAmountClickListener(this, position));
        // The background and text colour are reset on each bind and are the same for every row.
        viewHolder.rechargeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_border_purple));
        viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.wallet_text_color));
    }

    public WalletAdapter(Context context, WalletAmountBean walletAmounts) {
        this.context = context;
        this.walletAmounts = walletAmounts;
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_recyclerview_list_item, parent, false);
        return new WalletViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Throws if walletAmounts or its ServiceList is null.
        return walletAmounts.ServiceList.size();
    }

}
