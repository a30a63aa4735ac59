package app.fenvaro.payment;

import com.android.volley.Response;
import com.zalratec.vartauser.astro_shop.bean.CardSaveModel;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;

/**
 * The product order placed before paying with a saved card. It is CcAvenueOrderRequest under the
 * name SavedCardsFragment uses; the form fields are built there.
 */
public class SavedCardOrderRequest extends CcAvenueOrderRequest {
    public SavedCardOrderRequest(SavedCardsFragment owner, int method, String url, Response.Listener listener,
                                 Response.ErrorListener errorListener, ItemOrderModel order, CardSaveModel card) {
        super(owner, method, url, listener, errorListener, order, card);
    }
}
