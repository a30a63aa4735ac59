/*
 * Shows the basic plan's feature rows and its select button. onCreate picks locale typefaces from
 * the application's language index. onCreateView reads one feature JSON string per language from
 * the tag manager container, picks the one for that index, and turns each "plans" entry into a
 * Segment for the recycler adapter. It also enables the button only when no plan name is saved. A
 * click logs an event, marks the popup shown and reports the basic plan position to the host,
 * which must implement PositionListener.
 */
package app.fenvaro.payment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tagmanager.Container;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.PurchasePlanHomeActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.PositionListener;
import app.fenvaro.adapter.CloudPlanAdapter;
import app.chat.model.Segment;
import app.util.FontUtils;

public class BasicPlanFragment extends Fragment {

    /**
     * Host cast in onAttach and cleared in onDetach.
     */
    public PositionListener activityListener;
    /**
     * The same list backs the adapter; rows are appended in onCreateView and the adapter is
     * notified after the loop.
     */
    public List<Segment> plans;
    public CloudPlanAdapter adapter;
    public Typeface regularTypeface, mediumTypeface;
    public TextView buyButton, featureHeadingView, featureSubheadingView;
    public String savedPlanName;
    /**
     * Despite the name, this holds the app's language index; it picks both the typefaces and which
     * feature string is parsed.
     */
    public int planType = 0;
    public Activity activity;
    /**
     * If the container is unavailable or a lookup throws, the remaining language fields keep these
     * initial values.
     */
    public String englishFeatures = "";
    public String hindiFeatures = "";
    public String tamilFeatures = "";
    public String bengaliFeatures = "";
    public String marathiFeatures = "";
    public String teluguFeatures = "";
    public String kannadaFeatures = "";
    public String gujaratiFeatures = "";
    public String malayalamFeatures = "";

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activityListener = (PositionListener) activity;
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs onAttach to have run first, because activity is set there. The cast assumes
        // the app's custom Application subclass.
        VartaUserApplication mVartaUserApplication = (VartaUserApplication) activity.getApplication();
        planType = mVartaUserApplication.languageType;
        regularTypeface = CUtils.getTypefaceForLocale(activity, planType, "Regular");
        mediumTypeface = CUtils.getTypefaceForLocale(activity, planType, "Medium");
        plans = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_basic_plan, container, false);

        RecyclerView mPlanRV = (RecyclerView) view.findViewById(R.id.plan_rv);

        // The adapter wraps the plans list itself, so rows added below appear once
        // notifyDataSetChanged runs.
        adapter = new CloudPlanAdapter(this, activity, plans);
        mPlanRV.setLayoutManager(new LinearLayoutManager(activity));
        mPlanRV.setItemAnimator(new DefaultItemAnimator());
        mPlanRV.setAdapter(adapter);
        // Turning off nested scrolling stops the list from scrolling on its own; making it
        // unfocusable stops it from taking focus.
        mPlanRV.setNestedScrollingEnabled(false);
        mPlanRV.setFocusable(false);

        featureHeadingView = (TextView) view.findViewById(R.id.Astrofeatureheading);
        featureHeadingView.setTypeface(mediumTypeface);
        featureSubheadingView = (TextView) view.findViewById(R.id.Astrofeaturesubheading);
        featureSubheadingView.setTypeface(regularTypeface);
        // Both headings are hidden here, and nothing in this class makes them visible again.
        featureHeadingView.setVisibility(View.GONE);
        featureSubheadingView.setVisibility(View.GONE);

        String features;
        try {
            // When the holder is null, no lookups happen and every language field keeps its
            // initial value.
            if (FontUtils.containerHolder != null) {
                Container container1 = FontUtils.containerHolder.getContainer();
                // Any lookup exception is swallowed. Fields read before the failing key keep their
                // new values, and later ones stay unchanged.
                englishFeatures = container1.getString("BasicPlanAstrologicalFeaturesEnglishV2");
                hindiFeatures = container1.getString("BasicPlanAstrologicalFeaturesHindiV2");
                tamilFeatures = container1.getString("BasicPlanAstrologicalFeaturesTamilV2");
                bengaliFeatures = container1.getString("BasicPlanAstrologicalFeaturesBangaliV2");
                marathiFeatures = container1.getString("BasicPlanAstrologicalFeaturesMarathiV2");
                teluguFeatures = container1.getString("BasicPlanAstrologicalFeaturesTeluguV2");
                kannadaFeatures = container1.getString("BasicPlanAstrologicalFeaturesKannadaV2");
                gujaratiFeatures = container1.getString("BasicPlanAstrologicalFeaturesGujaratiV2");
                malayalamFeatures = container1.getString("BasicPlanAstrologicalFeaturesMalayalamV2");
            }
        } catch (Exception ignored) {

        }
        // pick the feature list matching the app's language index
        if (planType == 0) {
            features = englishFeatures;
        } else if (planType == 1) {
            features = hindiFeatures;
        } else if (planType == 2) {
            features = tamilFeatures;
        } else if (planType == 6) {
            features = bengaliFeatures;
        } else if (planType == 9) {
            features = marathiFeatures;
        } else if (planType == 5) {
            features = teluguFeatures;
        } else if (planType == 4) {
            features = kannadaFeatures;
        } else if (planType == 7) {
            features = gujaratiFeatures;
        } else if (planType == 8) {
            features = malayalamFeatures;
        } else {
            // The indices are not in order: 6 is Bengali and 9 is Marathi. An index with no
            // branch, such as 3 or 10, falls back to English.
            features = englishFeatures;
        }

        try {
            // The host must be the plan purchase activity; any other host makes this cast throw,
            // and the catch leaves the list empty.
            PurchasePlanHomeActivity purchasePlanHomeActivity = (PurchasePlanHomeActivity) activity;
            HashMap<String, Integer> iconMappingHashMap = purchasePlanHomeActivity.getIconMapping();
            // Each entry needs "heading", "desc" and "icon". A missing key ends the loop, keeps
            // rows already added and skips the notify call.
            JSONObject appObject = new JSONObject(features);
            JSONArray appArray = appObject.getJSONArray("plans");
            for (int i = 0; i < appArray.length(); i++) {
                Segment plan = new Segment();
                JSONObject jsonObject = appArray.getJSONObject(i);
                plan.label = jsonObject.getString("heading");
                plan.text = jsonObject.getString("desc");
                // Maps the entry's icon name to a drawable id through the host's table.
                plan.start = iconMappingHashMap.get(jsonObject.getString("icon"));
                // Every row gets the same solid circle as its end drawable.
                plan.end = R.drawable.basic_solid_circle;
                plans.add(plan);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {

        }

        buyButton = view.findViewById(R.id.buy_tv);
        buyButton.setTypeface(mediumTypeface);
        // toUpperCase uses the device's default locale; setAllCaps is also applied, but only for
        // language index 0.
        buyButton.setText(getString(R.string.select_basic).toUpperCase());
        if (planType == 0) {
            buyButton.setAllCaps(true);
        }
        // An absent or empty "planname" means no plan is saved, so the button is enabled; any
        // saved name disables it.
        SharedPreferences preferences = activity.getSharedPreferences("KundliPref_new", Context.MODE_PRIVATE);
        savedPlanName = preferences.getString("planname", "");
        if (savedPlanName == null || savedPlanName.equals("")) {
            buyButton.setEnabled(true);
        } else {
            buyButton.setEnabled(false);
        }
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click logs the event, records that the popup was shown, then gives the host
                // the basic plan position.
                FenvaRoHelper.logViewEvent("plan_upgrade_for_basic", AppUrls.itemClickEvent);
                FenvaRoHelper.setPopupShown(activity, true);
                activityListener.onPositionChanged(PurchasePlanHomeActivity.basicPlanPosition);
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach both references are null, and a later onAttach must set them again before
        // onCreate runs.
        activityListener = null;
        activity = null;
    }
}
