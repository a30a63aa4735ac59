/*
 * Volley success callback for ActFenvaRoHistory. It reads a Result code from the first element of
 * a JSON array response and switches the screen between the history list and the no-data view.
 * Only Result 1 shows the list and passes the whole response text to
 * ActFenvaRoHistory.showHistory; 0, 2, 3 and 4 show the no-data view, and so does any parse
 * failure. The progress dialog is dismissed on every path, including a null or empty response,
 * which leaves both views unchanged.
 */
package app.fenvaro.payment;

import android.view.View;

import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoHistory;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class HistoryResponseListener implements Response.Listener {
    public final ActFenvaRoHistory history;

    public HistoryResponseListener(ActFenvaRoHistory actFenvaRoHistory) {
        history = actFenvaRoHistory;
    }

    @Override
    public void onResponse(final Object value) {
        String response = (String) value;
        String result = null;
        if (response != null && !response.isEmpty()) {
            try {
                // Re-decode the response text as UTF-8
                String responseValue = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                // Volley decodes a body as ISO-8859-1 when the server names no charset, and that
                // charset maps each byte to one char, so the round trip above gets back the
                // original UTF-8 text before it is parsed as an array.
                JSONArray jArray = new JSONArray(responseValue);
                JSONObject jsonObj = jArray.getJSONObject(0);
                // A first object without Result counts as "1", so [{"Name":"x"}] is shown as data,
                // while [{"Result":"0"}] shows the no-data view.
                result = jsonObj.has("Result") ? jsonObj.getString("Result") : "1";
                // An empty Result, or any code outside 0 to 4, changes neither view.
                if (!result.equals("")) {
                    if (result.equalsIgnoreCase("0")) {
                        history.historyList.setVisibility(View.GONE);
                        history.noDataView.setVisibility(View.VISIBLE);
                    } else if (result.equalsIgnoreCase("1")) {
                        history.historyList.setVisibility(View.VISIBLE);
                        history.noDataView.setVisibility(View.GONE);
                        JsonElement jsonPayload = new Gson().fromJson(responseValue, JsonElement.class);
                        ActFenvaRoHistory.showHistory(history, responseValue);
                    } else if (result.equalsIgnoreCase("2")) {
                        history.historyList.setVisibility(View.GONE);
                        history.noDataView.setVisibility(View.VISIBLE);
                    } else if (result.equalsIgnoreCase("3")) {
                        history.historyList.setVisibility(View.GONE);
                        history.noDataView.setVisibility(View.VISIBLE);
                    } else if (result.equalsIgnoreCase("4")) {
                        history.historyList.setVisibility(View.GONE);
                        history.noDataView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Invalid JSON, an empty array or a first element that is not an object all land
                // here and fall back to the no-data view.
                e.printStackTrace();
                history.historyList.setVisibility(View.GONE);
                history.noDataView.setVisibility(View.VISIBLE);
            }
        }
        history.progressDialog.dismiss();
    }

}
