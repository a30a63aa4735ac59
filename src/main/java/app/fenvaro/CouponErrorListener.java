/*
 * Handles a failed coupon request by reporting an empty result to the presenter under
 * APPLY_SERVICE_COUPON, logging the Volley message and closing the progress dialog.
 */
package app.fenvaro;

import com.android.volley.VolleyError;
import com.zalratec.vartauser.utils.CUtils;

import app.callback.ServerRequester;
import app.common.ProgressLoadingDialog;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class CouponErrorListener implements Response.ErrorListener {

    public final ServerRequester presenter;
    public final ProgressLoadingDialog helper;

    public CouponErrorListener(ServerRequester presenter, ProgressLoadingDialog helper) {
        this.presenter = presenter;
        this.helper = helper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Sends an empty string where CouponSuccessListener sends the response body, under the
        // same callback constant.
        presenter.request("", CUtils.callBack.APPLY_SERVICE_COUPON, "", "");
        VolleyLog.d("VolleyError: " + error.getMessage());
        FenvaRoHelper.dismissProgressDialog(helper);
    }
}
