package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import app.fenvaro.FenvaRoHelper;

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
