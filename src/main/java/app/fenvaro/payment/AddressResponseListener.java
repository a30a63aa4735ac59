/*
 * Handles the server's reply to an address save by parsing the JSON string. For a Result of "1" or
 * "3" it stores the FullAddress object through the helper, closes the fragment's static progress
 * dialog and tells the fragment the address was saved. Any other result, an empty body or a parse
 * failure leaves the stored address unchanged. The dialog is closed at the end in every case.
 */
package app.fenvaro.payment;

import com.android.volley.Response;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import org.json.JSONObject;

import app.fenvaro.FenvaRoHelper;

public class AddressResponseListener implements Response.Listener {

    public final FragFenvaRoNewAddress activity;

    public AddressResponseListener(FragFenvaRoNewAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String addressResponse = (String) response;

        if (addressResponse != null && !addressResponse.isEmpty()) {
            try {
                JSONObject homeObject = new JSONObject(addressResponse);
                String status = homeObject.getString("Result");
                // FullAddress is read before Result is checked, so a reply without it throws into
                // the catch and no branch runs, even when Result is "1".
                JSONObject addressFull = homeObject.getJSONObject("FullAddress");
                if (status.equalsIgnoreCase("1")) {
                    FenvaRoHelper.setUserAddress(activity.getActivity(), addressFull.toString());
                    if (FragFenvaRoNewAddress.progressDialog.isShowing()) {
                        FragFenvaRoNewAddress.progressDialog.dismiss();
                    }
                    activity.onAddressSaved();
                } else if (status.equalsIgnoreCase("3")) {
                    FenvaRoHelper.setUserAddress(activity.getActivity(), addressFull.toString());
                    if (FragFenvaRoNewAddress.progressDialog.isShowing()) {
                        FragFenvaRoNewAddress.progressDialog.dismiss();
                    }
                    activity.onAddressSaved();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (FragFenvaRoNewAddress.progressDialog != null && FragFenvaRoNewAddress.progressDialog.isShowing()) {
            FragFenvaRoNewAddress.progressDialog.dismiss();
        }
    }
}
