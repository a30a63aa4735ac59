/*
 * Shows one plan tier's feature rows and turns its buy button into a monthly-or-yearly choice that
 * is reported to the host activity. onCreateView builds the adapter over the plans list and then
 * calls fillFeatures. When the container is loaded, fillFeatures parses its JSON string into
 * Segment rows. Otherwise it starts a single load and passes the pending result to the subclass's
 * awaitContainer so the list can be filled later. choose needs the host stored by onAttach and
 * does nothing after onDetach.
 */
package app.fenvaro.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.model.Segment;
import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.PositionListener;
import app.fenvaro.adapter.CloudPlanAdapter;
import app.util.FontUtils;
import com.zalratec.vartauser.astro_shop.ui.PurchasePlanHomeActivity;

/**
 * A plan tab of PurchasePlanHomeActivity for one tier (silver or gold). Its feature list is the Tag
 * Manager string "&lt;Tier&gt;PlanAstrologicalFeatures&lt;Language&gt;V1", shaped
 * {"plans":[{heading, desc, icon}]}; when the container is not loaded yet it is loaded first. Buy
 * opens the tier's monthly-or-yearly dialog, whose OK calls choose.
 */
public abstract class PlanTierFragment extends Fragment {
    private final int layoutId;
    private final String tier;
    private final int monthlyPlan;
    private final int yearlyPlan;
    private final int circleDrawable;

    private PositionListener host;
    private final List<Segment> plans = new ArrayList<>();
    private CloudPlanAdapter adapter;
    /**
     * Set before the first load starts so that later fillFeatures calls, made while the container
     * is still missing, do not start another load; nothing here clears it.
     */
    private boolean containerRequested = false;

    /**
     * monthlyPlan and yearlyPlan are plan indexes of PurchasePlanHomeActivity.
     */
    protected PlanTierFragment(int layoutId, String tier, int monthlyPlan, int yearlyPlan, int circleDrawable) {
        this.layoutId = layoutId;
        this.tier = tier;
        this.monthlyPlan = monthlyPlan;
        this.yearlyPlan = yearlyPlan;
        this.circleDrawable = circleDrawable;
    }

    /** The dialog that asks monthly or yearly for this tier. */
    protected abstract DialogFragment choiceDialog();

    /** Waits for the container, then fills the list again. */
    protected abstract void awaitContainer(PendingResult<ContainerHolder> pending, LinearLayout layout);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the activity implements PositionListener, so
        // every host activity must implement it.
        host = (PositionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the host cleared, choose returns early while the fragment is detached.
        host = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.plan_rv);
        // The adapter holds the same plans list that showFeatures refills, so notifyDataSetChanged
        // there is enough to redraw the rows.
        adapter = new CloudPlanAdapter(this, getActivity(), plans);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);
        TextView buyButton = (TextView) view.findViewById(R.id.buy_tv);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenvaRoHelper.logViewEvent("plan_upgrade_for_" + tier.toLowerCase(), AppUrls.itemClickEvent);
                // For tier "Silver" the event is "plan_upgrade_for_silver" and the dialog tag is
                // "SILVER_PLAN_CHOICE".
                choiceDialog().show(getChildFragmentManager(), tier.toUpperCase() + "_PLAN_CHOICE");
            }
        });
        // Runs on every view creation, so when the container is already loaded the rows appear at
        // once.
        fillFeatures((LinearLayout) view.findViewById(R.id.llPlanCointainer));
        return view;
    }

    /**
     * Fills the feature list from the loaded Tag Manager container, or starts loading the
     * container (once) when there is none yet.
     */
    public void fillFeatures(LinearLayout layout) {
        // The activity provides both the application that holds the language and the context for
        // Tag Manager, so without it there is nothing to read.
        if (getActivity() == null) {
            return;
        }
        try {
            ContainerHolder holder = FontUtils.containerHolder;
            Container container = holder == null ? null : holder.getContainer();
            if (container != null) {
                int language = ((VartaUserApplication) getActivity().getApplication()).languageType;
                // For example, tier "Silver" with language 1 reads the key
                // "SilverPlanAstrologicalFeaturesHindiV1".
                showFeatures(container.getString(tier + "PlanAstrologicalFeatures" + languageName(language) + "V1"));
            } else if (!containerRequested) {
                containerRequested = true;
                awaitContainer(TagManager.getInstance(getActivity())
                        .loadContainerPreferNonDefault("GTM-XXXXXXX", R.raw.binary_file), layout);
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON in showFeatures or a host that is not
            // PurchasePlanHomeActivity, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * The dialog's choice: 0 monthly, 1 yearly.
     */
    public void choose(int choice) {
        if (host == null) {
            return;
        }
        FenvaRoHelper.setPopupShown(getActivity(), true);
        // Only choice 1 maps to yearlyPlan; 0 and any other value map to monthlyPlan.
        host.onPositionChanged(choice == 1 ? yearlyPlan : monthlyPlan);
    }

    private void showFeatures(String features) throws Exception {
        // The cast requires the host to be PurchasePlanHomeActivity.
        HashMap<String, Integer> icons = ((PurchasePlanHomeActivity) getActivity()).getIconMapping();
        JSONArray array = new JSONObject(features).getJSONArray("plans");
        // The list is cleared only after the string parses and holds a "plans" array, so a bad
        // string keeps the old rows. An entry missing a key throws out of the loop before
        // notifyDataSetChanged is called.
        plans.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Segment segment = new Segment();
            segment.label = object.getString("heading");
            segment.text = object.getString("desc");
            Integer icon = icons.get(object.getString("icon"));
            // An icon name that is not in the mapping gives drawable 0.
            segment.start = icon == null ? 0 : icon;
            segment.end = circleDrawable;
            plans.add(segment);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The language part of the Tag Manager keys, by app language code (English by default).
     */
    private static String languageName(int language) {
        // Code 3, like any code not listed, gives "English".
        switch (language) {
            case 1: return "Hindi";
            case 2: return "Tamil";
            case 4: return "Kannada";
            case 5: return "Telugu";
            case 6: return "Bangali";
            case 7: return "Gujarati";
            case 8: return "Malayalam";
            case 9: return "Marathi";
            default: return "English";
        }
    }
}
