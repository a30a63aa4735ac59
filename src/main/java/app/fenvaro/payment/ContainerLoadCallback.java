/*
 * Receives the result of the tag manager container load started by the platinum plan fragment and
 * stores the holder for shared use. On success it registers the tag callbacks and restarts the
 * feature load so that the load can read from the container.
 */
package app.fenvaro.payment;

import android.widget.LinearLayout;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import app.tagmanager.TagManagerRegistrar;
import app.util.FontUtils;

/**
 * This is a callback when the GTM Container is loaded or on error
 */
public class ContainerLoadCallback implements ResultCallback<ContainerHolder> {
    public final PlatinumPlanFragment fragment;
    public final LinearLayout layout;

    public ContainerLoadCallback(PlatinumPlanFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onResult(ContainerHolder containerHolder) {
        try {
            // The holder is stored before the status check, so the fragment's next load sees a
            // non-null holder even after an unsuccessful load.
            FontUtils.containerHolder = containerHolder;
            Container container = containerHolder.getContainer();
            if (containerHolder.getStatus().isSuccess()) {
                FontUtils.containerHolder = containerHolder;
                TagManagerRegistrar.registerCallbacks(container);
                containerHolder.setContainerAvailableListener(new TagManagerRegistrar());
                // Re-enters loadPlanFeatures, which now takes the branch that reads the container;
                // any exception on this path is swallowed.
                PlatinumPlanFragment.startLoadingFeatures(fragment, layout);
            }
        } catch (Exception e) {
        }
    }
}
