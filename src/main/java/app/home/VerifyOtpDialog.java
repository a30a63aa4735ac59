/*
 * Dialog that collects a six-digit one-time code, one character per EditText, and posts it to the
 * join-request endpoint through the hosting VartaReqJoinActivity. onCreateView binds the views,
 * fonts and one text watcher per digit field, and writes the phone number from the arguments into
 * the description. onClick routes the close, resend and verify taps. Resend and submit build the
 * same parameter map, apart from methodName and the code, and pass different request codes to
 * sendRequestWithHeaders: 3 for resend and 2 for submit.
 */
package app.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.VartaReqJoinActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.common.AppConstants;
import app.util.FontUtils;

import java.util.HashMap;
import app.fenvaro.AppUrls;

public class VerifyOtpDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Fields in digit order; submitOtp concatenates them in this same order to form the code.
     */
    public EditText otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6;
    public Button verifyButton, resendButton;
    public TextView titleText, descText;
    public ImageView closeImage;
    /**
     * Read from the arguments only to fill the description text; both requests send the activity's
     * phoneNumber instead.
     */
    public String mobileNumber, countryCode;
    public Bundle arguments;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window is adjusted here because Window.requestFeature must be called before the
        // dialog's content is set, which happens after onCreateView returns.
        View view = inflater.inflate(R.layout.verify_otp_dialog, container);
        getDialog().getWindow().requestFeature(
                Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(
                R.color.bg_transparent);
        // Taps outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        arguments = getArguments();
        closeImage = view.findViewById(R.id.imgDialogClose);
        titleText = view.findViewById(R.id.textDialogTitle);
        descText = (TextView) view.findViewById(R.id.tvDesc);
        otpDigit1 = (EditText) view.findViewById(R.id.edtNum1);
        otpDigit2 = (EditText) view.findViewById(R.id.edtNum2);
        otpDigit3 = (EditText) view.findViewById(R.id.edtNum3);
        otpDigit4 = (EditText) view.findViewById(R.id.edtNum4);
        otpDigit5 = (EditText) view.findViewById(R.id.edtNum5);
        otpDigit6 = (EditText) view.findViewById(R.id.edtNum6);
        resendButton = (Button) view.findViewById(R.id.btnResend);
        verifyButton = (Button) view.findViewById(R.id.btnVerify);
        // Focus starts on the first digit, so typing begins there.
        otpDigit1.requestFocus();
        FontUtils.applyFont(getActivity(), titleText, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(), resendButton, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(), verifyButton, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(), titleText, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(), descText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), otpDigit1, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), otpDigit2, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), otpDigit3, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), otpDigit4, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), otpDigit5, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), otpDigit6, "fonts/OpenSans-Regular.ttf");

        // Replaces the '#' placeholder in the layout's description with code and number, e.g. 44
        // and 12345 give 44-12345. A missing key is concatenated as the text null.
        if (arguments != null) {
            countryCode = arguments.getString("countrycode");
            mobileNumber = arguments.getString("mobile");
            String desctext = descText.getText().toString();
            desctext = desctext.replace("#", countryCode + "-" + mobileNumber);
            descText.setText(desctext);
        }


        closeImage.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        //listners
        otpDigit1.addTextChangedListener(new OtpTextWatcher1(this));
        otpDigit2.addTextChangedListener(new OtpTextWatcher2(this));
        otpDigit3.addTextChangedListener(new OtpTextWatcher3(this));
        otpDigit4.addTextChangedListener(new OtpTextWatcher4(this));
        otpDigit5.addTextChangedListener(new OtpTextWatcher5(this));
        otpDigit6.addTextChangedListener(new OtpTextWatcher6(this));


        return view;
    }

    @Override
    public void onClick(View v) {
        // All three clickable views use this dialog as their listener, so the view id selects the
        // action.
        switch (v.getId()) {
            case R.id.imgDialogClose:
                dismiss();
                break;
            case R.id.btnResend:
                // The cast ties this dialog to VartaReqJoinActivity as its host; any other host
                // throws ClassCastException here, and this branch has no catch.
                VartaReqJoinActivity activity = (VartaReqJoinActivity) getActivity();
                if (CUtils.isNetworkAvailable(activity.context)) {
                    activity.showProgressBar();
                    String phoneNumber = activity.phoneNumber;
                    VartaUserApplication app = VartaUserApplication.instance;
                    String deviceId = CUtils.getAndroidId(app);
                    // The same parameters as submitOtp, but with methodName resendOTP and no
                    // otpno, sent with request code 3 instead of 2.
                    HashMap params = new HashMap();
                    params.put("key", CUtils.getAppSignatureHash(app));
                    params.put("device_id", deviceId);
                    params.put("methodName", "resendOTP");
                    params.put("isapi", "1");
                    params.put("phno", phoneNumber);
                    params.put("pkgname", CUtils.getAppPackageName(app));
                    params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
                    CUtils.sendRequestWithHeaders(activity, AppUrls.vartaBaseUrl + "join-request", params, 3);
                } else {
                    CUtils.showSnackbar(activity.rootLayout, activity.getResources().getString(R.string.no_internet), activity);
                }
                break;
            case R.id.btnVerify:

                // Any exception from submitOtp, such as one from a host of the wrong type, is
                // printed and the dialog stays open.
                try {
                    submitOtp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Checks that every digit field is non-empty, hides the keyboard, joins the digits, and sends
     * them with methodName submitOTP when the network is reachable.
     */
    public final void submitOtp() {

        String otpnum1 = otpDigit1.getText().toString();
        String otpnum2 = otpDigit2.getText().toString();
        String otpnum3 = otpDigit3.getText().toString();
        String otpnum4 = otpDigit4.getText().toString();
        String otpnum5 = otpDigit5.getText().toString();
        String otpnum6 = otpDigit6.getText().toString();

        // Only emptiness is checked here; the content of each field is not validated.
        if (!otpnum1.isEmpty() && !otpnum2.isEmpty() && !otpnum3.isEmpty() && !otpnum4.isEmpty() && !otpnum5.isEmpty() && !otpnum6.isEmpty()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getDialog().getCurrentFocus();
            // With no focused view there is no window token, so the keyboard is left as it is.
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Joined in field order, e.g. fields 1, 2, 3, 4, 5, 6 give 123456.
            String totalOtpnum = otpnum1 + otpnum2 + otpnum3 + otpnum4 + otpnum5 + otpnum6;
            VartaReqJoinActivity activity = (VartaReqJoinActivity) getActivity();
            // When offline, the message is anchored on the activity's root layout and no progress
            // bar is shown.
            if (CUtils.isNetworkAvailable(activity.context)) {
                // The progress bar is shown before the request goes out; nothing in this dialog
                // hides it again.
                activity.showProgressBar();
                String phoneNumber = activity.phoneNumber;
                VartaUserApplication app = VartaUserApplication.instance;
                String deviceId = CUtils.getAndroidId(app);
                HashMap params = new HashMap();
                params.put("key", CUtils.getAppSignatureHash(app));
                params.put("device_id", deviceId);
                params.put("methodName", "submitOTP");
                params.put("isapi", "1");
                params.put("phno", phoneNumber);
                params.put("otpno", totalOtpnum);
                params.put("pkgname", CUtils.getAppPackageName(app));
                params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
                CUtils.sendRequestWithHeaders(activity, AppUrls.vartaBaseUrl + "join-request", params, 2);
            } else {
                CUtils.showSnackbar(activity.rootLayout, activity.getResources().getString(R.string.no_internet), activity);
            }
        } else {

            // If any digit field is empty, the enter-OTP message is anchored on the verify button
            // and nothing is sent.
            CUtils.showSnackbar(verifyButton, getActivity().getString(R.string.enter_otp), getActivity());
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

}
