package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import com.zalratec.vartauser.ui.activity.ActPlaceSearch;

public class PlaceSearchPageListener implements ViewPager.OnPageChangeListener{
    private final ActPlaceSearch activity;
    private final TabPagerAdapter adapter;

    public PlaceSearchPageListener(ActPlaceSearch activity, TabPagerAdapter adapter){
        this.activity = activity;
        this.adapter = adapter;
    }

    // This method will be invoked when a new page becomes selected.
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // The adapter is only read into a local when tabLayout exists; no view or field changes
        // while scrolling.
        if (activity.tabLayout != null) {
            TabPagerAdapter adapter = this.adapter;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
