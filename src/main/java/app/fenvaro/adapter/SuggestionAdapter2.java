/*
 * Backs a suggestion dropdown with prefix filtering over a fixed list of strings. The shown list
 * starts empty. The filter keeps entries of allSuggestions whose lowercase form starts with the
 * lowercase query and publishes them as the new shown list. When nothing matches, a single "not
 * available" string is shown as an ordinary row. Rows reuse views through a holder kept in the
 * view tag, and the optional icon is set once when a holder is made.
 */
package app.fenvaro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.vartauser.R;

import java.util.ArrayList;

public class SuggestionAdapter2 extends BaseAdapter implements Filterable {

    public LayoutInflater inflater;



    public Context context;

    /**
     * The rows currently shown; empty until a filter pass publishes results.
     */
    public ArrayList<String> suggestions;
    /**
     * The caller's list, held by reference and searched in full on every filter pass.
     */
    public ArrayList<String> allSuggestions;
    public Drawable icon;
    public boolean singleLine;

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int i) {
        return suggestions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SuggestionViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.suggest_item, viewGroup, false);
            holder = new SuggestionViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) view.getTag();
        }

        String tmpString = suggestions.get(i);
        holder.textView.setText(tmpString);
        // singleLine is the same for every row, so recycled views never need the setting undone.
        if (singleLine) {
            holder.textView.setSingleLine();
            holder.textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    public SuggestionAdapter2(Context context, ArrayList<String> strings, Drawable discountIcon, boolean singleLine) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.suggestions = new ArrayList<>();
        allSuggestions = strings;
        this.icon = discountIcon;
        this.singleLine = singleLine;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // For an empty or null query results.values stays null, so publishResults ignores
                // it and the previous matches stay visible.
                if (!TextUtils.isEmpty(charSequence)) {
                    ArrayList<String> filteredList = new ArrayList<>();
                    String filterableString;
                    for (int i = 0; i < allSuggestions.size(); i++) {
                        filterableString = allSuggestions.get(i).toLowerCase();
                        // Only prefixes match: the query "ap" keeps "Apple" but drops "Grape".
                        if (filterableString.startsWith(charSequence.toString().toLowerCase()))
                            filteredList.add(allSuggestions.get(i));
                    }
                    if (filteredList.isEmpty()) {
                        // The placeholder goes in as a normal entry, so the count becomes 1 and
                        // getItem returns that string.
                        filteredList.add(context.getString(R.string.search_not_available));
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults.values != null) {
                    // performFiltering runs on a worker thread and this method on the UI thread,
                    // so the shown list is swapped only on the thread where getView also reads it.
                    suggestions = (ArrayList<String>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data labels may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.
     */
    public class SuggestionViewHolder {
        public TextView textView;
        public RelativeLayout container;
        public ImageView iconView;

        public SuggestionViewHolder(View v) {
            textView = (TextView) v.findViewById(R.id.suggestion_text);
            container = (RelativeLayout) v.findViewById(R.id.suggetion_container);
            // Without an icon the icon view is never looked up and iconView stays null.
            if (icon != null) {
                iconView = (ImageView) v.findViewById(R.id.suggestion_icon);
                iconView.setImageDrawable(icon);
            }
        }
    }
}
