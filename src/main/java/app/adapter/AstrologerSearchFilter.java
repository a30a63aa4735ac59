/*
 * Narrows the astrologer search adapter's rows to those whose name contains the typed text,
 * ignoring case. performFiltering builds the list of matches from the adapter's full list, and
 * publishResults installs that list as the shown list and redraws.
 */
package app.adapter;

import android.util.Log;
import android.widget.Filter;

import com.zalratec.vartauser.model.AstrologerDetailBean;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AstrologerSearchFilter extends Filter {
    private final AstrologerSearchAdapter adapter;

    public AstrologerSearchFilter(AstrologerSearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        final List<AstrologerDetailBean> filterList = new ArrayList<>();
        String filterPattern = constraint.toString();
        FilterResults filteredResults = new Filter.FilterResults();
        // An empty query hands back allItems itself, which restores the full list.
        if (filterPattern.isEmpty()) {
            filteredResults.values = adapter.allItems;
        } else {
            for (AstrologerDetailBean item : adapter.allItems) {
                // Both sides are lowercased, so a query of "AB" matches a name "xaby".
                if (item.name.toLowerCase().contains(filterPattern.toLowerCase())) {
                    filterList.add(item);
                }
            }
            filteredResults.values = filterList;
        }
        return filteredResults;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // The results are the list built in performFiltering. An empty match is applied as
        // that empty list, and notifyDataSetChanged runs either way.
        if (results.values != null) {
            // This assignment is the only shown place where items stops pointing at allItems.
            adapter.items = (ArrayList<AstrologerDetailBean>) results.values;
            Log.e("COUNT filter ", AppUtils.startMessage("").append(adapter.items.size()).toString());
        }
        adapter.notifyDataSetChanged();
    }
}
