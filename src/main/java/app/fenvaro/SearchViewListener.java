/*
 * ViewPropertyAnimator listener for the search view. When an animation ends, it notifies the close
 * listener through the host and turns off the view's drawing cache. When an animation is
 * cancelled, it turns the drawing cache on instead and sends no close notice.
 */
package app.fenvaro;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;
import com.zalratec.vartauser.utils.MaterialSearchView;

import app.common.SearchViewRef;

public class SearchViewListener implements ViewPropertyAnimatorListener {

    public final SearchViewHost mHost;
    public SearchViewListener(SearchViewHost host) {
        mHost = host;
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        // The host must be a SearchViewRef and the listener an ActFenvaRo.SearchListener, or
        // these casts throw.
        MaterialSearchView.SearchViewListener closeListener = ((SearchViewRef) mHost).searchView.closeListener;
        // The null check skips the notice when no close listener is set; the drawing cache is
        // still disabled below.
        if (closeListener != null)
            ((ActFenvaRo.SearchListener) closeListener).onSearchClosed();
        view.setDrawingCacheEnabled(false);
    }

    @Override
    public void onAnimationCancel(View view) {
        // Enables the cache where the end handler disables it, and sends no close notice.
        view.setDrawingCacheEnabled(true);
    }

}
