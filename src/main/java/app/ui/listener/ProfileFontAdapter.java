package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalratec.vartauser.ui.activity.ProfileForChat;
import com.zalratec.vartauser.R;

import app.util.FontUtils;

public class ProfileFontAdapter extends ArrayAdapter<CharSequence> {
    private final ProfileForChat profile;

    public ProfileFontAdapter(ProfileForChat profile, Context context, int textViewResourceId, CharSequence[] objects) {
        super(context, textViewResourceId, objects);
        this.profile = profile;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Set the typeface/font for the item
        TextView dpTv = (TextView) view;
        FontUtils.applyFont(profile, dpTv, "fonts/OpenSans-Regular.ttf");
        return view;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set the typeface/font for the currently selected item
        TextView itemTv = (TextView) view;
        FontUtils.applyFont(profile, itemTv, "fonts/OpenSans-Semibold.ttf");
        // Colour comes from the profile's activity resources, not from the adapter's context.
        itemTv.setTextColor(profile.activity.getResources().getColor(R.color.black));
        // Single-argument setTextSize is in scaled pixels, so this is 16sp, while the padding
        // values are raw pixels.
        itemTv.setTextSize(16);
        itemTv.setPadding(10, 0, 10, 0);
        return view;
    }
}
