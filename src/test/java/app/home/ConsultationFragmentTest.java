/*
 * Covers the dashboard's astrologer list in ConsultationFragment against AppServer. The tests
 * check row content, online-first paging with a footer, and filters for language, expertise,
 * availability and rating. They also cover bookmarks kept in LocalDataStore, header banners, the
 * cached list when offline, and the older AstrologerAdapter. The list and filterEnabled are
 * static, so their state carries from one dashboard to the next and tests reset them themselves.
 * The helpers read the list as comma-joined urlText values and select spinner items by calling the
 * listener directly.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActAstrologer;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.ui.activity.WalletActivity;
import com.zalratec.vartauser.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

import app.adapter.AstrologerListAdapter;
import app.common.AppConstants;
import app.database.LocalDataStore;

@RunWith(RobolectricTestRunner.class)
public class ConsultationFragmentTest {
    ActivityController<DashBoardActivity> dashboard;
    DashBoardActivity activity;
    ConsultationFragment list;

    @Before
    public void openDashboard() throws Exception {
        AppServer.start();
        // filterEnabled is static and outlives a test, so it is cleared before the dashboard is
        // built. This keeps a bookmarked-only filter left from another test from hiding rows.
        ConsultationFragment.filterEnabled = false;
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup();
        activity = dashboard.get();
        list = (ConsultationFragment) activity.getSupportFragmentManager().findFragmentByTag("HOMEFRAGMENT");
        AppServer.waitFor(() -> ConsultationFragment.astrologerList.size() == 10);
    }

    /**
     * Joining urlText values turns the list's current order into one comparable string, such as
     * "acharya-ramesh,pandit-suresh".
     */
    static String shown() {
        ArrayList<String> names = new ArrayList<>();
        for (AstrologerDetailBean b : ConsultationFragment.astrologerList) names.add(b.urlText);
        return String.join(",", names);
    }

    static void settle() {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Position 0 holds the header, so adapter position n shows list entry n-1; for example,
     * holder(1) is "Acharya Ramesh", the first entry.
     */
    RecyclerView.ViewHolder holder(int position) {
        list.astrologerRecycler.scrollToPosition(position);
        settle();
        return list.astrologerRecycler.findViewHolderForAdapterPosition(position);
    }

    AstrologerListAdapter.HeaderViewHolder header() {
        return (AstrologerListAdapter.HeaderViewHolder) holder(0);
    }

    /**
     * The listener is called directly with a null view, so selection runs without touch handling
     * and the listener is expected not to use the view.
     */
    static void pick(android.widget.Spinner spinner, int position) {
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    @Test
    public void dashboardListsPagesFiltersAndSortsTheAstrologers() throws Exception {
        AstrologerListAdapter.AstrologerViewHolder first = (AstrologerListAdapter.AstrologerViewHolder) holder(1);
        assertEquals("Acharya Ramesh", first.nameText.getText().toString());
        // The asked price is shown per minute, with the actual price shown beside it.
        assertEquals("20/min", first.questionPriceText.getText().toString());
        assertEquals(View.VISIBLE, first.actualPriceText.getVisibility());
        assertEquals(View.VISIBLE, first.callNowButton.getVisibility());
        AstrologerListAdapter.AstrologerViewHolder offline = (AstrologerListAdapter.AstrologerViewHolder) holder(5);
        assertEquals("Anita Desai", offline.nameText.getText().toString()); // chat and call, but offline
        // For an astrologer who is offline, the call button is made INVISIBLE, keeping its space,
        // and the chat button reads the offline text.
        assertEquals(View.INVISIBLE, offline.callNowButton.getVisibility());
        assertEquals(activity.getString(R.string.offline), offline.chatNowButton.getText().toString());

        // online first, ten a page; scrolling to the end brings the rest and the news footer after them
        assertTrue(shown().startsWith("acharya-ramesh,meera-iyer,pandit-suresh,ravi-kumar,anita-desai"));
        // Scrolling far past the end loads the next page, giving 12 entries. With the header at
        // position 0, positions 1 to 12 are astrologers, 11 is type 1, and 13, just after the last
        // one, is the type 3 footer.
        list.astrologerRecycler.scrollBy(0, 100000);
        settle();
        assertEquals(12, ConsultationFragment.astrologerList.size());
        assertEquals(3, list.astrologerAdapter.getItemViewType(13));
        assertEquals(1, list.astrologerAdapter.getItemViewType(11));

        AstrologerListAdapter.HeaderViewHolder header = header();
        pick(header.languageSpinner, 2);   // Hindi
        pick(header.expertiseSpinner, 1);  // Vedic
        assertEquals("acharya-ramesh,pandit-suresh,harish-joshi,priya-das", shown());
        // selectedLanguageText shows how many languages are chosen, not their names.
        assertEquals("1", header.selectedLanguageText.getText().toString());
        pick(header.orderSpinner, 2);      // price high to low, online first
        assertEquals("pandit-suresh,acharya-ramesh,priya-das,harish-joshi", shown());

        // After filtering to four astrologers, adapter position 5 is the row after them, which
        // holds the news strip. It is measured and laid out by hand so its first child exists to
        // be tapped.
        AstrologerListAdapter.NewsViewHolder news = (AstrologerListAdapter.NewsViewHolder) holder(5);
        news.newsRecyclerView.measure(0, 0);
        news.newsRecyclerView.layout(0, 0, 1000, 200);
        news.newsRecyclerView.getChildAt(0).findViewById(R.id.bio_img).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The news item opens WebViewActivity with its link in the "URL" extra.
        assertTrue(web.getStringExtra("URL").contains("news18"));
    }

    @Test
    public void aBookmarkIsKeptAndTheBookmarkedOnlyListFollowsIt() throws Exception {
        AstrologerListAdapter.AstrologerViewHolder row = (AstrologerListAdapter.AstrologerViewHolder) holder(3);
        row.bookmarkImage.performClick();
        // Row 3 is pandit-suresh, so the stored bookmark carries id "103".
        assertEquals("103", new LocalDataStore(activity).getBookmarks().get(0).astrologerId);
        header().bookmarkToggle.setChecked(true);
        assertEquals("pandit-suresh", shown());

        // taken again from the store when the list is read anew
        DashBoardActivity again = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        list = (ConsultationFragment) again.getSupportFragmentManager().findFragmentByTag("HOMEFRAGMENT");
        AppServer.waitFor(() -> shown().equals("pandit-suresh"));
        ((AstrologerListAdapter.AstrologerViewHolder) holder(1)).bookmarkImage.performClick();
        // Removing the bookmark empties both the store and, with the filter still on, the list.
        // The static flag is then cleared by hand.
        assertEquals(0, new LocalDataStore(again).getBookmarks().size());
        assertEquals("", shown());
        ConsultationFragment.filterEnabled = false;
    }

    @Test
    public void filtersCountEachAstrologerOnceAndAvailableOnlyKeepsTheFreeOnes() throws Exception {
        AstrologerListAdapter.HeaderViewHolder header = header();
        // Each pick adds to the selection rather than replacing it. An astrologer who matches two
        // chosen values still appears once, and the expertise count reads "2".
        pick(header.languageSpinner, 1);   // English
        pick(header.languageSpinner, 2);   // and Hindi
        pick(header.expertiseSpinner, 3);  // Lal Kitab
        pick(header.expertiseSpinner, 1);  // or Vedic
        assertEquals("acharya-ramesh,pandit-suresh,harish-joshi,priya-das", shown());
        assertEquals("2", header.selectedExpertiseText.getText().toString());
        // The availability checkbox keeps only astrologers free now, so the four matches drop to
        // two.
        header.filterCheckBox.setChecked(true);
        assertEquals("acharya-ramesh,pandit-suresh", shown());
        pick(header.ratingSpinner, 1);     // rating low to high
        assertEquals("pandit-suresh,acharya-ramesh", shown());
        // Position 13 of the language spinner and position 10 of the expertise spinner clear their
        // choices. Availability and rating order stay in force, so four names remain.
        pick(header.languageSpinner, 13);  // clear all
        pick(header.expertiseSpinner, 10);
        assertEquals("pandit-suresh,ravi-kumar,acharya-ramesh,meera-iyer", shown());
    }

    @Test
    public void bannerPagesTakeThePagerSizeAndALoginLinkWaitsForTheLogin() throws Exception {
        // Banners come from AppServer, so the test polls until the pager has an adapter holding
        // three pages.
        AppServer.waitFor(() -> header().bannerPager.getAdapter() != null && header().bannerPager.getAdapter().getCount() == 3);
        AstrologerListAdapter.HeaderViewHolder header = header();
        assertEquals(View.VISIBLE, header.bannerContainer.getVisibility());
        View page = header.bannerPager.getChildAt(0).findViewById(R.id.parentlayout);
        // Each banner page is sized to the full screen width and to the pager's own height.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, page.getLayoutParams().width);
        assertEquals(header.bannerPager.getLayoutParams().height, page.getLayoutParams().height);
        assertTrue(AppConstants.altitude > 0);

        header.bannerPager.setCurrentItem(1, false);
        settle();
        header.bannerPager.getChildAt(1).findViewById(R.id.parentlayout).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSignUpActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("banner_click", login.getStringExtra("is_from_screen"));
        // A logged-out tap on a link that needs login opens the login screen and keeps the link in
        // pendingDeepLink. After sign-in, pausing and resuming the dashboard follows it to
        // WalletActivity.
        assertTrue(activity.pendingDeepLink.endsWith("/rechargenow"));
        AppServer.signIn("9100000721");
        dashboard.pause().resume();
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        header.bannerPager.getChildAt(0).findViewById(R.id.parentlayout).performClick();
        assertEquals(ActAstrologer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheListIsReadBackFromTheCache() throws Exception {
        // Removing every network makes the dashboard see no connection. Clearing the static list
        // first ensures that the ten rows which return are read from the cache, not left over from
        // openDashboard's load.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ConsultationFragment.astrologerList.clear();
        Robolectric.buildActivity(DashBoardActivity.class).setup();
        settle();
        assertEquals(10, ConsultationFragment.astrologerList.size());
        assertEquals("acharya-ramesh", ConsultationFragment.astrologerList.get(0).urlText);
    }

    @Test
    public void theOlderRowAdapterBookmarksFromItsMenuAndNamesAWholeOfferImage() throws Exception {
        // The older adapter is handed the live static list and the fragment, and a row is created
        // for view type 1.
        app.adapter.AstrologerAdapter adapter = new app.adapter.AstrologerAdapter(activity, ConsultationFragment.astrologerList, list);
        app.adapter.AstrologerAdapter.AstrologerViewHolder row =
                (app.adapter.AstrologerAdapter.AstrologerViewHolder) adapter.onCreateViewHolder(list.astrologerRecycler, 1);
        adapter.onBindViewHolder(row, 0);   // Acharya Ramesh: 25 struck out, 20 asked
        // NetworkImageView keeps its URL in the private field mUrl, so reflection reads it to
        // check the offer image name ends in "today-offer-" plus a whole word.
        java.lang.reflect.Field url = com.android.volley.toolbox.NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertTrue(((String) url.get(row.offerImg)).matches(".*/ads/today-offer-\\w+\\.png"));

        // The bookmark icon opens a popup menu. Its first item bookmarks the astrologer, storing
        // id "101" and setting the flag on the list entry itself.
        row.bookmarkImg.performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals("101", new LocalDataStore(activity).getBookmarks().get(0).astrologerId);
        assertTrue(ConsultationFragment.astrologerList.get(0).astrologerBookmarked);
    }
}
