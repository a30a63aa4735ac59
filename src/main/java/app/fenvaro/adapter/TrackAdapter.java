/*
 * Lists shipment tracking entries, each row showing location, status detail and a reformatted
 * time. Holders take the robotoTypeface of the context cast to BaseInputActivity, so the adapter
 * must be built with such an activity. Binding passes the raw time through getTimeInFormat. A null
 * or unparseable time leaves the time text empty, and any exception during binding is only
 * printed, so a bad entry does not stop the rest of the list.
 */
package app.fenvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.TrackModal;

import app.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrackAdapter extends RecyclerView.Adapter{

    public List<TrackModal> tracks;
    public Context context;
    /**
     * Reassigned to the row being bound on each onBindViewHolder, so it holds the last bound
     * entry.
     */
    public TrackModal currentTrack;

    public TrackAdapter(Context context, List<TrackModal> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.lay_track_adapter, parent, false);
        TrackViewHolder navMenuItemHolder = new  TrackViewHolder(view);
        return navMenuItemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
        try {
            currentTrack = tracks.get(position);

            trackViewHolder.locationView.setText(currentTrack.location);
            trackViewHolder.statusView.setText(currentTrack.status_detail);
            // A null time shows empty text, and a time that fails to parse also shows empty text
            // because getTimeInFormat then returns "".
            trackViewHolder.timeView.setText(currentTrack.time != null ? getTimeInFormat(currentTrack.time) : "");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    public class TrackViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView, locationView, statusView;
        public TrackViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.time);
            locationView = (TextView) view.findViewById(R.id.location);
            statusView = (TextView) view.findViewById(R.id.status);
            LinearLayout llMain = (LinearLayout) view.findViewById(R.id.llMain);
            // Reads the adapter's context, so any context that is not a BaseInputActivity throws
            // ClassCastException when a holder is created.
            timeView.setTypeface(((BaseInputActivity) context).robotoTypeface);
            locationView.setTypeface(((BaseInputActivity) context).robotoTypeface);
            statusView.setTypeface(((BaseInputActivity) context).robotoTypeface);
        }
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm" input as day, English month abbreviation, year, 12-hour time
     * and AM/PM. Both formats use the default time zone, so the clock time is not shifted.
     */
    private String getTimeInFormat(String strDate) {
        Date mDate;
        String modifiedDate = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            // parse reads from the start and may ignore trailing text, so a value with seconds
            // still parses, with the seconds dropped. Lenient parsing, the default, rolls
            // out-of-range fields over, so minute 75 becomes fifteen minutes past the next hour.
            // Text that does not match at the start throws ParseException and leaves modifiedDate
            // empty.
            mDate = inputFormat.parse(strDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
            modifiedDate = outputFormat.format(mDate);
        } catch (ParseException ex) {
        }
        return modifiedDate;
    }
}
