package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.listener.AppIntroErrorListener;

@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {

    @Test
    public void launcherFetchesTheAstrologersAndStartLeadsToLogin() throws Exception {
        AppServer.start();
        AppIntroActivity activity = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        AppServer.waitFor(() -> CUtils.getAstrologerData() != null && CUtils.getAstrologerData().contains("astrologers"));

        ViewPager pager = activity.findViewById(R.id.intro_pager);
        assertEquals(View.VISIBLE, activity.skipButton.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, activity.skipButton.getVisibility());
        assertEquals(View.GONE, activity.indicatorLayout.getVisibility());
        Button start = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btnStart);
        start.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(activity.isIntroSeen());
    }

    @Test
    public void aServerErrorOffersRetryAndASeenIntroGoesStraightOnSignedIn() throws Exception {
        AppServer.start();
        AppServer.signIn("9100000074");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isStarted", true).commit();
        AppIntroActivity activity = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        new AppIntroErrorListener(activity).onErrorResponse(new VolleyError("no route"));
        assertEquals(View.VISIBLE, activity.serverErrorLayout.getVisibility());

        CUtils.setAstrologerData(null);
        activity.serverErrorLayout.performClick();
        assertEquals(View.GONE, activity.serverErrorLayout.getVisibility());
        AppServer.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
    }
}
