package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {

    @Test
    public void launcherFetchesTheAstrologersAndStartLeadsToLogin() throws Exception {
        AppServer.start();
        AppIntroActivity activity = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        AppServer.waitFor(() -> CUtils.getAstrologerData() != null && CUtils.getAstrologerData().contains("astrologers"));

        ViewPager pager = activity.findViewById(R.id.intro_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(activity.getMainLooper()).idle();
        Button start = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btnStart);
        start.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
