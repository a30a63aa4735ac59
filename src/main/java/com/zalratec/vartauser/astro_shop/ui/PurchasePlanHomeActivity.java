package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.tabs.TabLayout;
import com.zalratec.vartauser.astro_shop.services.PurchaseVerificationService;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import java.util.HashMap;
import java.util.List;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.PositionListener;
import app.fenvaro.adapter.TabsPagerAdapter;
import app.fenvaro.payment.BasicPlanFragment;
import app.fenvaro.payment.ContainerHostActivity;
import app.fenvaro.payment.PlanChoiceHandler;
import app.fenvaro.payment.PlatinumPlanFragment;

/**
 * The plans screen (basic, silver, gold and platinum tabs), opened for result by
 * FenvaRoHelper.openPurchasePlan. Extras: "language_code", "ScreenId" (the plan first shown:
 * gold_year, silver_year or platinum_year) and "purchaseSource" (for analytics). A plan tab
 * reports the plan chosen with onPositionChanged. The basic plan is free and is returned to the
 * opener at once (RESULT_OK with extra "PlanSku"); a paid plan is bought from Google Play, and a
 * purchase Play reports is handed to PurchaseVerificationService, whose server check alone grants
 * the plan. Until then the user keeps the plan they have.
 */
public class PurchasePlanHomeActivity extends BaseInputActivity implements PositionListener,
        PurchasesUpdatedListener {

    /**
     * Plan product codes; the plan tabs pass the index of the one chosen.
     */
    private static final String[] PLAN_SKUS = {"basic", "silver_month", "silver_year", "gold_month",
            "gold_year", "platinum_month", "platinum_year"};

    /**
     * Index of the basic plan.
     */
    public static int basicPlanPosition = 0;
    /**
     * Index of the monthly platinum plan (the platinum tab's choice 0).
     */
    public static int platinumPlanType = 5;
    /**
     * Index of the yearly platinum plan (the platinum tab's choice 1, and its plain buy button).
     */
    public static int basicPlanType = 6;

    public int languageCode = 0;
    /**
     * True when the user already has a paid plan; the platinum tab then asks monthly or yearly.
     */
    public boolean isPlanActive = false;
    /**
     * Texts of the monthly/yearly choices of the gold, silver and platinum dialogs.
     */
    public String yearlyPlanLabel = "";
    public String monthlyPlanLabel = "";
    public String yearlyPlanText = "";
    public String monthlyPlanText = "";
    public String platinumYearlyText = "";
    public String platinumMonthlyText = "";
    public ViewPager planPager;
    public BillingClient billingClient;
    /** The paid plan being bought. */
    public String pendingSku;

    private final HashMap<String, Integer> iconMapping = new HashMap<String, Integer>() {
        @Override
        public Integer get(Object key) {
            Integer id = super.get(key);
            if (id == null && key != null) {
                int found = getResources().getIdentifier(key.toString(), "drawable", getPackageName());
                if (found != 0) {
                    id = found;
                    put(key.toString(), id);
                }
            }
            return id;
        }
    };

    public PurchasePlanHomeActivity() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageCode = getIntent().getIntExtra("language_code", languageId);
        isPlanActive = FenvaRoHelper.getPurchasedPlan(this) > 1;
        yearlyPlanLabel = getString(R.string.gold_plan_yearly);
        monthlyPlanLabel = getString(R.string.gold_plan_monthly);
        yearlyPlanText = getString(R.string.silver_plan_yearly);
        monthlyPlanText = getString(R.string.silver_plan_monthly);
        platinumYearlyText = getString(R.string.platinum_plan_yearly);
        platinumMonthlyText = getString(R.string.platinum_plan_monthly);
        setContentView(R.layout.lay_purchase_plan_home);

        TabsPagerAdapter tabs = new TabsPagerAdapter(getSupportFragmentManager(), this);
        tabs.fragments.add(new BasicPlanFragment());
        tabs.titles.add(getString(R.string.plan_basic));
        tabs.fragments.add(new PlanChoiceHandler());
        tabs.titles.add(getString(R.string.plan_silver));
        tabs.fragments.add(new ContainerHostActivity());
        tabs.titles.add(getString(R.string.plan_gold));
        tabs.fragments.add(new PlatinumPlanFragment(true));
        tabs.titles.add(getString(R.string.plan_platinum));
        planPager = (ViewPager) findViewById(R.id.vpPlans);
        planPager.setAdapter(tabs);
        ((TabLayout) findViewById(R.id.tabsPlans)).setupWithViewPager(planPager);
        String screen = getIntent().getStringExtra("ScreenId");
        planPager.setCurrentItem("silver_year".equals(screen) ? 1 : "gold_year".equals(screen) ? 2
                : "platinum_year".equals(screen) ? 3 : 0);
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
    }

    @Override
    public void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }

    /**
     * Feature icon names (from the plan feature lists) mapped to drawable ids. A name is looked up
     * as a drawable of the same name the first time it is asked for; unknown names give null.
     */
    public HashMap<String, Integer> getIconMapping() {
        return iconMapping;
    }

    /**
     * The plan at index position was chosen: it is returned to the opener.
     */
    @Override
    public void onPositionChanged(int position) {
        if (position < 0 || position >= PLAN_SKUS.length) {
            return;
        }
        String source = getIntent().getStringExtra("purchaseSource");
        FenvaRoHelper.logViewEvent("plan_selected_" + PLAN_SKUS[position]
                + (source == null || source.isEmpty() ? "" : "_" + source), AppUrls.itemClickEvent);
        if (position != basicPlanPosition) {
            buy(PLAN_SKUS[position]);
            return;
        }
        returnPlan(PLAN_SKUS[position]);
    }

    /**
     * Starts the Google Play purchase of a plan subscription.
     */
    public void buy(final String sku) {
        pendingSku = sku;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    purchaseFailed();
                    return;
                }
                try {
                    SkuDetails details = new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\""
                            + BillingClient.SkuType.SUBS + "\"}");
                    BillingResult launched = billingClient.launchBillingFlow(PurchasePlanHomeActivity.this,
                            BillingFlowParams.newBuilder().setSkuDetails(details).build());
                    if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        purchaseFailed();
                    }
                } catch (Exception e) {
                    purchaseFailed();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Play's answer to the purchase: each purchase made goes to the verification service.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            purchaseFailed();
            return;
        }
        for (Purchase purchase : purchases) {
            Intent verify = new Intent(this, PurchaseVerificationService.class);
            verify.putExtra("SIGNATURE", purchase.getSignature());
            verify.putExtra("PURCHASE_DATA", purchase.getOriginalJson());
            verify.putExtra("DEVELOPER_PAYLOAD", purchase.getSku());
            verify.putExtra("ASTRO_USERID", FenvaRoHelper.getUserId(this));
            verify.putExtra("price", "");
            verify.putExtra("priceCurrencycode", "INR");
            verify.putExtra("freetrialperiod", "");
            startService(verify);
        }
        returnPlan(pendingSku);
    }

    public void purchaseFailed() {
        Toast.makeText(this, getString(R.string.purchase_unavailable), Toast.LENGTH_LONG).show();
    }

    private void returnPlan(String sku) {
        String source = getIntent().getStringExtra("purchaseSource");
        Intent result = new Intent();
        result.putExtra("PlanSku", sku);
        result.putExtra("purchaseSource", source);
        setResult(RESULT_OK, result);
        finish();
    }
}
