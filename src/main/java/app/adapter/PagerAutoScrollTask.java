/*
 * Each time it runs, moves the banner ViewPager to the next page with smooth scrolling, and wraps
 * back to page 0 after the last page.
 */
package app.adapter;

import androidx.viewpager.widget.ViewPager;

public class PagerAutoScrollTask implements Runnable {
    public final ViewPager pager;
    public final AstrologerListAdapter panel;

    public PagerAutoScrollTask(AstrologerListAdapter panel, ViewPager pager) {
        this.panel = panel;
        this.pager = pager;
    }

    @Override
    public void run() {
        // For example, with a bannerCount of 3, the runs show pages 0, 1 and 2. The position then
        // equals 3, is reset, and page 0 is shown again.
        if (panel.bannerPosition == panel.bannerCount) {
            panel.bannerPosition = 0;
        }
        this.pager.setCurrentItem(panel.bannerPosition++, true);
    }
}
