package app.fenvaro.adapter;

import android.app.Activity;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class which is used to
 * show different tab page.
 */

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The fragments.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    /**
     * The titles.
     */
    public final List<String> titles = new ArrayList<>();

    public Activity activity;
    public Typeface typeface;
    public int tabStyle;

    /**
     * Creates a new TabsPagerAdapter.
     *
     * @param fm       The FragmentManager.
     * @param activity to fetch data
     */
    public TabsPagerAdapter(final FragmentManager fm, Activity activity) {
        super(fm);
        // activity must be a BaseInputActivity or this cast throws. tabStyle is taken from its
        // languageId.
        typeface = ((BaseInputActivity) activity).mediumTypeface;
        tabStyle = ((BaseInputActivity) activity).languageId;
        this.activity = activity;
    }

    /**
     * Gets the total number of pages.
     *
     * @return The total number of pages.
     */
    @Override
    public int getCount() {
        // fragments and titles are filled directly by callers and must stay the same length and
        // index-aligned; getPageTitle indexes titles by page position.
        return fragments.size();
    }

    /**
     * Gets the title of the specified page.
     *
     * @param position The position of the page.
     *
     * @return The title of the specified page.
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        return titles.get(position);
    }

    /**
     * Gets the fragment of the specified page.
     *
     * @param position The position of the page.
     *
     * @return The fragment of the specified page.
     */
    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }


    /**
     * Getting the position of view pager object.
     *
     * @param object fragment object
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so edits to fragments or titles always show.
        return POSITION_NONE;
    }
}
