/*
 * Opens the ChatHistoryNew screen for one chat history entry when its row is tapped. The bean
 * captured at construction supplies the channel id, the astrologer name and the profile image file
 * as intent extras. The adapter's contextCh is the context that starts the activity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.zalratec.vartauser.model.ChatHistoryBean;
import com.zalratec.vartauser.twiliochat.chat.history.ChatHistoryNew;

public class ChatHistoryClickListener implements View.OnClickListener {
    public final ChatHistoryAdapter adapter;
    public final ChatHistoryBean bean;

    public ChatHistoryClickListener(ChatHistoryAdapter adapter, ChatHistoryBean chatHistoryBean) {
        this.adapter = adapter;
        this.bean = chatHistoryBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.contextCh, ChatHistoryNew.class);
        intent.putExtra("channelid", bean.callChatId);
        intent.putExtra("astrologer_name", bean.astrologerName);
        intent.putExtra("profile_url", bean.astrologerImageFile);
        adapter.contextCh.startActivity(intent);
    }
}
