package app.fenvaro.payment;

/**
 * The "other payment options" link of the saved-cards step. It is PaymentOptionClickListener
 * under the name SavedCardsFragment uses: it opens the rupee or the foreign payment step.
 */
public class PaymentOptionsClickListener extends PaymentOptionClickListener {
    public PaymentOptionsClickListener(SavedCardsFragment fragment) {
        super(fragment);
    }
}
