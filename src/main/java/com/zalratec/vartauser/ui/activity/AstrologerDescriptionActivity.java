/*
 * Shows one astrologer's page and runs the call, chat and rate actions from it. onCreate reads the
 * extras, wires the bio and review lists, registers two local broadcast receivers, draws the
 * profile from the cached list and then asks for a fresh list. Every network reply comes back to
 * onResponse, which routes by request id: list 4, call 22, reviews 3, and anything else to the
 * base class. A call takes two steps: the birth-details screen must return IS_PROCEED, and then a
 * connect-call request is sent, whose reply onCallConnected turns into a dialog. Review paging
 * depends on reviewsLoading and noMoreReviews, which loadReviews and onResponse share.
 */
package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerBioModel;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.model.UserReviewBean;
import com.zalratec.vartauser.service.CallStatusCheckService;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.CircularNetworkImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.BioAdapter;
import app.adapter.ReviewAdapter;
import app.common.AppConstants;
import app.dialog.CallInitiatedDialog;
import app.dialog.CallMessageDialog;
import app.dialog.FeedbackDialog;
import app.dialog.FreeMinuteDialog;
import app.dialog.InsufficientBalanceDialog;
import app.fenvaro.AppUrls;
import app.home.ConsultationFragment;
import app.network.ApiRequest2;
import app.network.VolleySingleton;
import app.ui.listener.BroadcastMessageReceiver;
import app.ui.listener.CallStatusReceiver;
import app.ui.listener.ReviewScrollListener;

/**
 * One astrologer's page, opened with extras "phoneNumber" and "urlText" (and optionally "msg" and
 * "title", shown as a message, e.g. after a chat). It shows the astrologer's profile (from the
 * astrologer list) and bio, the users' reviews ten at a time, and the call, chat and rate buttons.
 */
public class AstrologerDescriptionActivity extends BaseActivity {
    /**
     * Request ids go to ApiRequest2 and come back to onResponse, which routes by id alone. They
     * must therefore differ from each other and from the base class's 1 and 2.
     */
    public static final int REVIEW_REQUEST = 3;
    /**
     * Reviews per server page. The next page number is derived from how many reviews are held, and
     * a page shorter than this marks the end.
     */
    public static final int REVIEW_PAGE_SIZE = 10;
    public static final int LIST_REQUEST = 4;
    public static final int CALL_REQUEST = 22;
    /**
     * Request code for the birth-details screen; onActivityResult acts only on this code.
     */
    public static final int CALL_PROFILE_REQUEST = 2000;

