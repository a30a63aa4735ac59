/*
 * Binds the generic plan tab to the silver tier: its layout, name, circle drawable, monthly plan 1
 * and yearly plan 2, its own choice dialog and a timed wait on the Tag Manager container. Two
 * public methods pass outside calls on to the base class's list filling and plan choice.
 */
package app.fenvaro.payment;

import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.zalratec.vartauser.R;

import java.util.concurrent.TimeUnit;

/**
 * The silver plan tab of PurchasePlanHomeActivity; ContainerCallback calls populateContainer,
 * PlanChoiceDialog calls selectPlan.
 */
public class PlanChoiceHandler extends PlanTierFragment {

    public PlanChoiceHandler() {
        // With these indexes, dialog choice 1 sends plan 2 to the host and any other choice sends
        // plan 1.
        super(R.layout.lay_silver_plan, "Silver", 1, 2, R.drawable.silver_solid_circle);
    }

    @Override
    protected DialogFragment choiceDialog() {
        return new PlanChoiceDialog();
    }

    @Override
    protected void awaitContainer(PendingResult<ContainerHolder> pending, LinearLayout layout) {
        // The callback gets at most 2000 ms and is handed this fragment and the layout to fill.
        pending.setResultCallback(new ContainerCallback(this, layout), 2000, TimeUnit.MILLISECONDS);
    }

    public static void populateContainer(PlanChoiceHandler fragment, LinearLayout layout) {
        fragment.fillFeatures(layout);
    }

    public void selectPlan(int choice) {
        choose(choice);
    }
}
