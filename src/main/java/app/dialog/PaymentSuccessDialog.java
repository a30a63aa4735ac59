/*
 * Shows a full-width dialog confirming a recharge with the paid amount; its button closes the
 * dialog and asks the server for the new wallet balance. The amount travels through the arguments,
 * so a rebuilt dialog still shows it. The balance request is run for the host, using the host's
 * progress dialog and request queue and naming the host as listener, so only a
 * PaymentInformationActivity host triggers the refresh and receives the response.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.PaymentInformationActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.fragment.app.DialogFragment;
import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.network.ApiRequest2;

import java.util.HashMap;
import app.util.FontUtils;
import app.fenvaro.AppUrls;

public class PaymentSuccessDialog extends DialogFragment implements View.OnClickListener {

    public TextView heading, successTitle, successContent, amountText;
    public Button applyCodeButton;
    public String amount;

    /**
     * amount is shown verbatim after the currency sign; a null amount appears as "null". It is
     * kept in the arguments too, so the dialog rebuilt after a rotation shows it again.
     */
    public PaymentSuccessDialog(String amount) {
        this.amount = amount;
        Bundle args = new Bundle();
        args.putString("amount", amount);
        setArguments(args);
    }

    /** The form the system uses to rebuild the dialog; amount comes back from the arguments. */
    public PaymentSuccessDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            // Arguments take priority over the field, so the no-argument form used on rebuild gets
            // its amount back here, before onCreateView reads it.
            amount = getArguments().getString("amount");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");
        View view = inflater.inflate(R.layout.payment_success_layout, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        heading = (TextView) view.findViewById(R.id.heading);
        // This layout uses the failure dialog's ids for its title and content texts.
        successTitle = (TextView) view.findViewById(R.id.recharge_unsucessful);
        successContent = (TextView) view.findViewById(R.id.recharge_unsucessful_content);
        applyCodeButton = (Button) view.findViewById(R.id.apply_code_btn);
        amountText = (TextView) view.findViewById(R.id.amount_tv);

        // e.g. an amount of "500" shows as the currency sign string, a space and 500.
        amountText.setText(getResources().getString(R.string.rs_sign) + " " + amount);

        FontUtils.applyFont(getActivity(), heading, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), successTitle, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), successContent, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), applyCodeButton, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), amountText, "fonts/OpenSans-Semibold.ttf");
        applyCodeButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing waits for onStart, when the dialog window exists; the width fills the parent and
        // the height wraps the content.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.apply_code_btn) {
            // The dialog is dismissed first; the refresh below relies only on the host's own
            // fields.
            dismiss();
            // The host type is checked at run time; any other activity gets only the dismissal.
            if (getActivity() instanceof PaymentInformationActivity) {
                PaymentInformationActivity paymentInformationActivity = (PaymentInformationActivity) getActivity();
                // refresh the wallet balance shown by the payment screen
                if (CUtils.isNetworkAvailable(paymentInformationActivity)) {
                    // When offline nothing is sent and no progress dialog appears; otherwise the
                    // host's progress dialog is created once if missing and cannot be cancelled
                    // while the request runs.
                    if (paymentInformationActivity.progressDialog == null) {
                        paymentInformationActivity.progressDialog = new ProgressLoadingDialog(paymentInformationActivity);
                    }
                    paymentInformationActivity.progressDialog.show();
                    paymentInformationActivity.progressDialog.setCancelable(false);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("key", CUtils.getAppSignatureHash(paymentInformationActivity));
                    // The user id stored by the app is sent in the phone number field.
                    params.put("userphoneno", CUtils.getUserId(paymentInformationActivity));
                    params.put("countrycode", CUtils.getCountryCode(paymentInformationActivity));
                    params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
                    // The host activity is the listener, so the balance response goes to the
                    // host's callbacks and not to this dismissed dialog.
                    ApiRequest2 apiRequest = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/get-wallet-balance",
                            paymentInformationActivity, false, params, 4);
                    paymentInformationActivity.requestQueue.add(apiRequest.request);
                }
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
