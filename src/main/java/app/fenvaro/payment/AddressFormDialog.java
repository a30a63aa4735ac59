package app.fenvaro.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputLayout;
import com.zalratec.vartauser.R;

import app.fenvaro.FenvaRoHelper;
import app.network.VolleySingleton;

/**
 * Asks the buyer of a question service for the contact the answer goes to: an e-mail address, a
 * mobile number, or both (emailEnabled / mobileEnabled, set by the opener). Submit stores the
 * values and queues submitRequest, which the opener prepares; the close button only closes.
 */
public class AddressFormDialog extends DialogFragment {

    public boolean emailEnabled = true;
    public boolean mobileEnabled = false;
    public EditText emailInput;
    public EditText mobileInput;
    public TextInputLayout emailLayout;
    public TextInputLayout mobileLayout;
    public Context context;
    public RequestQueue requestQueue;
    public Request submitRequest;
    /**
     * E-mail shown when none is stored yet (the opener's form e-mail).
     */
    public String defaultEmail = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_address_form_dialog, container, false);
        emailLayout = (TextInputLayout) view.findViewById(R.id.edt_email_layout);
        emailInput = (EditText) view.findViewById(R.id.edt_email);
        mobileLayout = (TextInputLayout) view.findViewById(R.id.edt_mobile_layout);
        mobileInput = (EditText) view.findViewById(R.id.edt_mobile);
        emailInput.setText(FenvaRoHelper.getDefaultPreference(context, "astroaskaquestionuseremail", defaultEmail));
        mobileInput.setText(FenvaRoHelper.getDefaultPreference(context, "astroaskaquestionuserphonenumber", ""));
        emailLayout.setVisibility(emailEnabled ? View.VISIBLE : View.GONE);
        mobileLayout.setVisibility(mobileEnabled ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_submit).setOnClickListener(new SubmitClickListener(this));
        view.findViewById(R.id.imgDialogClose).setOnClickListener(new DismissClickListener(this));
        return view;
    }

    /**
     * Checks one field: the e-mail field must hold a valid address, the mobile field 10 to 13
     * digits (a leading + allowed). An invalid field shows fieldName in its error text and gets
     * the focus. Returns whether the field is valid.
     */
    public boolean validateField(EditText input, TextInputLayout layout, String fieldName) {
        String value = input.getText().toString().trim();
        boolean valid;
        if (input == emailInput) {
            valid = FenvaRoHelper.isValidEmail(value);
        } else {
            valid = value.matches("\\+?[0-9]{10,13}");
        }
        if (valid) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        } else {
            layout.setErrorEnabled(true);
            layout.setError(TextUtils.isEmpty(value)
                    ? getString(R.string.mandatory_fields) + ": " + fieldName
                    : getString(R.string.invalid_value) + ": " + fieldName);
            input.requestFocus();
        }
        return valid;
    }
}
