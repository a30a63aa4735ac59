/*
 * Adapts a retry request into a call to OtpVerifyActivity's static clipboard-paste routine for one
 * held activity.
 */
package app.ui.listener;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

import app.callback.RetryCallback;

public class OtpVerifyCancelListener implements RetryCallback {

    private final OtpVerifyActivity activity;

    public OtpVerifyCancelListener(OtpVerifyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRetryRequested() {
        // Because the routine is static, the held activity is passed to it explicitly.
        OtpVerifyActivity.pasteOtpFromClipboard(activity);
    }
}
