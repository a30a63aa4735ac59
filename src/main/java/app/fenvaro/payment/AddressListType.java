package app.fenvaro.payment;

import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoCountryModel;

import java.util.ArrayList;

/**
 * Gson type of the country list with shipping prices, ArrayList<FenvaRoCountryModel>, read by
 * AddressResponseListener2. The same type as CountryListToken; Gson accepts only direct TypeToken
 * subclasses, so it cannot extend that class. The argument is not kept.
 */
public class AddressListType extends TypeToken<ArrayList<FenvaRoCountryModel>> {
    public AddressListType(AddressResponseListener2 listener) {
    }
}
