/*
 * Backs a language spinner whose closed state always shows one fixed heading and whose drop-down
 * lists every language with a checked or unchecked icon. The selection lives in each
 * LangAndExpertiseData's isLangSelected flag. This adapter only reads that flag, so whatever code
 * changes it must make the spinner redraw. Each call inflates a fresh row instead of reusing
 * convertView.
 */
package app.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.LangAndExpertiseData;

import java.util.List;

public class LanguageSpinnerAdapter2 extends BaseAdapter {
    public Activity activity;
    public List<LangAndExpertiseData> items;
    public String heading = "";

    public LanguageSpinnerAdapter2(Activity activity, List items, String heading) {
        this.activity = activity;
        this.items = items;
        this.heading = heading;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position is ignored here: the collapsed spinner shows the heading text whichever
        // item is selected.
        View layout = activity.getLayoutInflater().inflate(R.layout.spinner_heading_layout, null);
        TextView headingText = layout.findViewById(R.id.textview);
        headingText.setTextColor(activity.getResources().getColor(R.color.color_title));
        headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.spinner_text_size));
        headingText.setText(heading);
        return layout;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View layout = activity.getLayoutInflater().inflate(R.layout.spinner_item_layout, null);
        LinearLayout spinnerLayout = layout.findViewById(R.id.spinner_container);
        TextView rowText = layout.findViewById(R.id.textview);
        ImageView iv_checkbox = layout.findViewById(R.id.imageView);
        CheckBox iv_checkbox1 = layout.findViewById(R.id.checkbox);
        rowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.spinner_text_size));
        boolean isLangSelected = items.get(position).isLangSelected;
        // The icon follows isLangSelected, so a change to that flag shows only after the drop-down
        // binds its rows again.
        iv_checkbox.setImageResource(isLangSelected ? R.drawable.checked_icon : R.drawable.unchecked_icon);

        // The first row gets extra top padding and a top-rounded background, the last row gets
        // extra bottom padding and a bottom-rounded background, and middle rows get 16 px above
        // and below. With a single item only the first branch runs, so that row has no
        // bottom-rounded background. setPadding takes raw pixels.
        if (position == 0) {
            spinnerLayout.setPadding(0, 30, 0, 16);
            spinnerLayout.setBackground(activity.getResources().getDrawable(R.drawable.rect_with_top_rounded));
        } else if (position != items.size() - 1) {
            spinnerLayout.setPadding(0, 16, 0, 16);
        } else {
            spinnerLayout.setPadding(0, 16, 0, 30);
            spinnerLayout.setBackground(activity.getResources().getDrawable(R.drawable.rect_with_bottom_rounded));
        }

        rowText.setText(items.get(position).langName);
        return layout;

    }

}
