/*
 * Shows a product grid listing only items whose isDefault is "true". Tapping a card opens the
 * description screen with that product's child items, gathered from the full list. Each cell shows
 * the image, a name split into title and subtitle, an out-of-stock icon and the current price.
 * When the original rupee price differs, the cell also shows a struck-through original price and a
 * discount badge. Plan labels and a banner come from FenvaRoHelper per item, and tapping the
 * banner opens the purchase plan screen. The context must be a BaseInputActivity for typefaces and
 * an Activity for that screen.
 */
package app.fenvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.ui.FenvaRoItemDescription;

import app.fenvaro.FenvaRoHelper;
import app.network.VolleySingleton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
    public List<FenvaRoItemDetails> items;
    public Context context;
    /**
     * Overwritten on each getView; the click listeners use the captured position, not this field.
     */
    public FenvaRoItemDetails currentItem;
    public Bundle bundle;
    public List<FenvaRoItemDetails> defaultItems; //for showing default product
    /**
     * Set from FenvaRoHelper.getLanguagePref; stays 0 if that call throws.
     */
    public int userId = 0;

    /**
     * Leaves every list null, so getCount throws until the lists are assigned.
     */
    public ProductGridAdapter() {
    }

    public ProductGridAdapter(Context context, List<FenvaRoItemDetails> items) {
        this.context = context;
        this.items = items;
        defaultItems = new ArrayList<>();
        // Default items keep the order of the full list; a null isDefault throws from the
        // constructor.
        for (FenvaRoItemDetails item : items) { //fetching default product
            if (item.isDefault.equalsIgnoreCase("true")) {
                defaultItems.add(item);
            }
        }
        this.defaultItems = defaultItems;
        try {
            userId = FenvaRoHelper.getLanguagePref(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder = null;
        // A holder is built only for a new view and is reused through the view's tag afterwards.
        if (convertView == null) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.lay_custom_cardview_grid_fenvaro, parent, false);
            holder = new ProductViewHolder();
            holder.cardView = (CardView) convertView.findViewById(R.id.card_view);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.image_view);
            holder.title = (TextView) convertView.findViewById(R.id.text_title);
            holder.subTitle = (TextView) convertView.findViewById(R.id.text_sub_title);
            holder.description = (TextView) convertView.findViewById(R.id.text__title_description);
            holder.outOfStockIcon = (ImageView) convertView.findViewById(R.id.img_outstock);
            holder.discountText = (TextView) convertView.findViewById(R.id.txt_disscount);
            holder.salePrice = (TextView) convertView.findViewById(R.id.txt_sale_price);
            holder.discountPlan = (TextView) convertView.findViewById(R.id.text_discount_plan);
            holder.basicPlanMessage = (TextView) convertView.findViewById(R.id.msg_for_basic_plan_text);
            TextView textUnLockPlan = (TextView) convertView.findViewById(R.id.unlock_plan_text);
            holder.basicPlanLayout = (LinearLayout) convertView.findViewById(R.id.basic_plan_user_layout);
            holder.title.setTypeface(((BaseInputActivity)context).boldTypeface, Typeface.BOLD);
            holder.description.setTypeface(((BaseInputActivity)context).boldTypeface);
            convertView.setTag(holder);
        } else {

            holder = (ProductViewHolder) convertView.getTag();
        }

        try {
            currentItem = new FenvaRoItemDetails();
            // Positions index the default-items list, not the full list.
            currentItem = defaultItems.get(position);

            //Show out-of-stock icon on the basis of OutOfStock
            if ("true".equalsIgnoreCase(currentItem.P_OutOfStock)) {
                holder.outOfStockIcon.setVisibility(View.VISIBLE);
                holder.outOfStockIcon.setImageResource(R.drawable.outofstock);
                // Out of stock hides the badge; the discount branch below re-shows it only when
                // the flag is "false".
                holder.discountText.setVisibility(View.GONE);
            } else {
                holder.outOfStockIcon.setVisibility(View.INVISIBLE);
            }

            holder.image.setImageUrl(currentItem.PImgUrl, VolleySingleton.getInstance(context).imageLoader);
            // Split as in the cart: "Pearl (Moti)" gives title "Pearl" and subtitle "(Moti)".
            if (currentItem.P_VirtualName.contains("(")) {
                holder.subTitle.setVisibility(View.VISIBLE);
                String[] tempArray = currentItem.P_VirtualName.split("\\(");
                holder.title.setText(tempArray[0].trim());
                holder.subTitle.setText("(" + tempArray[1].trim());
            } else {
                holder.title.setText(currentItem.P_VirtualName);
                holder.subTitle.setVisibility(View.GONE);
            }
            // Both prices are parsed from strings and rounded to 2 places. A parse failure jumps
            // to the catch, which clears the price views of the row.
            holder.description.setText(context.getResources().getString(R.string.fenvaro_dollar_sign) + roundPrice(Double.parseDouble(currentItem.PPriceInDoller), 2) +
                    " / " + context.getResources().getString(R.string.fenvaro_rupees_sign) + " " + roundPrice(Double.parseDouble(currentItem.PPriceInRs), 2));

            // A discount shows only when both original prices are non-null, the rupee original is
            // non-empty, and it differs from the current rupee price as text, so "100" and "100.0"
            // count as different.
            if (currentItem.P_OriginalPriceInDollar != null && currentItem.P_OriginalPriceInRs != null && !currentItem.P_OriginalPriceInRs.isEmpty()
                    && !currentItem.PPriceInRs.equalsIgnoreCase(currentItem.P_OriginalPriceInRs)) {
                if ("false".equalsIgnoreCase(currentItem.P_OutOfStock))
                    holder.discountText.setVisibility(View.VISIBLE);
                holder.salePrice.setVisibility(View.VISIBLE);
                // Example: "12.75" becomes "12", shown as "12%" and "off" on two lines; the
                // fraction is cut off, not rounded.
                String disCount = currentItem.P_SavePercentOfRs;
                if (disCount.contains(".")) {
                    disCount = disCount.split("\\.")[0];
                }
                holder.description.setTextColor(context.getResources().getColor(R.color.red1));
                holder.discountText.setText(disCount.trim() + "%" + "\n" + "off");
                holder.salePrice.setText(context.getResources().getString(R.string.fenvaro_dollar_sign) + roundPrice(Double.parseDouble(currentItem.P_OriginalPriceInDollar), 2) +
                        " / " + context.getResources().getString(R.string.fenvaro_rupees_sign) + " " + roundPrice(Double.parseDouble(currentItem.P_OriginalPriceInRs), 2));
                holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.discountText.setVisibility(View.GONE);
                holder.salePrice.setVisibility(View.INVISIBLE);
                // Resetting to black is needed because a recycled cell may still be red from an
                // earlier discounted item.
                holder.description.setTextColor(context.getResources().getColor(R.color.black));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Resets the price views so a failed bind shows no stale price or badge.
            holder.description.setText("");
            holder.description.setTextColor(context.getResources().getColor(R.color.black));
            holder.discountText.setVisibility(View.GONE);
            holder.salePrice.setVisibility(View.INVISIBLE);
        }
        // Runs even after a failure. If defaultItems.get threw, currentItem is the fresh empty
        // details object made above.
        FenvaRoHelper.showPlanLabel(context, holder.discountPlan, currentItem.messageOfCloudPlan1, currentItem.messageOfCloudPlan2, "product");
        FenvaRoHelper.showPlanBanner(context, holder.basicPlanMessage, holder.basicPlanLayout, currentItem.messageOfCloudPlan1, currentItem.messageOfCloudPlan2);
        // A new listener is set on every getView, so it always uses the position of the latest
        // bind.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FenvaRoItemDescription.class);
                bundle = new Bundle();
                //fetching all the details of all items to show in item description page
                ArrayList<FenvaRoItemDetails> list = FenvaRoHelper.getChildItems(defaultItems.get(position), items);

                bundle.putSerializable("key", list);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.basicPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs an Activity; the plan request passes the stored userId and fixed
                // plan arguments.
                FenvaRoHelper.openPurchasePlan((Activity) context, userId, 1007, "gold_year", "product_list");
            }
        });

        return convertView;
    }
    /**
     * Same half-up rounding as the cart, with the same binary-value effect on values like 2.675.
     */
    public final double roundPrice(double value, int places) {
        if (places < 0)
            throw new IllegalArgumentException();
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    @Override
    public int getCount() {
        return defaultItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, returns the default item itself.
        return defaultItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ProductViewHolder {
        public CardView cardView;
        public NetworkImageView image;
        public TextView title, description, discountText, discountPlan, salePrice, subTitle;
        public ImageView outOfStockIcon;
        public TextView basicPlanMessage;
        public LinearLayout basicPlanLayout;
    }
}
