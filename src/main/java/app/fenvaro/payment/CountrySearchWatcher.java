/*
 * Filters the country picker as the user types, replacing address.countries with the adapter's
 * filtered list so positions in CountryItemClickListener resolve against the rows shown.
 */
package app.fenvaro.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalratec.vartauser.astro_shop.bean.FenvaRoCountryModel;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import java.util.ArrayList;
import java.util.Locale;

public class CountrySearchWatcher implements TextWatcher {

    public final FragFenvaRoNewAddress address;
    public final EditText text;

    public CountrySearchWatcher(FragFenvaRoNewAddress address, EditText text) {
        this.address = address;
        this.text = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the query from the EditText rather than from s, lowercased in the default locale,
        // e.g. "IND" becomes "ind".
        String str = text.getText().toString().toLowerCase(Locale.getDefault());
        // countryAdapter must already be set here; unlike the click listener, this path does not
        // check it for null.
        address.countries = (ArrayList<FenvaRoCountryModel>) address.countryAdapter.filter(str);
        address.countryAdapter.notifyDataSetChanged();
    }
}
