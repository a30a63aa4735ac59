package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.UserReviewBean;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.ReviewAdapter;
import app.common.AppConstants;
import app.dialog.CallMessageDialog;
import app.dialog.FreeMinuteDialog;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.VolleySingleton;
import app.ui.listener.BroadcastMessageReceiver;
import app.ui.listener.ReviewScrollListener;

/**
 * One astrologer's page, opened with extras "phoneNumber" and "urlText" (and optionally "msg" and
 * "title", shown as a message, e.g. after a chat). It lists the users' reviews, ten at a time.
 */
public class AstrologerDescriptionActivity extends BaseActivity {
    public static final int REVIEW_REQUEST = 3;
    public static final int REVIEW_PAGE_SIZE = 10;

    public String phoneNumber = "";
    public String urlText = "";
    public RelativeLayout rootView;
    public NestedScrollView scrollView;
    public RecyclerView reviewRecycler;
    public LinearLayout loadMoreView;
    public ReviewAdapter reviewAdapter;
    public ArrayList<UserReviewBean> userReviewList = new ArrayList<>();
    public boolean reviewsLoading;
    public boolean noMoreReviews;
    /** The bottom sheet that is open, if any; a call dialog replaces it. */
    public DialogFragment bottomSheetDialog;
    public FreeMinuteDialog freeMinuteDialog;
    public String broadcastMessage = "";
    public String broadcastTitle = "";
    /** Last call-status broadcast, JSON {status, msg}. */
    public String callData = "";
    public BroadcastMessageReceiver broadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astrologer_description);
        rootView = findViewById(R.id.root_layout);
        scrollView = findViewById(R.id.scroll_view);
        reviewRecycler = findViewById(R.id.review_recycler);
        loadMoreView = findViewById(R.id.load_more_layout);

        Bundle extras = getIntent().getExtras();
        String msg = "";
        String title = "";
        if (extras != null) {
            phoneNumber = extras.getString("phoneNumber", "");
            urlText = extras.getString("urlText", "");
            msg = extras.getString("msg", "");
            title = extras.getString("title", "");
        }
        reviewAdapter = new ReviewAdapter(this, userReviewList);
        reviewRecycler.setLayoutManager(new LinearLayoutManager(this));
        reviewRecycler.setNestedScrollingEnabled(false);
        reviewRecycler.setAdapter(reviewAdapter);
        scrollView.setOnScrollChangeListener(new ReviewScrollListener(this));

        broadcastReceiver = new BroadcastMessageReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("callBroadAction"));

        if ((msg != null && msg.length() > 0) || (title != null && title.length() > 0)) {
            showInfoDialog(msg, title, true, "chat");
        }
        loadReviews(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    public void openWalletScreen() {
        Intent intent = new Intent(this, WalletActivity.class);
        intent.putExtra("calling_activity", "AstrologerDescriptionActivity");
        startActivity(intent);
    }

    /**
     * A chat-channel link belongs to the dashboard, which handles the accept itself; any other
     * link names an astrologer, whose page opens.
     */
    public void openLink(String link) {
        if (link == null || link.length() == 0) {
            return;
        }
        if (link.contains("channelid")) {
            finish();
            return;
        }
        Intent intent = new Intent(this, AstrologerDescriptionActivity.class);
        intent.putExtra("phoneNumber", CUtils.getUserId(this));
        intent.putExtra("urlText", link);
        intent.putExtra("msg", broadcastMessage);
        intent.putExtra("title", broadcastTitle);
        startActivity(intent);
        finish();
    }

    public void showInfoDialog(String msg, String title, boolean isCloseButton, String type) {
        try {
            CallMessageDialog dialog = new CallMessageDialog(msg == null ? "" : msg,
                    title == null ? "" : title, isCloseButton, type);
            dialog.show(getSupportFragmentManager(), "Dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the first page of reviews, or with loadMore the next page after those shown.
     */
    public void loadReviews(boolean loadMore) {
        if (reviewsLoading || (loadMore && noMoreReviews)) {
            loadMoreView.setVisibility(View.INVISIBLE);
            return;
        }
        if (!CUtils.isNetworkAvailable(this)) {
            CUtils.showSnackbar(rootView, getString(R.string.no_internet), this);
            return;
        }
        reviewsLoading = true;
        if (!loadMore) {
            userReviewList.clear();
            noMoreReviews = false;
        }
        loadMoreView.setVisibility(loadMore ? View.VISIBLE : View.INVISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("urltext", urlText);
        params.put("startindex", String.valueOf(userReviewList.size()));
        params.put("pagesize", String.valueOf(REVIEW_PAGE_SIZE));
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST,
                AppUrls.vartaBaseUrl + "sdk/astrologer-reviews", this, false, params, REVIEW_REQUEST);
        apiRequest.request.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(apiRequest.request);
    }

    @Override
    public void onResponse(String response, int reqId) {
        if (reqId != REVIEW_REQUEST) {
            super.onResponse(response, reqId);
            return;
        }
        reviewsLoading = false;
        loadMoreView.setVisibility(View.INVISIBLE);
        try {
            JSONArray reviews = new JSONObject(response).getJSONArray("reviews");
            Gson gson = new Gson();
            for (int i = 0; i < reviews.length(); i++) {
                userReviewList.add(gson.fromJson(reviews.getJSONObject(i).toString(), UserReviewBean.class));
            }
            noMoreReviews = reviews.length() < REVIEW_PAGE_SIZE;
        } catch (Exception e) {
            e.printStackTrace();
            noMoreReviews = true;
        }
        reviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        super.onErrorResponse(error);
        reviewsLoading = false;
        loadMoreView.setVisibility(View.INVISIBLE);
    }
}
