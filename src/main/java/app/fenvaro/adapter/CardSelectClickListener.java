package app.fenvaro.adapter;

/**
 * Tapping a saved card's radio button selects that row. It is IndexClickListener under the name
 * CardSaveAdapter uses.
 */
public class CardSelectClickListener extends IndexClickListener {
    public CardSelectClickListener(CardSaveAdapter adapter, int position) {
        super(adapter, position);
    }
}
