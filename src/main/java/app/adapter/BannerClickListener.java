/*
 * Opens a banner's link when a banner page is tapped, but only when the adapter's context is a
 * DashBoardActivity. Each listener holds the adapter and a page position fixed at construction,
 * and the click reads that position's BannerLinkModel. A link that needs no login, or any link
 * once the user is logged in, is opened at once. Otherwise the link is kept in pendingDeepLink and
 * the login screen is started with is_from_screen set to banner_click.
 */
package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalratec.vartauser.model.BannerLinkModel;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.utils.CUtils;

/**
 * Indicates the click on Open a Banner
 */
public class BannerClickListener implements View.OnClickListener {
    public final BannerPagerAdapter adapter;
    /**
     * This is an index into adapter.bannerList that is read at click time, so it picks whatever
     * the list holds at that moment.
     */
    public final int position;
    public BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // For any other kind of context the click does nothing.
        if (adapter.context instanceof DashBoardActivity) {
            // Any failure, such as a position past the end of bannerList, is logged.
            try {
                BannerLinkModel bannerLinkModel = adapter.bannerList.get(this.position);
                String link = bannerLinkModel.link;
                CUtils.logFirebaseEvent("home_banner_click", "item_click");
                DashBoardActivity activity = (DashBoardActivity) adapter.context;
                String deepLink = bannerLinkModel.link;
                if (!bannerLinkModel.loginrequired || CUtils.isLoggedIn(activity)) {
                    activity.openDeepLink(deepLink);
                } else {
                    // The link is stored on the activity instead of being opened, because the
                    // login screen has to come first.
                    activity.pendingDeepLink = deepLink;
                    Intent intent = new Intent(activity, LoginSignUpActivity.class);
                    intent.putExtra("is_from_screen", "banner_click");
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Log.e("BannerClickListener", "Failed to open banner at position " + this.position, e);
            }
        }
    }
}
