package app.chat.adapter;

/**
 * One line of the live chat list: who sent it ("User" or "Astrologer"), the server time in epoch
 * milliseconds as text, and the text. A message with no sender is a notice from the app itself;
 * an empty one marks "one minute left".
 */
public class ChatMessage {
    public String from;
    public String time;
    public String text;

    public ChatMessage() {
    }

    public ChatMessage(String text) {
        this.text = text;
    }
}
