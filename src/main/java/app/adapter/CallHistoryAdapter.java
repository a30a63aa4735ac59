/*
 * Shows past consultations in a RecyclerView, one row per CallHistoryBean, with the astrologer's
 * name, time, per-minute rate, duration, amount and photo. The view holder finds the row views and
 * sets their fonts once, when it is created. onBindViewHolder fills the views from the bean at the
 * given position and attaches three click listeners that capture that position. All three
 * listeners call openAstrologer, which either starts the astrologer description screen or shows a
 * snackbar when the astrologer can no longer be found. The calls list is kept by reference and
 * read at both bind and click time.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.CallHistoryBean;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.CircularNetworkImageView;
import app.util.AppUtils;
import app.util.FontUtils;
import app.fenvaro.AppUrls;
import app.network.VolleySingleton;

import java.util.ArrayList;

public class CallHistoryAdapter extends RecyclerView.Adapter {
    public ArrayList<CallHistoryBean> calls;
    public Context context;

    public class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        public CircularNetworkImageView photo;
        public TextView nameText;
        public TextView timeText;
        public TextView rateText;
        public TextView durationText;
        public TextView priceText;
        public TextView callNowButton;
        /**
         * Each row view is looked up once per holder, and fonts are applied here rather than at
         * bind time, so recycled rows keep them. The holder reads the adapter's context, which the
         * constructor sets before any holder can be created.
         */
        public CallHistoryViewHolder(View itemView) {
            super(itemView);
            photo = (CircularNetworkImageView) itemView.findViewById(R.id.ri_profile_img);
            nameText = (TextView) itemView.findViewById(R.id.astrologer_name_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            rateText = (TextView) itemView.findViewById(R.id.rate_tv);
            durationText = (TextView) itemView.findViewById(R.id.duration_tv);
            priceText = (TextView) itemView.findViewById(R.id.astrologer_price_tv);
            callNowButton = (TextView) itemView.findViewById(R.id.call_now_btn);
            RelativeLayout ll = (RelativeLayout) itemView.findViewById(R.id.container);
            //for font
            FontUtils.applyFont(context,nameText,"fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(context,timeText,"fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context,rateText,"fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context,durationText,"fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context,priceText,"fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(context,callNowButton,"fonts/OpenSans-Semibold.ttf");
        }
    }

    public CallHistoryAdapter(Context context, ArrayList<CallHistoryBean> calls) {
        this.context = context;
        this.calls = calls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.call_history_litst_item, parent, false);
        return new CallHistoryViewHolder(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CallHistoryViewHolder callHolder = (CallHistoryViewHolder) holder;
        CallHistoryBean bean = calls.get(position);
        callHolder.nameText.setText(bean.astrologerName);
        callHolder.timeText.setText(CUtils.formatDateTime(bean.consultationTime));
        // Builds the rate label from parts. For example, with astrologerServiceRs = 20 the text is
        // "@ ", then the rs_sign string, then "20", then "/", then the short_minute string.
        StringBuilder sb = AppUtils.startMessage("@ ").append(context.getResources().getString(R.string.rs_sign)).append(bean.astrologerServiceRs).append("/").append(context.getResources().getString(R.string.short_minute));
        callHolder.rateText.setText(sb.toString());
        // Duration is shown as raw seconds. For example, callDuration 95 becomes the duration
        // string, then ": 95 ", then the full_second string.
        callHolder.durationText.setText(context.getResources().getString(R.string.duration)+": "+bean.callDuration+" "+context.getResources().getString(R.string.full_second));
        // AppUtils.setAmountText gets the rupee-sign prefix with a trailing space, plus the
        // amount, and writes the result into priceText.
        AppUtils.setAmountText(new StringBuilder().append(context.getResources().getString(R.string.rs_sign)).append(" "), bean.callAmount, callHolder.priceText);
        // The else branch resets the URL to null when the file name is null or empty, so a
        // recycled row does not keep the previous row's image request.
        if (bean.astrologerImageFile != null && bean.astrologerImageFile.length() > 0) {
            // The relative file name is appended directly to AppUrls.vartaBaseUrl; no separator is
            // added here.
            String imgUrl = AppUtils.startMessage(AppUrls.vartaBaseUrl).append(bean.astrologerImageFile).toString();
            callHolder.photo.setImageUrl(imgUrl, VolleySingleton.getInstance(context).imageLoader);
        } else {
            callHolder.photo.setImageUrl(null, VolleySingleton.getInstance(context).imageLoader);
        }
        // New listeners are made on every bind so each one captures the current position. The
        // photo, name and call-again taps all lead to openAstrologer.
        callHolder.photo.setOnClickListener(new AstrologerClickListener(this,position));
        callHolder.nameText.setOnClickListener(new AstrologerNameClickListener(this,position));
        callHolder.callNowButton.setOnClickListener(new CallAgainClickListener(this, position));
    }
    
    @Override
    public int getItemCount() {
        return calls.size();
    }



    /**
     * Reads the row's phone number and urlText, then opens AstrologerDescriptionActivity with both
     * as extras, but only when CUtils.findAstrologerByUrl returns a value for that urlText.
     * Otherwise it shows a snackbar anchored to the clicked view. Any exception, such as a
     * position past the end of the list, is logged and the click then does nothing.
     */
    public void openAstrologer(int position, View view){
        Bundle bundle = new Bundle();
        String address = calls.get(position).astrologerPhoneNo;
        String urltext = calls.get(position).urlText;
        try {
            if (CUtils.findAstrologerByUrl(urltext) != null) {
                // Extras are filled only after the lookup succeeds, so the description screen is
                // never started for an astrologer the lookup did not find.
                bundle.putString("phoneNumber", address);
                bundle.putString("urlText", urltext);


                Intent starIntent = new Intent(context, AstrologerDescriptionActivity.class);
                starIntent.putExtras(bundle);
                context.startActivity(starIntent);

            } else {
                CUtils.showSnackbar(view, context.getResources().getString(R.string.astrologer_no_lon_avail), context);
            }
        } catch (Exception e) {
            Log.e("CallHistoryAdapter", "Could not open astrologer", e);
        }
    }
}
