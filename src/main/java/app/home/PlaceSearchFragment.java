/*
 * Searches places by the text typed and lists them, then returns the one the user taps to
 * ActPlaceSearch. SearchTextWatcher feeds the typed text to searchPlaces, which skips short or
 * repeated queries and posts the search. onResponse parses the reply into placeList and shows one
 * line per place in the same order. A tap turns placeList's entry at that position into a
 * BeanPlace. lastQuery is shared by these steps to skip duplicate queries, and it is reset by
 * loadPlaces and on error so the same text can be sent again.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BeanPlace;
import com.zalratec.vartauser.model.LibOutPlace;
import com.zalratec.vartauser.ui.activity.ActPlaceSearch;
import com.zalratec.vartauser.utils.CUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.AppConstants;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.VolleySingleton;

/**
 * Place search by name: from the third letter typed, the places whose name starts with the text
 * are fetched into placeList and listed; the one tapped goes back as the birth place.
 */
public class PlaceSearchFragment extends Fragment implements ResponseListener2 {
    /**
     * Request code passed with the search; onResponse does not check it.
     */
    public static final int PLACE_REQUEST = 1;

    public EditText placeInput;
    public ProgressBar progressView;
    public ListView placeListView;
    /** Places found for the text searched last; null until a search has answered. */
    public ArrayList<LibOutPlace> placeList;
    /**
     * Compared ignoring case, so "Pune" after "PUNE" is not sent again.
     */
    public String lastQuery = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_place_search, container, false);
        placeInput = rootView.findViewById(R.id.place_input);
        progressView = rootView.findViewById(R.id.progressbar);
        placeInput.addTextChangedListener(new SearchTextWatcher(this));
        placeListView = rootView.findViewById(R.id.place_list);
        placeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ActPlaceSearch) getActivity()).returnPlace(toBeanPlace(placeList.get(position)));
            }
        });
        return rootView;
    }

    public static BeanPlace toBeanPlace(LibOutPlace found) {
        BeanPlace place = new BeanPlace();
        place._sCityName = found.city;
        place._sStateName = found.state;
        place._sCountryName = found.country;
        place._sLatDeg = found.latdeg;
        place._sLatMin = found.latmin;
        place._sLatDir = found.latdir;
        place._sLongDeg = found.longdeg;
        place._sLongMin = found.longmin;
        place._sLongDir = found.longdir;
        place._fTimeZoneValue = found.timezone;
        place._timeZoneString = found.timezoneid;
        // The zone id fills both the time zone string and the time zone name.
        place._sTimeZoneName = found.timezoneid;
        return place;
    }

    /** A fresh search for what the field holds. */
    public static void loadPlaces(PlaceSearchFragment fragment) {
        // Clearing lastQuery lets the same text go out again, and removing the adapter empties the
        // list while the search runs.
        fragment.placeList = null;
        fragment.lastQuery = "";
        fragment.placeListView.setAdapter(null);
        fragment.searchPlaces(fragment.placeInput.getText().toString().trim());
    }

    public void searchPlaces(String query) {
        // For example, "Pu" (two letters) is ignored, and so is the same text as the last search.
        if (query == null || query.length() < 3 || query.equalsIgnoreCase(lastQuery) || getActivity() == null) {
            return;
        }
        if (!CUtils.isNetworkAvailable(getActivity())) {
            CUtils.showSnackbar(placeInput, getString(R.string.no_internet), getActivity());
            return;
        }
        // lastQuery is set only once the request is about to go out, so a query stopped by the
        // network check can still be sent later.
        lastQuery = query;
        progressView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(getActivity()));
        params.put("place", query);
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST,
                AppUrls.vartaBaseUrl + "sdk/search-place", this, false, params, PLACE_REQUEST);
        VolleySingleton.getInstance(getActivity()).requestQueue.add(apiRequest.request);
    }

    /** The reply is a JSON array of places. */
    @Override
    public void onResponse(String response, int reqId) {
        if (!isAdded()) {
            return;
        }
        progressView.setVisibility(View.GONE);
        try {
            // A null or malformed reply gives an empty list, which clears the shown results
            // instead of keeping stale ones.
            ArrayList<LibOutPlace> places = new Gson().fromJson(response, new ArrayListOutPlaceToken(this).getType());
            placeList = places == null ? new ArrayList<LibOutPlace>() : places;
        } catch (Exception e) {
            e.printStackTrace();
            placeList = new ArrayList<>();
        }
        ArrayList<String> names = new ArrayList<>();
        for (LibOutPlace place : placeList) {
            names.add(place.city + ", " + place.state + ", " + place.country);
        }
        placeListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (isAdded()) {
            progressView.setVisibility(View.GONE);
            // Resetting lastQuery lets the user retry the same text after a failure.
            lastQuery = "";
        }
    }
}
