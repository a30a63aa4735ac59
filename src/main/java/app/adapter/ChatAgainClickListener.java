/*
 * Handles a chat-again tap in the chat history list: it logs an analytics event, then hands the
 * stored adapter and row position, together with the tapped view, to
 * ChatHistoryAdapter.openAstrologerDescription.
 */
package app.adapter;

import android.view.View;

import com.zalratec.vartauser.utils.CUtils;

public class ChatAgainClickListener implements View.OnClickListener {
    public final ChatHistoryAdapter adapter;
    public final int position;

    public ChatAgainClickListener(ChatHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CUtils.logFirebaseEvent("chat_again_click", "item_click");
        ChatHistoryAdapter.openAstrologerDescription(adapter, position, view);
    }
}
