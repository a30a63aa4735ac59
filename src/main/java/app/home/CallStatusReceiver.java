/*
 * Receives call-status broadcasts for a HomeFragment. It stores the JSON string extra "data" in
 * the fragment's lastQuery, parses it, and shows a "call not connected" dialog when the status is
 * "0".
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.fragments.HomeFragment;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CallStatusReceiver extends BroadcastReceiver {

    public final HomeFragment homeFragment;

    public CallStatusReceiver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is stored even when null or empty, overwriting the previous value.
        homeFragment.lastQuery = intent.getStringExtra("data");
        if (homeFragment.lastQuery != null && homeFragment.lastQuery.length() > 0) {

            try {
                JSONObject jsonObject = new JSONObject(homeFragment.lastQuery);

                // Both "status" and "msg" are read with getString, so missing either throws
                // JSONException, which is printed, and no dialog appears.
                String responseStatus = jsonObject.getString("status");
                String responseMessage = jsonObject.getString("msg");

                // Only status "0" acts; for example {"status":"0","msg":"busy"} shows the dialog,
                // while any other status is ignored.
                if (responseStatus.equals("0")) {
                    try {
                        // If the fragment is detached, getActivity is null and this throws; the
                        // fallback then shows the server's msg as a snackbar in containerLayout.
                        homeFragment.showMessageDialog(homeFragment.getActivity().getResources().getString(R.string.call_not_connected),
                                homeFragment.getActivity().getResources().getString(R.string.sorry), true, "call");
                    } catch (Exception e) {
                        CUtils.showSnackbar(homeFragment.containerLayout, responseMessage, context);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
