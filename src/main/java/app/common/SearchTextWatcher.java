/*
 * Keeps a MaterialSearchView in step with its edit text. On each change it records the query and
 * filters suggestions. It then toggles the clear button and empty state, and tells the search
 * listener about new terms. Only onTextChanged does work; the other two callbacks are empty.
 */
package app.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zalratec.vartauser.utils.MaterialSearchView;

public class SearchTextWatcher implements TextWatcher {
    public final MaterialSearchView searchView;

    public SearchTextWatcher(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // currentQuery is set to s for filterSuggestions, then re-read from the edit text below.
        searchView.currentQuery = s;
        searchView.filterSuggestions(s);
        // Any exception in the updates that follow is swallowed, and lastQuery is left unchanged
        // when one occurs.
        try {
            searchView.currentQuery = searchView.searchEditText.getText();
            boolean isEmpty = TextUtils.isEmpty(searchView.currentQuery);
            // the clear button is only shown while there is text
            if (!isEmpty) {
                searchView.clearButton.setVisibility(View.VISIBLE);
            } else {
                searchView.clearButton.setVisibility(View.GONE);
            }
            searchView.updateEmptyState(isEmpty);
            // The listener fires only when the text differs from lastQuery: with lastQuery "ab",
            // the text "abc" notifies it, while "ab" again does not.
            if (searchView.searchListener != null && !TextUtils.equals(s, searchView.lastQuery)) {
                searchView.searchListener.onSearchTermChanged(s.toString());
            }

            // lastQuery is recorded even when no listener is set, so a listener added later
            // compares against the current text.
            searchView.lastQuery = s.toString();
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
