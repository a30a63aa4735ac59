/*
 * Shows a full-width, title-less dialog reporting a failed recharge, with a heading, two texts and
 * one button that only closes it. The view is built in onCreateView, and the window is sized in
 * onStart, once it exists for the shown dialog.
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

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.fragment.app.DialogFragment;
import app.common.AppConstants;
import app.util.FontUtils;

public class PaymentFailDialog extends DialogFragment implements View.OnClickListener {

    public TextView heading, unsuccessfulTitle, unsuccessfulContent;
    public Button applyCodeButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");
        View view = inflater.inflate(R.layout.payment_fail_layout, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The casts expect the view types the layout holds; a different type at one of these ids
        // throws ClassCastException.
        heading = (TextView) view.findViewById(R.id.heading);
        unsuccessfulTitle = (TextView) view.findViewById(R.id.recharge_unsucessful);
        unsuccessfulContent = (TextView) view.findViewById(R.id.recharge_unsucessful_content);
        applyCodeButton = (Button) view.findViewById(R.id.apply_code_btn);

        FontUtils.applyFont(getActivity(), heading, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), unsuccessfulTitle, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), unsuccessfulContent, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(), applyCodeButton, "fonts/OpenSans-Semibold.ttf");
        applyCodeButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, and the sizing is then
        // skipped; otherwise the width fills the screen, the height follows the content and the
        // background is set transparent again.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View view) {

        // The id is checked because this dialog is the button's click listener; the tap only
        // dismisses.
        if (view.getId() == R.id.apply_code_btn) {
            dismiss();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
