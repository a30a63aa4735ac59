package com.zalratec.vartauser.astro_shop.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoCountryModel;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.astro_shop.bean.Payoption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.adapter.CountryListAdapter;
import app.fenvaro.payment.AddressErrorListener;
import app.fenvaro.payment.AddressErrorListener3;
import app.fenvaro.payment.AddressInputFilter;
import app.fenvaro.payment.AddressPostRequest;
import app.fenvaro.payment.AddressResponseListener;
import app.fenvaro.payment.AddressResponseListener2;
import app.fenvaro.payment.AddressSubmitRequest;
import app.fenvaro.payment.CountryItemClickListener;
import app.fenvaro.payment.CountrySearchWatcher;
import app.fenvaro.payment.PayoptionResponseListener;
import app.fenvaro.payment.SavedCardsFragment;
import app.network.VolleySingleton;

/**
 * Checkout step 2: the shipping address. The country list (with shipping prices) fills
 * addressList; the country picked sets the currency (INR for India, USD otherwise) and the kind of
 * state field (a list of Indian states, or free text). The payment options for that currency fill
 * payoption. Once the address is saved on the server, the payment step (SavedCardsFragment) opens
 * with the order. Arguments: "key" (the FenvaRoItemDetails bought), "ItemNo", "fromCart".
 * The form starts from the address the sign-in stored ("useraddress_new").
 */
public class FragFenvaRoNewAddress extends Fragment implements View.OnClickListener {

    /**
     * The loader of the running address request; static so the request listeners can close it.
     */
    public static ProgressLoadingDialog progressDialog;

    /**
     * The address being saved and, with the costs, the order passed to the payment step.
     */
    public ItemOrderModel addressDetail = new ItemOrderModel();
    /**
     * All countries with their shipping prices, as the server sent them.
     */
    public ArrayList<FenvaRoCountryModel> addressList = new ArrayList<>();
    /**
     * The countries shown by the picker (filtered by its search text).
     */
    public ArrayList<FenvaRoCountryModel> countries = new ArrayList<>();
    public CountryListAdapter countryAdapter;
    public Payoption payoption;
    public TextView countryView;
    public String selectedCountry = "";
    public String currencyCode = "INR";
    /**
     * True while the state field is the list of Indian states.
     */
    public boolean showIndianStates = true;

