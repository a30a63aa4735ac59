/*
 * Shows a list of astrologers fetched over Volley, filtered by language and expertise spinners and
 * optionally sorted, with an auto-advancing banner pager above it and call and chat flows started
 * from list items. onCreateView builds the views, adapters and request queue, then parses any
 * cached list response so rows appear before the network answers; onResume then posts the banner
 * request (id 2) and the list request (id 1). All answers, including the connect-call answer (id
 * callRequestCode), reach onResponse, which branches on the id. List JSON goes through
 * parseAstrologers, which marks bookmarks, then filterAstrologers and updateAstrologerList, which
 * pages items into shownAstrologers, the list the adapter displays.
 */
package com.zalratec.vartauser.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.model.BookmarkModel;
import com.zalratec.vartauser.model.LangAndExpertiseData;
import com.zalratec.vartauser.service.CallStatusCheckService;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.ui.activity.ProfileForChat;
import com.zalratec.vartauser.utils.CUtils;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import app.adapter.AstrologerAdapter;
import app.adapter.BannerPagerAdapter;
import app.adapter.LanguageSpinnerAdapter;
import app.adapter.LanguageSpinnerAdapter2;
import app.adapter.NewsAdapter;
import app.callback.AstrologerCallback;
import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.database.LocalDataStore;
import app.dialog.CallInitiatedDialog;
import app.dialog.CallMessageDialog;
import app.dialog.FreeMinuteDialog;
import app.dialog.InsufficientBalanceDialog;
import app.network.ApiRequest2;
import app.network.AstroApiRequest;
import app.network.ResponseListener2;
import app.network.VolleySingleton;
import app.home.BookmarkToggleListener;
import app.home.CallStatusReceiver;
import app.home.ExpertiseSpinnerListener;
import app.home.LanguageSpinnerListener;
import app.home.OrderSpinnerListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.FontUtils;
import app.fenvaro.AppUrls;

/**
 * The list adapter and request helpers receive this instance and report back through these two
 * interfaces, so list-item taps and network answers all come back into this class.
 */
public class HomeFragment extends Fragment implements ResponseListener2, AstrologerCallback {

    /**
     * Static, so it is shared by all instances. It is reset in onResume, onCreate and onDestroy and incremented for
     * each list response.
     */
    public static int loadCount = 0;
    /**
     * The spinner, toggle and receiver listeners are built in onCreateView with this fragment
     * passed in, so they can reach these public fields.
     */
    public Spinner expertiseSpinner, languageSpinner, orderSpinner;
    /**
     * Stays true until either the first fetchAstrologers call shows the blocking dialog or a
     * non-empty cached list is parsed; later fetches then run without the dialog.
     */
    public boolean isFirstLoad = true;
    public boolean isSearching, isRefreshing, hasFilters;
    public TextView bookmarkLabel, headingText, newsLabel;
    public AppCompatToggleButton bookmarkToggle;
    /**
     * Request id for the connect-call request, matched in onResponse; it must differ from 2
     * (banner) and from the list request's id, or answers would be parsed by the wrong branch.
     */
    public int callRequestCode = 22;
    /**
     * Held as the plain adapter type because this class only ever calls notifyDataSetChanged on
     * it.
     */
    public RecyclerView.Adapter astrologerAdapter;
    /**
     * astrologers holds the parsed list after bookmark handling, filteredAstrologers holds it
     * after filtering and sorting, and shownAstrologers is the very list given to
     * AstrologerAdapter, so it is cleared and refilled in place and never replaced.
     */
    public ArrayList<AstrologerDetailBean> astrologers = null, shownAstrologers, filteredAstrologers;
    public ProgressLoadingDialog loadingDialog;
    public RequestQueue requestQueue;
    public LinearLayout containerLayout;
    public RecyclerView astrologerRecycler, newsRecycler;
    public LinearLayoutManager listLayoutManager;
    public String fromWhere;
    /**
     * Read by updateBookmarkView and parseAstrologers; it is assigned in onCreateView before
     * either runs there.
     */
    public LocalDataStore bookmarkDb;
    /**
     * Set in onAttach; onResponse and parseAstrologers cast it to DashBoardActivity to show error
     * snackbars.
     */
    public Activity activity;
    public View rootView;
    public BroadcastReceiver listReceiver;

    /**
     * Index-matched to the resource arrays read in onCreateView: element i there is the shown
     * label and element i here becomes langVal, so a longer resource array would go out of bounds.
     * Element 0 of each array is the placeholder that filterAstrologers treats as "no filter".
     */
    public String[] expertiseOptions = {"Expertise", "Vedic", "Kp", "Lal Kitab", "Vastu", "Numerology", "Tarot", "Reiki", "Feng Shui", "Horary", "Clear All"};
    public String[] languageOptions = {"Language", "English", "Hindi", "Tamil", "Telugu", "Kannada", "Marathi", "Bengali", "Gujarati", "Malayalam", "Punjabi", "Odia", "Urdu", "Clear All"};
    public String[] priceOptions = {"Price", "Low to high", "High to low"};
    /**
     * The two selections start as the placeholders, so the first filterAstrologers call takes the
     * unfiltered branch.
     */
    public String lastQuery = "", selectedLanguage = "Language", selectedExpertise = "Expertise";
    /**
     * When null, filterAstrologers keeps the parsed order and only moves online astrologers to the
     * front.
     */
    public Comparator<AstrologerDetailBean> sortComparator;

