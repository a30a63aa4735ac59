/*
 * Gson type token that records ArrayList<CardTypeDTO> as its generic superclass; the constructor
 * ignores its fragment argument.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.CardTypeDTO;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

public class CardTypeListToken4 extends TypeToken<ArrayList<CardTypeDTO>> {

    public CardTypeListToken4(AstroFormFragment astroformfragment) {
    }
}
