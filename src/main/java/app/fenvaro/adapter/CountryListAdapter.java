/*
 * Backs a list of country names with prefix search. The constructor keeps the given list as the
 * shown list and copies it into a full list. filter rebuilds the shown list from that copy and
 * notifies the view. getView and getCount read only the shown list.
 */
package app.fenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoCountryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryListAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public List<FenvaRoCountryModel> filteredList;
    public ArrayList<FenvaRoCountryModel> allCountries;

    /**
     * Matching is a case-insensitive prefix test under the default locale: "in" matches "India"
     * and "Indonesia" but not "Bhutan". Empty text restores every country. The shown list is the
     * caller's list, so the caller's list is cleared and refilled as well.
     */
    public List<FenvaRoCountryModel> filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        filteredList.clear();
        if (charText.length() == 0) {
            filteredList.addAll(allCountries);
        } else {
            for (FenvaRoCountryModel wp : allCountries) {
                // A country with a null Cn_Name throws out of filter, after the shown list has
                // already been cleared.
                if (wp.Cn_Name.toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    filteredList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
        return filteredList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder holder;
        try {
            if (convertView == null) {
                // Inflated with no parent, so layout params from the row root are not applied.
                convertView = inflater.inflate(R.layout.activity_fenvaro_cityname_list, null);
                holder = new CountryViewHolder();
                holder.countryName = (TextView) convertView.findViewById(R.id.tvCountryName);
                convertView.setTag(holder);
            } else {
                holder = (CountryViewHolder) convertView.getTag();
            }
            // Any error here is swallowed, and the view is returned possibly still showing an
            // earlier name.
            holder.countryName.setText(filteredList.get(position).Cn_Name);
        } catch (Exception ex) {
        }
        return convertView;
    }

    public CountryListAdapter(Context context, ArrayList<FenvaRoCountryModel> list) {
        filteredList = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The copy matters because filter clears the shown list, which is the caller's list;
        // without it, filtering would lose countries for good.
        allCountries = new ArrayList<FenvaRoCountryModel>();
        allCountries.addAll(list);
    }

    public class CountryViewHolder {
        public TextView countryName;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the country model; callers index the shown list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
