package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.FenvaRoCountryModel;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass keeps ArrayList<FenvaRoCountryModel> recorded as its generic superclass; the
 * argument is ignored.
 */
public class CountryListToken extends TypeToken<ArrayList<FenvaRoCountryModel>> {

    public CountryListToken(AddressResponseListener2 addressResponseListener2) {
    }
}
