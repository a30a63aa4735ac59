package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.model.BannerLinkModel;
import com.zalratec.vartauser.model.BookmarkModel;
import com.zalratec.vartauser.model.LangAndExpertiseData;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.ui.activity.ProfileForChat;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapter.AstrologerListAdapter;
import app.callback.AstrologerCallback;
import app.common.AppConstants;
import app.database.LocalDataStore;
import app.dialog.CallMessageDialog;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.VolleySingleton;

/**
 * The home list of astrologers, with the banner and the filters in its header. The rows shown are
 * the static astrologerList: the full list after the language, expertise, bookmark and
 * availability filters and the price or rating order picked in the header.
 */
public class ConsultationFragment extends Fragment implements AstrologerCallback, ResponseListener2 {
    public static final int LIST_REQUEST = 1;
    public static final int BANNER_REQUEST = 2;
    public static final int CALL_PROFILE_REQUEST = 2000;

    /** Rows shown by the adapter; a null entry is a loading row. */
    public static ArrayList<AstrologerDetailBean> astrologerList = new ArrayList<>();
    /** The "bookmarked only" toggle. */
    public static boolean filterEnabled;

    /** Everything the server listed, in server order. */
    public ArrayList<AstrologerDetailBean> allAstrologers = new ArrayList<>();
    public boolean availableOnly;
    public ArrayList<LangAndExpertiseData> languageList;
    public ArrayList<LangAndExpertiseData> expertiseList;
    public int languageIndex;
    public int expertiseIndex;
    /** Index-aligned with the header's language and expertise entries; first = none, last = clear. */
    public String[] languageOptions = {"Language", "English", "Hindi", "Tamil", "Telugu", "Kannada", "Marathi", "Bengali", "Gujarati", "Malayalam", "Punjabi", "Odia", "Urdu", "Clear All"};
    public String[] expertiseOptions = {"Expertise", "Vedic", "Kp", "Lal Kitab", "Vastu", "Numerology", "Tarot", "Reiki", "Feng Shui", "Horary", "Clear All"};
    public String selectedLanguage = "Language";
    public String selectedExpertise = "Expertise";
    public String fromWhere = "";

    public View rootView;
    public RecyclerView astrologerRecycler;
    public AstrologerListAdapter adapter;
    public Handler refreshHandler = new Handler();

