/*
 * Pages through a list of image URLs, one full-screen page per URL, loading each through the
 * Volley image loader held by VolleySingleton. The pager asks instantiateItem for a page when it
 * comes into range and hands it back to destroyItem to be removed, so the page count is simply the
 * list size.
 */
package app.fenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.controls.CustomNetworkimageView;

import app.network.VolleySingleton;

import java.util.ArrayList;

public class FullScreenImagePagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> imageUrls;

    public FullScreenImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated page view itself is the key that instantiateItem returns, so a page matches
        // only that same view instance.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View imageLayout = inflater.inflate(R.layout.fullscreen_slides, container, false);
        final CustomNetworkimageView imageView = (CustomNetworkimageView)
                imageLayout.findViewById(R.id.full_image);
        imageView.setImageUrl(imageUrls.get(position),
                VolleySingleton.getInstance(context).imageLoader);
        imageView.setZoom(0);
        container.addView(imageLayout, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
