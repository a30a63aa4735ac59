/*
 * Forwards a tap on a history list item to ChatHistoryAdapter.openAstrologerDescription, with the
 * adapter and position captured when the listener was made.
 */
package app.adapter;

import android.view.View;

public class HistoryItemClickListener implements View.OnClickListener {
    public final ChatHistoryAdapter adapter;
    public final int position;

    public HistoryItemClickListener(ChatHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ChatHistoryAdapter.openAstrologerDescription(adapter, position, view);
    }
}