    public ViewPager bannerPager;
    public BannerPagerAdapter bannerAdapter;
    public SpringDotsIndicator bannerDots;
    /**
     * The same list instance is given to BannerPagerAdapter, so the banner branch of onResponse
     * clears and refills it and then notifies the adapter.
     */
    public ArrayList<String> bannerUrlList;
    public ImageView bannerImage;
    public FrameLayout bannerLayout;
    /**
     * The Timer runs on its own thread, so each tick posts to this handler, which was created on
     * the thread that started the slideshow, to move the pager there.
     */
    public Handler bannerHandler;
    public Timer bannerTimer;
    /**
     * Passed together to NewsAdapter; both arrays hold four entries in matching order.
     */
    public int[] bannerImages = {R.drawable.news18, R.drawable.hindustan, R.drawable.ht_lucknow, R.drawable.imbd};
    public String[] bannerImageUrls = {"https://media.example/images/news18-big.jpg", "https://media.example/images/hindustan-big.jpg", "https://media.example/images/ht-lucknow-big.jpg", "https://media.example/images/imbd-big.jpg"};
    /**
     * bannerPosition is the next page to show; bannerCount is the banner count captured when the
     * slideshow started.
     */
    public int bannerPosition = 0, bannerCount = 0;

    /**
     * Each entry carries an isLangSelected flag; the getSelected methods below collect langVal
     * from the flagged entries.
     */
    public ArrayList<LangAndExpertiseData> orderItems, languageItems, expertiseItems;
    public int retryCount;
    /**
     * Kept in fields so the success branch of onResponse can dismiss the options dialog once the
     * call is placed.
     */
    public FreeMinuteDialog callOptionsDialog;
    public CallInitiatedDialog callConnectDialog;

    @Override
    public void onStatusChanged(int status) {
        // Rebuilds the list from the cached list response, with no new request, and then refreshes
        // the bookmark header, so a changed bookmark mode takes effect at once.
        loadCachedAstrologers();
        updateBookmarkView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume means loadCount counts only list responses received since the
        // fragment last resumed.
        loadCount = 0;
        if (CUtils.isNetworkAvailable(getActivity())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("key", CUtils.getAppSignatureHash(getActivity()));
            // The code is "1" only when the balance string is exactly "0.0"; any other text, such
            // as "0" or "12.5", sends "0".
            String code = "1";
            if (!CUtils.getWalletBalance(getActivity()).equals("0.0")) {
                code = "0";
            }
            params.put("code", code);
            params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
            // Request id 2 routes the answer to the banner branch of onResponse, which fills
            // bannerUrlList and starts the slideshow.
            AstroApiRequest request = new ApiRequest2(1, AppUrls.vartaBaseUrl + "sdk/get-banner-v3", this, false, params, 2).request;
            requestQueue.add(request);
        }
        // Runs even without a network, because fetchAstrologers does its own check and shows the
        // no-internet snackbar.
        fetchAstrologers();
    }

