/*
 * Robolectric tests that walk from MyAccountActivity to AboutUsActivity and on from there. They
 * check the read tab's magazine and news lists, the article and web screens those lists open, the
 * version text, and sharing from the share tab. open() clicks a view, checks which activity was
 * started, and builds it from the captured intent, because Robolectric records started activities
 * without launching them. laidOut() gives a list a size so that it makes view holders the test can
 * click.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.CMessage;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.fragments.ReadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.OffsetDateTime;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /**
     * Measures and lays the list out at exactly 1000 by 1000. Without a layout pass the
     * RecyclerView binds no rows, and findViewHolderForAdapterPosition would find nothing.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /**
     * The raw Class is needed because buildActivity wants an Activity subclass while T is
     * unbounded; screen.cast checks the built activity at run time.
     */
    private static <T> T open(android.app.Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the click started some other screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return screen.cast(Robolectric.buildActivity((Class) screen, intent).setup().get());
    }

    @Test
    public void readingListsTheMagazineAndOpensArticlesAndNews() throws Exception {
        AppServer.start();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        AboutUsActivity about = open(account, R.id.about_us, AboutUsActivity.class);
        ReadFragment read = (ReadFragment) about.getSupportFragmentManager().findFragmentById(R.id.read_fragment);
        // The read fragment is done when all three server articles are in and its progress bar is
        // hidden.
        AppServer.waitFor(() -> read.articles.size() == 3);
        assertEquals(View.GONE, read.progressBar.getVisibility());

        laidOut(read.magazineList).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(about).getNextStartedActivity();
        // Compares instants, not strings, so the check holds in whatever zone offset the formatter
        // wrote pubDate.
        assertEquals(OffsetDateTime.parse("2024-03-12T09:30:00+05:30").toInstant().toEpochMilli(),
                CMessage.FORMATTER.parse(article.getStringExtra("pubDate")).getTime());
        // The article screen is built from the intent the magazine row started, so its title,
        // category and text come from those extras.
        MagazineDescActivity page = Robolectric.buildActivity(MagazineDescActivity.class, article).setup().get();
        assertEquals("Mercury turns direct: what it means for your sign", page.titleText.getText().toString());
        assertEquals("Transits", page.categoryText.getText().toString());
        assertTrue(page.descText.getText().toString().startsWith("Mercury resumes its direct motion"));
        assertTrue(article.getStringExtra("imgUrl").endsWith("/images/magazine-mercury.png"));

        // Taps the image of the second news row (index 1), which is expected to open the second
        // URL in read.newsUrls.
        laidOut(read.newsList).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bio_img).performClick();
        Intent news = shadowOf(about).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, news).setup().get();
        assertEquals(read.newsUrls[1], shadowOf(web.webView).getLastLoadedUrl());
        // The bar stays visible until the chrome client reports 100 percent, then hides.
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        assertEquals(View.GONE, web.progressBar.getVisibility());
        assertEquals(about.getString(R.string.astrosage_varta_in_news), web.titleText.getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndTheShareTabOffersSharing() throws Exception {
        AppServer.start();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        AboutUsActivity about = open(account, R.id.about_us, AboutUsActivity.class);
        assertEquals("Version 5.1", ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        ((BottomNavigationView) account.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_share);
        // The share tab on the account screen's bottom bar starts FeedbackActivity, so the intent
        // is read from the account activity, not from about.
        Intent feedback = shadowOf(account).getNextStartedActivity();
        FeedbackActivity support = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        support.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(support).getNextStartedActivity();
        // The share button starts a chooser; the ACTION_SEND intent is wrapped in its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(support.getString(R.string.shareAppBody), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
