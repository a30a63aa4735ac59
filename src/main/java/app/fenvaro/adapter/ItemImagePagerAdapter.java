/*
 * Shows an item's large images in a pager, one page per URL in itemDetails.largeImageList, each
 * loaded through the Volley image loader held by VolleySingleton. Tapping a page opens
 * ActFullScreenSlider with the tapped index under "Index" and the whole item details under "Data".
 * Pages are inflated when the pager requests them and removed in destroyItem, and the page view
 * itself is the key object.
 */
package app.fenvaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.ui.ActFullScreenSlider;

import app.network.VolleySingleton;

public class ItemImagePagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public FenvaRoItemDetails itemDetails;

    public ItemImagePagerAdapter(Context context, FenvaRoItemDetails itemDetails) {
        this.context = context;
        this.itemDetails = itemDetails;
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return itemDetails.largeImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View imageLayout = inflater.inflate(R.layout.slides, container, false);
        final NetworkImageView imageView = (NetworkImageView)
                imageLayout.findViewById(R.id.image);
        imageView.setImageUrl(itemDetails.largeImageList.get(position),
                VolleySingleton.getInstance(context).imageLoader);
        container.addView(imageLayout, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();
                Intent intent = new Intent(context, ActFullScreenSlider.class);
                extras.putInt("Index", position);
                // putSerializable requires FenvaRoItemDetails to implement Serializable, and the
                // whole details object is passed, not only the URL list.
                extras.putSerializable("Data", itemDetails);
                intent.putExtras(extras);
                // No new-task flag is added, so this expects context to be an Activity; the
                // platform can reject the launch from another context type.
                context.startActivity(intent);
            }
        });
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
