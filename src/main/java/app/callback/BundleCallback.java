/*
 * Listener contract with separate hooks for receiving a Bundle and for its later updates.
 */
package app.callback;

import android.os.Bundle;

public interface BundleCallback {

    void onBundleReceived(Bundle parent);

    void onBundleUpdated(Bundle bundle);

}
