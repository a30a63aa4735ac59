package app.fenvaro;

import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;

import java.util.ArrayList;

/**
 * Parse data from json to this type list.
 */
public class FenvaRoItemListType extends TypeToken<ArrayList<FenvaRoItemDetails>> {
}
