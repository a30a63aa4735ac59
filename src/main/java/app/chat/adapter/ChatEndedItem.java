package app.chat.adapter;

import android.app.Activity;

import com.zalratec.vartauser.R;

/**
 * A chat list row telling that the chat with the given party (e.g. "Astrologer") has ended. The
 * text is built once, from the activity's resources.
 */
public class ChatEndedItem {
    public final String who;
    public final String text;

    public ChatEndedItem(String who, Activity activity) {
        this.who = who == null ? "" : who;
        this.text = activity != null
                ? activity.getString(R.string.chat_ended_with, this.who)
                : "";
    }
}
