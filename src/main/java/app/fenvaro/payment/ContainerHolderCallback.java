package app.fenvaro.payment;

import android.widget.LinearLayout;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import app.tagmanager.TagManagerRegistrar;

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
            f.e.a.e.t.e_2.a_4 = containerHolder;
            Container container = containerHolder.getContainer();
            if (containerHolder.getStatus().s0()) {
                f.e.a.e.t.e_2.a_4 = containerHolder;
                TagManagerRegistrar.registerCallbacks(container);
                containerHolder.setContainerAvailableListener(new TagManagerRegistrar());
                ContainerHostActivity.onContainerReady(this.host, this.layout);
            }
        } catch (Exception e) {
        }
    }
}
