/*
 * Tells the user the wallet balance is too low, showing the amount and a message built from a
 * template, and offers cancel and recharge. The constructor stores the wallet text, balance, phone
 * and source in the arguments, and onAttach reads them back, so a rebuilt dialog gets them too.
 * The source then steers behaviour: "chat" makes cancel reset the dashboard's chat views, and
 * "call" makes any dismissal reload the dashboard. Back and outside touches are turned off, so
 * only the buttons or code that calls dismiss close it.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.fragment.app.DialogFragment;
import app.fenvaro.FenvaRoHelper;
import app.common.AppConstants;
import app.util.FontUtils;

public class InsufficientBalanceDialog extends DialogFragment implements View.OnClickListener {
    public TextView headingText, balanceMsgText, availableBalanceText, balanceText, cancelButton, rechargeButton;
    public String walletText;
    public String balanceAmount;
    public String phoneNumber;
    /**
     * Picks the follow-up behaviour: "chat" is matched on cancel in any letter case, while "call"
     * is matched on dismissal exactly.
     */
    public String source;
    public Activity activity;

    /**
     * walletText and phoneNumber may be null; they are replaced with empty strings when the view
     * is built. The four values are kept in the arguments too, so the dialog rebuilt after a
     * rotation has them again.
     */
    public InsufficientBalanceDialog(String walletText, String balanceAmount, String phoneNumber, String source) {
        this.source = "";
        this.walletText = walletText;
        this.balanceAmount = balanceAmount;
        this.phoneNumber = phoneNumber;
        this.source = source;
        Bundle args = new Bundle();
        args.putStringArray("values", new String[]{walletText, balanceAmount, phoneNumber, source});
        setArguments(args);
    }

    /**
     * With this form, source stays "", so neither the chat reset on cancel nor the dashboard
     * reload on dismiss runs, unless the system rebuilds a dialog that had its values.
     */
    public InsufficientBalanceDialog() {
        this.source = "";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Arguments overwrite the fields, so a dialog rebuilt with the no-argument constructor
        // regains all four values; the array order is wallet text, balance, phone, source.
        if (getArguments() != null) {
            String[] values = getArguments().getStringArray("values");
            walletText = values[0];
            balanceAmount = values[1];
            phoneNumber = values[2];
            source = values[3];
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");
        View created_View = inflater.inflate(R.layout.insufficient_bal_layout, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches no longer close the dialog; only its buttons or a
        // dismiss call do.
        setCancelable(false);

        headingText = created_View.findViewById(R.id.heading_txt);
        availableBalanceText = created_View.findViewById(R.id.available_bal_txt);
        balanceText = created_View.findViewById(R.id.balance_txt);
        balanceMsgText = created_View.findViewById(R.id.balance_msg_txt);
        cancelButton = created_View.findViewById(R.id.cancel_button);
        rechargeButton = created_View.findViewById(R.id.recharge_button);
        LinearLayout mainLayout = created_View.findViewById(R.id.mainlayout);

        FontUtils.applyFont(getActivity(), headingText, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), balanceMsgText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), balanceText, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(), availableBalanceText, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), cancelButton, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(), rechargeButton, "fonts/OpenSans-Bold.ttf");

        // balanceAmount goes in as given, e.g. "50" shows as the currency sign string, a space and
        // 50.
        balanceText.setText(activity.getResources().getString(R.string.fenvaro_rupees_sign) + " " + balanceAmount);

        String messg = getResources().getString(R.string.max_wallet_msg);

        if (walletText == null)
            walletText = "";
        if (phoneNumber == null)
            phoneNumber = "";

        // A plus sign in the wallet text is shown as a space, so "Rs+100" becomes "Rs 100".
        if (walletText.contains("+")) {
            walletText = walletText.replace("+", " ");
        }

        // The template takes the wallet text in place of "#" and the phone number in place of "$";
        // with an empty phone the other message is used instead and the wallet text is not shown.
        messg = messg.replace("#", walletText);
        messg = messg.replace("$", phoneNumber);
        if (TextUtils.isEmpty(phoneNumber))
            messg = getResources().getString(R.string.insuffi_wallet_msg);

        balanceMsgText.setText(messg);

        cancelButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        return created_View;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_button) {
            // Only a chat source with a dashboard host resets the chat screen; in every other case
            // cancel just closes the dialog.
            if (source.equalsIgnoreCase("chat")) {
                if (activity instanceof DashBoardActivity) {
                    DashBoardActivity mainActivity = ((DashBoardActivity) activity);
                    mainActivity.updateReturnChatView();
                    mainActivity.switchToolbarMode("MainChatFragment");
                    mainActivity.resetChatViews();
                }
            }
        } else if (id == R.id.recharge_button) {
            CUtils.logFirebaseEvent("insufficient_dialog_recharge_btn", "item_click");
            if (activity != null) {
                // A payment session is started before either wallet screen opens; a host of any
                // other type gets the session but no screen.
                FenvaRoHelper.createSession(activity, "VUINS");
                if (activity instanceof AstrologerDescriptionActivity) {
                    ((AstrologerDescriptionActivity) activity).openWalletScreen();
                } else if (activity instanceof DashBoardActivity) {
                    ((DashBoardActivity) activity).openWallet();
                }
            }
        } else {
            // Clicks from any other view return before dismiss, leaving the dialog open.
            return;
        }
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e("LoadMore ", "Dialog onDismiss");
        try {
            // Runs after every dismissal, including from either button; the dashboard reloads only
            // when source is exactly "call", and any exception from the reload is printed and
            // swallowed.
            if (source.equals("call") && activity instanceof DashBoardActivity) {
                ((DashBoardActivity) activity).loadDashboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
