/*
 * Supplies the pages of a banner carousel to a ViewPager. Each page is inflated from
 * item_home_banner, sized from AppConstants values, and loads the image URL at its position
 * through the shared Volley image loader. The page count follows imageUrls. bannerList is not read
 * here; the click listener receives the adapter itself. instantiateItem adds the inflated layout
 * to the container and returns it as the page key, and destroyItem removes that same view.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BannerLinkModel;

import app.common.AppConstants;
import app.network.VolleySingleton;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    public final Context context;
    public ArrayList<String> imageUrls;
    public ArrayList<BannerLinkModel> bannerList;

    /**
     * Null lists are replaced with empty ones, so getCount and the size check in instantiateItem
     * start from a non-null list.
     */
    public BannerPagerAdapter(Context context, ArrayList<String> imageUrls, ArrayList<BannerLinkModel> bannerList) {
        this.context = context;
        this.imageUrls = imageUrls;
        if (imageUrls == null) {
            this.imageUrls = new ArrayList<>();
        }

        this.bannerList = bannerList;
        if (bannerList == null) {
            this.bannerList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {

        // The fields are public and can be set to null after construction, so this guard keeps the
        // count at 0 instead of throwing.
        if (imageUrls == null) return 0;
        return imageUrls.size();

    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // This identity test works because instantiateItem returns the inflated layout itself as
        // the page key.
        return container == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_home_banner, container, false);
        NetworkImageView imageView = (NetworkImageView) layout.findViewById(R.id.banner_networkimg);
        LinearLayout parentLayout =  (LinearLayout) layout.findViewById(R.id.parentlayout);
        Log.e("BANNERR Ada ", AppConstants.latitude + "  " + AppConstants.longitude + "  " + AppConstants.altitude );

        // The width comes from AppConstants.latitude and the height from AppConstants.altitude,
        // each truncated by the int cast, so 720.6 becomes 720.
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams((int) AppConstants.latitude, (int) AppConstants.altitude));
        // When position is past the end of imageUrls, the URL is not set and the page shows no
        // image.
        if (imageUrls != null && imageUrls.size() > position) {
            imageView.setImageUrl(imageUrls.get(position), VolleySingleton.getInstance(context).imageLoader);
        }
        parentLayout.setOnClickListener(new BannerClickListener(this, position));
        // The page must be attached to the container before it is returned, because destroyItem
        // later removes it from that container.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {

        container.removeView((View) view);

    }

}
