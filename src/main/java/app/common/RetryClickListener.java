/*
 * Forwards a click to CUtils.requestLocationPermission with the activity, data object and action
 * code captured at construction, repeating that same request on each click.
 */
package app.common;

import android.app.Activity;
import android.view.View;

import com.zalratec.vartauser.utils.CUtils;

public class RetryClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Object data;
    public final int actionCode;

    public RetryClickListener(Activity activity, Object data, int actionCode) {
        this.activity = activity;
        this.data = data;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so any view given this listener triggers the identical
        // call.
        CUtils.requestLocationPermission(activity, data, actionCode);
    }
}
