/*
 * Styles a spinner backed by a CharSequence array. The closed spinner shows the selected item in a
 * semibold font and black text, with horizontal padding, while drop-down rows use a regular font.
 * Both take their text size from the same dimension resource, read through the owning profile
 * fragment's context, and fonts are applied using that fragment's activity.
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

public class FontSpinnerAdapter extends ArrayAdapter<CharSequence> {
    public final ProfileFragment fragment;

    public FontSpinnerAdapter(ProfileFragment fragment, Context ctx, int txtViewResourceId, CharSequence[] objects) {
        super(ctx, txtViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        View view = super.getDropDownView(position, cnvtView, prnt);
        TextView textView = (TextView) view;
        // getDimension returns a size already scaled to pixels for the screen, so it is set as
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context.getResources().getDimension(R.dimen.spinner_text_size));
        FontUtils.applyFont(fragment.getActivity(), textView, "fonts/OpenSans-Regular.ttf");
        return view;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        View view = super.getView(pos, cnvtView, prnt);
        TextView tv = (TextView) view;
        FontUtils.applyFont(fragment.getActivity(), tv, "fonts/OpenSans-Semibold.ttf");
        tv.setTextColor(fragment.context.getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context.getResources().getDimension(R.dimen.spinner_text_size));
        // Padding is in raw pixels, 10 on the left and right, not in dp.
        view.setPadding(10, 0, 10, 0);
        return view;
    }


}
