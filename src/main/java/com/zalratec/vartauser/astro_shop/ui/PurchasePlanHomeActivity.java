package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.os.Bundle;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import java.util.HashMap;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.PositionListener;

/**
 * The plans screen (basic, silver, gold and platinum tabs), opened for result by
 * FenvaRoHelper.openPurchasePlan. Extras: "language_code", "ScreenId" (the plan first shown:
 * gold_year, silver_year or platinum_year) and "purchaseSource" (for analytics). A plan tab
 * reports the plan chosen with onPositionChanged; the choice is returned to the opener as the
 * result (RESULT_OK with extra "PlanSku").
 */
public class PurchasePlanHomeActivity extends BaseInputActivity implements PositionListener {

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
        Intent result = new Intent();
        result.putExtra("PlanSku", PLAN_SKUS[position]);
        result.putExtra("purchaseSource", source);
        setResult(RESULT_OK, result);
        finish();
    }
}
