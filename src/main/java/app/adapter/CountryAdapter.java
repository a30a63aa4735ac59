/*
 * Lists countries as 'name (+code)' rows and filters them by name prefix. Two lists are kept.
 * allCountries is filled once in the constructor with every country. countries is the list passed
 * in, which filterCountries clears and refills, and it decides which rows are shown. Row taps go
 * to countrySelectListener with the adapter position and the view, so that listener must be set
 * before any tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.CountryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.callback.ItemClickListener;
import app.util.FontUtils;

public class CountryAdapter extends RecyclerView.Adapter {
    /**
     * This is the same list object the caller passed in. Filtering clears and refills it, so the
     * caller's list changes as well.
     */
    public List<CountryBean> countries;
    /**
     * Holds the full set, copied in the constructor, and every filter reads from it.
     */
    public ArrayList<CountryBean> allCountries;
    public Context context;

    /**
     * Store a reference to the country select listener
     */
    public ItemClickListener countrySelectListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cityname_list, parent, false);
        return new CountryViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder viewHolder = (CountryViewHolder) holder;
        // With a null list nothing is set, so the row keeps whatever text it had before it was
        // recycled.
        if (countries != null) {
            FontUtils.applyFont(context, viewHolder.countryName, "fonts/OpenSans-Regular.ttf");
            viewHolder.countryName.setTextColor(context.getResources().getColor(R.color.darker_gray));
            String countryName = countries.get(position).countryName;
            String countryCode = countries.get(position).countryCode;
            // For a country named India with code 91, the row reads 'India (+91)'.
            viewHolder.countryName.setText(countryName + " (+" + countryCode+ ")");
        }
    }

    /**
     * countries must not be null, because addAll throws on null.
     */
    public CountryAdapter(Context context, ArrayList<CountryBean> countries) {
        this.context = context;
        this.countries = countries;
        allCountries = new ArrayList<>();
        this.allCountries.addAll(countries);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView countryName;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryName = (TextView) itemView.findViewById(R.id.tvCountryName);
            // The holder is its own click listener, so the position is read at click time through
            // getAdapterPosition. This can be NO_POSITION (-1) while the row is being removed.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            countrySelectListener.onItemClick(getAdapterPosition(), view);
        }
    }

    @Override
    public int getItemCount() {
        return countries == null ? 0 : countries.size();
    }

    /**
     * Matches names by prefix, ignoring case, using the default locale. For example, 'in' keeps
     * 'India' and 'Indonesia' but not 'Bahrain'. An empty value restores the full list, and value
     * must not be null. After notifying RecyclerView, it returns the same countries list it has
     * just refilled.
     */
    public List<CountryBean> filterCountries(String value) {
        value = value.toLowerCase(Locale.getDefault());
        countries.clear();
        if (value.length() == 0) {
            countries.addAll(allCountries);
        } else {
            for (CountryBean country : allCountries) {
                if (country.countryName.toLowerCase(Locale.getDefault()).startsWith(value)) {
                    countries.add(country);
                }
            }
        }
        notifyDataSetChanged();
        return countries;
    }

}
