/*
 * Gson type token capturing ArrayList<TrackModal> for parsing JSON arrays; the constructor ignores
 * its ActOrderTracking argument.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.TrackModal;
import com.zalratec.vartauser.astro_shop.ui.ActOrderTracking;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

public class TrackListType extends TypeToken<ArrayList<TrackModal>> {

    public TrackListType(ActOrderTracking tracking) {
    }
}
