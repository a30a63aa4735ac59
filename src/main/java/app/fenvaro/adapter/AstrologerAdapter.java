/*
 * Shows a list of astrologers in a RecyclerView, one card per entry with a network image, the name
 * and the focus-area text. onCreateViewHolder inflates one layout per row, and onBindViewHolder
 * fills it from the AstrologerInfo at that position. Because holders are recycled, each bind also
 * rewrites the row position into the view tags, attaches new click listeners and sets the card
 * margins. Images load through the image loader that the constructor takes from the shared
 * VolleySingleton. The holder constructor casts the adapter's context to BaseInputActivity to get
 * its typefaces, so the adapter must be built with such an activity.
 */
package app.fenvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.AstrologerInfo;

import app.network.VolleySingleton;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AstrologerAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, since the constructor assigns it directly. getItemCount
     * reads its size, so it must be non-null once the adapter is attached.
     */
    public List<AstrologerInfo> astrologers;
    public Context context;
    public VolleySingleton sessionHelper;
    public ImageLoader imageLoader;
    public AstrologerInfo currentAstrologer;

    public AstrologerAdapter(Context context, FragmentManager fragmentManager, List<AstrologerInfo> astrologers) {
        this.context = context;
        this.astrologers = new ArrayList<>();
        this.astrologers = astrologers;
        sessionHelper = VolleySingleton.getInstance(context);
        imageLoader = sessionHelper.imageLoader;
    }

    /**
     * Leaves every field null, so getItemCount or any bind on an adapter built this way throws a
     * NullPointerException.
     */
    public AstrologerAdapter() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AstrologerViewHolder viewHolder = (AstrologerViewHolder) holder;
        try {
            currentAstrologer = new AstrologerInfo();
            currentAstrologer = astrologers.get(position);

            // A null or empty URL clears the drawable, so a recycled holder does not keep showing
            // the previous astrologer's picture.
            if (currentAstrologer.imageURL != null && !currentAstrologer.imageURL.isEmpty())
                viewHolder.image.setImageUrl(currentAstrologer.imageURL, imageLoader);
            else
                viewHolder.image.setImageDrawable(null);

            viewHolder.titleView.setText(currentAstrologer.name);
            viewHolder.focusAreasView.setText(currentAstrologer.focusAreas);

            // The tags are written on every bind because a recycled holder may now show a
            // different position.
            viewHolder.infoImage.setTag(position);
            viewHolder.cardView.setTag(position);

            viewHolder.infoImage.setOnClickListener(new AstrologerMenuClickListener(AstrologerAdapter.this, viewHolder));
            viewHolder.cardView.setOnClickListener(new AstrologerServicesClickListener(this));

            LinearLayout.LayoutParams params;
            // Only the last row gets a bottom margin. With 3 items, position 2 gets 25 on all
            // sides, while positions 0 and 1 get 0 at the bottom, so cards are spaced by their top
            // margins and the list ends with a 25 gap. The values are raw pixels, not dp.
            if (getItemCount()-1 == position) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(25, 25, 25, 25);

            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(25, 25, 25, 0);
            }
            viewHolder.cardView.setLayoutParams(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.activity_astrologer_adapter, parent, false);
        return new AstrologerViewHolder(v);
    }

    public class AstrologerViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public NetworkImageView image;
        public TextView titleView;
        public TextView focusAreasView;
        public NetworkImageView infoImage;

        public AstrologerViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.card_view);
            image = (NetworkImageView) itemView.findViewById(R.id.image_view);
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            focusAreasView = (TextView) itemView.findViewById(R.id.text__title_description);
            titleView.setTypeface(((BaseInputActivity) context).boldTypeface);
            focusAreasView.setTypeface(((BaseInputActivity) context).robotoTypeface);
            infoImage = (NetworkImageView) itemView.findViewById(R.id.img_info);

        }
    }

    @Override
    public int getItemCount() {
        return astrologers.size();
    }

}
