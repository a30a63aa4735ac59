/*
 * Lists magazine articles (CMessage) in a RecyclerView as cards with a title and a network image.
 * Binding sets only the title and the image. The click listener is attached once in the view
 * holder and reads the item at getAdapterPosition() when tapped, so it follows the row after it is
 * recycled or moved. A tap packs the article's title, encoded body, creator, formatted date,
 * category and image URL into a bundle and opens MagazineDescActivity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.CMessage;
import com.zalratec.vartauser.ui.activity.MagazineDescActivity;
import app.util.AppUtils;
import app.util.FontUtils;
import app.network.VolleySingleton;

import java.util.List;

public class MagazineAdapter extends RecyclerView.Adapter {

    public List<CMessage> messages;
    public Context context;

    public class MagazineViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public NetworkImageView image;
        public CardView cardView;

        public MagazineViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            titleText = (TextView) itemView.findViewById(R.id.textview);
            image = (NetworkImageView) itemView.findViewById(R.id.imageView);
            //for font
            FontUtils.applyFont(context, titleText, "fonts/OpenSans-Regular.ttf");
            // Set once per holder. The position is read at click time rather than captured, so the
            // listener does not need to be re-attached on each bind.
            cardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Each field looks up the item again by the current adapter position. Nothing
                    // changes between these lookups, so they all return the same article.
                    bundle.putString("title",  MagazineAdapter.this.messages.get(getAdapterPosition()).title);
                    bundle.putString("desc", MagazineAdapter.this.messages.get(getAdapterPosition()).encoded);
                    bundle.putString("creator", MagazineAdapter.this.messages.get(getAdapterPosition()).creator);
                    CMessage cMessage = MagazineAdapter.this.messages.get(getAdapterPosition());
                    // The publication date is formatted with the shared CMessage.FORMATTER, so the
                    // next screen receives text rather than a Date.
                    String s = CMessage.FORMATTER.format((cMessage.date));
                    bundle.putString("pubDate", s);
                    bundle.putString("category", MagazineAdapter.this.messages.get(getAdapterPosition()).category);
                    bundle.putString("imgUrl", MagazineAdapter.this.messages.get(getAdapterPosition()).imageUrl);

                    Intent i = new Intent(context, MagazineDescActivity.class);
                    i.putExtras(bundle);
                    context.startActivity(i);
                }
            });
        }
    }

    public MagazineAdapter(Context context, List<CMessage> messages) {
        this.context = context;
        this.messages = messages;
        context.getResources();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.magazine_list_item, parent, false);
        return new MagazineViewHolder(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MagazineViewHolder messageHolder = (MagazineViewHolder) holder;
        messageHolder.titleText.setText(messages.get(position).title);
        // A null or empty URL clears any pending request and shows the default drawable at once.
        if (messages.get(position).imageUrl != null && messages.get(position).imageUrl.length() > 0) {
            messageHolder.image.setImageUrl(messages.get(position).imageUrl, VolleySingleton.getInstance(context).imageLoader);
        } else {
            messageHolder.image.setImageUrl(null, VolleySingleton.getInstance(context).imageLoader);
            messageHolder.image.setImageResource(R.drawable.magazine_default_image);
        }
        // For real URLs, the default image shows while loading and the error image shows if the
        // load fails. Both are reset on every bind.
        messageHolder.image.setDefaultImageResId(R.drawable.magazine_default_image);
        messageHolder.image.setErrorImageResId(R.drawable.magazine_default_image);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
