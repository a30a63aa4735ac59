/*
 * Coordinates the intro pages with the astrologer list fetch. onCreate starts
 * GetTagManagerDataService, wires the pager, the dots, skip and retry, and skips straight to the
 * progress view when "isStarted" is set. It starts the fetch either way. Replies go to
 * AstrologerListResponseListener and errors to AppIntroErrorListener. openNextScreen moves on only
 * when the intro layout is hidden and CUtils holds astrologer data, choosing the dashboard or
 * login by login state.
 */
package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;

import java.util.HashMap;

import app.adapter.IntroPagerAdapter;
import app.fenvaro.AppUrls;
import app.network.VolleySingleton;
import app.ui.listener.AppIntroErrorListener;
import app.ui.listener.AppIntroPageListener;
import app.ui.listener.AstrologerListRequest;
import app.ui.listener.AstrologerListResponseListener;

/**
 * First screen: the intro pages (once, until "Start" is pressed) while the astrologer list is
 * fetched. With the list in hand and the intro done, the user goes on to login or the dashboard.
 */
public class AppIntroActivity extends AppCompatActivity {
    public ViewPager introPager;
    public LinearLayout indicatorLayout;
    public TextView skipButton;
    /**
     * fetchAstrologers shows this when offline, and a tap on it retries.
     */
    public LinearLayout serverErrorLayout;
    /**
     * openNextScreen checks whether this is visible to decide whether to wait for the user instead
     * of moving on.
     */
    public RelativeLayout introLayout;
    public LinearLayout nextStepLayout;
    /**
     * This is the spinner shown while a fetch runs; hideProgressDialog hides it.
     */
    public ProgressBar nextStepView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        // Started before the screen is wired, and independent of the astrologer list.
        startService(new Intent(this, com.zalratec.vartauser.astro_shop.services.GetTagManagerDataService.class));
        introPager = findViewById(R.id.intro_pager);
        indicatorLayout = findViewById(R.id.indicator_layout);
        skipButton = findViewById(R.id.skip_btn);
        serverErrorLayout = findViewById(R.id.server_error_layout);
        introLayout = findViewById(R.id.intro_layout);
        nextStepLayout = findViewById(R.id.next_step_layout);
        nextStepView = findViewById(R.id.next_step_progress);

        introPager.setAdapter(new IntroPagerAdapter(this));
        introPager.addOnPageChangeListener(new AppIntroPageListener(this));
        ((SpringDotsIndicator) findViewById(R.id.intro_dots)).setViewPager(introPager);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip jumps to the last page, index count - 1; with 4 pages that is index 3.
                introPager.setCurrentItem(introPager.getAdapter().getCount() - 1);
            }
        });
        serverErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-runs the fetch, which first hides this layout again.
                fetchAstrologers();
            }
        });
        // The intro is shown until its "Start" has been pressed once; later starts only wait for
        // the list.
        if (isIntroSeen()) {
            // Returning users see only the next-step view while the list loads.
            introLayout.setVisibility(View.GONE);
            nextStepLayout.setVisibility(View.VISIBLE);
        }
        // The fetch starts in both cases, so the list loads while the intro pages are read.
        fetchAstrologers();
    }

    /**
     * Reads "isStarted" from the default SharedPreferences, and gives false if it was never
     * written.
     */
    public boolean isIntroSeen() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isStarted", false);
    }

    /**
     * Same list as the home screen: the raw reply is kept for the screens that look astrologers
     * up by url text.
     */
    public void fetchAstrologers() {
        // Hidden first so a retry clears an earlier error.
        serverErrorLayout.setVisibility(View.GONE);
        // When offline, the error layout shows, no request is queued and the spinner stays as it
        // was.
        if (!CUtils.isNetworkAvailable(this)) {
            serverErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        nextStepView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("fetchall", "1");
        // Logged-out users still send the phone and country code keys, with empty values.
        boolean loggedIn = CUtils.isLoggedIn(this);
        params.put("userphoneno", loggedIn ? CUtils.getUserId(this) : "");
        params.put("countrycode", loggedIn ? CUtils.getCountryCode(this) : "");
        // The response listener is given the time at which this request was built.
        AstrologerListRequest request = new AstrologerListRequest(this, Request.Method.POST,
                AppUrls.vartaBaseUrl + "sdk/astrologers-list",
                new AstrologerListResponseListener(this, System.currentTimeMillis()),
                new AppIntroErrorListener(this), params);
        // The list request gets a 30-second timeout and one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        request.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(request);
    }

    /**
     * Only hides the spinner; it is static so listeners holding the activity can call it.
     */
    public static void hideProgressDialog(AppIntroActivity activity) {
        activity.nextStepView.setVisibility(View.GONE);
    }

    /**
     * Called once the astrologer list is stored. While the intro pages are still shown the user
     * goes on with "Start"; otherwise the next screen opens now.
     */
    public static void openNextScreen(AppIntroActivity activity) {
        hideProgressDialog(activity);
        // Waits while the intro is still visible, or while the stored astrologer data is null or
        // empty.
        if (activity.introLayout.getVisibility() == View.VISIBLE
                || TextUtils.isEmpty(CUtils.getAstrologerData())) {
            return;
        }
        // A logged-in user goes to the dashboard and any other user to login; finish keeps back
        // from returning here.
        Class<?> next = CUtils.isLoggedIn(activity) ? DashBoardActivity.class : LoginSignUpActivity.class;
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }

    public void goToNextPage() {
        // On page index 0 of 3 pages, next is 1; on the last page nothing changes.
        int next = introPager.getCurrentItem() + 1;
        if (next < introPager.getAdapter().getCount()) {
            introPager.setCurrentItem(next, true);
        }
    }
}
