/*
 * Shows past chat consultations in a RecyclerView, with one row per ChatHistoryBean in the list
 * passed in. The view holder finds each row's views and sets their fonts from the adapter's
 * context. Binding fills in the name, time, rate, amount, duration and photo, and attaches four
 * click listeners that get the adapter plus either the bean or the row position.
 * openAstrologerDescription is a static helper that takes the adapter and a position, looks the
 * astrologer up by urlText, and either opens the description screen or shows a snackbar.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.ChatHistoryBean;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.CircularNetworkImageView;

import java.util.ArrayList;

import app.fenvaro.AppUrls;
import app.network.VolleySingleton;
import app.util.FontUtils;

public class ChatHistoryAdapter extends RecyclerView.Adapter {

    /**
     * This context is used for resources, fonts, the image loader and starting activities.
     */
    public Context contextCh;
    /**
     * The caller's list is held by reference, so changes made to it elsewhere affect what is
     * bound.
     */
    public ArrayList<ChatHistoryBean> chathistory;

    /**
     * The holder is non-static so its constructor can read contextCh for fonts. Holders are only
     * created after the adapter's constructor has set that field.
     */
    public class ChatHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView price;
        public TextView dateTime;
        public TextView status;
        public TextView rateText;
        public TextView duration;
        public TextView chatNowButton;
        public CircularNetworkImageView profileImage;
        public TextView chatAgainButton;

        public ChatHistoryViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.astrologer_name_txt);
            price = (TextView) view.findViewById(R.id.astrologer_price_txt);
            dateTime = (TextView) view.findViewById(R.id.date_time_txt);
            status = (TextView) view.findViewById(R.id.chat_status_txt);
            TextView statusText = (TextView) view.findViewById(R.id.status_txt);
            duration = (TextView) view.findViewById(R.id.duration_tv);
            profileImage = (CircularNetworkImageView) view.findViewById(R.id.ri_profile_img);
            chatNowButton = (TextView) view.findViewById(R.id.chat_now_btn_txt);
            rateText = (TextView) view.findViewById(R.id.rate_tv);
            chatAgainButton=(TextView)view.findViewById(R.id.chat_again_btn_txt);
            // Fonts are applied once per holder, when it is created, not again on each bind.
            FontUtils.applyFont(contextCh, name, "fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(contextCh, price, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(contextCh, dateTime, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(contextCh, rateText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(contextCh, status, "fonts/OpenSans-Bold.ttf");
            FontUtils.applyFont(contextCh,chatNowButton,"fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(contextCh,chatAgainButton,"fonts/OpenSans-Semibold.ttf");

        }
    }

    public ChatHistoryAdapter(Context context, ArrayList<ChatHistoryBean> chats) {
        this.contextCh = context;
        this.chathistory = chats;


    }

    @Override
    public ChatHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed so
        // the row's layout params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_history_row_layout, viewGroup, false);
        ChatHistoryViewHolder viewHolder = new ChatHistoryViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatHistoryViewHolder viewHolder = (ChatHistoryViewHolder) holder;
        // The position must be within chathistory, since get throws otherwise.
        ChatHistoryBean bean = chathistory.get(position);
        viewHolder.name.setText(bean.astrologerName);
        viewHolder.dateTime.setText(CUtils.formatDateTime(bean.consultationTime));
        // The rate is built as '@ ', the currency sign, astrologerServiceRs, '/', and the short
        // minute string. For example, a rate of 20 with a sign of ₹ and a short minute of 'min'
        // reads '@ ₹20/min'.
        String setRate =  "@ " + contextCh.getResources().getString(R.string.rs_sign)+ bean.astrologerServiceRs+"/"+contextCh.getResources().getString(R.string.short_minute);
        viewHolder.rateText.setText(setRate);
        // The amount shows as the currency sign, a space, and then callAmount.
        viewHolder.price.setText(new StringBuilder().append(contextCh.getResources().getString(R.string.rs_sign))
                .append(" ").append(bean.callAmount).toString());
        // callDuration is printed as given, followed by the full seconds label, with no unit
        // conversion.
        viewHolder.duration.setText(contextCh.getResources().getString(R.string.duration)+": "+ bean.callDuration+ " " +contextCh.getResources().getString(R.string.full_second));
        // Only a non-null, non-empty file name is turned into an image URL, by appending it to the
        // base URL setting as is.
        if(bean.astrologerImageFile != null && bean.astrologerImageFile.length()>0){
            String text = new StringBuilder(AppUrls.vartaBaseUrl).append(bean.astrologerImageFile).toString();
            viewHolder.profileImage.setImageUrl(text, VolleySingleton.getInstance(contextCh).imageLoader);

        } else {
            // Both branches set the URL, so a recycled row never keeps the URL that was set for an
            // earlier row.
            viewHolder.profileImage.setImageUrl(null, VolleySingleton.getInstance(contextCh).imageLoader);
        }

        // New listeners are created on every bind so each one carries the current data. The
        // chat-now button gets the bean itself, while the other three get the row position.
        viewHolder.chatNowButton.setOnClickListener(new ChatHistoryClickListener(this,bean));
        viewHolder.profileImage.setOnClickListener(new HistoryItemClickListener(this,position));
        viewHolder.name.setOnClickListener(new HistoryActionClickListener(this,position));
        viewHolder.chatAgainButton.setOnClickListener(new ChatAgainClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // Returns the same value as size(), which is 0 for an empty list. It throws if chathistory
        // is null.
        return (chathistory.size() > 0 ? chathistory.size() : 0);
    }

    /**
     * Reads the phone number and urlText of the row at this position. It opens
     * AstrologerDescriptionActivity with both values as extras, but only when
     * CUtils.findAstrologerByUrl finds a match for urlText. Otherwise it shows a snackbar on the
     * given view saying the astrologer is no longer available.
     */
    public static void openAstrologerDescription(ChatHistoryAdapter adapter, int position, View view) {
        Bundle extra = new Bundle();
        // Both reads happen before the try block, so an out-of-range position throws to the caller
        // instead of being caught.
        String phoneNumber = adapter.chathistory.get(position).astrologerPhoneNo;
        String urlText= adapter.chathistory.get(position).urlText;
        // Any exception thrown inside this block, including one from starting the activity, is
        // discarded.
        try {

            if (CUtils.findAstrologerByUrl(urlText)!=null) {
                extra.putString("phoneNumber", phoneNumber);
                extra.putString("urlText",urlText);
                Intent intent = new Intent(adapter.contextCh, AstrologerDescriptionActivity.class);
                intent.putExtras(extra);
                adapter.contextCh.startActivity(intent);
            }
            else{
                CUtils.showSnackbar(view,adapter.contextCh.getResources().getString(R.string.astrologer_no_lon_avail),adapter.contextCh);
            }
        }catch (Exception e)
        {}

    }

}
