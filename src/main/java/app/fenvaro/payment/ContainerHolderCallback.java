/*
 * Tag Manager container-load callback. It stores the holder in FontUtils. If the load succeeded,
 * it also registers the container's callbacks, listens for later container updates, and tells the
 * host activity to build the given layout.
 */
package app.fenvaro.payment;

import android.widget.LinearLayout;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import app.tagmanager.TagManagerRegistrar;
import app.util.FontUtils;

public class ContainerHolderCallback implements ResultCallback<Result> {

    public final LinearLayout layout;
    public final ContainerHostActivity host;
    public ContainerHolderCallback(ContainerHostActivity containerHostActivity, LinearLayout layout) {
        this.host = containerHostActivity;
        this.layout = layout;
    }

    @Override
    public void onResult(Result result) {
        ContainerHolder containerHolder = (ContainerHolder) result;
        try {
            // The holder is stored before the status check, so a failed load still replaces the
            // previously stored holder.
            FontUtils.containerHolder = containerHolder;
            Container container = containerHolder.getContainer();
            if (containerHolder.getStatus().isSuccess()) {
                FontUtils.containerHolder = containerHolder;
                TagManagerRegistrar.registerCallbacks(container);
                containerHolder.setContainerAvailableListener(new TagManagerRegistrar());
                ContainerHostActivity.onContainerReady(this.host, this.layout);
            }
        } catch (Exception e) {
        }
    }
}
