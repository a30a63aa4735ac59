/*
 * When the watched view gains focus, moves focus to the search view's edit text, opens the soft
 * keyboard for it, then calls onSearchFocused. Losing focus does nothing.
 */
package app.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalratec.vartauser.utils.MaterialSearchView;

public class SearchFocusListener implements View.OnFocusChangeListener {
    public final MaterialSearchView searchView;

    public SearchFocusListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Focus is redirected to searchEditText whichever view this listener is attached to,
            // so the keyboard targets the actual input field.
            View searchEditText = searchView.searchEditText;
            searchEditText.requestFocus();
            ((InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(searchEditText, 0);
            // onSearchFocused runs only after focus and the keyboard request, so it sees the edit
            // text focused.
            searchView.onSearchFocused();
        }
    }
}
