/*
 * Shows a non-cancellable message dialog whose body, optional title and type come from the
 * constructor. onAttach keeps the host activity, and onCreateView inflates the layout into a
 * titleless, transparent window before init sets the texts and wires the buttons. The cross and OK
 * buttons both dismiss. On dismissal, a "call" type reloads the dashboard when that is the host.
 */
package app.dialog;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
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

public class CallMessageDialog extends DialogFragment implements View.OnClickListener {


    public TextView titleText, bodyText;
    public Button okButton;
    public ImageView crossBtn;
    public String message = "", title = "", type = "";

    public Activity activity;

    public CallMessageDialog() {
    }

    @SuppressLint("ValidFragment")
    public CallMessageDialog(String call_service_message, String from, boolean first_time, String type) {
        this.message = call_service_message;
        this.title = from;
        this.type = type;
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
        View view = inflater.inflate(R.layout.call_msg_dialog, container);
        getDialog().getWindow().requestFeature(
                Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        init(view);
        return view;
    }

    private void init(View view) {
        titleText = view.findViewById(R.id.thanku_txt);
        bodyText = view.findViewById(R.id.msg_txt);
        crossBtn = view.findViewById(R.id.cross_btn);
        okButton = view.findViewById(R.id.ok_button);
        RelativeLayout mainLayout = view.findViewById(R.id.mainlayout);
        FontUtils.applyFont(getActivity(), titleText, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), bodyText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), okButton, "fonts/OpenSans-Bold.ttf");
        bodyText.setText(message);
        // An empty title leaves whatever text the layout gives the title view.
        if (title.length() > 0) {
            titleText.setText(title);
        }
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(this);
        crossBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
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
        // Logs at error level on every dismissal, whatever the type.
        Log.e("LoadMore ", "Dialog onDismiss");
        try {
            // A reload happens only for type "call" with a DashBoardActivity host; on any other
            // host dismissal has no further effect, and exceptions are only logged.
            if (type.length() > 0 && type.equals("call")) {
                if (activity instanceof DashBoardActivity)
                    ((DashBoardActivity) activity).loadDashboard();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the host reference once the view is destroyed, so the fragment no longer keeps
        // the activity reachable.
        this.activity = null;
    }
}
