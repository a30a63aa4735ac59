/*
 * Volley error callback for the intro screen's request: for any kind of failure it hides the
 * progress dialog, then shows the server error layout.
 */
package app.ui.listener;

import android.view.View;

import com.android.volley.VolleyError;
import com.zalratec.vartauser.ui.activity.AppIntroActivity;

import com.android.volley.Response;

public class AppIntroErrorListener implements Response.ErrorListener {
    private final AppIntroActivity activity;

    public AppIntroErrorListener(AppIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every VolleyError subtype takes this same path, and nothing here retries the request.
        AppIntroActivity.hideProgressDialog(activity);
        activity.serverErrorLayout.setVisibility(View.VISIBLE);
    }
}
