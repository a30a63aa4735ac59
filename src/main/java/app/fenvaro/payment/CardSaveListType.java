/*
 * Gson type token keeping ArrayList<CardSaveModel> past erasure, so saved-card lists deserialize
 * typed.
 */
package app.fenvaro.payment;

import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.astro_shop.bean.CardSaveModel;

import java.util.ArrayList;

public class CardSaveListType extends TypeToken<ArrayList<CardSaveModel>> {
    public CardSaveListType(SavedCardsFragment fragment) {
    }
}
