/*
 * Shows news images taken from drawable ids; tapping one opens the matching URL. imageIds and urls
 * are parallel arrays. The item count comes from imageIds, and NewsClickListener reads urls at the
 * same position, so urls needs at least as many entries as imageIds.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import app.util.AppUtils;

public class NewsAdapter extends RecyclerView.Adapter {

    public int[] imageIds;
    public String[] urls;
    public Context context;

    public NewsAdapter(Context context, int[] imageIds, String[] urls) {
        this.context = context;
        this.imageIds = imageIds;
        this.urls = urls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.news_layout, parent, false);
        return new NewsViewHolder(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        newsHolder.image.setImageResource(imageIds[position]);
        // A new listener is made on each bind so it captures the current position.
        newsHolder.image.setOnClickListener(new NewsClickListener(NewsAdapter.this,position));
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public NewsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.bio_img);

        }
    }


}
