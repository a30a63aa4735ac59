package app.ui.listener;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;

public class ReviewScrollListener implements NestedScrollView.OnScrollChangeListener {
    private final AstrologerDescriptionActivity activity;

    public ReviewScrollListener(AstrologerDescriptionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Maximum scroll offset: the last child's height minus the viewport's. For example,
        // content 2400 and view 1800 give 600, so a scrollY of 600 means the bottom is reached.
        int diff = (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight());
        if (scrollY >= diff) {
            // Only downward movement counts, so scrolling up while at the bottom does nothing.
            if (scrollY > oldScrollY) {
                boolean isLoadBottom = false;
                // Paging needs at least 10 reviews already loaded; with fewer, the load-more view
                // is hidden instead.
                if (activity.reviewAdapter != null && activity.userReviewList != null && activity.userReviewList.size() > 0 && activity.userReviewList.size() >= 10) {
                    isLoadBottom = true;
                }
                if (isLoadBottom)
                    activity.loadReviews(true);
                else activity.loadMoreView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
