/*
 * Supplies a fixed list of fragments to a ViewPager as its pages, with titles taken from a string
 * array resource. The page count is the list size. getItem returns the fragment already at that
 * index in the list and does not create a new one.
 */
package app.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalratec.vartauser.R;

import java.util.ArrayList;

public class ConsultationPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments;
    public Activity activity;
    public ConsultationPagerAdapter(Activity activity, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 2 get a title from consultation_history_title, and any other
        // position returns null. Position 2 needs the array to hold at least three entries, or the
        // lookup throws.
        String[] tabTitles = activity.getResources().getStringArray(R.array.consultation_history_title);
        if (position == 0) {
            return tabTitles[0];
        }else if(position == 1){
            return tabTitles[1];
        }else if(position == 2){
            return tabTitles[2];
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
