package app.chat.adapter;

/**
 * A chat list row holding one message.
 */
public class MessageItem {
    public final ChatMessage message;

    public MessageItem(ChatMessage message) {
        this.message = message;
    }
}
