/*
 * Volley success callback that dismisses the fragment's shared progress dialog and replaces the
 * fragment's addressList with the list parsed from the response JSON.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import java.util.ArrayList;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class AddressResponseListener2 implements Response.Listener {

    public final FragFenvaRoNewAddress fragment;

    public AddressResponseListener2(FragFenvaRoNewAddress fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // This cast only succeeds when the listener is attached to a request that delivers String
        // responses, such as a StringRequest.
        String jsonString = (String) response;

        // progressDialog is a static field on the fragment class, so it may be null or already
        // closed by the time a response arrives.
        if (FragFenvaRoNewAddress.progressDialog != null && FragFenvaRoNewAddress.progressDialog.isShowing()) {
            FragFenvaRoNewAddress.progressDialog.dismiss();
        }
        Gson gsonParser = new Gson();
        JsonElement payload = gsonParser.fromJson(jsonString.toString(), JsonElement.class);

        // The JSON is parsed using the type token from AddressListType. The result replaces the
        // whole list rather than appending to it.
        fragment.addressList = (ArrayList) gsonParser.fromJson(jsonString, new AddressListType(this).getType());
    }
}
