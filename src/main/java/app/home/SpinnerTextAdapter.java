/*
 * Sizes the text of a string spinner on the birth form, using the spinner_text_size dimension in
 * pixels for both the closed view and the drop-down rows.
 */
package app.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalratec.vartauser.R;

import java.util.List;

public class SpinnerTextAdapter extends ArrayAdapter<String> {
    public final BirthFormFragment form;
    /**
     * The list is raw-typed, so the compiler does not check that its elements are strings.
     */
    public SpinnerTextAdapter(BirthFormFragment form, Context ctx, int txtViewResourceId, List objects) {
        super(ctx, txtViewResourceId, objects);
        this.form = form;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        View view = super.getDropDownView(position, cnvtView, prnt);
        TextView textView = (TextView) view;
        // getDimension already returns pixels, which is why the unit is COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, form.getResources().getDimension(R.dimen.spinner_text_size));
        return view;
    }


    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        View view = super.getView(pos, cnvtView, prnt);
        TextView tv = (TextView) view;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, form.getResources().getDimension(R.dimen.spinner_text_size));
        // Only the closed view gets 10 pixels of left and right padding; drop-down rows keep the
        // layout's own.
        view.setPadding(10, 0, 10, 0);
        return view;
    }



}
