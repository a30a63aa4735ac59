package app.ui.listener;

import android.view.View;

import com.android.volley.VolleyError;
import com.zalratec.vartauser.ui.activity.AppIntroActivity;

import common.network.VolleyCallbacks;

public class AppIntroErrorListener implements VolleyCallbacks.ErrorCallback {
    private final AppIntroActivity activity;

    public AppIntroErrorListener(AppIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppIntroActivity.hideProgressDialog(activity);
        activity.serverErrorLayout.setVisibility(View.VISIBLE);
    }
}
