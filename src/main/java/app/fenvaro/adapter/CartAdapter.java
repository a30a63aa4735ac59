/*
 * Binds cart items to RecyclerView rows. Each row shows the item's image, a name split into title
 * and bracketed subtitle, an out-of-stock icon and both prices rounded to two places. Removal is
 * not done here: each row's remove button gets a CartRemoveClickListener that hands the bound
 * position to the ValueListener given at construction. Row typefaces come from the context, which
 * must be a BaseInputActivity.
 */
package app.fenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;

import app.fenvaro.ValueListener;
import app.network.VolleySingleton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.ImageLoader;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<FenvaRoItemDetails> items;
    public Context context;
    /**
     * Holds the item from the most recent bind and is overwritten on every onBindViewHolder call.
     */
    public FenvaRoItemDetails currentItem;
    public ImageLoader imageLoader;
    /**
     * Shared Volley instance whose image loader fetches the row images.
     */
    public VolleySingleton prefsHelper;
    public ValueListener listener;

    public CartAdapter(Context context, List<FenvaRoItemDetails> items, ValueListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        // The caller's list is held by reference, not copied, so changes the caller makes to it
        // show once the adapter is notified.
        this.items = items;
        prefsHelper = VolleySingleton.getInstance(this.context);
        imageLoader = prefsHelper.imageLoader;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartViewHolder productViewHolder = (CartViewHolder) holder;
        // A new listener is attached on every bind with this bind's position, before any step
        // that may throw.
        productViewHolder.removeButton.setOnClickListener(new CartRemoveClickListener(this, position));
        // Clearing the text first stops a recycled row from keeping the previous item's text if a
        // later step throws.
        productViewHolder.subTitle.setText("");
        productViewHolder.description.setText("");
        try {
            currentItem = new FenvaRoItemDetails();
            currentItem = items.get(position);

            //show image
            if (currentItem.PImgUrl != null && !currentItem.PImgUrl.isEmpty()) {
                // A null or empty URL clears the image, so a recycled row does not keep an earlier
                // picture.
                productViewHolder.image.setImageUrl(currentItem.PImgUrl, imageLoader);
            } else {
                productViewHolder.image.setImageDrawable(null);
            }

            // Example: "Ruby (Manik)" splits into ["Ruby ", "Manik)"], giving title "Ruby" and
            // subtitle "(Manik)". Text after a second "(" is dropped. A name ending in "(" has no
            // second element, so reading it throws and the catch is reached.
            if (currentItem.PName.contains("(")) {
                productViewHolder.subTitle.setVisibility(View.VISIBLE);
                String[] tempArray = currentItem.PName.split("\\(");
                productViewHolder.title.setText(tempArray[0].trim());
                productViewHolder.subTitle.setText("(" + tempArray[1].trim());
            } else {
                productViewHolder.title.setText(currentItem.PName);
                productViewHolder.subTitle.setVisibility(View.GONE);
            }

            //Show out-of-stock icon on the basis of OutOfStock
            if (currentItem.P_OutOfStock.equalsIgnoreCase("true")) {
                productViewHolder.outOfStockIcon.setVisibility(View.VISIBLE);
                productViewHolder.outOfStockIcon.setImageResource(R.drawable.outofstock);
            } else {
                // INVISIBLE keeps the icon's space, so the row layout does not shift between
                // stocked and out-of-stock items.
                productViewHolder.outOfStockIcon.setVisibility(View.INVISIBLE);
            }

            // Concatenating a double drops trailing zeros, so a price of "10" shows as "10.0" and
            // "12.5" as "12.5". A null or non-numeric price throws and leaves the description
            // empty from the clearing above.
            productViewHolder.description.setText(context.getResources().getString(R.string.fenvaro_dollar_sign) + roundPrice(Double.parseDouble(currentItem.PPriceInDoller), 2) +
                    " / " + context.getResources().getString(R.string.fenvaro_rupees_sign) + " " + roundPrice(Double.parseDouble(currentItem.PPriceInRs), 2));

            if (currentItem.P_OriginalPriceInDollar != null && currentItem.P_OriginalPriceInRs != null && !currentItem.P_OriginalPriceInRs.isEmpty()
                    && !currentItem.PPriceInRs.equalsIgnoreCase(currentItem.P_OriginalPriceInRs)) {
                currentItem.P_OutOfStock.equalsIgnoreCase("false");

                String disCount = currentItem.P_SavePercentOfRs;
                if (disCount.contains(".")) {
                    disCount = disCount.split("\\.")[0];
                }
            }

        } catch (Exception e) {
            // A failure is only logged and the row stays partly bound; the remove listener was
            // already set before the try.
            e.printStackTrace();
        }
    }

    /**
     * BigDecimal is built from the exact binary value of the double, so a value stored just below
     * a half rounds down. For example, 2.675 becomes 2.67, because the double holds 2.67499….
     * Negative places throw IllegalArgumentException.
     */
    public final double roundPrice(double value, int places) {
        if (places < 0)
            throw new IllegalArgumentException();
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lay_fenvaro_shipping_cart, viewGroup, false);
        return new CartViewHolder(v);
    }

    /**
     * An inner class, so it can read the adapter's context; the cast fails unless that context is
     * a BaseInputActivity.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView image;
        public TextView title, description, subTitle;
        public ImageView outOfStockIcon;
        public ImageView removeButton;

        public CartViewHolder(View itemView) {
            super(itemView);
            CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
            image = (NetworkImageView) itemView.findViewById(R.id.image_view);
            outOfStockIcon = (ImageView) itemView.findViewById(R.id.img_outstock);
            title = (TextView) itemView.findViewById(R.id.text_title);
            subTitle = (TextView) itemView.findViewById(R.id.text_sub_title);
            description = (TextView) itemView.findViewById(R.id.text__title_description);
            title.setTypeface(((BaseInputActivity) context).robotoTypeface);
            description.setTypeface(((BaseInputActivity) context).boldTypeface);
            removeButton = (ImageView) itemView.findViewById(R.id.remove_add_cart);
        }
    }

}
