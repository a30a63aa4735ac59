/*
 * Lists notifications in a RecyclerView as cards with alternating colours, each showing a title, a
 * message and a relative time; a card's message can be expanded to several lines or collapsed to
 * one. The expanded state is kept as the string "true" or "false" in each model's isDropDownShow.
 * onBindViewHolder and the holder's click handler share that state through the model, so a
 * recycled card comes back in the right state. Card clicks go to the public itemClickListener
 * field, and getTimeAgo falls back to formatDate and formatTime for older items.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.NotificationModel;

import app.util.FontUtils;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * This may be null, in which case getItemCount reports zero rows.
     */
    public List<NotificationModel> notifications;
    public Context context;
    /**
     * Receives card taps from the holder. It must be assigned before a card is tapped, because the
     * holder calls it directly.
     */
    public ItemClickListener itemClickListener;

    public NotificationAdapter(Context context, List<NotificationModel> notificationsList) {
        this.notifications = notificationsList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(
                AppUtils.inflate(parent, R.layout.items_notification, parent,
                        false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NotificationViewHolder mainHolder = (NotificationViewHolder)
                holder;
        // The size check skips a position past the end of the list and leaves the holder as it
        // was.
        if (notifications != null && notifications.size() > position) {
            NotificationModel notificationsModel = notifications.get(position);
            if (notificationsModel != null) {

                mainHolder.titleText.setText(notificationsModel.title);
                // Any value other than "true" in any letter case, null included, counts as
                // collapsed. A collapsed card shows the message on one line with a down arrow.
                boolean expanded = "true".equalsIgnoreCase(notificationsModel.isDropDownShow);
                mainHolder.messageText.setSingleLine(!expanded);
                mainHolder.messageText.setText(notificationsModel.message);
                mainHolder.dropdownArrow.setImageResource(expanded
                        ? R.drawable.ic_keyboard_arrow_up_black : R.drawable.ic_keyboard_arrow_down_black);

                String timeStamp = notificationsModel.timestamp;
                // The timestamp must be epoch milliseconds written as digits, because
                // Long.parseLong throws on anything else. An empty timestamp leaves the previous
                // text in a recycled holder.
                if (!TextUtils.isEmpty(timeStamp)) {
                    mainHolder.timeText.setText(getTimeAgo(context, Long.parseLong(timeStamp)));
                }

                // Even positions get purple and odd positions orange, so positions 0, 1 and 2 give
                // purple, orange, purple.
                if (position % 2 == 0) {
                    mainHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.light_purple));
                } else {
                    mainHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.light_orange));
                }

                // set tag to know which view is clicked
                mainHolder.dropdownArrow.setTag(position);
                mainHolder.cardView.setTag(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (notifications == null)
            return 0;
        return notifications.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Picks the largest unit that stays under its limit for the gap between time and now: under 60
     * seconds, then under 60 minutes, then under 24 hours, then days. For example, a gap of 90
     * seconds gives second 90 and minute 1, so the minute branch runs and yields "1" plus the
     * singular minute text. Counts are truncated, not rounded. Any exception leaves the empty
     * string.
     */
    private static String getTimeAgo(Context context, long time) {
        String timeAgoText = "";
        try {

            Date date = new Date(time);
            Date dateNow = new Date();
            long second = TimeUnit.MILLISECONDS.toSeconds(dateNow.getTime() - date.getTime());
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateNow.getTime() - date.getTime());
            long hour = TimeUnit.MILLISECONDS.toHours(dateNow.getTime() - date.getTime());
            long day = TimeUnit.MILLISECONDS.toDays(dateNow.getTime() - date.getTime());
            String agoText = "";
            // A time later than now gives a negative second count. That count is below 60, not
            // zero and not above 1, so it takes the singular-second branch.
            if (second < 60) {
                if (second == 0) {
                    agoText = context.getResources().getString(R.string.text_now);
                    timeAgoText = agoText;
                } else if (second > 1) {
                    agoText = context.getResources().getString(R.string.text_seconds_ago);
                    timeAgoText = second + " " + agoText;
                } else {
                    agoText = context.getResources().getString(R.string.text_second_ago);
                    timeAgoText = second + " " + agoText;
                }

            } else if (minute < 60) {
                if (minute > 1) {
                    agoText = context.getResources().getString(R.string.text_minutes_ago);
                    timeAgoText = minute + " " + agoText;
                } else {
                    agoText = context.getResources().getString(R.string.text_minute_ago);
                    timeAgoText = minute + " " + agoText;
                }

            } else if (hour < 24) {
                if (hour > 1) {
                    agoText = context.getResources().getString(R.string.text_hours_ago);
                    timeAgoText = hour + " " + agoText;
                } else {
                    agoText = context.getResources().getString(R.string.text_hour_ago);
                    timeAgoText = hour + " " + agoText;
                }

            } else {
                // A gap of 24 to 47 hours gives day 1 and the singular day text. A gap of two days
                // or more switches to an absolute date in the pattern dd MMM, yyyy, followed by
                // the hh:mm a time in capitals.
                if (day <= 1) {
                    agoText = context.getResources().getString(R.string.text_day_ago);
                    timeAgoText = day + " " + agoText;
                } else {
                    String dateText = formatDate(time + "", "dd MMM, yyyy");
                    String date_Time = formatTime(time + "", "hh:mm a");

                    timeAgoText = dateText + " " + date_Time.toUpperCase();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeAgoText;
    }

    // formats a time given in milliseconds using an English calendar; empty on failure
    private static String formatDate(String timeInMillis, String format) {
        String formatted = "";
        try {
            long millis = Long.valueOf(timeInMillis);
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTimeInMillis(millis);
            formatted = DateFormat.format(format, calendar).toString();
            new SimpleDateFormat(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    // formats a time given in milliseconds using an English calendar; empty on failure
    private static String formatTime(String timeInMillis, String format) {
        String formatted;
        try {
            long millis = Long.valueOf(timeInMillis);
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTimeInMillis(millis);
            formatted = DateFormat.format(format, calendar).toString();
        } catch (Exception e) {
            e.printStackTrace();
            formatted = "";
        }
        return formatted;
    }

    /**
     * Looks up the card's child views and applies the fonts once, when the holder is created, so
     * binding only sets text and images. Both the whole item view and the arrow send their clicks
     * to this holder's onClick.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CardView cardView;
        public TextView titleText, messageText, timeText;
        public ImageView dropdownArrow;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            titleText = itemView.findViewById(R.id.title_text);
            messageText = itemView.findViewById(R.id.message_text);
            timeText = itemView.findViewById(R.id.time_text);
            dropdownArrow = itemView.findViewById(R.id.dropdown_arrow_btn);

            FontUtils.applyFont(context, titleText, "fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(context, timeText, "fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(context, messageText, "fonts/OpenSans-Regular.ttf");
            itemView.setOnClickListener(this);
            dropdownArrow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click on the item view reaches the listener only when that view's id is card_view.
            // The position passed on is the holder's current adapter position.
            if (v.getId() == R.id.card_view) {
                itemClickListener.onItemClick(getAdapterPosition(), v);
            } else if (v.getId() == R.id.dropdown_arrow_btn) {
                // The arrow's tag holds the position from the last bind. Flipping isDropDownShow
                // in the model, and not only in the views, is what keeps the state when the card
                // is recycled and bound again. The views are updated here directly, without a
                // notify call.
                int position = Integer.parseInt(dropdownArrow.getTag().toString());
                if (notifications.get(position).isDropDownShow.equalsIgnoreCase("true")) {
                    notifications.get(position).isDropDownShow = "false";
                    messageText.setSingleLine(true);
                    messageText.setText(notifications.get(position).message);
                    dropdownArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black);
                } else {
                    notifications.get(position).isDropDownShow = "true";
                    messageText.setSingleLine(false);
                    messageText.setText(notifications.get(position).message);
                    dropdownArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black);
                }
            }
        }
    }
}
