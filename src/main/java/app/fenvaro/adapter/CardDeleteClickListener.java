package app.fenvaro.adapter;

/**
 * Tapping a saved card's delete link removes that card. It is PositionClickListener under the name
 * CardSaveAdapter uses.
 */
public class CardDeleteClickListener extends PositionClickListener {
    public CardDeleteClickListener(CardSaveAdapter adapter, int position) {
        super(adapter, position);
    }
}
