package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.model.BannerLinkModel;
import com.zalratec.vartauser.model.LangAndExpertiseData;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.ui.fragments.HomeFragment;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapter.AstrologerListAdapter;
import app.adapter.BannerPagerAdapter;
import app.database.LocalDataStore;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.VolleySingleton;

/**
 * The dashboard's astrologer list. Fetching (cached, read back offline), parsing, the banner
 * reply, paging, the language and expertise filter and the call flow are HomeFragment's; this
 * class lays them out in one RecyclerView whose rows, header (banner and filters) and news
 * footer are AstrologerListAdapter's. The rows shown are the static astrologerList, which is
 * HomeFragment's page of shown astrologers.
 */
public class ConsultationFragment extends HomeFragment {
    public static final int PAGE_SIZE = 10;

    /** Rows shown by the adapter; a null entry is a loading row. */
    public static ArrayList<AstrologerDetailBean> astrologerList = new ArrayList<>();
    /** The "bookmarked only" toggle. */
    public static boolean filterEnabled;

    public boolean availableOnly;
    public ArrayList<LangAndExpertiseData> languageList;
    public ArrayList<LangAndExpertiseData> expertiseList;
    public int languageIndex;
    public int expertiseIndex;

    public static ConsultationFragment newInstance(String from) {
        ConsultationFragment fragment = new ConsultationFragment();
        Bundle args = new Bundle();
        args.putString("param1", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consultation, container, false);
        containerLayout = (LinearLayout) rootView;
        astrologerRecycler = rootView.findViewById(R.id.recyclerview);
        requestQueue = VolleySingleton.getInstance(getActivity()).requestQueue;
        bookmarkDb = new LocalDataStore(getActivity());
        bannerUrlList = new ArrayList<>();
        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerUrlList, null);
        prepareFilter();
        shownAstrologers = astrologerList;
        shownAstrologers.clear();
        astrologerAdapter = new AstrologerListAdapter(getActivity(), this, astrologerList.size());
        listLayoutManager = new LinearLayoutManager(getActivity());
        astrologerRecycler.setLayoutManager(listLayoutManager);
        astrologerRecycler.setAdapter(astrologerAdapter);
        astrologerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page follows once the last row shown comes into view.
                if (dy > 0 && listLayoutManager.findLastVisibleItemPosition() >= shownAstrologers.size()) {
                    updateAstrologerList(PAGE_SIZE, false);
                }
            }
        });
        listReceiver = new CallStatusReceiver(this);
        loadCachedAstrologers();
        return rootView;
    }

    /**
     * Drops the loading rows before a filter is applied.
     */
    public static void prepareFilter() {
        if (astrologerList == null) {
            astrologerList = new ArrayList<>();
        }
        astrologerList.removeAll(Collections.singleton((AstrologerDetailBean) null));
    }

    /**
     * Asks for the astrologer list as the list screen does; the reply is cached under
     * "1-" + URL, as Volley keys a POST.
     */
    public static void requestAstrologers(Context context, ResponseListener2 listener, int reqId) {
        boolean loggedIn = CUtils.isLoggedIn(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(context));
        params.put("fetchall", "1");
        params.put("userphoneno", loggedIn ? CUtils.getUserId(context) : "");
        params.put("countrycode", loggedIn ? CUtils.getCountryCode(context) : "");
        Request request = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/astrologers-list", listener, false, params, reqId).request;
        request.setShouldCache(true);
        VolleySingleton.getInstance(context).requestQueue.add(request);
    }

    /** The last astrologer list reply kept in Volley's cache, or "" when there is none. */
    public static String cachedAstrologers(Context context) {
        Cache.Entry entry = VolleySingleton.getInstance(context).requestQueue.getCache().get("1-" + AppUrls.vartaBaseUrl + "sdk/astrologers-list");
        return entry == null ? "" : new String(entry.data, StandardCharsets.UTF_8);
    }

    /** The astrologers of a list reply; none when it cannot be read. */
    public static ArrayList<AstrologerDetailBean> parseList(String response) {
        ArrayList<AstrologerDetailBean> list = new ArrayList<>();
        if (response == null || response.length() == 0) {
            return list;
        }
        try {
            JSONArray array = new JSONObject(response).getJSONArray("astrologers");
            for (int i = 0; i < array.length(); i++) {
                list.add(new Gson().fromJson(array.getJSONObject(i).toString(), AstrologerDetailBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Fetches the list again. */
    public static void refresh(ConsultationFragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            fragment.fetchAstrologers();
        }
    }

    /** Stops the header's banner auto-scroll with the list. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AstrologerListAdapter adapter = (AstrologerListAdapter) astrologerAdapter;
        if (adapter != null && adapter.bannerTimer != null) {
            adapter.bannerTimer.cancel();
        }
    }

    /**
     * Takes the header's current picks and shows the list again.
     */
    public void refreshFilters() {
        if (AstrologerListAdapter.languageList != null) {
            languageList = AstrologerListAdapter.languageList;
        }
        if (AstrologerListAdapter.expertiseList != null) {
            expertiseList = AstrologerListAdapter.expertiseList;
        }
        applyFilter();
    }

    /**
     * Shows the first page again under the header's picks: HomeFragment's filter reads the
     * language and expertise lists and its sort order, filterAstrologers below adds the bookmark
     * and availability picks.
     */
    public void applyFilter() {
        if (astrologers == null || shownAstrologers == null) {
            return;
        }
        languageItems = languageList;
        expertiseItems = expertiseList;
        sortComparator = pickedOrder();
        updateAstrologerList(PAGE_SIZE, true);
    }

    @Override
    public ArrayList<AstrologerDetailBean> filterAstrologers(String langVal, String expertiseVal) {
        ArrayList<AstrologerDetailBean> result = new ArrayList<>();
        for (AstrologerDetailBean bean : super.filterAstrologers(langVal, expertiseVal)) {
            if (filterEnabled && !bean.astrologerBookmarked) continue;
            if (availableOnly && !("true".equalsIgnoreCase(bean.isOnline) && !"true".equalsIgnoreCase(bean.isBusy))) continue;
            result.add(bean);
        }
        return result;
    }

    /** True when no entry of the list is picked. */
    public boolean isNoneSelected(List<LangAndExpertiseData> list) {
        if (list == null) return true;
        for (LangAndExpertiseData data : list) {
            if (data.isLangSelected) return false;
        }
        return true;
    }

    /** Entry 1 of the price or rating list is low to high, entry 2 high to low. */
    public Comparator<AstrologerDetailBean> pickedOrder() {
        int rating = pickedIndex(AstrologerListAdapter.ratingOrderList);
        int price = pickedIndex(AstrologerListAdapter.priceOrderList);
        if (rating == 1 || rating == 2) {
            final int sign = rating == 1 ? 1 : -1;
            return new Comparator<AstrologerDetailBean>() {
                @Override
                public int compare(AstrologerDetailBean a, AstrologerDetailBean b) {
                    return sign * Double.compare(number(a.doubleRating), number(b.doubleRating));
                }
            };
        }
        if (price == 1 || price == 2) {
            final int sign = price == 1 ? 1 : -1;
            return new Comparator<AstrologerDetailBean>() {
                @Override
                public int compare(AstrologerDetailBean a, AstrologerDetailBean b) {
                    return sign * Double.compare(number(a.servicePrice), number(b.servicePrice));
                }
            };
        }
        return null;
    }

    public static int pickedIndex(List<LangAndExpertiseData> list) {
        if (list == null) return 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isLangSelected) return i;
        }
        return 0;
    }

    /** First number in the text, e.g. "Rs 15/min" gives 15; 0 when there is none. */
    public static double number(String text) {
        if (text == null) return 0;
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(text.replace(",", ""));
        return matcher.find() ? Double.parseDouble(matcher.group()) : 0;
    }

    /** The banner reply also carries the banners' links; HomeFragment's reply code does the rest. */
    @Override
    public void onResponse(String response, int method) {
        if (method == 2 && response != null && response.length() > 0) {
            try {
                JSONArray links = new JSONObject(response).getJSONArray("links");
                ArrayList<BannerLinkModel> bannerLinks = new ArrayList<>();
                for (int i = 0; i < links.length(); i++) {
                    bannerLinks.add(new Gson().fromJson(links.getJSONObject(i).toString(), BannerLinkModel.class));
                }
                ((AstrologerListAdapter) astrologerAdapter).bannerLinks = bannerLinks;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResponse(response, method);
    }

    /** The banner pager and its auto-scroll live in the list header, which binds them again. */
    @Override
    public void startBannerSlideshow() {
        ((AstrologerListAdapter) astrologerAdapter).bannerImageUrls = bannerUrlList;
        astrologerAdapter.notifyItemChanged(0);
    }

    /** The header shows the pager when there are banners and the still image otherwise. */
    @Override
    public void setBannerVisible(boolean visible) {
    }

    /** The news strip is the list's footer. */
    @Override
    public void setNewsVisible(boolean visible) {
    }

    /** A bookmark was added (1) or removed (2); the bookmarked-only list follows it. */
    @Override
    public void onStatusChanged(int status) {
        if (filterEnabled) {
            applyFilter();
        }
    }

    /** Chat button: an astrologer free for chat goes to the dashboard's chat start. */
    @Override
    public void onAstrologerDetail(AstrologerDetailBean bean) {
        int message = R.string.astrologer_busy_msg_chat;
        if (bean != null) {
            if ("true".equalsIgnoreCase(bean.isAvailableForChat) && !"true".equalsIgnoreCase(bean.isBusy)) {
                CUtils.logFirebaseEvent("home_chat_now_btn", "item_click");
                if (getActivity() instanceof DashBoardActivity) {
                    ((DashBoardActivity) getActivity()).onDetailLoaded(bean);
                }
                return;
            }
            if (!"true".equalsIgnoreCase(bean.isBusy)) {
                message = R.string.astrologer_offline_msg;
            }
        }
        showMessageDialog(getString(message), "", true, "chat");
    }
}
