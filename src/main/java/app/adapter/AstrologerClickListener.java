/*
 * Click handler for an astrologer's photo in a call-history row; it keeps the row position and
 * passes each click to CallHistoryAdapter.openAstrologer.
 */
package app.adapter;

import android.view.View;

public class AstrologerClickListener implements View.OnClickListener {
    public final CallHistoryAdapter adapter;
    public final int position;

    public AstrologerClickListener(CallHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.openAstrologer(position,view);
    }
}
