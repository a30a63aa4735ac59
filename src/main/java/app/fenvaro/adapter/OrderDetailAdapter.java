/*
 * Shows order rows in a RecyclerView: the service name, the date and two amounts, the price and
 * the partner earning. onCreateViewHolder inflates one layout per row, and the holder applies
 * typefaces read from the context, which must be a BaseInputActivity. onBindViewHolder then fills
 * the four value fields from the OrderDetailBean at that position. The two label views keep their
 * layout text and only get a typeface.
 */
package app.fenvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.OrderDetailBean;

import app.util.AppUtils;

import java.util.ArrayList;

public class OrderDetailAdapter extends RecyclerView.Adapter {

    public ArrayList<OrderDetailBean> orders;
    public Context context;

    /**
     * The list is kept by reference; getItemCount reads its size, so it must not be null.
     */
    public OrderDetailAdapter(Context context, ArrayList<OrderDetailBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        OrderDetailBean order = orders.get(position);
        OrderDetailViewHolder orderDetailViewHolder = (OrderDetailViewHolder)holder;

        orderDetailViewHolder.serviceName.setText(order.orderName);
        orderDetailViewHolder.orderDate.setText(order.orderdate);
        // Amounts are shown as "-", then the value, then "/-", so an orderPrice of 250 gives
        // "-250/-". If the field is a null reference, StringBuilder appends the text "null".
        orderDetailViewHolder.discountPrice.setText(new StringBuilder("-").append(order.orderPrice).append("/-").toString());
        orderDetailViewHolder.partnerEarningValue.setText(new StringBuilder("-").append(order.partnerIdEarning).append("/-").toString());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.order_detail_item_layout, parent, false);
        return new OrderDetailViewHolder(v);
    }

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView serviceName;
        public TextView orderDate;
        public TextView partnerEarningLabel;
        public TextView partnerEarningValue;
        public TextView discountPriceLabel;
        public TextView discountPrice;


        public OrderDetailViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView)itemView.findViewById(R.id.service_name_tv);
            orderDate = (TextView)itemView.findViewById(R.id.order_date_tv);
            discountPriceLabel = (TextView)itemView.findViewById(R.id.discount_price_tv);
            partnerEarningLabel = (TextView)itemView.findViewById(R.id.ptnr_id_earning_tv);
            discountPrice = (TextView)itemView.findViewById(R.id.discount_price_val_tv);
            partnerEarningValue = (TextView)itemView.findViewById(R.id.ptnr_id_earning_val_tv);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.container);

            // Value fields get the medium typeface and the two labels get the regular one.
            serviceName.setTypeface(((BaseInputActivity) context).mediumTypeface);
            orderDate.setTypeface(((BaseInputActivity) context).mediumTypeface);
            partnerEarningLabel.setTypeface(((BaseInputActivity) context).regularTypeface);
            partnerEarningValue.setTypeface(((BaseInputActivity) context).mediumTypeface);
            discountPriceLabel.setTypeface(((BaseInputActivity) context).regularTypeface);
            discountPrice.setTypeface(((BaseInputActivity) context).mediumTypeface);
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
