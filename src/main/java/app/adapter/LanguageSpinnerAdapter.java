/*
 * Backs a spinner of languages. When closed, the spinner shows only a blank heading. Each
 * drop-down row shows a language name with a checked or unchecked icon, chosen by isLangSelected.
 * The last drop-down row gets extra bottom padding and a bottom-rounded background. getItem
 * returns null and getItemId returns 0 for every position, so callers must read the languages list
 * directly.
 */
package app.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.LangAndExpertiseData;

import java.util.List;

public class LanguageSpinnerAdapter extends BaseAdapter {

    public List<LangAndExpertiseData> languages;
    public Activity activity;

    /**
     * The list is assigned, not copied, so changes the caller makes to it show up when the spinner
     * next redraws.
     */
    public LanguageSpinnerAdapter(Activity activity, List languagesList, String defaultLanguage){
        this.activity = activity;
        languages = languagesList;

    }

    @Override
    public int getCount(){
        return languages.size();
    }

    @Override
    public Object getItem(int pos){
        return null;
    }

    @Override
    public long getItemId(int pos){
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent){
        LayoutInflater inflater = activity.getLayoutInflater();
        // A fresh view is inflated on every call instead of reusing convertView.
        convertView = inflater.inflate(R.layout.spinner_heading_layout, null);
        TextView headingText = (TextView) convertView.findViewById(R.id.textview);
        headingText.setTextColor(activity.getResources().getColor(R.color.color_title));
        headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.spinner_text_size));
        // The closed spinner shows only spaces, never the selected language name.
        headingText.setText("     ");
        return convertView;
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent){
        LayoutInflater inflater = activity.getLayoutInflater();
        convertView = inflater.inflate(R.layout.spinner_item_layout, null);
        LinearLayout spinnerContainer = (LinearLayout) convertView.findViewById(R.id.spinner_container);
        TextView changeText = (TextView) convertView.findViewById(R.id.textview);
        ImageView imgLang = (ImageView)convertView.findViewById(R.id.imageView);

        changeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.spinner_text_size));

        if(languages.get(pos).isLangSelected) {
            imgLang.setImageResource(R.drawable.checked_icon);
        } else {
            imgLang.setImageResource(R.drawable.unchecked_icon);
        }

        // Only the last row gets 30 px of bottom padding and the rounded background. For example,
        // with 4 languages only pos 3 is styled this way.
        if(pos == languages.size()-1){
            spinnerContainer.setPadding(0,16,0,30);
            spinnerContainer.setBackground(activity.getResources().getDrawable(R.drawable.rect_with_bottom_rounded));
        } else{
            // Every other row gets 16 px padding at top and bottom.
            spinnerContainer.setPadding(0,16,0,16);
        }
        changeText.setText(languages.get(pos).langName);
        return convertView;
    }

}
