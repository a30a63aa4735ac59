/*
 * Feeds a ListView with chat rows of three view types. getItemViewType picks the type from the
 * row's class and, for a message, from its sender; getView inflates the matching layout only when
 * the ListView gives no recycled view, then fills in the texts and fonts. Rows are only ever
 * appended, and each append redraws the list.
 */
package app.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.vartauser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.FontUtils;

/**
 * The live chat's ListView adapter. items holds MessageItem rows (the user's messages on the
 * right, the astrologer's on the left) and the status rows ChatStartedItem / ChatEndedItem; a
 * message without a sender is shown as a status row too ("one minute left" when it is empty).
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * The view type values must stay 0 to getViewTypeCount() - 1, because the ListView uses them
     * as indexes into its pools of recycled views.
     */
    private static final int TYPE_SENT = 0;
    private static final int TYPE_RECEIVED = 1;
    private static final int TYPE_STATUS = 2;

    public final Activity activity;
    /**
     * Display order is insertion order, and rows of different classes are mixed in one list.
     */
    public final List<Object> items = new ArrayList<>();

    public MessageAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Adds a status row (ChatStartedItem, ChatEndedItem) or a MessageItem and redraws. */
    public void addItem(Object item) {
        // A null row is dropped here; otherwise it would be typed as a status row and show an
        // empty text.
        if (item == null) return;
        items.add(item);
        notifyDataSetChanged();
    }

    /** Adds one message row and redraws. */
    public void addMessage(ChatMessage message) {
        if (message == null) return;
        addItem(new MessageItem(message));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three distinct values getItemViewType can return.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof MessageItem) {
            ChatMessage message = ((MessageItem) item).message;
            // A message with no sender is shown through the status layout, not as a bubble.
            if (TextUtils.isEmpty(message.from)) return TYPE_STATUS;
            // The match ignores case, so "user" is also drawn on the right; any other non-empty
            // sender, such as "Astrologer", is drawn on the left.
            return "User".equalsIgnoreCase(message.from) ? TYPE_SENT : TYPE_RECEIVED;
        }
        return TYPE_STATUS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        // A recycled view always comes from a row of the same type, so its layout already matches
        // and only its contents are set again.
        if (view == null) {
            int layout = type == TYPE_SENT ? R.layout.chat_message_right
                    : type == TYPE_RECEIVED ? R.layout.chat_message_left
                    : R.layout.chat_status_item;
            view = LayoutInflater.from(activity).inflate(layout, parent, false);
        }
        Object item = items.get(position);
        if (type == TYPE_STATUS) {
            TextView statusText = (TextView) view.findViewById(R.id.status_text);
            statusText.setText(statusText(item));
            FontUtils.applyFont(activity, statusText, "fonts/OpenSans-Regular.ttf");
        } else {
            ChatMessage message = ((MessageItem) item).message;
            TextView messageText = (TextView) view.findViewById(R.id.text_message);
            TextView timeText = (TextView) view.findViewById(R.id.text_time);
            messageText.setText(message.text == null ? "" : message.text);
            timeText.setText(formatTime(message.time));
            FontUtils.applyFont(activity, messageText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(activity, timeText, "fonts/OpenSans-Regular.ttf");
        }
        return view;
    }

    private String statusText(Object item) {
        if (item instanceof ChatStartedItem) {
            String text = ((ChatStartedItem) item).text;
            // An empty ChatStartedItem text is replaced by the standard wording from the
            // resources.
            return text.length() > 0 ? text : activity.getString(R.string.chat_started);
        }
        if (item instanceof ChatEndedItem) {
            return ((ChatEndedItem) item).text;
        }
        if (item instanceof MessageItem) {
            String text = ((MessageItem) item).message.text;
            // A sender-less message with empty text is the "one minute left" notice.
            return TextUtils.isEmpty(text) ? activity.getString(R.string.one_minute_left) : text;
        }
        return "";
    }

    /** Epoch milliseconds as text become "hh:mm a"; anything else is shown as it is. */
    static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            // Spaces are trimmed before parsing; text that is not a whole number, such as "10:30",
            // ends in the catch and is shown unchanged.
            long millis = Long.parseLong(time.trim());
            // A new formatter is made on each call and uses the device's default time zone;
            // Locale.ENGLISH keeps the AM/PM marker in English whatever the device language.
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(millis));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
