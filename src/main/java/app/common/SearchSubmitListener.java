/*
 * On any editor action from the search field, hides the keyboard through
 * MaterialSearchView.hideKeyboard and reports the action as handled.
 */
package app.common;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zalratec.vartauser.utils.MaterialSearchView;

public class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final MaterialSearchView searchView;

    public SearchSubmitListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MaterialSearchView.hideKeyboard(searchView);
        // actionId and event are ignored, and returning true consumes every action, so search,
        // done and enter all just close the keyboard.
        return true;
    }
}
