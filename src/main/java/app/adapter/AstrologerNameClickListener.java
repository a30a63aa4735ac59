/*
 * Click handler for the astrologer name in a call-history row; it passes its stored row position
 * and the clicked view to CallHistoryAdapter.openAstrologer.
 */
package app.adapter;

import android.view.View;

public class AstrologerNameClickListener implements View.OnClickListener {
    public final CallHistoryAdapter adapter;
    public final int position;

    public AstrologerNameClickListener(CallHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.openAstrologer(position, view);
    }
}
