package app.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Starts a place search once the search field holds at least three characters.
 */
public class SearchTextWatcher implements TextWatcher {

    public final PlaceSearchFragment owner;

    public SearchTextWatcher(PlaceSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length counts untrimmed text, while the search term is trimmed. Over three characters,
        // it searches directly once placeList exists. Under three, it does nothing.
        if (owner.placeInput.getText().length() > 3) {
            if (owner.placeList != null) {
                owner.searchPlaces(owner.placeInput.getText().toString().trim());
                return;
            }
        } else if (owner.placeInput.getText().length() != 3) {
            return;
        }
        // Exactly three characters, or longer input with no places yet
        PlaceSearchFragment.loadPlaces(owner);
    }
}
