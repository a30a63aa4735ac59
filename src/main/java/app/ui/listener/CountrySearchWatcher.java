package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalratec.vartauser.model.CountryBean;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;

import java.util.ArrayList;
import java.util.Locale;

public class CountrySearchWatcher implements TextWatcher {
    private final LoginSignUpActivity activity;
    private final EditText searchField;

    public CountrySearchWatcher(LoginSignUpActivity activity, EditText filterSearchEditText) {
        this.activity = activity;
        this.searchField = filterSearchEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the stored field rather than the Editable argument and lower-cases it with the
        // device locale, so "IND" becomes "ind".
        String filterText = searchField.getText().toString().toLowerCase(Locale.getDefault());
        // countryList is reassigned so picks by position match the filtered rows. Unlike the
        // picker listener, there is no null check on countryAdapter here.
        activity.countryList = (ArrayList<CountryBean>) activity.countryAdapter.filterCountries(filterText);
        activity.countryAdapter.notifyDataSetChanged();
    }

}
