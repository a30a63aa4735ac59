/*
 * Receives the Tag Manager container load result for the plan choice screen. The holder is stored
 * in FontUtils.containerHolder straight away. Only when the load status reports success are the
 * container's callbacks registered and a TagManagerRegistrar set to hear later container
 * refreshes. The host then fills the given layout. Any exception is swallowed, so a failed load
 * leaves the layout as it was.
 */
package app.fenvaro.payment;

import android.widget.LinearLayout;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import app.tagmanager.TagManagerRegistrar;
import app.util.FontUtils;
import com.google.android.gms.common.api.ResultCallback;

public class ContainerCallback implements ResultCallback<ContainerHolder> {
    public final LinearLayout container;
    public final PlanChoiceHandler host;

    @Override
    public void onResult(ContainerHolder containerHolder) {
        ContainerHolder holder = (ContainerHolder) containerHolder;
        try {
            FontUtils.containerHolder = holder;
            Container container = holder.getContainer();

            if (holder.getStatus().isSuccess()) {
                FontUtils.containerHolder = holder;
                TagManagerRegistrar.registerCallbacks(container);
                holder.setContainerAvailableListener(new TagManagerRegistrar());
                PlanChoiceHandler.populateContainer(host, this.container);
            }
        } catch (Exception e) {

        }
    }

    public ContainerCallback(
            PlanChoiceHandler handler,
            LinearLayout container
    ) {
        host = handler;
        this.container = container;
    }
}