    @Override
    public void onStart() {
        // Registers and unregisters the same receiver instance for the same action, in onStart and onStop.
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(listReceiver, new IntentFilter(CallStatusCheckService.ACTION_CALL_STATUS));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listReceiver);
    }

    /**
     * Restarts auto-advance. Any earlier timer and queued posts are cancelled first, so two timers
     * never drive the pager; then every 3000 ms, starting 3000 ms after the call, the runnable
     * shows bannerPosition and advances it. With 3 banners, the ticks show pages 0, 1, 2, then 0
     * again, so the first tick repeats the page already on screen.
     */
    public void startBannerSlideshow() {
        // Guard for a call before onCreateView has created the list.
        if (bannerUrlList == null) return;
        if (bannerTimer != null) bannerTimer.cancel();
        if (bannerHandler != null) bannerHandler.removeCallbacksAndMessages(null);
        bannerPosition = 0;
        bannerPager.setCurrentItem(0);
        // The count is captured once, so after bannerUrlList changes this method must run again
        // for the wrap-around to match the new size.
        bannerCount = bannerUrlList.size();
        final Runnable r = new Runnable() {
            public void run() {
                if (bannerPosition == bannerCount) {
                    bannerPosition = 0;
                }
                bannerPager.setCurrentItem(bannerPosition++, true);
            }
        };
        // A Handler with no Looper argument binds to the calling thread; the callers here run on
        // the main thread (Volley delivers responses there), so the pager is changed on the UI
        // thread.
        bannerHandler = new Handler();
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                bannerHandler.post(r);
            }
        }, 3000, 3000);
    }


    /**
     * A null detail falls through to the busy chat message. If the astrologer is available for
     * chat and not busy, the chat profile opens, but only when getActivity() is a DashBoardActivity. If
     * unavailable, busy shows the busy message and not busy shows the offline message.
     */
    @Override
    public void onAstrologerDetail(AstrologerDetailBean astrologerDetail) {
        int message = R.string.astrologer_busy_msg_chat;

        if (astrologerDetail != null) {

            // Both flags are compared with "true" ignoring case, so any other text, including "1",
            // counts as false.
            if (astrologerDetail.isAvailableForChat.equalsIgnoreCase("true")) {
                if (astrologerDetail.isBusy.equalsIgnoreCase("true")) {
                    message = R.string.astrologer_busy_msg_chat;
                } else {
                    CUtils.logFirebaseEvent("home_chat_now_btn", "item_click");
                    if (getActivity() instanceof DashBoardActivity) {
                        ((DashBoardActivity) getActivity()).openChatProfile(astrologerDetail);
                    }
                    // Returning here skips the message dialog even when the host is not a
                    // DashBoardActivity and nothing opened.
                    return;
                }
            } else {
                // Unavailable and busy keeps the busy message set at the top of the method;
                // unavailable and not busy switches it to the offline message.
                if (!astrologerDetail.isBusy.equalsIgnoreCase("true")) {
                    message = R.string.astrologer_offline_msg;
                }
            }
        }
        showMessageDialog(getResources().getString(message), "", true, "chat");
    }

    /**
     * Chooses between the pre-call screen and a message. If isAvailable is "true", waitTime is not
     * "true", and both the stored user id and urlText are non-empty, ProfileForChat opens for a
     * result; any other available case shows the busy message. If not available, waitTime "true"
     * shows busy and anything else shows offline. name, image and doubleRating are not read here.
     */
    @Override
    public void onProfileInfo(String name, String urlText, String isAvailable, String waitTime, String image, String doubleRating) {

        int message = R.string.astrologer_offline_msg;
        if (isAvailable.equalsIgnoreCase("true")) {
            message = R.string.astrologer_busy_msg;
            // The stored user id is what is sent to the server as the user's phone number.
            String phoneNo = CUtils.getUserId(getActivity());
            if (!waitTime.equalsIgnoreCase("true") && phoneNo.length() > 0 && urlText.length() > 0) {
                CUtils.logFirebaseEvent("home_call_now_btn", "item_click");
                Intent intent = new Intent(getActivity(), ProfileForChat.class);
                intent.putExtra("phoneNo", phoneNo);
                intent.putExtra("urlText", urlText);
                intent.putExtra("fromWhere", "call");
                // Request code 2000 is matched in onActivityResult, which places the call.
                startActivityForResult(intent, 2000, null);
                return;
            }
        } else {
            if (waitTime.equalsIgnoreCase("true")) {
                message = R.string.astrologer_busy_msg;
            }
        }
        showMessageDialog(getResources().getString(message), "", true, "call");
    }

    /**
     * Shown through the child fragment manager; any exception thrown while showing is printed and
     * swallowed, and then no dialog appears.
     */
    public void showMessageDialog(String message, String message2, boolean cancel, String callFromFeild) {
        try {
            CallMessageDialog callMessageDialog = new CallMessageDialog(message, message2, cancel, callFromFeild);
            callMessageDialog.show(getChildFragmentManager(), "Dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, final Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if (requestCode == 2000) {
            // A null result intent, or an IS_PROCEED flag that is false, ends the method with no
            // call attempt.
            if (data != null) {
                Bundle bundle = data.getExtras();
                boolean isProceedToCall = bundle.getBoolean("IS_PROCEED");
                if (isProceedToCall) {
                    String phoneNo = data.getStringExtra("phoneNo");
                    String urlText = data.getStringExtra("urlText");
                    // Kept in callOptionsDialog so the success branch of onResponse can dismiss it
                    // once the server places the call.
                    callOptionsDialog = new FreeMinuteDialog();
                    callOptionsDialog.show(getChildFragmentManager(), "Dialog");
                    if (!CUtils.isNetworkAvailable(getActivity())) {
                        CUtils.showSnackbar(containerLayout, getResources().getString(R.string.no_internet), getActivity());
                        return;
                    }

                    // The loading dialog is reused across requests; dismissLoading closes it when
                    // onResponse or onErrorResponse runs.
                    if (loadingDialog == null) {
                        loadingDialog = new ProgressLoadingDialog(getActivity());
                    }
                    loadingDialog.show();
                    loadingDialog.setCancelable(false);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("key", CUtils.getAppSignatureHash(getActivity()));
                    params.put("userphoneno", phoneNo);
                    params.put("urltext", urlText);
                    params.put("countrycode", CUtils.getCountryCode(getActivity()));
                    params.put("pkgname", CUtils.getAppPackageName(getActivity()));
                    // The app version is sent as a fixed value, not read from the package.
                    params.put("appversion", "5.1");
                    // Request id callRequestCode sends the answer to the connect-call branch of
                    // onResponse.
                    Request request = new ApiRequest2(1, AppUrls.vartaBaseUrl + "sdk/connect-call", this, false, params, callRequestCode).request;
                    request.setShouldCache(true);
                    requestQueue.add(request);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // This Activity overload is the one that is overridden here; the stored host is used by
        // later casts and by BannerPagerAdapter.
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Posts the list request; its answer reaches the final branch of onResponse, because its id 1
     * is neither 2 nor callRequestCode. Because onCreateView parses the cache first, a non-empty
     * cached list has already set isFirstLoad to false, so no blocking dialog is shown.
     */
    public final void fetchAstrologers() {
        if (!CUtils.isNetworkAvailable(getActivity())) {
            CUtils.showSnackbar(containerLayout, getResources().getString(R.string.no_internet), getActivity());
            return;
        }

        if (isFirstLoad) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressLoadingDialog(getActivity());
            }
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            isFirstLoad = false;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(getActivity()));
        // Logged-out users send empty strings for the phone number and country code. An exception
        // while reading either value is swallowed, which can leave those keys unset.
        params.put("fetchall", "1");
        boolean isLoggedIn = CUtils.isLoggedIn(getActivity());
        try {

            if (isLoggedIn) {
                params.put("userphoneno", CUtils.getUserId(getActivity()));
                params.put("countrycode", CUtils.getCountryCode(getActivity()));
            } else {
                params.put("userphoneno", "");
                params.put("countrycode", "");
            }
        } catch (Exception e) {
        }
        Request request = new ApiRequest2(1, AppUrls.vartaBaseUrl + "sdk/astrologers-list", this, false, params, 1).request;
        // Caching stores this answer under the key that loadCachedAstrologers looks up, which is
        // how later screens rebuild the list without a request.
        request.setShouldCache(true);
        requestQueue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromWhere = getArguments().getString("param1");
            // The count is reset only when the "param1" argument is "dashboard"; other callers
            // keep the shared count.
            if (fromWhere.equals("dashboard")) {
                loadCount = 0;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        headingText = rootView.findViewById(R.id.heading_txt);
        astrologerRecycler = rootView.findViewById(R.id.recyclerview);
        newsRecycler = rootView.findViewById(R.id.newsrecyclerview);
        newsLabel = rootView.findViewById(R.id.astrosage_in_news);

        containerLayout = rootView.findViewById(R.id.container_layout);
        expertiseSpinner = rootView.findViewById(R.id.expertise_spinner);
        languageSpinner = rootView.findViewById(R.id.language_spinner);
        orderSpinner = rootView.findViewById(R.id.order_spinner);
        bookmarkLabel = rootView.findViewById(R.id.bookmark_text);
        bookmarkToggle = rootView.findViewById(R.id.bookmarked_image);
        expertiseSpinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);
        languageSpinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);
        orderSpinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);

        bannerImage = rootView.findViewById(R.id.banner_img);
        bannerLayout = rootView.findViewById(R.id.bannerFL);
        FontUtils.applyFont(getActivity(), newsLabel, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), headingText, "fonts/OpenSans-Semibold.ttf");
        requestQueue = VolleySingleton.getInstance(getActivity()).requestQueue;
        bannerUrlList = new ArrayList<>();
        // activity is already set here, because onAttach runs before onCreateView.
        bannerAdapter = new BannerPagerAdapter(activity, bannerUrlList, null);
        bannerPager = rootView.findViewById(R.id.viewpager);
        bannerPager.setAdapter(bannerAdapter);
        bannerDots = rootView.findViewById(R.id.dots_indicator);
        bannerDots.setViewPager(bannerPager);
        bookmarkDb = new LocalDataStore(getActivity());
        updateBookmarkView();
        shownAstrologers = new ArrayList<>();
        astrologerAdapter = new AstrologerAdapter(getActivity(), shownAstrologers, this);
        listLayoutManager = new LinearLayoutManager(getActivity());
        astrologerRecycler.setLayoutManager(listLayoutManager);
        astrologerRecycler.setItemAnimator(new DefaultItemAnimator());
        astrologerRecycler.setNestedScrollingEnabled(false);


        astrologerRecycler.setAdapter(astrologerAdapter);
        // Fills the list from the last cached list response before the network request in onResume
        // returns.
        loadCachedAstrologers();

        String[] order_spinner_data = getResources().getStringArray(R.array.order_spinner_data);
        orderItems = new ArrayList<>();
        // The loop runs over the resource array's length, pairing label i with priceOptions[i];
        // the language and expertise loops below pair their labels the same way.
        for (int i = 0; i < order_spinner_data.length; i++) {
            LangAndExpertiseData langData = new LangAndExpertiseData();
            langData.langName = order_spinner_data[i];
            langData.langVal = priceOptions[i];
            orderItems.add(langData);
        }
        LanguageSpinnerAdapter2 orderAdapter = new LanguageSpinnerAdapter2(getActivity(), orderItems, getResources().getString(R.string.price_and_rating));
        orderSpinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);
        orderSpinner.setAdapter(orderAdapter);
        orderSpinner.setOnItemSelectedListener(new OrderSpinnerListener(this));

        String[] language_spinner_data = getResources().getStringArray(R.array.language_spinner_data);
        languageItems = new ArrayList<>();
        for (int i = 0; i < language_spinner_data.length; i++) {
            LangAndExpertiseData langData = new LangAndExpertiseData();
            langData.langName = language_spinner_data[i];
            langData.langVal = languageOptions[i];
            languageItems.add(langData);
        }
        LanguageSpinnerAdapter languageAdapter = new LanguageSpinnerAdapter(getActivity(), languageItems, getResources().getString(R.string.Language));
        languageSpinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);
        languageSpinner.setAdapter(languageAdapter);
        languageSpinner.setOnItemSelectedListener(new LanguageSpinnerListener(this));

        String[] expertise_spinner_data = getResources().getStringArray(R.array.expertise_spinner_data);
        expertiseItems = new ArrayList<>();
        for (int i = 0; i < expertise_spinner_data.length; i++) {
            LangAndExpertiseData expertiseData = new LangAndExpertiseData();
            expertiseData.langName = expertise_spinner_data[i];
            expertiseData.langVal = expertiseOptions[i];
            expertiseItems.add(expertiseData);
        }
        LanguageSpinnerAdapter expertiseAdapter = new LanguageSpinnerAdapter(getActivity(), expertiseItems, getResources().getString(R.string.expertise));
        expertiseSpinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);
        expertiseSpinner.setAdapter(expertiseAdapter);
        expertiseSpinner.setOnItemSelectedListener(new ExpertiseSpinnerListener(this));

        // The news strip is horizontal and stays hidden until updateAstrologerList has shown the
        // whole filtered list.
        newsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        newsRecycler.setNestedScrollingEnabled(false);
        NewsAdapter newsAdapter = new NewsAdapter(getActivity(), bannerImages, bannerImageUrls);
        newsRecycler.setAdapter(newsAdapter);
        setNewsVisible(false);
        bookmarkToggle.setOnCheckedChangeListener(new BookmarkToggleListener(this));
        // Created here and registered in onStart, so it must exist before onStart runs.
        listReceiver = new CallStatusReceiver(this);
        return rootView;
    }

    /**
     * Returns true when no entry is flagged, including for an empty list; the HomeFragment
     * parameter is not read.
     */
    public static boolean isNoLanguageSelected(HomeFragment activity, java.util.ArrayList<LangAndExpertiseData> langData) {
        boolean flag = true;
        for (int i = 0; i < langData.size(); i++) {
            if (langData.get(i).isLangSelected) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Collects, in list order, the langVal of each flagged entry in expertiseItems;
     * filterAstrologers matches these values against each astrologer's expertise text.
     */
    public final ArrayList<String> getSelectedLanguages() {
        ArrayList<String> langList = new ArrayList<>();
        for (int i = 0; i < expertiseItems.size(); i++) {
            if (expertiseItems.get(i).isLangSelected) {
                langList.add(expertiseItems.get(i).langVal);
            }
        }

        return langList;
    }

    /**
     * Collects the langVal of each flagged entry in languageItems; filterAstrologers matches these
     * values against each astrologer's language text.
     */
    public final ArrayList<String> getSelectedExpertise() {
        ArrayList<String> expertiseList = new ArrayList<>();
        for (int i = 0; i < languageItems.size(); i++) {
            if (languageItems.get(i).isLangSelected) {
                expertiseList.add(languageItems.get(i).langVal);
            }
        }
        return expertiseList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer and clearing queued posts keeps the timer thread from moving a pager
        // whose fragment is gone.
        loadCount = 0;
        if (bannerTimer != null) bannerTimer.cancel();
        if (bannerHandler != null) bannerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A count of 0 shows the whole filtered list at once. A positive count appends the next count
     * items, and check true first empties the list and refilters. With 25 filtered items, (10,
     * true) shows items 0 to 9, the next (10, false) adds 10 to 19, the next adds 20 to 24, and a
     * further call finds the end, shows the news strip and returns.
     */
    public final void updateAstrologerList(int count, boolean check) {
        if (shownAstrologers == null) {
            shownAstrologers = new ArrayList<>();
        }
        if (count == 0) {
            filteredAstrologers = filterAstrologers(selectedLanguage, selectedExpertise);
            shownAstrologers.clear();
            shownAstrologers.addAll(filteredAstrologers);
            setNewsVisible(true);
        } else {
            if (filteredAstrologers == null || check == true) {
                shownAstrologers.clear();
                // The adapter is told the list is empty before it is refilled, so it holds no rows
                // for items that were removed.
                if (astrologerAdapter != null) {
                    astrologerAdapter.notifyDataSetChanged();
                }
                filteredAstrologers = filterAstrologers(selectedLanguage, selectedExpertise);
            }
            int startIndex = shownAstrologers.size();
            // Once every filtered item is shown, the news strip below the list becomes visible and
            // no rows are added.
            if (startIndex >= filteredAstrologers.size()) {
                setNewsVisible(true);
                return;
            }
            for (int i = startIndex; i < startIndex + count; i++) {
                // The bounds check covers a last page shorter than count.
                if (filteredAstrologers.size() > i) {
                    shownAstrologers.add(filteredAstrologers.get(i));
                }
            }
        }
        // The adapter is normally created in onCreateView; this branch builds it only if that has
        // not happened.
        if (astrologerAdapter == null) {
            astrologerAdapter = new AstrologerAdapter(getActivity(), shownAstrologers, this);
            astrologerRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            astrologerRecycler.setNestedScrollingEnabled(false);
            astrologerRecycler.setAdapter(astrologerAdapter);
        } else {
            astrologerAdapter.notifyDataSetChanged();
        }
    }

    public void dismissLoading() {
        try {
            // Exceptions from dismissing, such as after the host window is gone, are printed and
            // ignored.
            if ((loadingDialog != null) && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int method) {
        dismissLoading();
        Log.e("LoadMore response ", response + " method=" + method);
        // An empty answer hides the banner pager only for the banner request, but shows the
        // server-error snackbar for every request; that snackbar needs the host to be a
        // DashBoardActivity.
        if (response == null || response.length() <= 0) {
            if (method == 2) {
                setBannerVisible(false);
            }
            DashBoardActivity that = (DashBoardActivity) activity;
            CUtils.showSnackbar(that.containerLayout, getResources().getString(R.string.server_error), that);
            return;
        }
        // status "1" means the call was placed, "2" means the balance is too low, and "0" carries
        // a reason code in msg; any other status does nothing. A missing key throws and is caught
        // below.
        if (method == callRequestCode) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                if (status.equals("1")) {
                    String callsId = jsonObject.getString("callsid");
                    String cTalkTime = jsonObject.getString("talktime");
                    String exophone = jsonObject.getString("exophone");
                    // isAdded() keeps dismiss from running on a dialog that is not attached.
                    if (callOptionsDialog != null && callOptionsDialog.isAdded()) {
                        callOptionsDialog.dismiss();
                    }
                    callConnectDialog = new CallInitiatedDialog(callsId, cTalkTime, exophone, "call");
                    callConnectDialog.show(getChildFragmentManager(), "Dialog");
                    try {
                        // After 60000 ms the status service starts for this call id; the receiver
                        // registered in onStart listens for that service's ACTION_CALL_STATUS
                        // action. If the fragment is detached by then, getActivity() is null and
                        // the catch absorbs the failure.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Intent intent = new Intent(getActivity(), CallStatusCheckService.class);
                                    intent.putExtra("callsid", callsId);
                                    getActivity().startService(intent);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, 60000L);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (status.equals("2")) {
                    String astrologerName = jsonObject.getString("astrologername");
                    String usrBal = jsonObject.getString("userbalance");
                    String minBal = jsonObject.getString("minbalance");
                    new InsufficientBalanceDialog(astrologerName, usrBal, minBal, "call").show(getChildFragmentManager(), "Dialog");
                } else if (status.equals("0")) {
                    // Server reason codes map to local strings; for example
                    // "ASTROLOGER_STATUS_BUSY" and "USER_IN_ANOTHER_CALL" both show the busy text,
                    // and any code not listed shows the existing-call text.
                    if (msg.equalsIgnoreCase("USER_BLOCKED")) {
                        msg = getActivity().getResources().getString(R.string.user_blocked_msg);
                    } else if (msg.equalsIgnoreCase("USER_IN_ANOTHER_CALL") || msg.equalsIgnoreCase("ASTROLOGER_STATUS_BUSY")) {
                        msg = getActivity().getResources().getString(R.string.astrologer_busy_msg);
                    } else if (msg.equalsIgnoreCase("ASTROLOGER_STATUS_OFFLINE")) {
                        msg = getActivity().getResources().getString(R.string.astrologer_offline_msg);
                    } else if (msg.equalsIgnoreCase("ASTROLOGER_STATUS_DISABLED")) {
                        msg = getResources().getString(R.string.astrologer_status_disable);
                    } else if (msg.equalsIgnoreCase("CALL_API_FAILED")) {
                        msg = getResources().getString(R.string.call_api_failed_msg);
                    } else {
                        msg = getActivity().getResources().getString(R.string.existing_call_msg);
                    }
                    showMessageDialog(msg, "", true, "call");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (method == 2) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray banners = jsonObject.getJSONArray("bannerimage");
                if (banners != null) {
                    bannerUrlList.clear();
                    for (int i = 0; i < banners.length(); i++) {
                        String url = banners.getString(i);
                        url = url.replace("%3A", ":").replace("%2F", "/");
                        bannerUrlList.add(url);
                    }
                    bannerAdapter.notifyDataSetChanged();
                    // Restarting after the refill makes bannerCount match the new list size.
                    startBannerSlideshow();
                    setBannerVisible(true);
                } else {
                    setBannerVisible(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setBannerVisible(false);
            }
        } else {
            try {
                // Counted before parsing, so a list response that fails to parse still raises the
                // shared count.
                loadCount++;
                parseAstrologers(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds astrologers in place from the "astrologers" array. The first seventeen keys are
     * required: a missing one throws, which stops the parse with the list partly filled and the
     * screen not updated. The optional keys are read only when present. A waitTimeRemaining value
     * containing "#" is stored as "0".
     */
    public final void parseAstrologers(String response) {
        if (astrologers == null) {
            astrologers = new ArrayList<>();
        } else {
            astrologers.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // An empty JSON object, and below an empty or absent-result array, leaves astrologers
            // cleared and shows the server-error snackbar without updating the visible rows.
            if (jsonObject.length() > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("astrologers");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        AstrologerDetailBean astrologer = new AstrologerDetailBean();
                        astrologer.name = jsonObject.getString("name");
                        astrologer.experience = jsonObject.getString("experience");
                        astrologer.language = jsonObject.getString("language");
                        astrologer.designation = jsonObject.getString("designation");
                        astrologer.imageFile = jsonObject.getString("imageFile");
                        astrologer.servicePrice = jsonObject.getString("servicePrice");
                        astrologer.rating = jsonObject.getString("rating");
                        astrologer.email = jsonObject.getString("email");
                        astrologer.urlText = jsonObject.getString("urlText");
                        astrologer.phoneNumber = jsonObject.getString("phoneNumber");
                        astrologer.isOnline = jsonObject.getString("isOnline");
                        astrologer.isBusy = jsonObject.getString("isBusy");
                        astrologer.doubleRating = jsonObject.getString("doubleRating");
                        astrologer.halfStarRating = jsonObject.getString("halfStarRating");
                        astrologer.astroWalletId = jsonObject.getString("astroWalletId");
                        astrologer.astrologerId = jsonObject.getString("astrologerId");
                        astrologer.expertise = jsonObject.getString("expertise");
                        if (jsonObject.has("isVerified")) {
                            astrologer.isVerified = jsonObject.getString("isVerified");
                        }
                        if (jsonObject.has("actualServicePriceInt")) {
                            astrologer.actualServicePriceInt = jsonObject.getString("actualServicePriceInt");
                        }
                        if (jsonObject.has("isAvailableForChat")) {
                            astrologer.isAvailableForChat = jsonObject.getString("isAvailableForChat");
                        }
                        if (jsonObject.has("isAvailableForCall")) {
                            astrologer.isAvailableForCall = jsonObject.getString("isAvailableForCall");
                        }
                        if (jsonObject.has("waitTimeRemaining")) {
                            String remainingTime = jsonObject.getString("waitTimeRemaining");
                            if (remainingTime.contains("#")) {
                                remainingTime = "0";
                            }
                            astrologer.waitTimeRemaining = remainingTime;
                        }
                        astrologers.add(astrologer);
                        int size = jsonArray.length();
                    }
                }
                if (astrologers != null && astrologers.size() > 0) {

                    ArrayList<AstrologerDetailBean> tempList = new ArrayList<>();
                    tempList.addAll(astrologers);

                    ArrayList<BookmarkModel> bookmarkModelList;
                    // In bookmark mode the list becomes only the bookmarked astrologers, in
                    // bookmark order. With bookmarks [B, A] and parsed [A, B, C], the result is
                    // [B, A], both flagged. With no bookmarks at all, the full parsed list is
                    // kept.
                    if (CUtils.getDefaultBoolean(getActivity(), "bookmark_astrologer", false)) {

                        astrologers.clear();
                        bookmarkModelList = (ArrayList<BookmarkModel>) bookmarkDb.getBookmarks();
                        if (bookmarkModelList.size() > 0) {
                            for (int i = 0; i < bookmarkModelList.size(); i++) {

                                for (int j = 0; j < tempList.size(); j++) {
                                    if (bookmarkModelList.get(i).astrologerId.equalsIgnoreCase(tempList.get(j).astrologerId)) {
                                        tempList.get(j).astrologerBookmarked = true;
                                        astrologers.add(tempList.get(j));
                                    }
                                }
                            }

                        } else {
                            astrologers.addAll(tempList);
                        }


                    } else {
                        // Outside bookmark mode every astrologer is kept, and those whose id
                        // matches a bookmark, ignoring case, are flagged. The beans are new on
                        // each parse, so no flag carries over from an earlier response.
                        bookmarkModelList = (ArrayList<BookmarkModel>) bookmarkDb.getBookmarks();
                        if (bookmarkModelList.size() > 0) {
                            for (int i = 0; i < bookmarkModelList.size(); i++) {
                                for (int j = 0; j < astrologers.size(); j++) {
                                    if (bookmarkModelList.get(i).astrologerId.equalsIgnoreCase(astrologers.get(j).astrologerId)) {
                                        astrologers.get(j).astrologerBookmarked = true;
                                    }
                                }
                            }
                        }
                    }

                } else {
                    DashBoardActivity that = (DashBoardActivity) activity;
                    CUtils.showSnackbar(that.containerLayout, getResources().getString(R.string.server_error), that);
                    return;
                }
            } else {
                DashBoardActivity that = (DashBoardActivity) activity;
                CUtils.showSnackbar(that.containerLayout, getResources().getString(R.string.server_error), that);
                return;
            }
            // A successful parse hides the news strip and restarts paging at the first 10 rows.
            setNewsVisible(false);
            updateAstrologerList(10, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Only the dialog is closed; no message is shown and the banner and list keep their
        // current state.
        dismissLoading();
    }

    /**
     * Reads the list response straight from the Volley cache, with no request, and parses it as
     * UTF-8. With no entry, isFirstLoad is left unchanged; a non-empty entry clears it so the next
     * fetch shows no blocking dialog.
     */
    public void loadCachedAstrologers() {
        Cache cache = VolleySingleton.getInstance(getActivity()).requestQueue.getCache();
        // cache key: request method 1 followed by the list URL
        final String mainUrl = "1-" + AppUrls.vartaBaseUrl + "sdk/astrologers-list";
        Cache.Entry entry = cache.get(mainUrl);
        try {
            if (entry != null) {
                String data = new String(entry.data, StandardCharsets.UTF_8);
                Log.e("SAVE DATA = ", data);
                if (!TextUtils.isEmpty(data)) {
                    isFirstLoad = false;
                    parseAstrologers(data);
                } else {
                    isFirstLoad = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Partitions the list into a new list with online entries first; each half keeps its input
     * order, so an earlier comparator sort survives. [A off, B on, C off, D on] becomes [B, D, A,
     * C]. isOnline counts as online only when it equals "true", ignoring case.
     */
    public final ArrayList<AstrologerDetailBean> sortOnlineFirst(ArrayList<AstrologerDetailBean> astroList) {
        ArrayList<AstrologerDetailBean> tempList = new ArrayList<>();
        for (int i = 0; i < astroList.size(); i++) {
            if (astroList.get(i).isOnline.equalsIgnoreCase("true")) {
                tempList.add(astroList.get(i));
            }
        }
        for (int i = 0; i < astroList.size(); i++) {
            if (!astroList.get(i).isOnline.equalsIgnoreCase("true")) {
                tempList.add(astroList.get(i));
            }
        }
        return tempList;
    }

    /**
     * Picks one of four cases by whether each selection still contains its placeholder word. Both
     * placeholders copy every astrologer. Only langVal a placeholder keeps astrologers whose
     * expertise contains any value from getSelectedLanguages. Only expertiseVal a placeholder
     * keeps those whose language contains any value from getSelectedExpertise. Neither placeholder
     * applies both tests, expertise first and then language, as an intersection. Matching is a
     * case-sensitive substring test, and an empty set of selected values gives an empty result.
     */
    public ArrayList<AstrologerDetailBean> filterAstrologers(String langVal, String expertiseVal) {
        ArrayList<AstrologerDetailBean> dummyAstrologers = new ArrayList<>();
        if (langVal.contains("Language") && expertiseVal.contains("Expertise")) {
            for (int i = 0; i < astrologers.size(); i++) {
                dummyAstrologers.add(astrologers.get(i));
            }
            if (sortComparator != null) {
                Collections.sort(dummyAstrologers, sortComparator);
            }
            return sortOnlineFirst(dummyAstrologers);
        } else if (langVal.contains("Language")) {
            ArrayList<String> selectedLanguages = getSelectedLanguages();
            if (astrologers != null) {
                for (int i = 0; i < selectedLanguages.size(); i++) {
                    for (int j = 0; j < astrologers.size(); j++) {
                        Log.d("Expertise>>>", astrologers.get(j).expertise + selectedLanguages.get(i));
                        // The contains check on the result list keeps an astrologer who matches
                        // several selected values from being added twice.
                        if (astrologers.get(j).expertise.contains(selectedLanguages.get(i)) && !dummyAstrologers.contains(astrologers.get(j))) {
                            dummyAstrologers.add(astrologers.get(j));
                        }
                    }
                }
            }
        } else if (expertiseVal.contains("Expertise")) {
            ArrayList<String> selectedExpertise = getSelectedExpertise();
            if (astrologers != null) {
                for (int i = 0; i < selectedExpertise.size(); i++) {
                    for (int j = 0; j < astrologers.size(); j++) {
                        if (astrologers.get(j).language.contains(selectedExpertise.get(i)) && !dummyAstrologers.contains(astrologers.get(j))) {
                            dummyAstrologers.add(astrologers.get(j));
                        }
                    }
                }
            }
        } else {
            ArrayList<String> selectedLanguages = getSelectedLanguages();
            ArrayList<String> selectedExpertise = getSelectedExpertise();
            ArrayList<AstrologerDetailBean> tempAstrologers = new ArrayList<>();
            if (astrologers != null) {
                for (int i = 0; i < selectedLanguages.size(); i++) {
                    for (int j = 0; j < astrologers.size(); j++) {
                        if (astrologers.get(j).expertise.contains(selectedLanguages.get(i)) && !dummyAstrologers.contains(astrologers.get(j))) {
                            dummyAstrologers.add(astrologers.get(j));
                        }
                    }
                }
            }
            // Narrows the first pass: only astrologers that also match a value from
            // getSelectedExpertise in their language text survive, so "Vedic" plus "Hindi" keeps
            // only those with both.
            for (int i = 0; i < selectedExpertise.size(); i++) {
                for (int j = 0; j < dummyAstrologers.size(); j++) {
                    if (dummyAstrologers.get(j).language.contains(selectedExpertise.get(i)) && !tempAstrologers.contains(dummyAstrologers.get(j))) {
                        tempAstrologers.add(dummyAstrologers.get(j));
                    }
                }
            }
            dummyAstrologers = tempAstrologers;
        }
        // The optional sort runs before the online-first pass, so the comparator sets the order
        // inside each half.
        if (sortComparator != null) {
            Collections.sort(dummyAstrologers, sortComparator);
        }
        return sortOnlineFirst(dummyAstrologers);
    }

    /**
     * With at least one bookmark, the toggle and its label show and the heading follows the
     * "bookmark_astrologer" preference; with none, both hide and the general heading is shown
     * whatever the preference says.
     */
    public void updateBookmarkView() {
        ArrayList<BookmarkModel> bookmarks = (ArrayList<BookmarkModel>) bookmarkDb.getBookmarks();
        if (bookmarks.size() > 0) {
            bookmarkLabel.setVisibility(View.VISIBLE);
            bookmarkToggle.setVisibility(View.VISIBLE);
            if (CUtils.getDefaultBoolean(getActivity(), "bookmark_astrologer", false)) {
                bookmarkToggle.setChecked(true);
                headingText.setText(getActivity().getResources().getString(R.string.bookmarked_astrologer));
            } else {
                bookmarkToggle.setChecked(false);
                headingText.setText(getActivity().getResources().getString(R.string.talk_astrologer_in_india));
            }
        } else {
            bookmarkLabel.setVisibility(View.GONE);
            bookmarkToggle.setVisibility(View.GONE);
            headingText.setText(getActivity().getResources().getString(R.string.talk_astrologer_in_india));
        }
    }

    /**
     * The news label and its list always share one visibility.
     */
    public void setNewsVisible(boolean visible) {
        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }
        newsLabel.setVisibility(visibility);
        newsRecycler.setVisibility(visibility);
    }

    /**
     * The banner pager and the single fallback image are alternatives: exactly one of them is
     * visible after each call.
     */
    public void setBannerVisible(boolean visible) {
        if (visible) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
        }
    }

}
