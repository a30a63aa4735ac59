package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoCountryModel;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.astro_shop.bean.Payoption;

import java.util.ArrayList;

import app.common.ProgressLoadingDialog;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.adapter.CountryListAdapter;
import app.fenvaro.payment.SavedCardsFragment;

/**
 * Checkout step 2: the shipping address. The country list (with shipping prices) fills
 * addressList; the country picked sets the currency (INR for India, USD otherwise) and the kind of
 * state field (a list of Indian states, or free text). The payment options for that currency fill
 * payoption. Once the address is saved on the server, the payment step (SavedCardsFragment) opens
 * with the order. Arguments: "key" (the FenvaRoItemDetails bought), "ItemNo", "fromCart".
 */
public class FragFenvaRoNewAddress extends Fragment {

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fenvaro_new_address, container, false);
        countryView = (TextView) view.findViewById(R.id.tvCountry);
        stateSpinner = (Spinner) view.findViewById(R.id.spinnerState);
        stateEdit = (EditText) view.findViewById(R.id.edt_state);
        continueButton = (Button) view.findViewById(R.id.btn_continue);
        continueButton.setEnabled(false);
        progressDialog = new ProgressLoadingDialog(getActivity());
        return view;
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
    }

    /**
     * Completes the order with what the form does not enter: the e-mail, country and default flag
     * when unset, the product ids and prices (of the item bought, or the sum of the cart), and the
     * shipping price of the chosen country (the same figure in both currencies, as the order
     * service adds it).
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
        if (order.productcost == null) {
            order.productcost = String.valueOf(dollars);
        }
        if (order.productcost_inrs == null) {
            order.productcost_inrs = String.valueOf(rupees);
        }
        String shipping = "0";
        for (FenvaRoCountryModel country : addressList == null ? new ArrayList<FenvaRoCountryModel>() : addressList) {
            if (country != null && country.Cn_Name != null && country.Cn_Name.equalsIgnoreCase(selectedCountry) && country.Cn_SPrice != null) {
                shipping = String.valueOf(parse(country.Cn_SPrice));
                break;
            }
        }
        if (order.shippingcost == null) {
            order.shippingcost = shipping;
        }
        if (order.shippingcost_in_rs == null) {
            order.shippingcost_in_rs = shipping;
        }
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
