/*
 * Passes a tap on a history row's action view to ChatHistoryAdapter.openAstrologerDescription,
 * together with the adapter and the row position fixed at construction, and logs nothing.
 */
package app.adapter;

import android.view.View;

public class HistoryActionClickListener implements View.OnClickListener {
    public final ChatHistoryAdapter adapter;
    public final int position;

    public HistoryActionClickListener(ChatHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ChatHistoryAdapter.openAstrologerDescription(adapter, position, view);
    }
}
