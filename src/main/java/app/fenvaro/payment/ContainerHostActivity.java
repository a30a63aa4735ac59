/*
 * Supplies the gold tier to PlanTierFragment: its layout, label and badge drawable, a
 * ChoosePlanDialog for picking a plan, and a bounded wait on the tag manager container whose
 * callback fills the feature list into the given layout; the dialog's pick is passed on to choose.
 */
package app.fenvaro.payment;

import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.zalratec.vartauser.R;

import java.util.concurrent.TimeUnit;

/**
 * The gold plan tab of PurchasePlanHomeActivity (a fragment, despite its name); ContainerHolderCallback
 * calls onContainerReady, ChoosePlanDialog calls onPlanSelected.
 */
public class ContainerHostActivity extends PlanTierFragment {

    public ContainerHostActivity() {
        super(R.layout.lay_gold_plan, "Gold", 3, 4, R.drawable.gold_solid_circle);
    }

    @Override
    protected DialogFragment choiceDialog() {
        return new ChoosePlanDialog();
    }

    @Override
    protected void awaitContainer(PendingResult<ContainerHolder> pending, LinearLayout layout) {
        // The holder callback gets either the container result or, after 2000 ms, a timed-out
        // result.
        pending.setResultCallback(new ContainerHolderCallback(this, layout), 2000, TimeUnit.MILLISECONDS);
    }

    public static void onContainerReady(ContainerHostActivity fragment, LinearLayout layout) {
        fragment.fillFeatures(layout);
    }

    /**
     * The choice value is forwarded unchanged to choose.
     */
    public void onPlanSelected(int choice) {
        choose(choice);
    }
}
