package app.ui.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalratec.vartauser.ui.activity.AppIntroActivity;

public class AppIntroPageListener implements ViewPager.OnPageChangeListener {
    private final AppIntroActivity activity;

    public AppIntroPageListener(AppIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Indexes 0 to 3 give VISIBLE and index 4 or higher gives GONE. For example, selecting
        // page 4 hides both views, and swiping back to page 3 shows them again.
        int visibiltyModel = (i >= 4) ? View.GONE : View.VISIBLE;
        activity.indicatorLayout.setVisibility(visibiltyModel);
        activity.skipButton.setVisibility(visibiltyModel);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
