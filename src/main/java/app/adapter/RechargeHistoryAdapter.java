/*
 * Shows wallet recharge history rows, each with a message, an amount and a date.
 * onCreateViewHolder inflates the row, and the holder sets its fonts once; onBindViewHolder then
 * fills the three texts from the bean at that position. The items list must not be null, because
 * getItemCount reads its size directly.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.RechargeHistoryBean;
import com.zalratec.vartauser.utils.CUtils;

import app.util.FontUtils;
import app.util.AppUtils;

import java.util.ArrayList;

public class RechargeHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<RechargeHistoryBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RechargeHistoryViewHolder holder = (RechargeHistoryViewHolder) viewHolder;
        RechargeHistoryBean rechargeHistoryBean = items.get(position);
        holder.addedToWalletText.setText(rechargeHistoryBean.displayMsg);
        // The amount text starts with the currency sign string and a line break. setAmountText
        // receives that prefix together with the raw rechargeAmount and the target view.
        AppUtils.setAmountText(new StringBuilder().append(context.getResources().getString(R.string.rs_sign)).append("\n"),
                rechargeHistoryBean.rechargeAmount, holder.amountText);
        // The raw rechargeDateTime goes through CUtils.formatDateTime before it is shown.
        holder.dateText.setText(CUtils.formatDateTime(rechargeHistoryBean.rechargeDateTime));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeHistoryViewHolder(
                AppUtils.inflate(parent, R.layout.recharge_history_list_item, parent,
                        false));
    }

    public RechargeHistoryAdapter(Context context, ArrayList<RechargeHistoryBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RechargeHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView addedToWalletText, amountText, dateText;

        public RechargeHistoryViewHolder(View itemView) {
            super(itemView);
            addedToWalletText = itemView.findViewById(R.id.added_to_wallet_tv);
            amountText = itemView.findViewById(R.id.amount_tv);
            dateText = itemView.findViewById(R.id.recharge_date);

            // Fonts are set here and not during binding, so each holder pays that cost once
            // however often it is bound again.
            FontUtils.applyFont(context, addedToWalletText, "fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(context, amountText, "fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(context, dateText, "fonts/OpenSans-Regular.ttf");

        }
    }
}
