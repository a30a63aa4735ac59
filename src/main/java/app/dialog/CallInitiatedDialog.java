/*
 * Shows a non-cancellable confirmation after a call or chat request, with its wording chosen by
 * the type, minute label and phone number given to the constructor. onAttach keeps the host
 * activity, and onCreateView inflates the layout into a titleless, transparent window before init
 * fills the texts and wires the buttons. The cross and OK buttons dismiss it. For type "call"
 * only, onDismiss either reloads the dashboard or, on the astrologer description screen, replaces
 * its open bottom sheet with a FreeMinuteDialog. The activity reference lasts from onAttach until
 * onDestroyView.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.common.AppConstants;
import app.util.FontUtils;

public class CallInitiatedDialog extends DialogFragment implements View.OnClickListener {
    public TextView thankYouText, getCallShortlyText, callNotReceiveMsgText,
            receiveCallFromText, astroPhoneNumberText, numberSwitchedOnMsgText;
    public Button freeMinuteButton, okButton;
    public ImageView crossBtn;
    public String minuteLabel = "", phoneNumber = "", type = "";
    public Activity activity;

    public CallInitiatedDialog() {
    }

    /**
     * The first argument is not stored; only the label, number and type reach the fields that init
     * reads later.
     */
    public CallInitiatedDialog(String call_service_message, String minuteLabel, String phoneNumber, String type) {
        this.minuteLabel = minuteLabel;
        this.phoneNumber = phoneNumber;
        this.type = type;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so init can read resources through it and onDismiss can cast it to the host
        // screens.
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Syncs the shared selected-language constant with the application's current language
        // before any text is set.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");
        View view = inflater.inflate(R.layout.call_initiated_dialog, container);
        // With no title and a transparent background, the inflated layout supplies the whole
        // visible frame of the dialog.
        getDialog().getWindow().requestFeature(
                Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close it, so the cross and OK buttons are the
        // only ways out.
        setCancelable(false);
        init(view);
        return view;
    }

    private void init(View view) {
        thankYouText = view.findViewById(R.id.thanku_txt);
        getCallShortlyText = view.findViewById(R.id.get_call_shortly_txt);
        callNotReceiveMsgText = view.findViewById(R.id.call_not_recieve_msg_txt);
        freeMinuteButton = view.findViewById(R.id.free_minute_button);
        astroPhoneNumberText = view.findViewById(R.id.astro_phone_number);
        receiveCallFromText = view.findViewById(R.id.receive_call_from_txt);
        numberSwitchedOnMsgText = view.findViewById(R.id.number_switched_on_msg_txt);
        crossBtn = view.findViewById(R.id.cross_btn);
        okButton = view.findViewById(R.id.ok_button);
        LinearLayout mainLayout = view.findViewById(R.id.mainlayout);
        FontUtils.applyFont(getActivity(), thankYouText, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), receiveCallFromText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), getCallShortlyText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), callNotReceiveMsgText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), numberSwitchedOnMsgText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), freeMinuteButton, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(), astroPhoneNumberText, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(), okButton, "fonts/OpenSans-Bold.ttf");

        String note_string;
        // Appends a space and the short_minute string, so a label of 5 becomes 5, a space, then
        // that string; '#' in the note and button texts is replaced with this value.
        minuteLabel = minuteLabel + " " + getResources().getString(R.string.short_minute);
        // The number view stays hidden in both branches; in the call branch the phone number is
        // shown inside receiveCallFromText instead.
        astroPhoneNumberText.setVisibility(View.GONE);
        // Only the exact value "chat" takes this branch; "call", an empty string or any other
        // value gets the call wording, and type must not be null here.
        if (type.equals("chat")) {
            thankYouText.setText(activity.getResources().getString(R.string.chat_initiated));
            receiveCallFromText.setText(activity.getResources().getString(R.string.waiting_for_astrologer_to_accept_chat));
            getCallShortlyText.setText(activity.getResources().getString(R.string.astrologer_doesnot_accept_request_msg));
            numberSwitchedOnMsgText.setVisibility(View.GONE);
            note_string = activity.getResources().getString(R.string.call_initiated_note_msg_chat).replace("#", minuteLabel);
        } else {
            thankYouText.setText(activity.getResources().getString(R.string.call_initiated));
            String str1 = activity.getResources().getString(R.string.receive_call_from_txt);
            // A null or empty number falls back to the customer_care_phone1 string, so the call
            // text always names some number.
            if (phoneNumber == null || phoneNumber.equals("")) {
                phoneNumber = activity.getResources().getString(R.string.customer_care_phone1);
            }
            // Wrapped in bold orange HTML so that Html.fromHtml renders it highlighted; the spaces
            // inside the tags pad it from the surrounding words.
            String str2 = "<b><font color='#ff6f00'> " + phoneNumber + " </font></b>";
            String str3 = activity.getResources().getString(R.string.on_your_txt);
            String str4 = "<b><font color='#ff6f00'> " + CUtils.getUserId(activity) + " </font></b>";
            String str5 = activity.getResources().getString(R.string.number_txt);
            // In the receive_call_from_txt template, '#' takes the highlighted phone number and
            // '@' takes the highlighted user id.
            String info = str1.replace("#", str2).replace("@", str4);
            receiveCallFromText.setText(Html.fromHtml(info));
            numberSwitchedOnMsgText.setVisibility(View.VISIBLE);
            String info1 = null;
            // The switched-on message gets the user id as plain text, without the HTML
            // highlighting.
            info1 = getResources().getString(R.string.call_switched_on_msg)
                    .replace("#", CUtils.getUserId(activity));
            numberSwitchedOnMsgText.setText(info1);

            getCallShortlyText.setText(activity.getResources().getString(R.string.astrologer_call_shortly_msg));
            note_string = activity.getResources().getString(R.string.call_initiated_note_msg).replace("#", minuteLabel);
        }
        callNotReceiveMsgText.setText(note_string);
        // The button text is set in both branches, using the same suffixed minute label.
        String free_minute_text = activity.getResources().getString(R.string.available_talktime).replace("#", minuteLabel);
        freeMinuteButton.setText(free_minute_text);
        freeMinuteButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        crossBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // freeMinuteButton also uses this listener, but no case matches it, so clicking it does
        // nothing.
        switch (view.getId()) {
            case R.id.cross_btn:
            case R.id.ok_button:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
        // Chat and any other type just close; the follow-up actions below run only after a call
        // request.
        if (type.length() > 0 && type.equals("call")) {
            if (activity instanceof DashBoardActivity) {
                ((DashBoardActivity) activity).loadDashboard();
            } else if (activity instanceof AstrologerDescriptionActivity) {
                AstrologerDescriptionActivity astrologerDescriptionActivity = (AstrologerDescriptionActivity) activity;
                try {
                    // Runs only while the description screen's bottom sheet is still attached: it
                    // is dismissed and a new FreeMinuteDialog is shown under the tag "Dialog", and
                    // any exception here is swallowed.
                    if (astrologerDescriptionActivity.bottomSheetDialog != null &&
                            astrologerDescriptionActivity.bottomSheetDialog.isAdded()) {
                        astrologerDescriptionActivity.bottomSheetDialog.dismiss();
                        astrologerDescriptionActivity.freeMinuteDialog = new FreeMinuteDialog();
                        astrologerDescriptionActivity.freeMinuteDialog.show(
                                astrologerDescriptionActivity.getSupportFragmentManager(), "Dialog");
                    }
                } catch (Exception e) {
                }
            }
        }} catch (Exception e) {
            // Any failure, such as a null type, is only logged, so the dismissal itself still
            // completes.
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference once the view is gone stops this fragment from keeping the host
        // activity reachable.
        this.activity = null;
    }
}
