package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoHistory;

import java.util.ArrayList;

/**
 * The subclass keeps ArrayList<FenvaRoItemDetails> recorded as its generic superclass; the
 * argument is ignored.
 */
public class ItemHistoryListToken extends f.e.b.v.a<ArrayList<FenvaRoItemDetails>> {

    public ItemHistoryListToken(ActFenvaRoHistory actFenvaRoHistory) {
    }
}
