/*
 * Shows product cards in a RecyclerView, listing only the items whose isDefault is "true" out of
 * the full list it receives. The constructor filters that subset once and sets up the shared
 * Volley image loader and the language preference. onBindViewHolder fills each card's title,
 * image, stock badge, current and struck-through prices and plan texts from the subset by
 * position. Tapping a card gathers that item's child entries from the full list and opens
 * FenvaRoItemDescription with them. The context must be a BaseInputActivity, since the view holder
 * casts it to read typefaces.
 */
package app.fenvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.ui.FenvaRoItemDescription;

import app.fenvaro.FenvaRoHelper;
import app.network.VolleySingleton;
import com.android.volley.toolbox.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import app.util.AppUtils;

public class FenvaRoAdapter extends RecyclerView.Adapter<FenvaRoAdapter.FenvaRoViewHolder> {

    public Context context;
    /**
     * Kept whole so card clicks can look up child entries that are not themselves default items.
     */
    public List<FenvaRoItemDetails> allItems;
    /**
     * Positions and item count refer to this subset, which is built once, so later changes to
     * allItems are not reflected.
     */
    public List<FenvaRoItemDetails> defaultItems;
    public VolleySingleton volleySingleton;
    public ImageLoader imageLoader;
    /**
     * Overwritten on every bind; it holds only the most recently bound item.
     */
    public FenvaRoItemDetails selectedItem;
    /**
     * Replaced with a fresh Bundle on each card click.
     */
    public Bundle bundle; // Bundle to transfer data to other activity
    /**
     * Stays 0 if reading the language preference throws; it is later passed to openPurchasePlan.
     */
    public int userLevel = 0;

