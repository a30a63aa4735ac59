/*
 * Click handler for the send button that sends non-empty input through ChatFragment.sendMessage
 * and then clears the field.
 */
package app.chat;

import android.view.View;

public class SendClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    @Override
    public void onClick(View view) {
        String text = fragment.messageInput.getText().toString();
        // Empty input is ignored and left unchanged; sending goes through the static instance, not
        // necessarily this listener's fragment.
        if (text.length() != 0) {
            ChatFragment.sendMessage(text);
            fragment.messageInput.setText("");
        }
    }


    public SendClickListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }
}
