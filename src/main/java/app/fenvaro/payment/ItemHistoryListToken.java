package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoHistory;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass keeps ArrayList<FenvaRoItemDetails> recorded as its generic superclass; the
 * argument is ignored.
 */
public class ItemHistoryListToken extends TypeToken<ArrayList<FenvaRoItemDetails>> {

    public ItemHistoryListToken(ActFenvaRoHistory actFenvaRoHistory) {
    }
}
