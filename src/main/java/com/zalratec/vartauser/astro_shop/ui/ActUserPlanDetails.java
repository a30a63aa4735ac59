package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import app.fenvaro.FenvaRoHelper;
import app.fenvaro.payment.PlanDetailsClickListener;

/**
 * The user's plan. Its plan-details link (PlanDetailsClickListener) opens the plans screen on the
 * user's current plan family.
 */
public class ActUserPlanDetails extends BaseInputActivity {

    /**
     * Request code of the plans screen opened from here.
     */
    private static final int PLAN_REQUEST = 1008;

    public ActUserPlanDetails() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_user_plan_details);
        int plan = FenvaRoHelper.getPurchasedPlan(this);
        int name = plan == 2 || plan == 4 || plan == 5 ? R.string.plan_silver
                : plan == 3 || plan == 6 || plan == 7 ? R.string.plan_gold
                : plan >= 8 && plan <= 10 ? R.string.plan_platinum : R.string.plan_basic;
        ((TextView) findViewById(R.id.tvPlanName)).setText(name);
        String expiry = null;
        for (String family : new String[]{"SilverPlanFrag", "GoldPlanFrag", "PlatinumPlanFrag"}) {
            if (expiry == null) {
                expiry = FenvaRoHelper.getPlanExpiry(this, family);
            }
        }
        ((TextView) findViewById(R.id.tvPlanExpiry)).setText(expiry == null ? "" : expiry);
        findViewById(R.id.tvPlanDetails).setOnClickListener(new PlanDetailsClickListener(this));
    }

    /**
     * Opens the plans screen at the user's plan: silver for plans 2, 4, 5, platinum for 8 to 10,
     * gold otherwise.
     */
    public static void onPlanDetailsClick(ActUserPlanDetails activity) {
        int plan = FenvaRoHelper.getPurchasedPlan(activity);
        String screen;
        if (plan == 2 || plan == 4 || plan == 5) {
            screen = "silver_year";
        } else if (plan >= 8 && plan <= 10) {
            screen = "platinum_year";
        } else {
            screen = "gold_year";
        }
        FenvaRoHelper.openPurchasePlan(activity, activity.languageId, PLAN_REQUEST, screen, "plan_details");
    }
}
