// Part of the Google Tag Manager v4 stand-in (see TagManager): the holder of the default container.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

class LoadedContainerHolder implements ContainerHolder {
    private final Container container;
    private final Status status;
    private ContainerAvailableListener listener;

    LoadedContainerHolder(Container container, String error) {
        this.container = container;
        this.status = container != null ? Status.RESULT_SUCCESS
                : new Status(CommonStatusCodes.INTERNAL_ERROR, error);
    }

    @Override
    public Container getContainer() {
        return container;
    }

    /**
     * A refresh asks the server for a newer published container. There is none here (the default
     * container is the only source), so the held container stays and the listener is not called.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void setContainerAvailableListener(ContainerAvailableListener listener) {
        this.listener = listener;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
