package app.fenvaro.payment;

import android.widget.LinearLayout;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import app.tagmanager.TagManagerRegistrar;
import app.util.FontUtils;

public class ContainerCallback implements f.e.a.d.f.k.h_2 {
    public final LinearLayout container;
    public final PlanChoiceHandler host;

    @Override
    public void n(f.e.a.d.f.k.g_2 containerHolder) {
        ContainerHolder holder = (ContainerHolder) containerHolder;
        try {
            FontUtils.containerHolder = holder;
            Container container = holder.getContainer();

            if (holder.getStatus().s0()) {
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
