package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.FenvaRoCountryModel;

import java.util.ArrayList;

/**
 * The subclass keeps ArrayList<FenvaRoCountryModel> recorded as its generic superclass; the
 * argument is ignored.
 */
public class CountryListToken extends f.e.b.v.a<ArrayList<FenvaRoCountryModel>> {

    public CountryListToken(AddressResponseListener2 addressResponseListener2) {
    }
}