    public static ConsultationFragment newInstance(String from) {
        ConsultationFragment fragment = new ConsultationFragment();
        Bundle args = new Bundle();
        args.putString("param1", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getString("param1") != null) {
            fromWhere = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consultation, container, false);
        astrologerRecycler = rootView.findViewById(R.id.recyclerview);
        if (astrologerList == null) {
            astrologerList = new ArrayList<>();
        }
        adapter = new AstrologerListAdapter(getActivity(), this, astrologerList.size());
        astrologerRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        astrologerRecycler.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched once the screen is up.
        refreshHandler.post(new DeferredRefreshTask(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the astrologer list and the banner again; a loading row stands in while the list is
     * empty.
     */
    public static void refresh(ConsultationFragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        if (!CUtils.isNetworkAvailable(fragment.getActivity())) {
            CUtils.showSnackbar(fragment.rootView, fragment.getString(R.string.no_internet), fragment.getActivity());
            return;
        }
        if (astrologerList.isEmpty()) {
            astrologerList.add(null);
            fragment.notifyList();
        }
        boolean loggedIn = CUtils.isLoggedIn(fragment.getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(fragment.getActivity()));
        params.put("fetchall", "1");
        params.put("userphoneno", loggedIn ? CUtils.getUserId(fragment.getActivity()) : "");
        params.put("countrycode", loggedIn ? CUtils.getCountryCode(fragment.getActivity()) : "");
        fragment.send(AppUrls.vartaBaseUrl + "sdk/astrologers-list", params, LIST_REQUEST);

        HashMap<String, String> bannerParams = new HashMap<>();
        bannerParams.put("key", CUtils.getAppSignatureHash(fragment.getActivity()));
        bannerParams.put("code", CUtils.getWalletBalance(fragment.getActivity()).equals("0.0") ? "1" : "0");
        bannerParams.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        fragment.send(AppUrls.vartaBaseUrl + "sdk/get-banner-v3", bannerParams, BANNER_REQUEST);
    }

    public void send(String url, HashMap<String, String> params, int reqId) {
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST, url, this, false, params, reqId);
        apiRequest.request.setShouldCache(false);
        VolleySingleton.getInstance(getActivity()).requestQueue.add(apiRequest.request);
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
     * Rebuilds astrologerList from the full list: language and expertise picks (any picked value
     * matches), bookmarked only, available only, then the picked price or rating order, online
     * astrologers first.
     */
    public void applyFilter() {
        Set<String> languages = pickedValues(languageList);
        Set<String> expertise = pickedValues(expertiseList);
        ArrayList<AstrologerDetailBean> result = new ArrayList<>();
        for (AstrologerDetailBean bean : allAstrologers) {
            if (!languages.isEmpty() && !containsAny(bean.language, languages)) continue;
            if (!expertise.isEmpty() && !containsAny(bean.expertise, expertise)) continue;
            if (filterEnabled && !bean.astrologerBookmarked) continue;
            if (availableOnly && !("true".equalsIgnoreCase(bean.isOnline) && !"true".equalsIgnoreCase(bean.isBusy))) continue;
            result.add(bean);
        }
        Comparator<AstrologerDetailBean> order = pickedOrder();
        if (order != null) {
            Collections.sort(result, order);
        }
        ArrayList<AstrologerDetailBean> shown = new ArrayList<>();
        for (AstrologerDetailBean bean : result) {
            if ("true".equalsIgnoreCase(bean.isOnline)) shown.add(bean);
        }
        for (AstrologerDetailBean bean : result) {
            if (!"true".equalsIgnoreCase(bean.isOnline)) shown.add(bean);
        }
        astrologerList.clear();
        astrologerList.addAll(shown);
        notifyList();
    }

    public void notifyList() {
        if (adapter != null) {
            adapter.itemCount = astrologerList.size();
            adapter.notifyDataSetChanged();
        }
    }

    /** True when no entry of the list is picked. */
    public boolean isNoneSelected(List<LangAndExpertiseData> list) {
        if (list == null) return true;
        for (LangAndExpertiseData data : list) {
            if (data.isLangSelected) return false;
        }
        return true;
    }

    /** Values of the picked entries, leaving out the first ("none") and last ("clear") ones. */
    public Set<String> pickedValues(List<LangAndExpertiseData> list) {
        Set<String> values = new HashSet<>();
        if (list == null || list.isEmpty() || list.get(0).isLangSelected) return values;
        for (int i = 1; i < list.size() - 1; i++) {
            if (list.get(i).isLangSelected && list.get(i).langVal != null) {
                values.add(list.get(i).langVal.toLowerCase());
            }
        }
        return values;
    }

    public static boolean containsAny(String text, Set<String> values) {
        if (text == null) return false;
        String lower = text.toLowerCase();
        for (String value : values) {
            if (lower.contains(value)) return true;
        }
        return false;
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

    @Override
    public void onResponse(String response, int reqId) {
        if (!isAdded() || response == null || response.length() == 0) {
            return;
        }
        if (reqId == LIST_REQUEST) {
            parseAstrologers(response);
        } else if (reqId == BANNER_REQUEST) {
            showBanners(response);
        }
    }

    public void parseAstrologers(String response) {
        try {
            JSONArray array = new JSONObject(response).getJSONArray("astrologers");
            Set<String> bookmarked = new HashSet<>();
            for (BookmarkModel bookmark : new LocalDataStore(getActivity()).getBookmarks()) {
                if (bookmark.astrologerId != null) bookmarked.add(bookmark.astrologerId.toLowerCase());
            }
            Gson gson = new Gson();
            ArrayList<AstrologerDetailBean> parsed = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                AstrologerDetailBean bean = gson.fromJson(array.getJSONObject(i).toString(), AstrologerDetailBean.class);
                if (bean.waitTimeRemaining != null && bean.waitTimeRemaining.contains("#")) {
                    bean.waitTimeRemaining = "0";
                }
                bean.astrologerBookmarked = bean.astrologerId != null && bookmarked.contains(bean.astrologerId.toLowerCase());
                parsed.add(bean);
            }
            allAstrologers = parsed;
            refreshFilters();
        } catch (Exception e) {
            e.printStackTrace();
            prepareFilter();
            notifyList();
            CUtils.showSnackbar(rootView, getString(R.string.server_error), getActivity());
        }
    }

    /** Banner images (with %3A and %2F unescaped) and their links go to the list header. */
    public void showBanners(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray images = json.getJSONArray("bannerimage");
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                urls.add(images.getString(i).replace("%3A", ":").replace("%2F", "/"));
            }
            ArrayList<BannerLinkModel> links = new ArrayList<>();
            JSONArray linkArray = json.optJSONArray("links");
            if (linkArray != null) {
                Gson gson = new Gson();
                for (int i = 0; i < linkArray.length(); i++) {
                    links.add(gson.fromJson(linkArray.getJSONObject(i).toString(), BannerLinkModel.class));
                }
            }
            adapter.bannerImageUrls = urls;
            adapter.bannerLinks = links;
            adapter.notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (isAdded()) {
            prepareFilter();
            notifyList();
        }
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
        showMessage(getString(message), "chat");
    }

    /**
     * Call button: an astrologer free for calls leads to the birth-details form, whose result
     * (request 2000) places the call.
     */
    @Override
    public void onProfileInfo(String phoneNumber, String urlText, String isOnline, String isBusy,
                              String isAvailableForCall, String isAvailableForChat) {
        String userId = CUtils.getUserId(getActivity());
        if ("true".equalsIgnoreCase(isAvailableForCall) && !"true".equalsIgnoreCase(isBusy)
                && userId.length() > 0 && urlText != null && urlText.length() > 0) {
            CUtils.logFirebaseEvent("home_call_now_btn", "item_click");
            Intent intent = new Intent(getActivity(), ProfileForChat.class);
            intent.putExtra("phoneNo", userId);
            intent.putExtra("urlText", urlText);
            intent.putExtra("fromWhere", "call");
            startActivityForResult(intent, CALL_PROFILE_REQUEST);
            return;
        }
        int message = "true".equalsIgnoreCase(isBusy) ? R.string.astrologer_busy_msg : R.string.astrologer_offline_msg;
        showMessage(getString(message), "call");
    }

    public void showMessage(String message, String type) {
        try {
            new CallMessageDialog(message, "", true, type).show(getChildFragmentManager(), "Dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
