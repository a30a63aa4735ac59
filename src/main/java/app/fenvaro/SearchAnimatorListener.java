/*
 * Animator listener that, when an animation ends, tells the search view's close listener that
 * search has closed. It reaches that listener through the host, cast to SearchViewRef. Only
 * onAnimationEnd does anything; start, repeat and cancel are empty.
 */
package app.fenvaro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;
import com.zalratec.vartauser.utils.MaterialSearchView;

import app.common.SearchViewRef;

public class SearchAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Declared as SearchViewHost, but onAnimationEnd requires that it is a SearchViewRef at
     * runtime.
     */
    public final SearchViewHost mHost;
    public final View view;
    public SearchAnimatorListener(SearchViewHost host, View view) {
        mHost = host;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Same cast rules apply: the host must be a SearchViewRef and the listener an
        // ActFenvaRo.SearchListener. A cancelled animation sends no notice.
        MaterialSearchView.SearchViewListener closeListener = ((SearchViewRef) mHost).searchView.closeListener;
        // With no close listener set, the animation ends without any notice.
        if (closeListener != null)
            ((ActFenvaRo.SearchListener) closeListener).onSearchClosed();

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Empty, so a cancelled animation leaves the close listener unaware.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
