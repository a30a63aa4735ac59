/*
 * Reduces a payment status reply to "1" or "0" for the presenter under
 * POST_PRODUCT_RAZORPAYSTATUS. The reply is parsed as a JSON array whose first object holds a
 * Result field.
 */
package app.fenvaro;

import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.ServerRequester;
import app.common.ProgressLoadingDialog;
import com.android.volley.Response;

public class RazorpayStatusListener2 implements Response.Listener {

    public final ProgressLoadingDialog helper;
    public final ServerRequester presenter;

    public RazorpayStatusListener2(ProgressLoadingDialog helper, ServerRequester presenter) {
        this.helper = helper;
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        String responseFromServer = (String) response;
        CUtils.callBack requestName = CUtils.callBack.POST_PRODUCT_RAZORPAYSTATUS;
        // Because the dialog is dismissed before parsing, it closes even when parsing throws and
        // no callback is made.
        FenvaRoHelper.dismissProgressDialog(helper);
        try {
            JSONArray jsonArray = new JSONArray(responseFromServer);
            JSONObject mainJson = jsonArray.getJSONObject(0);
            String result = mainJson.getString("Result");
            // The comparison ignores case. For example, Result "1" sends "1", while "0", "2" or ""
            // send "0".
            if (result.equalsIgnoreCase("1")) {
                presenter.request("1", requestName, "", "");
            } else {
                presenter.request("0", requestName, "", "");
            }

        } catch (Exception e) {
        }
    }
}
