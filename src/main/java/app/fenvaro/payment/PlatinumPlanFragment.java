/*
 * Shows the platinum plan: a list of features, a buy button and the plan expiry date. The feature
 * list comes from a tag manager container as one JSON string per app language. When no container
 * is held yet, the fragment starts a single container load, and that load's callback calls back
 * into loadPlanFeatures. The container is read on a background thread into the language fields;
 * the main thread then picks the string for planType, parses it into Segment rows and refreshes
 * the adapter. onCreate must run before onCreateView, because the fonts, planType and item list it
 * sets are used there.
 */
package app.fenvaro.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.PurchasePlanHomeActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fenvaro.FenvaRoHelper;
import app.fenvaro.AppUrls;
import app.fenvaro.PositionListener;
import app.fenvaro.adapter.CloudPlanAdapter;
import app.chat.model.Segment;
import app.util.FontUtils;

public class PlatinumPlanFragment extends Fragment {

    public Activity activity;
    public PositionListener host;
    /**
     * App language code taken from the application in onCreate; it selects both the fonts and
     * which feature string is shown.
     */
    public int planType = 0;
    public Typeface mediumFont, regularFont;
    public TextView featureHeading, featureSubheading;
    public TextView buyButton;
    public List<Segment> planItems;
    public CloudPlanAdapter planAdapter;
    public LinearLayout buyDisabledLayout;
    /**
     * Set only through the boolean constructor; it decides whether the buy button is enabled and
     * the disabled overlay hidden.
     */
    public boolean active;
    /**
     * One feature JSON string per language, filled from the container on a background thread and
     * read in onPostExecute. They stay empty until a container has been read.
     */
    public String featuresEnglish = "";
    public String featuresHindi = "";
    public String featuresTamil = "";
    public String featuresBangali = "";
    public String featuresMarathi = "";
    public String featuresTelugu = "";
    public String featuresKannada = "";
    public String featuresGujarati = "";
    public String featuresMalayalam = "";
    /**
     * Becomes 1 once a container load has been started, so later calls without a holder do not
     * start another load.
     */
    public int loadState = 0;

    /**
     * Replaces any plan dialog already shown under the same tag with a new PlatinumPlanDialog.
     * show() commits its own transaction with the tag, and the removal and back stack entry are
     * committed by ft afterwards.
     */
    public static void openPlanHome(PlatinumPlanFragment planActivator) {
        FragmentManager fm = planActivator.getChildFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("HOME_PLANACTIVATOR");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        PlatinumPlanDialog fragment = new PlatinumPlanDialog();
        fragment.show(fm, "HOME_PLANACTIVATOR");
        ft.commit();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The activity must implement PositionListener; selectPlan reports the chosen plan through
        // it.
        host = (PositionListener) activity;
    }