    public String phoneNumber = "";
    public String urlText = "";
    public RelativeLayout rootView;
    public NestedScrollView scrollView;
    public RecyclerView reviewRecycler;
    public LinearLayout loadMoreView;
    public ReviewAdapter reviewAdapter;
    public ArrayList<UserReviewBean> userReviewList = new ArrayList<>();
    /**
     * Set from sending a review request until its reply or any failed request. While set,
     * loadReviews sends nothing, so the same page is not fetched twice.
     */
    public boolean reviewsLoading;
    /**
     * Set when a page came back short or unreadable. It stops only load-more calls, because a
     * fresh load clears it.
     */
    public boolean noMoreReviews;
    /** The bottom sheet that is open, if any; a call dialog replaces it. */
    public DialogFragment bottomSheetDialog;
    /**
     * Kept so that a status "1" connect-call reply can dismiss it.
     */
    public FreeMinuteDialog freeMinuteDialog;
    /**
     * broadcastMessage and broadcastTitle are passed as the new page's msg and title when openLink
     * opens another astrologer.
     */
    public String broadcastMessage = "";
    public String broadcastTitle = "";
    /** Last call-status broadcast, JSON {status, msg}. */
    public String callData = "";
    public BroadcastMessageReceiver broadcastReceiver;
    public CallStatusReceiver callStatusReceiver;
    /**
     * Stays null until a list reply names urlText. The chat and rate actions check for null, and a
     * null astrologer makes the call button show the offline message.
     */
    public AstrologerDetailBean astrologer;
    public ArrayList<AstrologerBioModel> bioList = new ArrayList<>();
    public BioAdapter bioAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astrologer_description);
        rootView = findViewById(R.id.root_layout);
        scrollView = findViewById(R.id.scroll_view);
        reviewRecycler = findViewById(R.id.review_recycler);
        loadMoreView = findViewById(R.id.load_more_layout);

        // With no extras the fields keep their empty defaults. getString with a default keeps them
        // non-null even when a key is missing.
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
        // Nested scrolling is off, so the recycler lays out every row inside the NestedScrollView,
        // and scrolling is watched on the scroll view instead.
        reviewRecycler.setNestedScrollingEnabled(false);
        reviewRecycler.setAdapter(reviewAdapter);
        scrollView.setOnScrollChangeListener(new ReviewScrollListener(this));
        bioAdapter = new BioAdapter(this, bioList);
        RecyclerView bioRecycler = findViewById(R.id.bio_recycler);
        bioRecycler.setLayoutManager(new LinearLayoutManager(this));
        bioRecycler.setNestedScrollingEnabled(false);
        bioRecycler.setAdapter(bioAdapter);
        findViewById(R.id.astro_call_btn).setOnClickListener(v -> onCallClick());
        findViewById(R.id.astro_chat_btn).setOnClickListener(v -> onChatClick());
        findViewById(R.id.astro_rate_btn).setOnClickListener(v -> onRateClick());

        broadcastReceiver = new BroadcastMessageReceiver(this);
        // Both receivers are unregistered in onDestroy. Registration and unregistration must stay
        // paired, or a receiver outlives the page.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("callBroadAction"));
        callStatusReceiver = new CallStatusReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(callStatusReceiver, new IntentFilter(CallStatusCheckService.ACTION_CALL_STATUS));

        // A msg or title passed in, for example by openLink, opens a "chat" info dialog at once.
        if ((msg != null && msg.length() > 0) || (title != null && title.length() > 0)) {
            showInfoDialog(msg, title, true, "chat");
        }
        // The profile is drawn right away from what cachedAstrologers returns. The network reply
        // (request 4) then calls showAstrologer again with fresh data.
        showAstrologer(ConsultationFragment.cachedAstrologers(this));
        if (CUtils.isNetworkAvailable(this)) {
            ConsultationFragment.requestAstrologers(this, this, LIST_REQUEST);
        }
        // First page of reviews; this clears the list and the end flag.
        loadReviews(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callStatusReceiver);
    }

    /** Fills the profile and the bio from a list reply, if it names this page's astrologer. */
    public void showAstrologer(String listResponse) {
        // The loop does not break, so the last bean matching urlText (ignoring case) wins.
        // astrologer is never reset, so a list that lacks this astrologer keeps the earlier match.
        for (AstrologerDetailBean bean : ConsultationFragment.parseList(listResponse)) {
            if (bean.urlText.equalsIgnoreCase(urlText)) {
                astrologer = bean;
            }
        }
        // No match now or before: the profile views keep their layout defaults.
        if (astrologer == null) {
            return;
        }
        ((TextView) findViewById(R.id.astro_name_txt)).setText(astrologer.name);
        ((TextView) findViewById(R.id.astro_designation_txt)).setText(astrologer.designation);
        ((TextView) findViewById(R.id.astro_price_txt)).setText(getString(R.string.question_price).replace("$", astrologer.servicePrice));
        ((RatingBar) findViewById(R.id.astro_rating_star)).setRating((float) ConsultationFragment.number(astrologer.doubleRating));
        // The image is requested only for a non-empty imageFile, which is appended to a fixed host
        // as a path.
        if (astrologer.imageFile.length() > 0) {
            ((CircularNetworkImageView) findViewById(R.id.astro_profile_img)).setImageUrl("https://www.consult.example" + astrologer.imageFile, VolleySingleton.getInstance(this).imageLoader);
        }
        // Cleared first, so a second list reply replaces the three bio rows instead of adding
        // three more.
        bioList.clear();
        // The "#" in the experience template is replaced by the years of experience.
        addBio(astrologer.designation, getString(R.string.year_of_experiance).replace("#", astrologer.experience), R.drawable.ic_folder_orange);
        addBio(getString(R.string.expertise), astrologer.expertise, R.drawable.ic_place_orange);
        addBio(getString(R.string.Language), astrologer.language, R.drawable.ic_email_orange);
        bioAdapter.notifyDataSetChanged();
    }

    public void addBio(String name, String description, int image) {
        AstrologerBioModel bio = new AstrologerBioModel();
        bio.astrologerBioName = name;
        bio.astrologerBioDescription = description;
        bio.imageFile = image;
        bioList.add(bio);
    }

    /** Logged out: login. Logged in: the birth details (request 2000), whose result places the call. */
    public void onCallClick() {
        // A call goes ahead only when isAvailableForCall is "true" and isBusy is not "true", both
        // compared ignoring case. A null astrologer falls to the else branch.
        if (!CUtils.isLoggedIn(this)) {
            openLogin();
        } else if (astrologer != null && "true".equalsIgnoreCase(astrologer.isAvailableForCall) && !"true".equalsIgnoreCase(astrologer.isBusy)) {
            Intent intent = new Intent(this, ProfileForChat.class);
            intent.putExtra("phoneNo", CUtils.getUserId(this));
            intent.putExtra("urlText", urlText);
            intent.putExtra("fromWhere", "call");
            startActivityForResult(intent, CALL_PROFILE_REQUEST);
        } else {
            // The busy message appears only when the astrologer is known to be busy. Unavailable
            // or not-yet-loaded both give the offline message.
            showInfoDialog(getString(astrologer != null && "true".equalsIgnoreCase(astrologer.isBusy) ? R.string.astrologer_busy_msg : R.string.astrologer_offline_msg), "", true, "call");
        }
    }

    /** A chat runs on the dashboard, which this page was opened from; an empty wallet goes to the wallet first. */
    public void onChatClick() {
        if (!CUtils.isLoggedIn(this)) {
            openLogin();
        } else if (ConsultationFragment.number(CUtils.getWalletBalance(this)) <= 0) {
            new InsufficientBalanceDialog("", CUtils.getWalletBalance(this), "", "chat").show(getSupportFragmentManager(), "InSufficientBalanceDialog");
        } else if (astrologer != null && DashBoardActivity.currentActivity instanceof DashBoardActivity) {
            CUtils.putDefaultString(this, "CHAT_CLICK", "chat");
            ((DashBoardActivity) DashBoardActivity.currentActivity).onDetailLoaded(astrologer);
            finish();
        }
    }

    public void onRateClick() {
        if (!CUtils.isLoggedIn(this)) {
            openLogin();
        } else if (astrologer != null) {
            // Rating needs a loaded astrologer; before the list reply arrives the click does
            // nothing.
            new FeedbackDialog(CUtils.getUserId(this), astrologer.astrologerId, null).show(getSupportFragmentManager(), "FeedbackDialog");
        }
    }

    public void openLogin() {
        Intent intent = new Intent(this, LoginSignUpActivity.class);
        // Tells the login screen which screen sent the user there.
        intent.putExtra("is_from_screen", "astrologer_description_screen");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the birth-details result with IS_PROCEED true goes on. Backing out, which gives
        // null data, and other request codes do nothing.
        if (requestCode != CALL_PROFILE_REQUEST || data == null || !data.getBooleanExtra("IS_PROCEED", false)) {
            return;
        }
        // Shown before the network check, and dismissed only by a status "1" reply in
        // onCallConnected.
        freeMinuteDialog = new FreeMinuteDialog();
        freeMinuteDialog.show(getSupportFragmentManager(), "Dialog");
        if (!CUtils.isNetworkAvailable(this)) {
            CUtils.showSnackbar(rootView, getString(R.string.no_internet), this);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("userphoneno", CUtils.getUserId(this));
        params.put("urltext", urlText);
        params.put("countrycode", CUtils.getCountryCode(this));
        params.put("pkgname", CUtils.getAppPackageName(this));
        params.put("appversion", "5.1");
        // The reply comes to onResponse as request 22, which parses it and passes it to
        // onCallConnected.
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/connect-call", this, false, params, CALL_REQUEST);
        // Caching is off, so each call attempt reaches the server and gets a fresh answer.
        apiRequest.request.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(apiRequest.request);
    }

    /** The connect-call reply, answered as the list answers it. */
    public void onCallConnected(JSONObject json) throws Exception {
        // getString throws when status is missing. onResponse catches that exception and logs it,
        // so no dialog appears.
        String status = json.getString("status");
        String msg = json.optString("msg");
        // Status "1" shows the initiated-call dialog, "2" the insufficient-balance sheet, and "0"
        // a reason taken from msg. Any other status does nothing.
        if (status.equals("1")) {
            if (freeMinuteDialog != null && freeMinuteDialog.isAdded()) {
                freeMinuteDialog.dismiss();
            }
            final String callsId = json.getString("callsid");
            new CallInitiatedDialog(callsId, json.getString("talktime"), json.getString("exophone"), "call").show(getSupportFragmentManager(), "Dialog");
            // Sixty seconds later, the call-status service is started with this call's id.
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(this, CallStatusCheckService.class);
                intent.putExtra("callsid", callsId);
                startService(intent);
            }, 60000L);
        } else if (status.equals("2")) {
            new InsufficientBalanceDialog(json.getString("astrologername"), json.getString("userbalance"), json.getString("minbalance"), "call").show(getSupportFragmentManager(), "Dialog");
        } else if (status.equals("0")) {
            // This default message covers any msg not listed below, including the empty string
            // that optString returns when msg is missing.
            int message = R.string.existing_call_msg;
            if (msg.equalsIgnoreCase("USER_BLOCKED")) {
                message = R.string.user_blocked_msg;
            } else if (msg.equalsIgnoreCase("USER_IN_ANOTHER_CALL") || msg.equalsIgnoreCase("ASTROLOGER_STATUS_BUSY")) {
                message = R.string.astrologer_busy_msg;
            } else if (msg.equalsIgnoreCase("ASTROLOGER_STATUS_OFFLINE")) {
                message = R.string.astrologer_offline_msg;
            } else if (msg.equalsIgnoreCase("ASTROLOGER_STATUS_DISABLED")) {
                message = R.string.astrologer_status_disable;
            } else if (msg.equalsIgnoreCase("CALL_API_FAILED")) {
                message = R.string.call_api_failed_msg;
            }
            showInfoDialog(getString(message), "", true, "call");
        }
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
        // Null or empty links are ignored.
        if (link == null || link.length() == 0) {
            return;
        }
        if (link.contains("channelid")) {
            finish();
            return;
        }
        // A new page opens with the link as urlText, and this one finishes, so one astrologer page
        // stays open. Pending broadcast text travels to the new page as its msg and title.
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
            // Null texts become empty strings. show can throw, for example after the state has
            // been saved, so the call is wrapped and the dialog is skipped.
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
        // Returns while a request is in flight or after the last page, and hides the load-more
        // spinner. A fresh load asked for during a request is dropped too.
        if (reviewsLoading || (loadMore && noMoreReviews)) {
            loadMoreView.setVisibility(View.INVISIBLE);
            return;
        }
        // Offline: the flags are left untouched, so a later call can still load.
        if (!CUtils.isNetworkAvailable(this)) {
            CUtils.showSnackbar(rootView, getString(R.string.no_internet), this);
            return;
        }
        reviewsLoading = true;
        // A fresh load empties the list, so the page number below starts at 1 again.
        if (!loadMore) {
            userReviewList.clear();
            noMoreReviews = false;
        }
        loadMoreView.setVisibility(loadMore ? View.VISIBLE : View.INVISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(this));
        params.put("urltext", urlText);
        // Page = reviews held / 10 + 1; with 20 held that is page 3, and with 0 it is page 1. A
        // short page sets noMoreReviews, so a partial count never asks again.
        params.put("pageno", String.valueOf(userReviewList.size() / REVIEW_PAGE_SIZE + 1));
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST,
                AppUrls.vartaBaseUrl + "sdk/astrologer-reviews", this, false, params, REVIEW_REQUEST);
        apiRequest.request.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(apiRequest.request);
    }

    @Override
    public void onResponse(String response, int reqId) {
        // Request ids 4 and 22 are handled here and return early. Reviews (3) follow, and any
        // other id goes to the base class.
        if (reqId == LIST_REQUEST) {
            showAstrologer(response);
            return;
        }
        if (reqId == CALL_REQUEST) {
            try {
                onCallConnected(new JSONObject(response));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Other ids, such as the banner and wallet-balance replies, are handled by BaseActivity.
        if (reqId != REVIEW_REQUEST) {
            super.onResponse(response, reqId);
            return;
        }
        // Cleared before parsing, so a failed parse still leaves the page able to load again.
        reviewsLoading = false;
        loadMoreView.setVisibility(View.INVISIBLE);
        try {
            JSONArray reviews = new JSONObject(response).getJSONArray("reviews");
            Gson gson = new Gson();
            for (int i = 0; i < reviews.length(); i++) {
                userReviewList.add(gson.fromJson(reviews.getJSONObject(i).toString(), UserReviewBean.class));
            }
            // A page of 7 marks the end. A full page of 10 means one more request, which may come
            // back empty.
            noMoreReviews = reviews.length() < REVIEW_PAGE_SIZE;
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable reply ends paging.
            noMoreReviews = true;
        }
        // Notified even after a failure, so a list cleared by a fresh load redraws as empty.
        reviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Every failed request clears reviewsLoading and hides the spinner, whether it was a
        // review, list or call request.
        super.onErrorResponse(error);
        reviewsLoading = false;
        loadMoreView.setVisibility(View.INVISIBLE);
    }
}
