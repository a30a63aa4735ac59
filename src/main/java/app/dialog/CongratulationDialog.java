/*
 * Builds a plain, non-cancellable Dialog showing either a bonus offer or a recharge offer,
 * depending on the bonus flag. createDialog inflates congratulation_layout, applies fonts, picks
 * the texts, image and backgrounds for the chosen mode, fills in the amount and wires the consult
 * button; the caller must show the returned dialog. A button click logs an analytics event and
 * opens a FenvaRoHelper session with a code for that mode. In recharge mode it also starts
 * WalletActivity, and in both modes the dialog is then dismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.WalletActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.FenvaRoHelper;
import app.common.AppConstants;
import app.util.FontUtils;

public class CongratulationDialog {

    public Context context;
    /**
     * Stays null until createDialog runs; the click handler dismisses whatever this field holds,
     * which is the latest dialog built.
     */
    public Dialog dialog = null;
    public String amount = "";
    public LinearLayout bottomLayout;
    public TextView youHaveGotText, amountText, forFirstConsultationText, msgText;
    public Button consultNowButton;
    public boolean bonus;
    public ImageView imageView;

    public CongratulationDialog(Context context, String amount, boolean bonus) {
        this.context = context;
        this.amount = amount;
        this.bonus = bonus;
    }

    public Dialog createDialog() {
        // Syncs the shared selected-language constant with the application's language before any
        // text is set.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(context, AppConstants.selectedLanguage, "Regular");

        dialog = new Dialog(context);
        // The platform requires window features to be requested before setContentView, so this
        // call must come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The consult button is the only control that closes the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.congratulation_layout);
        imageView = dialog.findViewById(R.id.img);
        youHaveGotText = dialog.findViewById(R.id.you_have_got_msg_txt);
        amountText = dialog.findViewById(R.id.amount_txt);
        forFirstConsultationText = dialog.findViewById(R.id.for_first_consultation_txt);
        msgText = dialog.findViewById(R.id.msg_txt);
        consultNowButton = dialog.findViewById(R.id.consult_now_button);
        bottomLayout = dialog.findViewById(R.id.bottom_layout);
        FontUtils.applyFont(context, msgText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(context, forFirstConsultationText, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(context, youHaveGotText, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(context, amountText, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(context, consultNowButton, "fonts/OpenSans-Semibold.ttf");

        // When bonus is true the dialog shows the gift image and the first-consultation wording;
        // otherwise it shows the rs_one image and the recharge wording with their own backgrounds.
        if (bonus) {
            youHaveGotText.setText(context.getResources().getString(R.string.you_have_got));
            forFirstConsultationText.setText(context.getResources().getString(R.string.for_first_consultation));
            imageView.setImageResource(R.drawable.gift);
            consultNowButton.setBackground(context.getResources().getDrawable(R.drawable.consultbutton));
            bottomLayout.setBackgroundResource(R.drawable.congrats_bg);
        } else {
            youHaveGotText.setText(context.getResources().getString(R.string.get_bonus_of));
            forFirstConsultationText.setText(context.getResources().getString(R.string.recharge_with_just));
            imageView.setImageResource(R.drawable.rs_one);
            consultNowButton.setBackgroundResource(R.drawable.rechargebutton);
            bottomLayout.setBackgroundResource(R.drawable.unlocked);
        }

        // For a null or empty amount, the amount and message views keep their layout text;
        // otherwise, for an amount of 100, '#' in rs_signn and in premium_astrosage_msg becomes
        // 100.
        if (amount != null && amount.length() > 0) {
            String amt = context.getResources().getString(R.string.rs_signn).replace("#", amount);
            amountText.setText(amt);
            String premiumMsg = context.getResources().getString(R.string.premium_astrosage_msg).replace("#", amount);
            msgText.setText(premiumMsg);
        }

        consultNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bonus path only logs and opens a session; it does not navigate anywhere.
                if (bonus) {
                    CUtils.logFirebaseEvent("hundred_rs_bonus_ok_click", "item_click");
                    if (context != null) {
                        FenvaRoHelper.createSession(context, "VUHUN");
                    }
                } else {
                    CUtils.logFirebaseEvent("one_rs_rechargenow_click", "item_click");
                    if (context != null) {
                        FenvaRoHelper.createSession(context, "VUONE");
                    }
                    if (context != null) {
                        // The extras set calling_activity to DashBoardActivity and
                        // from_one_rs_dialog to "1", the same pair that NextOfferDialog sends.
                        Intent intent = new Intent(context, WalletActivity.class);
                        intent.putExtra("calling_activity", "DashBoardActivity");
                        intent.putExtra("from_one_rs_dialog", "1");
                        context.startActivity(intent);
                    }
                }
                // Dismisses in both modes once the action has been started.
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
