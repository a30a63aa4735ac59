/*
 * ArrayAdapter for a spinner of text items that styles each row through the owning
 * ProfileFragment. Dropdown rows get the regular font, while the closed spinner view gets the
 * semibold font, black text and small side padding. Both kinds of row use the spinner_text_size
 * dimension, taken from the fragment's context field rather than from the adapter's own context.
 */
package app.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.fragments.ProfileFragment;
import app.util.FontUtils;

/**
 * This class implements the adapter for profile spinner
 */
public class ProfileSpinnerAdapter extends ArrayAdapter<CharSequence> {
    public final ProfileFragment fragment;


    public ProfileSpinnerAdapter(ProfileFragment profileFragment, Context context, int textViewResourceId, CharSequence[] userProList) {
        super(context, textViewResourceId, userProList);
        this.fragment = profileFragment;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // The row is cast to TextView, so the item layout passed to the constructor must be a bare
        // TextView. getDimension already returns pixels, hence COMPLEX_UNIT_PX, which keeps the
        // size from being scaled twice.
        convertView = super.getDropDownView(position, convertView, parent);
        ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context.getResources().getDimension(R.dimen.spinner_text_size));
        TextView tv = (TextView) convertView;
        FontUtils.applyFont(fragment.getActivity(), tv, "fonts/OpenSans-Regular.ttf");
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        FontUtils.applyFont(fragment.getActivity(), view, "fonts/OpenSans-Semibold.ttf");
        view.setTextColor(fragment.context.getResources().getColor(R.color.black));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context.getResources().getDimension(R.dimen.spinner_text_size));
        // The padding is 10 raw pixels on the left and right, not scaled by screen density.
        view.setPadding(10, 0, 10, 0);
        return view;
    }
}
