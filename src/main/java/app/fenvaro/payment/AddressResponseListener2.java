package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import java.util.ArrayList;

public class AddressResponseListener2 implements f.b.c.k_2.b {

    public final FragFenvaRoNewAddress fragment;

    public AddressResponseListener2(FragFenvaRoNewAddress fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {
        // The request must deliver a String, or this cast throws ClassCastException.
        String jsonString = (String) response;

        // The dialog is shared static state, so it is checked for null and for being shown before
        // dismissing.
        if (FragFenvaRoNewAddress.progressDialog != null && FragFenvaRoNewAddress.progressDialog.isShowing()) {
            FragFenvaRoNewAddress.progressDialog.dismiss();
        }
        f.e.b.d_2 gsonParser = new f.e.b.d_2();
        f.e.b.l_2 payload = gsonParser.d(jsonString.toString(), f.e.b.l_2.class);

        // The subclass type token lets the JSON be read as a typed address list, not as raw maps.
        fragment.addressList = (ArrayList) gsonParser.e(jsonString, new AddressListType(this).getType());
    }
}
