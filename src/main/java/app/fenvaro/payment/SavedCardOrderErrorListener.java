package app.fenvaro.payment;

/**
 * Failure of the saved-card order. It is OrderErrorListener under the name SavedCardsFragment
 * uses: it logs the error and hides the fragment's progress dialog.
 */
public class SavedCardOrderErrorListener extends OrderErrorListener {
    public SavedCardOrderErrorListener(SavedCardsFragment owner) {
        super(owner);
    }
}
