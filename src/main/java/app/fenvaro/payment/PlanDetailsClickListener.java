/*
 * A click listener that forwards each click on its view to ActUserPlanDetails.onPlanDetailsClick,
 * using the activity given at construction.
 */
package app.fenvaro.payment;

import android.view.View;

import com.zalratec.vartauser.astro_shop.ui.ActUserPlanDetails;

public class PlanDetailsClickListener implements View.OnClickListener {
    public final ActUserPlanDetails details;

    public PlanDetailsClickListener(ActUserPlanDetails host) {
        details = host;
    }

    @Override
    public void onClick(View view) {
        ActUserPlanDetails.onPlanDetailsClick(details);
    }
}
