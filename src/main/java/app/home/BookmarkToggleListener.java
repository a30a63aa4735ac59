package app.home;

import android.widget.CompoundButton;

import com.zalratec.vartauser.ui.fragments.HomeFragment;
import com.zalratec.vartauser.utils.CUtils;

/**
 * HomeFragment's "bookmarked only" toggle: stores the choice in the default preference
 * "bookmark_astrologer", then re-reads the stored list so that only bookmarked astrologers (or
 * all) are shown, and updates the heading.
 */
public class BookmarkToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeFragment fragment;

    public BookmarkToggleListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.getActivity() == null) return;
        CUtils.putDefaultBoolean(fragment.getActivity(), "bookmark_astrologer", isChecked);
        fragment.loadCachedAstrologers();
        fragment.updateBookmarkView();
    }
}