    /**
     * Has two paths. With a container holder, the features are read and shown asynchronously.
     * Without one, a load is started once, and its callback re-enters this method. Any exception
     * is swallowed, leaving the list as it was.
     */
    public final void loadPlanFeatures(final LinearLayout layout) {
        try {
            if (FontUtils.containerHolder != null) {
                AsyncTask<Void, Void, String> callTabloadPlanData = new AsyncTask<Void, Void, String>() {
                    @Override
                    public String doInBackground(Void... params) {
                        Container container = FontUtils.containerHolder.getContainer();
                        // If the holder has no container, the fields keep their previous values,
                        // and onPostExecute parses those.
                        if (container != null) {
                            featuresEnglish = container.getString("PlatinumPlanAstrologicalFeaturesEnglishV1");
                            featuresHindi = container.getString("PlatinumPlanAstrologicalFeaturesHindiV1");
                            featuresTamil = container.getString("PlatinumPlanAstrologicalFeaturesTamilV1");
                            featuresBangali = container.getString("PlatinumPlanAstrologicalFeaturesBangaliV1");
                            featuresMarathi = container.getString("PlatinumPlanAstrologicalFeaturesMarathiV1");
                            featuresTelugu = container.getString("PlatinumPlanAstrologicalFeaturesTeluguV1");
                            featuresKannada = container.getString("PlatinumPlanAstrologicalFeaturesKannadaV1");
                            featuresGujarati = container.getString("PlatinumPlanAstrologicalFeaturesGujaratiV1");
                            featuresMalayalam = container.getString("PlatinumPlanAstrologicalFeaturesMalayalamV1");
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(String result) {

                        // pick the feature list for the app language code, English by default
                        String features;
                        // Example: planType 6 picks the Bangali string and 9 the Marathi one; a
                        // code with no branch, such as 3, falls back to English.
                        if (planType == 0) {
                            features = featuresEnglish;
                        } else if (planType == 1) {
                            features = featuresHindi;
                        } else if (planType == 2) {
                            features = featuresTamil;
                        } else if (planType == 6) {
                            features = featuresBangali;
                        } else if (planType == 9) {
                            features = featuresMarathi;
                        } else if (planType == 5) {
                            features = featuresTelugu;
                        } else if (planType == 4) {
                            features = featuresKannada;
                        } else if (planType == 7) {
                            features = featuresGujarati;
                        } else if (planType == 8) {
                            features = featuresMalayalam;
                        } else {
                            features = featuresEnglish;
                        }

                        // Expected shape is {"plans":[{"heading","desc","icon"},...]}. Each icon
                        // name is looked up in the activity's icon map. A parse error keeps the
                        // rows added so far, and the adapter is still notified.
                        try {
                            // The activity must be a PurchasePlanHomeActivity; it supplies the map
                            // from icon names to drawable ids.
                            HashMap<String, Integer> icons = ((PurchasePlanHomeActivity) activity).getIconMapping();
                            JSONObject json = new JSONObject(features);
                            JSONArray array = json.getJSONArray("plans");
                            // Cleared only after the JSON and its plans array have parsed, so a
                            // malformed string leaves the earlier rows in place.
                            planItems.clear();
                            for (int i = 0; i < array.length(); i++) {
                                Segment segment = new Segment();
                                JSONObject object = array.getJSONObject(i);
                                segment.label = object.getString("heading");
                                segment.text = object.getString("desc");
                                // Each row shows its mapped icon at start and the same solid
                                // circle drawable at end.
                                segment.start = icons.get(object.getString("icon"));
                                segment.end = R.drawable.platinum_solid_circle;
                                // Rows are appended after the list is cleared above.
                                planItems.add(segment);
                            }
                            planAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            planAdapter.notifyDataSetChanged();
                        }

                    }

                };
                // Runs on AsyncTask's default executor; doInBackground ignores the three null
                // arguments.
                callTabloadPlanData.execute((Void) null, (Void) null, (Void) null);
            } else if (loadState == 0) { //if conatiner was not loaded successfully
                
                loadState = 1;
                TagManager tagManager = TagManager.getInstance(getActivity());
                tagManager.setVerboseLoggingEnabled(true);
                // Prefers a saved or network container over the bundled raw resource, which serves
                // as the default container.
                PendingResult<ContainerHolder> pending =
                        tagManager.loadContainerPreferNonDefault("GTM-XXXXXXX",
                                R.raw.binary_file);
                // The callback fires when the load finishes or after 2000 ms. On success it calls
                // startLoadingFeatures, which re-runs this method with the holder now set.
                pending.setResultCallback(new ContainerLoadCallback(this, layout), 2000, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object supplies the language code used both for fonts and for choosing
        // the feature string.
        planType = ((VartaUserApplication) getActivity().getApplication()).languageType;
        regularFont = CUtils.getTypefaceForLocale(getActivity(), planType, "Regular");
        mediumFont = CUtils.getTypefaceForLocale(getActivity(), planType, "Medium");
        // Created here so that the adapter built in onCreateView and the loader share the same
        // list instance.
        planItems = new ArrayList<>();

    }

    public PlatinumPlanFragment() {
        // Empty Public Constructor
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onPostExecute reads activity, so a load finishing after detach fails in its parse step
        // and falls into the catch, which only refreshes the adapter.
        activity = null;
        host = null;
    }

    @SuppressLint("ValidFragment")
    public PlatinumPlanFragment(boolean active) {
        this.active = active;
    }

    /**
     * Static entry used by ContainerLoadCallback after a successful container load.
     */
    public static void startLoadingFeatures(PlatinumPlanFragment fragment, LinearLayout layout) {
        fragment.loadPlanFeatures(layout);
    }

    /**
     * Index 0 reports the platinum plan type and index 1 the basic plan type to the host; both
     * first record that the popup was shown. Other indexes do nothing.
     */
    public void selectPlan(int planIndex) {
        if (planIndex == 0) {
            FenvaRoHelper.setPopupShown(getActivity(), true);

            host.onPositionChanged(PurchasePlanHomeActivity.platinumPlanType);
        } else if (planIndex == 1) {

            FenvaRoHelper.setPopupShown(getActivity(), true);
            host.onPositionChanged(PurchasePlanHomeActivity.basicPlanType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_platinum_plan, container, false);
        RecyclerView recListView = (RecyclerView) view.findViewById(R.id.plan_rv);

        // The adapter gets the same planItems list that onPostExecute clears and fills, so
        // notifyDataSetChanged is enough to show new rows.
        planAdapter = new CloudPlanAdapter(PlatinumPlanFragment.this, activity, planItems);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recListView.setLayoutManager(mLayoutManager);
        recListView.setItemAnimator(new DefaultItemAnimator());
        recListView.setAdapter(planAdapter);
        recListView.setNestedScrollingEnabled(false);
        recListView.setFocusable(false);


        featureHeading = (TextView) view.findViewById(R.id.Astrofeatureheading);
        featureHeading.setTypeface(mediumFont);
        featureSubheading = (TextView) view.findViewById(R.id.Astrofeaturesubheading);
        featureSubheading.setTypeface(regularFont);
        // Both headings start hidden after their fonts are set.
        featureHeading.setVisibility(View.GONE);
        featureSubheading.setVisibility(View.GONE);

        LinearLayout llPlanCointainer = (LinearLayout) view.findViewById(R.id.llPlanCointainer);
        // Called before the buy button is set up; with a holder present, the rows arrive later
        // through onPostExecute.
        loadPlanFeatures(llPlanCointainer);
        //Button for buying plan
        buyButton = (TextView) view.findViewById(R.id.buy_tv);
        buyDisabledLayout = (LinearLayout) view.findViewById(R.id.buy_disable);

        buyButton.setTypeface(mediumFont);
        if (active) {
            buyButton.setEnabled(true);
            buyDisabledLayout.setVisibility(View.GONE);
        } else {
            buyButton.setEnabled(false);
            buyDisabledLayout.setVisibility(View.VISIBLE);
        }
        buyButton.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             FenvaRoHelper.logViewEvent("plan_upgrade_for_platinum", AppUrls.itemClickEvent);
                                             // When a plan is already active the platinum dialog
                                             // opens; otherwise selectPlan(1) reports the basic
                                             // plan type to the host.
                                             if (((PurchasePlanHomeActivity) getActivity()).isPlanActive) {
                                                 openPlanHome(PlatinumPlanFragment.this);
                                             } else {
                                                 PlatinumPlanFragment.this.selectPlan(1);
                                             }
                                         }
                                     }
        );
        String buyPackText = getResources().getString(R.string.buy_platinum_plan);
        buyPackText = buyPackText.toUpperCase();
        buyButton.setText(buyPackText);

        //Display Plan Expiry date
        final String exp_date = FenvaRoHelper.getPlanExpiry(activity, "PlatinumPlanFrag");
        LinearLayout expiry_date_container = (LinearLayout) view.findViewById(R.id.expiry_date_container);
        // A null expiry hides the whole expiry row; any other value, even an empty one, is shown.
        if (exp_date != null) {
            TextView expdate = (TextView) view.findViewById(R.id.tvPlanExpiryDate);
            expdate.setText(exp_date);
            expdate.setTypeface(regularFont);
            expiry_date_container.setVisibility(View.VISIBLE);
        } else {
            expiry_date_container.setVisibility(View.GONE);
        }
        return view;
    }

}
