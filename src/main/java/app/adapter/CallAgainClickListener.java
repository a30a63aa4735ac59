/*
 * Handles the call-again button in a call-history row. It logs an analytics event first, then
 * opens the astrologer for the stored row position through the adapter.
 */
package app.adapter;

import android.view.View;

import com.zalratec.vartauser.utils.CUtils;

public class CallAgainClickListener implements View.OnClickListener {
    public final CallHistoryAdapter adapter;
    public final int position;

    public CallAgainClickListener(CallHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CUtils.logFirebaseEvent("call_again_click", "item_click");
        adapter.openAstrologer(position,view);
    }
}
