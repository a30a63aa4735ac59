/*
 * Asks the user to confirm leaving a chat, in a non-cancellable, titleless dialog with yes, no and
 * cross buttons. onAttach keeps the host activity, and init sets the exit message and routes all
 * three buttons to onClick. Yes ends the chat through the dashboard host before dismissing; no and
 * cross only dismiss. The activity reference is cleared in onDestroyView.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.common.AppConstants;
import app.util.FontUtils;

public class ChatExitDialog extends DialogFragment implements View.OnClickListener {
    public TextView thankYouText, messageText;
    public Button noButton, yesButton;
    public ImageView crossButton;
    public Activity activity;

    public ChatExitDialog() {
    }

    /**
     * Both arguments are ignored, so this behaves like the no-argument constructor.
     */
    public ChatExitDialog(String minuteLabel, String phoneNumber) {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");
        View view = inflater.inflate(R.layout.back_chat_dialog, container);
        getDialog().getWindow().requestFeature(
                Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        init(view);
        return view;
    }

    private void init(View view) {
        thankYouText = view.findViewById(R.id.thanku_txt);
        messageText = view.findViewById(R.id.msg_txt);
        crossButton = view.findViewById(R.id.cross_btn);
        noButton = view.findViewById(R.id.no_button);
        yesButton = view.findViewById(R.id.yes_button);
        FontUtils.applyFont(getActivity(), thankYouText, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), messageText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), noButton, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(), yesButton, "fonts/OpenSans-Bold.ttf");
        // Only the message text is set in code; the title view keeps the text from
        // back_chat_dialog.
        messageText.setText(activity.getResources().getString(R.string.chat_exit_msg));
        noButton.setVisibility(View.VISIBLE);
        yesButton.setVisibility(View.VISIBLE);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cross_btn:
            case R.id.no_button:
                dismiss();
                break;
            case R.id.yes_button:
                // endChat is reached only when the host is DashBoardActivity; on any other host,
                // yes acts the same as no.
                if (activity instanceof DashBoardActivity) {
                    ((DashBoardActivity) activity).endChat();
                }
                // Dismisses after endChat has been called, so the chat is asked to end before the
                // dialog goes away.
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only logs; dismissal triggers no dashboard reload here.
        Log.e("LoadMore ", "Dialog onDismiss");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.activity = null;
    }
}
