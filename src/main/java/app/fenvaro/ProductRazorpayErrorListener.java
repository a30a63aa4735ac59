/*
 * Handles a failed product Razorpay status request. It closes the progress dialog, reports "0"
 * under POST_PRODUCT_RAZORPAYSTATUS, and logs only the error message, without sorting the error by
 * type.
 */
package app.fenvaro;

import com.android.volley.VolleyError;
import com.zalratec.vartauser.utils.CUtils;

import app.callback.ServerRequester;
import app.common.ProgressLoadingDialog;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class ProductRazorpayErrorListener implements Response.ErrorListener {

    public final ProgressLoadingDialog progress;
    public final ServerRequester callback;

    public ProductRazorpayErrorListener(ProgressLoadingDialog progress, ServerRequester callback) {
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse (VolleyError error) {
        FenvaRoHelper.dismissProgressDialog(progress);
        callback.request("0", CUtils.callBack.POST_PRODUCT_RAZORPAYSTATUS, "", "");
        VolleyLog.d("VolleyError: " + error.getMessage());
    }
}
