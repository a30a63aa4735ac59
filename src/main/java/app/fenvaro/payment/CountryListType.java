package app.fenvaro.payment;

import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoCountryModel;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import java.util.ArrayList;

/**
 * Gson type token. The subclass keeps ArrayList<FenvaRoCountryModel> past erasure so country
 * lists deserialize with the right element type.
 */
public class CountryListType extends TypeToken<ArrayList<FenvaRoCountryModel>> {

    public CountryListType(FragFenvaRoNewAddress address) {
    }
}
