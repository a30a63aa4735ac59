package app.ui.listener;

import android.content.pm.PackageManager;
import android.view.View;

import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.truecaller.android.sdk.TruecallerSDK;
import com.truecaller.android.sdk.TruecallerSdkScope;

public class TruecallerLoginClickListener implements View.OnClickListener {
    private final LoginSignUpActivity activity;

    public TruecallerLoginClickListener(LoginSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isAppInstalled;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which is
            // how installation is detected; flag 0 requests no extra info.
            activity.getPackageManager().getApplicationInfo("com.truecaller", 0);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        if (isAppInstalled) {
            TruecallerSdkScope truecallerSdkScope = new TruecallerSdkScope.Builder(activity, activity.truecallerCallback)
                    .consentMode(4)
                    .loginTextPrefix(0)
                    .loginTextSuffix(0)
                    .ctaTextPrefix(0)
                    .buttonShapeOptions(1024)
                    .footerType(64)
                    .footerType(1)
                    .consentTitleOption(0)
                    .build();
            activity.truecallerSdkScope = truecallerSdkScope;
            // The SDK is initialised on every click, each time with a freshly built scope.
            TruecallerSDK.init(truecallerSdkScope);
            // The profile is requested only when the SDK reports itself usable; otherwise the
            // click ends with the option still visible.
            if (TruecallerSDK.getInstance().isUsable()) {
                TruecallerSDK.getInstance().getUserProfile(activity);
            }
        } else {
            activity.truecallerLoginView.setVisibility(View.GONE);
            activity.truecallerDividerView.setVisibility(View.GONE);
        }
    }
}
