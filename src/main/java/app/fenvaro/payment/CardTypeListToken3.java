package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.CardTypeDTO;

import java.util.ArrayList;

/**
 * The subclass keeps ArrayList<CardTypeDTO> recorded as its generic superclass; the constructor
 * argument is ignored.
 */
public class CardTypeListToken3 extends f.e.b.v.a<ArrayList<CardTypeDTO>> {

    public CardTypeListToken3(AstroFormFragment astroformfragment) {
    }
}