    private Spinner stateSpinner;
    private EditText stateEdit;
    private Button continueButton;
    private EditText nameEdit, addressEdit, landmarkEdit, cityEdit, pincodeEdit, mobileEdit;
    private CheckBox defaultCheck;
    /**
     * The currency whose payment options were asked for last.
     */
    private String payoptionCurrency = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fenvaro_new_address, container, false);
        countryView = (TextView) view.findViewById(R.id.tvCountry);
        stateSpinner = (Spinner) view.findViewById(R.id.spinnerState);
        stateEdit = (EditText) view.findViewById(R.id.edt_state);
        continueButton = (Button) view.findViewById(R.id.btn_continue);
        continueButton.setEnabled(false);
        nameEdit = (EditText) view.findViewById(R.id.edt_name);
        addressEdit = (EditText) view.findViewById(R.id.edt_address);
        landmarkEdit = (EditText) view.findViewById(R.id.edt_landmark);
        cityEdit = (EditText) view.findViewById(R.id.edt_city);
        pincodeEdit = (EditText) view.findViewById(R.id.edt_pincode);
        mobileEdit = (EditText) view.findViewById(R.id.edt_mobile);
        defaultCheck = (CheckBox) view.findViewById(R.id.chkDefault);
        for (EditText field : new EditText[]{nameEdit, addressEdit, landmarkEdit, cityEdit}) {
            field.setFilters(new InputFilter[]{new AddressInputFilter(this)});
        }
        countryView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        ((ActFenvaRoShippingDetails) getActivity()).setStatus(ActFenvaRoShippingDetails.Status.SHIPPINGDONE);
        progressDialog = new ProgressLoadingDialog(getActivity());

        String stored = getActivity().getSharedPreferences("KundliPref_new", Context.MODE_PRIVATE).getString("useraddress_new", "");
        ItemOrderModel address = stored.isEmpty() ? null : new Gson().fromJson(stored, ItemOrderModel.class);
        if (address != null) {
            nameEdit.setText(address.name);
            addressEdit.setText(address.address);
            landmarkEdit.setText(address.landmark);
            cityEdit.setText(address.city);
            pincodeEdit.setText(address.pincode);
            mobileEdit.setText(address.mobileno);
            addressDetail.state = address.state;
            stateEdit.setText(address.state);
            if (address.country != null && !address.country.isEmpty()) {
                selectedCountry = address.country;
                countryView.setText(selectedCountry);
                currencyCode = isIndia() ? "INR" : "USD";
            }
        }
        if (selectedCountry.isEmpty()) {
            stateSpinner.setVisibility(View.GONE);
        } else {
            updateIndianStates(true);
        }

        progressDialog.show();
        Request countries = new AddressPostRequest(this, Request.Method.POST, AppUrls.countryShippingUrl,
                new AddressResponseListener2(this), new AddressErrorListener3(this));
        countries.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(countries);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCountry) {
            showCountries();
        } else if (view.getId() == R.id.btn_continue) {
            saveAddress();
        }
    }

    /**
     * The country picker: the countries with a search field that narrows them by name.
     */
    private void showCountries() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.lay_fenvaro_country_dialog);
        countries = new ArrayList<>(addressList == null ? new ArrayList<FenvaRoCountryModel>() : addressList);
        countryAdapter = new CountryListAdapter(getActivity(), countries);
        ListView list = (ListView) dialog.findViewById(R.id.lvCountries);
        list.setAdapter(countryAdapter);
        list.setOnItemClickListener(new CountryItemClickListener(this, dialog));
        EditText search = (EditText) dialog.findViewById(R.id.edt_search_country);
        search.addTextChangedListener(new CountrySearchWatcher(this, search));
        dialog.show();
    }

    /**
     * Every field must be filled; the address is then saved on the server for the e-mail the
     * buyer signed in with.
     */
    private void saveAddress() {
        String state = showIndianStates ? String.valueOf(stateSpinner.getSelectedItem()) : stateEdit.getText().toString().trim();
        EditText[] required = {nameEdit, addressEdit, cityEdit, pincodeEdit, mobileEdit};
        boolean complete = !selectedCountry.isEmpty() && !state.isEmpty();
        for (EditText field : required) {
            complete &= !field.getText().toString().trim().isEmpty();
        }
        if (!complete) {
            showMessage(R.string.fenvaro_fill_address);
            return;
        }
        addressDetail.name = nameEdit.getText().toString().trim();
        addressDetail.emailid = FenvaRoHelper.getUserEmail(getActivity());
        addressDetail.address = addressEdit.getText().toString().trim();
        addressDetail.landmark = landmarkEdit.getText().toString().trim();
        addressDetail.city = cityEdit.getText().toString().trim();
        addressDetail.state = state;
        addressDetail.country = selectedCountry;
        addressDetail.pincode = pincodeEdit.getText().toString().trim();
        addressDetail.mobileno = mobileEdit.getText().toString().trim();
        addressDetail.makeitdefault = defaultCheck.isChecked() ? "1" : "0";
        progressDialog.show();
        Request save = new AddressSubmitRequest(this, Request.Method.POST, AppUrls.saveAddressUrl,
                new AddressResponseListener(this), new AddressErrorListener(this));
        save.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(save);
    }

    /**
     * Asks the payment gateway for the card payment options of the chosen currency, unless they
     * are the ones already asked for.
     */
    private void loadPayoptions() {
        if (currencyCode.equals(payoptionCurrency)) {
            applyPayoption();
            return;
        }
        payoptionCurrency = currencyCode;
        payoption = null;
        continueButton.setEnabled(false);
        final String currency = currencyCode;
        Request request = new StringRequest(Request.Method.POST, AppUrls.payOptionsUrl,
                new PayoptionResponseListener(this), new AddressErrorListener3(this)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("access_code", getString(R.string.access_code));
                params.put("currency", currency);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(request);
    }

    /**
     * The country list could not be fetched.
     */
    public static void handleRequestFailure(FragFenvaRoNewAddress fragment) {
        FenvaRoHelper.dismissProgressDialog(progressDialog);
        fragment.showMessage(FenvaRoHelper.isNetworkAvailable(fragment.getActivity())
                ? R.string.sign_up_validation_authentication_failed : R.string.no_internet);
    }

    /**
     * The payment options of the chosen currency are in payoption.
     */
    public static void onPayoptionLoaded(FragFenvaRoNewAddress fragment) {
        FenvaRoHelper.dismissProgressDialog(progressDialog);
    }

    /**
     * No payment options could be had: there is nothing to pay with, so checkout cannot go on.
     */
    public static void onPayoptionFailed(FragFenvaRoNewAddress fragment) {
        FenvaRoHelper.dismissProgressDialog(progressDialog);
        fragment.payoption = null;
        fragment.payoptionCurrency = "";
        if (fragment.continueButton != null) {
            fragment.continueButton.setEnabled(false);
        }
        fragment.showMessage(R.string.sign_up_validation_authentication_failed);
    }

    /**
     * Checkout may continue once there is at least one payment option.
     */
    public void applyPayoption() {
        boolean canPay = payoption != null && payoption.payOptions != null && !payoption.payOptions.isEmpty();
        continueButton.setEnabled(canPay);
    }

    /**
     * The address is saved: the payment step opens with the order (addressDetail), the currency
     * and the payment options.
     */
    public void onAddressSaved() {
        Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        fillOrder(args);
        args.putSerializable("detail", addressDetail);
        args.putString("currency", currencyCode);
        args.putString("order_Id", "");
        args.putSerializable("Payoption", payoption);
        Fragment payment = new SavedCardsFragment();
        payment.setArguments(args);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.right_to_left, R.anim.left_to_right)
                .replace(R.id.frame_layout, payment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Called while the Indian state list is shown, after the country changed. If India is still
     * chosen the list is (re)filled, otherwise the free-text state field takes its place.
     * keepState keeps the state already chosen instead of clearing it.
     */
    public void updateIndianStates(boolean keepState) {
        if (!isIndia()) {
            showIndianStates = false;
            updateForeignStates(keepState);
            return;
        }
        showIndianStates = true;
        String previous = addressDetail.state;
        ArrayAdapter<CharSequence> states = ArrayAdapter.createFromResource(getActivity(),
                R.array.indian_states, android.R.layout.simple_spinner_item);
        states.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(states);
        int index = 0;
        if (keepState && previous != null) {
            for (int i = 0; i < states.getCount(); i++) {
                if (states.getItem(i).toString().equalsIgnoreCase(previous)) {
                    index = i;
                    break;
                }
            }
        }
        stateSpinner.setSelection(index);
        stateSpinner.setVisibility(View.VISIBLE);
        stateEdit.setVisibility(View.GONE);
        loadPayoptions();
    }

    /**
     * Called while the free-text state field is shown, after the country changed. If India is now
     * chosen the Indian state list takes its place; otherwise the field stays, emptied unless
     * keepState.
     */
    public void updateForeignStates(boolean keepState) {
        if (isIndia()) {
            showIndianStates = true;
            updateIndianStates(keepState);
            return;
        }
        showIndianStates = false;
        if (!keepState) {
            stateEdit.setText("");
            addressDetail.state = "";
        }
        stateEdit.setVisibility(View.VISIBLE);
        stateSpinner.setVisibility(View.GONE);
        loadPayoptions();
    }

    /**
     * Completes the order with what the form does not enter: the e-mail, country and default flag
     * when unset, the product ids and prices (of the item bought, or the sum of the cart), and the
     * shipping price of the chosen country (in rupees for India, in dollars elsewhere, as the order
     * service adds it), put in the field of its currency.
     */
    private void fillOrder(Bundle args) {
        ItemOrderModel order = addressDetail;
        if (order.emailid == null) {
            order.emailid = FenvaRoHelper.getUserEmail(getActivity());
        }
        if (order.country == null) {
            order.country = selectedCountry;
        }
        if (order.makeitdefault == null) {
            order.makeitdefault = "0";
        }
        double dollars = 0;
        double rupees = 0;
        if (args.getBoolean("fromCart", false)) {
            for (FenvaRoItemDetails item : FenvaRoHelper.getCart(getActivity())) {
                dollars += parse(item.PPriceInDoller);
                rupees += parse(item.PPriceInRs);
            }
        } else {
            FenvaRoItemDetails item = (FenvaRoItemDetails) args.getSerializable("key");
            if (item != null) {
                order.prId = item.PId;
                order.prCatId = item.P_CatId;
                dollars = parse(item.PPriceInDoller);
                rupees = parse(item.PPriceInRs);
            }
        }
        order.productcost = String.valueOf(dollars);
        order.productcost_inrs = String.valueOf(rupees);
        String shipping = "0";
        for (FenvaRoCountryModel country : addressList == null ? new ArrayList<FenvaRoCountryModel>() : addressList) {
            if (country != null && country.Cn_Name != null && country.Cn_Name.equalsIgnoreCase(selectedCountry) && country.Cn_SPrice != null) {
                shipping = String.valueOf(parse(country.Cn_SPrice));
                break;
            }
        }
        order.shippingcost = isIndia() ? "0" : shipping;
        order.shippingcost_in_rs = isIndia() ? shipping : "0";
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isIndia() {
        return selectedCountry != null && selectedCountry.trim().equalsIgnoreCase("India");
    }

    private void showMessage(int textId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(textId), Toast.LENGTH_SHORT).show();
        }
    }
}