    public FenvaRoAdapter(Context context, List<FenvaRoItemDetails> allItems) {
        this.context = context;
        this.allItems = allItems;
        defaultItems = new ArrayList<>();
        for (FenvaRoItemDetails item : allItems) {
            // The match ignores case, so "TRUE" also counts.
            if (item.isDefault.equalsIgnoreCase("true")) {
                defaultItems.add(item);
            }
        }
        defaultItems = defaultItems;
        volleySingleton = VolleySingleton.getInstance(context);
        imageLoader = volleySingleton.imageLoader;
        try {
            userLevel = FenvaRoHelper.getLanguagePref(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FenvaRoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = AppUtils.inflate(viewGroup, R.layout.lay_custom_cardview_fenvaro, viewGroup, false);
        return new FenvaRoAdapter.FenvaRoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FenvaRoViewHolder holder, int position) {

        // The whole bind sits in one try. A non-numeric price or other bad field therefore lands
        // in the catch, which blanks the price, discount and plan texts instead of crashing the
        // list.
        try {
            selectedItem = new FenvaRoItemDetails();
            selectedItem = defaultItems.get(position);
            if (selectedItem.PImgUrl != null && !selectedItem.PImgUrl.isEmpty()) {
                holder.image.setImageUrl(selectedItem.PImgUrl, imageLoader);
            } else {
                // Clearing the drawable keeps a recycled holder from still showing the previous
                // item's image.
                holder.image.setImageDrawable(null);
            }


            // Example: "Ruby (Manik)" splits into "Ruby " and "Manik)". The title becomes "Ruby"
            // and the subtitle "(Manik)", with the parenthesis put back because split removed it.
            if (selectedItem.P_VirtualName.contains("(")) {
                holder.subTitleText.setVisibility(View.VISIBLE);
                String[] temp = selectedItem.P_VirtualName.split("\\(");
                holder.titleText.setText(temp[0].trim());
                holder.subTitleText.setText("(" + temp[1].trim());
            } else {
                holder.titleText.setText(selectedItem.P_VirtualName);
                holder.subTitleText.setVisibility(View.GONE);
            }


            if (selectedItem.P_OutOfStock.equalsIgnoreCase("true")) {
                holder.outOfStockImage.setVisibility(View.VISIBLE);
                holder.outOfStockImage.setImageResource(R.drawable.outofstock);
                holder.discountText.setVisibility(View.GONE);
            } else {
                // INVISIBLE, unlike GONE, keeps the badge's space so card layouts stay aligned.
                holder.outOfStockImage.setVisibility(View.INVISIBLE);

            }

            // Each price is rounded to a double and printed as a double. For example, prices
            // "12.5" and "999.999" show as 12.5 and 1000.0, not with two fixed decimals.
            holder.priceText.setText(context.getResources().getString(R.string.fenvaro_dollar_sign)
                    + "" + roundPrice(Double.parseDouble((selectedItem.PPriceInDoller)), 2)
                    + " / " + context.getResources().getString(R.string.fenvaro_rupees_sign) + " "
                    + roundPrice(Double.parseDouble((selectedItem.PPriceInRs)), 2));

            // The prices are compared as text, so "100" and "100.0" count as different and show a
            // discount.
            if (selectedItem.P_OriginalPriceInDollar != null && selectedItem.P_OriginalPriceInRs != null && !selectedItem.P_OriginalPriceInRs.isEmpty()
                    && !selectedItem.PPriceInRs.equalsIgnoreCase(selectedItem.P_OriginalPriceInRs)) {
                String discountOfRs = selectedItem.P_SavePercentOfRs;
                // Only an exact "false", ignoring case, shows the discount badge; the out-of-stock
                // branch above has already hidden it.
                if (selectedItem.P_OutOfStock.equalsIgnoreCase("false")) {
                    holder.discountText.setVisibility(View.VISIBLE);
                }
                holder.originalPriceText.setVisibility(View.VISIBLE);
                // Truncates rather than rounds: "33.9" becomes "33", shown as "33%" over "off".
                if (discountOfRs.contains(".")) {
                    discountOfRs = discountOfRs.split("\\.")[0];
                }
                // Both branches set the price colour, so a recycled card does not keep red from a
                // discounted item.
                holder.priceText.setTextColor(context.getResources().getColor(R.color.red1));
                holder.discountText.setText(discountOfRs.trim() + "%" + "\noff");
                holder.originalPriceText.setText(context.getResources().getString(R.string.fenvaro_dollar_sign)
                        + "" + roundPrice(Double.parseDouble((selectedItem.P_OriginalPriceInDollar)), 2) +
                        " / " + context.getResources().getString(R.string.fenvaro_rupees_sign) + " "
                        + roundPrice(Double.parseDouble((selectedItem.P_OriginalPriceInRs)), 2));
                // ORing in the flag keeps the view's other paint flags. The else branch hides this
                // view instead of clearing the flag.
                holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.discountText.setVisibility(View.GONE);
                holder.originalPriceText.setVisibility(View.GONE);
                holder.priceText.setTextColor(context.getResources().getColor(R.color.black));
            }
            FenvaRoHelper.showPlanLabel(context, holder.discountPlanText, selectedItem.messageOfCloudPlan1, selectedItem.messageOfCloudPlan2, "product");
            FenvaRoHelper.showPlanBanner(context, holder.basicPlanText, holder.basicPlanLayout, selectedItem.messageOfCloudPlan1, selectedItem.messageOfCloudPlan2);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Resetting these texts stops a recycled card from showing another item's values after
            // a failed bind.
            holder.priceText.setText("");
            holder.discountText.setVisibility(View.GONE);
            holder.originalPriceText.setVisibility(View.GONE);
            holder.discountPlanText.setText("");
            holder.basicPlanText.setText("");
        }

    }

    /**
     * HALF_UP applies to the exact binary value of the double. For example, 2.675 is stored
     * slightly below that, so it rounds to 2.67. A negative place count throws
     * IllegalArgumentException.
     */
    public final double roundPrice(double price, int decimalPlaces) {
        if (decimalPlaces < 0) {
            throw new IllegalArgumentException();
        }
        BigDecimal bigD = new BigDecimal(price);
        bigD = bigD.setScale(decimalPlaces, RoundingMode.HALF_UP);
        return bigD.doubleValue();
    }

    @Override
    public int getItemCount() {
        // Counts only the default subset, matching the positions used in onBindViewHolder.
        return defaultItems.size();
    }

    /**
     * An inner class rather than a static one so its click handlers can reach context, both lists
     * and bundle.
     */
    public class FenvaRoViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public NetworkImageView image;
        public ImageView outOfStockImage;
        public TextView titleText, subTitleText, priceText, discountText, originalPriceText, discountPlanText;
        public TextView basicPlanText;
        public LinearLayout basicPlanLayout;

        public FenvaRoViewHolder(final View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_view);
            image = (NetworkImageView) view.findViewById(R.id.image_view);
            outOfStockImage = (ImageView) view.findViewById(R.id.img_outstock);
            titleText = (TextView) view.findViewById(R.id.text_title);
            subTitleText = (TextView) view.findViewById(R.id.text_sub_title);
            priceText = (TextView) view.findViewById(R.id.text__title_description);
            discountText = (TextView) view.findViewById(R.id.txt_disscount);
            originalPriceText = (TextView) view.findViewById(R.id.txt_sale_price);
            titleText.setTypeface(((BaseInputActivity) context).boldTypeface, Typeface.BOLD);
            priceText.setTypeface(((BaseInputActivity) context).boldTypeface);
            discountPlanText = (TextView) view.findViewById(R.id.text_discount_plan);
            basicPlanText = (TextView) view.findViewById(R.id.msg_for_basic_plan_text);
            TextView purchasePlanText = (TextView) view.findViewById(R.id.unlock_plan_text);
            basicPlanLayout = (LinearLayout) view.findViewById(R.id.basic_plan_user_layout);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it follows any moves since the card
                    // was bound.
                    int pstion = getAdapterPosition();
                    Intent intent = new Intent(context, FenvaRoItemDescription.class);
                    bundle = new Bundle();
                    FenvaRoItemDetails item = defaultItems.get(pstion);
                    // Child entries are resolved against the full list, not the default subset.
                    ArrayList<FenvaRoItemDetails> fenvaRoItemDetailsList = FenvaRoHelper.getChildItems(item, allItems);
                    // The ArrayList goes into the extras as a Serializable under "key", which
                    // FenvaRoItemDescription receives.
                    bundle.putSerializable("key", fenvaRoItemDetailsList);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            basicPlanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs the context to be an Activity; userLevel is the value read in the
                    // constructor, or 0.
                    FenvaRoHelper.openPurchasePlan((Activity) context, userLevel, 1007, "gold_year", "product_list");
                }
            });
        }
    }
}
