/*
 * Tests of the launcher AppIntroActivity, each against the shared AppServer. On the first start it
 * fetches the astrologer list and shows a five-page intro pager whose start button leads to login.
 * A later start hides the intro and moves on to login once the list has loaded. For a signed-in
 * user it goes to the dashboard, and a failed request shows a retry layout instead.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import app.fenvaro.AppUrls;

@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {

    @Test
    public void launcherFetchesTheAstrologersAndStartLeadsToLogin() throws Exception {
        AppServer.start();
        AppIntroActivity activity = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // The launcher stores the server's astrologer list through CUtils; the test waits until
        // that stored text mentions "astrologers".
        AppServer.waitFor(() -> CUtils.getAstrologerData() != null && CUtils.getAstrologerData().contains("astrologers"));

        ViewPager pager = activity.findViewById(R.id.intro_pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Tapping the first page's image advances the pager by one page.
        pager.getChildAt(0).findViewById(R.id.imageView).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Skip jumps to the last page (index 4 of 5) and hides both the skip button and the page
        // indicator.
        activity.skipButton.performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.GONE, activity.skipButton.getVisibility());
        assertEquals(View.GONE, activity.indicatorLayout.getVisibility());
        // The start button's page is found by its visible btnStart, not by child index.
        lastPage(pager).findViewById(R.id.btnStart).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The intro shows once: the next start waits for the list alone and goes on by itself.
        AppIntroActivity again = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // The intro layout is hidden from the start on this second launch.
        assertEquals(View.GONE, again.introLayout.getVisibility());
        AppServer.waitFor(again::isFinishing);
        assertEquals(LoginSignUpActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesToTheDashboardAndAServerErrorOffersRetry() throws Exception {
        AppServer.start();
        AppServer.signIn("9100000701");
        // A signed-in user, with the device marked as started through CUtils.
        CUtils.markAsStarted(RuntimeEnvironment.getApplication());
        String base = AppUrls.vartaBaseUrl;
        int closedPort;
        // Binding port 0 takes a free port; closing the socket leaves a port that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppIntroActivity activity;
        try {
            AppUrls.vartaBaseUrl = "http://127.0.0.1:" + closedPort + "/";
            activity = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
            AppServer.waitFor(() -> activity.serverErrorLayout.getVisibility() == View.VISIBLE);
            // While the request fails, the error layout is shown and nextStepView is hidden.
            assertEquals(View.GONE, activity.nextStepView.getVisibility());
        } finally {
            // Restored before the retry, so the retried request reaches the real server.
            AppUrls.vartaBaseUrl = base;
        }
        // Tapping the error layout hides it and retries; success finishes the launcher and starts
        // DashBoardActivity.
        activity.serverErrorLayout.performClick();
        assertEquals(View.GONE, activity.serverErrorLayout.getVisibility());
        AppServer.waitFor(activity::isFinishing);
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static View lastPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.btnStart).getVisibility() == View.VISIBLE) {
                return page;
            }
        }
        // No kept page showed its start button.
        throw new AssertionError("no last page");
    }
}
