package app.ui.listener;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;

import com.zalratec.vartauser.model.CountryBean;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.utils.CUtils;

import java.util.ArrayList;

import app.callback.ItemClickListener;

public class CountryPickerItemListener implements ItemClickListener {
    private final LoginSignUpActivity activity;
    private final Dialog dialog;

    public CountryPickerItemListener(LoginSignUpActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, View vView) {
        // A position of -1 is treated as no selection, so nothing happens and the dialog stays
        // open.
        if (position != -1) {
            CountryBean countryBean = activity.countryList.get(position);
            String mobilePlaceHolder;
            if (countryBean != null) {
                String countryCode = countryBean.countryCode;
                // For example, name India with code 91 gives the label "India (+91)".
                mobilePlaceHolder = countryBean.countryName + " (+" + countryCode + ")";
                activity.countryCodeText.setText(mobilePlaceHolder);
                CUtils.saveCountryCode(activity, countryCode);

                // The check runs on the label text: any label containing "+91" gets a 10-character
                // limit and all others get 20. Setting a new filters array replaces any filter set
                // earlier.
                if (activity.countryCodeText.getText().toString().contains("+91")) {
                    activity.mobileNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else {
                    activity.mobileNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
            }
            // The dialog is dismissed even when the bean at that position is null.
            dialog.dismiss();
            try {
                if (activity.countryAdapter != null) {
                    String FilterstartWith = "";
                    // countryList is reassigned so later taps by position index the refiltered
                    // list. An exception during this reset is only printed.
                    activity.countryList = (ArrayList<CountryBean>) activity.countryAdapter.filterCountries(FilterstartWith);
                    activity.countryAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
