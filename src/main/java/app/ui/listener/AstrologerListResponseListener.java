package app.ui.listener;

import android.util.Log;
import android.view.View;

import com.zalratec.vartauser.ui.activity.AppIntroActivity;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import com.android.volley.Response;

public class AstrologerListResponseListener implements Response.Listener {
    private final AppIntroActivity activity;
    /**
     * Millisecond timestamp supplied by the caller; it is subtracted from the current time to log
     * the round-trip duration.
     */
    private final long startTime;

    public AstrologerListResponseListener(AppIntroActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects a String; a null or empty reply falls to the final else branch.
        String responseString = (String) response;
        long totalTime = System.currentTimeMillis() - startTime;
        Log.e("SAN AIA ", " Astro List Res Time=> " + totalTime + " res=> " + responseString);
        if (responseString != null && responseString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.has("astrologers") && jsonObject.getJSONArray("astrologers").length() > 0) {
                    // The whole response text is stored, not just the array.
                    CUtils.setAstrologerData(responseString);
                    AppIntroActivity.openNextScreen(activity);
                } else {
                    activity.serverErrorLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Malformed JSON, or an "astrologers" value that is not an array, ends up here.
                activity.serverErrorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.serverErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
