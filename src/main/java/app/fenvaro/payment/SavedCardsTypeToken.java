package app.fenvaro.payment;

import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.astro_shop.bean.CardSaveModel;

import java.util.ArrayList;

/**
 * Gson type of the decrypted saved-card list, ArrayList<CardSaveModel>. Like CardSaveListType; Gson
 * accepts only direct TypeToken subclasses, so it cannot extend that class. The argument is not
 * kept.
 */
public class SavedCardsTypeToken extends TypeToken<ArrayList<CardSaveModel>> {
    public SavedCardsTypeToken(SavedCardsFragment fragment) {
    }
}
