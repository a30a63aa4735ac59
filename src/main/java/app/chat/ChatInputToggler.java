/*
 * UI-thread task that sets a ChatFragment's send button and message input to an enabled state
 * fixed at construction.
 */
package app.chat;

public class ChatInputToggler implements Runnable {

    public final boolean enabled;
    public final ChatFragment fragment;

    public ChatInputToggler(ChatFragment chatFragment, boolean enabled) {
        this.fragment = chatFragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.fragment.sendButton.setEnabled(this.enabled);
        this.fragment.messageInput.setEnabled(this.enabled);
    }

}
