/*
 * Runs a view's onLayoutReady exactly once, on the first global layout pass after this listener is
 * registered on that view's tree observer.
 */
package app.common;

import android.view.ViewTreeObserver;

import com.zalratec.vartauser.utils.ExpandableTextView;

public class ExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ExpandableTextView view;

    public ExpandLayoutListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering before the call keeps later layout passes from triggering onLayoutReady
        // again.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        view.onLayoutReady();
    }
}
