/*
 * Receives the coupon reply as text, logs it, passes it unchanged to the presenter under
 * APPLY_SERVICE_COUPON, then closes the progress dialog.
 */
package app.fenvaro;

import android.util.Log;

import com.zalratec.vartauser.utils.CUtils;

import app.callback.ServerRequester;
import app.common.ProgressLoadingDialog;
import com.android.volley.Response;

public class CouponSuccessListener implements Response.Listener {

    public final ServerRequester presenter;
    public final ProgressLoadingDialog helper;

    public CouponSuccessListener(ServerRequester presenter, ProgressLoadingDialog helper) {
        this.presenter = presenter;
        this.helper = helper;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because a StringRequest delivers a String. Attached to another request
        // type, this listener would throw ClassCastException here.
        String resultfromserver = (String) response;
        Log.e("Ask from server +", resultfromserver.toString());
        presenter.request(resultfromserver, CUtils.callBack.APPLY_SERVICE_COUPON, "", "");
        FenvaRoHelper.dismissProgressDialog(helper);
    }

}
