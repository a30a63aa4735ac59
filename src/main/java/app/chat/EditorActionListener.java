/*
 * Editor-action hook for the chat input that consumes no action, since returning false leaves
 * default handling in place.
 */
package app.chat;

import android.view.KeyEvent;
import android.widget.TextView;

public class EditorActionListener implements TextView.OnEditorActionListener {

    public EditorActionListener(ChatFragment chatFragment) {

    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return false;
    }

}
