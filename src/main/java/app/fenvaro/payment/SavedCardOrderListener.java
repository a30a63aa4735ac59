package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.CardSaveModel;

/**
 * Reply of the saved-card order. It is CardSaveResponseListener under the name SavedCardsFragment
 * uses: on success it opens the card payment page with the card and the CVV.
 */
public class SavedCardOrderListener extends CardSaveResponseListener {
    public SavedCardOrderListener(SavedCardsFragment fragment, CardSaveModel card, String cvv) {
        super(fragment, card, cvv);
    }
}
