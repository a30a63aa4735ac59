package app.chat.adapter;

/**
 * A chat list row telling that the chat has started. An empty text shows the standard wording.
 */
public class ChatStartedItem {
    public final String text;

    public ChatStartedItem(String text) {
        this.text = text == null ? "" : text;
    }
}
