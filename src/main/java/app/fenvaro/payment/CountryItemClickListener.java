/*
 * Handles a tap in the country picker dialog and copies the chosen country into the new-address
 * fragment. The tapped position indexes address.countries, which CountrySearchWatcher replaces
 * with the filtered list, so the list and the adapter must change together. After the currency and
 * state list are set, it closes the dialog and resets the filter with an empty query.
 */
package app.fenvaro.payment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoCountryModel;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import java.util.ArrayList;

public class CountryItemClickListener implements AdapterView.OnItemClickListener {

    public final FragFenvaRoNewAddress address;
    public final Dialog dialog;

    public CountryItemClickListener(FragFenvaRoNewAddress address, Dialog dialog) {
        this.address = address;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("COUNTRY ", "" + address.countries.get(position).Cn_Name);
        Log.e("COUNTRY SIZE ", "" + address.countries.size());
        address.countryView.setText(address.countries.get(position).Cn_Name);
        address.selectedCountry = address.countries.get(position).Cn_Name;
        // Only a name equal to India, ignoring case, gives INR; any other, e.g. Nepal, gives USD.
        address.currencyCode = address.countries.get(position).Cn_Name.equalsIgnoreCase("India") ? "INR" : "USD";
        // The placeholder text of select_state refreshes nothing; showIndianStates picks which
        // loader runs.
        if (!address.selectedCountry.trim().equalsIgnoreCase(address.getContext().getString(R.string.select_state))) {
            if (address.showIndianStates) {
                address.updateIndianStates(false);
            } else {
                address.updateForeignStates(false);
            }
        }
        address.countryView.setTypeface(null);
        dialog.dismiss();
        try {
            if (address.countryAdapter != null) {
                // Errors from resetting the filter are printed and swallowed, since the selection
                // is already applied.
                address.countries = (ArrayList<FenvaRoCountryModel>) address.countryAdapter.filter("");
                address.countryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
