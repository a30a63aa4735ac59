/*
 * Turns each retry request into a call to OtpVerifyActivity's static clipboard-paste routine for
 * the stored activity.
 */
package app.ui.listener;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

import app.callback.RetryCallback;

public class OtpVerifyRetryListener implements RetryCallback {

    private final OtpVerifyActivity activity;

    public OtpVerifyRetryListener(OtpVerifyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRetryRequested() {
        // Nothing else happens on a retry request.
        OtpVerifyActivity.pasteOtpFromClipboard(activity);
    }
}
