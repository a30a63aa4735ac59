/*
 * Handles the status reply for the astro form by reading Result from the first object of a JSON
 * array. A "1" shows the success layout; a "0" shows the failure layout and hides the success one.
 * Progress is hidden in every case.
 */
package app.fenvaro.payment;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusResponseListener implements Response.Listener {
    public final AstroFormFragment activity;

    public StatusResponseListener(AstroFormFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String statusResponse = (String) response;

        if (statusResponse != null && !statusResponse.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(statusResponse);
                JSONObject jObject = jsonArray.getJSONObject(0);
                String status = jObject.getString("Result");
                // The match is exact and case-sensitive. Any other value, an empty body or a parse
                // error changes neither layout.
                if (status.equals("1")) {
                    activity.successLayout.setVisibility(View.VISIBLE);
                } else if (status.equals("0")) {
                    activity.failureLayout.setVisibility(View.VISIBLE);
                    activity.successLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AstroFormFragment.hideProgress(activity);
    }

}
