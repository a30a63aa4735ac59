/*
 * Forwards a click to CUtils.requestLocationPermission with the activity, data object and action
 * code fixed at construction, so one listener instance always repeats the same request.
 */
package app.common;

import android.app.Activity;
import android.view.View;

import com.zalratec.vartauser.utils.CUtils;

public class ActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Object data;
    public final int actionCode;

    public ActionClickListener(Activity activity, Object data, int actionCode) {
        this.activity = activity;
        this.data = data;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View v) {
       // The view argument is ignored, so every view sharing this listener makes the identical
       // call.
       CUtils.requestLocationPermission(activity, data, actionCode);
    }
}
