/*
 * Shows a confirmation dialog with a close icon and a home button, and handles both clicks in the
 * fragment's own onClick. Close only dismisses the dialog, while home also finishes the host
 * activity, which must be a VartaReqJoinActivity.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.VartaReqJoinActivity;

public class JoinConfirmationDialog extends BaseDialogFragment implements
        View.OnClickListener {
    public Button homeButton;

    public ImageView closeImage;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.join_confirmation_dialog,
                container);
        // request a window without the title
        Dialog dialog = getDialog();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.bg_transparent);


        closeImage = (ImageView) rootView.findViewById(R.id.imgDialogClose);
        TextView dialogTitle = (TextView) rootView.findViewById(R.id.textDialogTitle);
        TextView tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        homeButton = (Button) rootView.findViewById(R.id.btnHome);

        // Both views share this fragment as their listener, so onClick tells them apart by
        // comparing references.
        closeImage.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        return rootView;
    }


    @Override
    public void onClick(View v) {
        // A click from any other view matches neither branch and does nothing.
        if (v == closeImage) {
            dismiss();
        } else if (v == homeButton) {
            // The dialog is dismissed before the host is finished, and the cast throws if the host
            // is not a VartaReqJoinActivity.
            dismiss();
            ((VartaReqJoinActivity) getActivity()).finish();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

}
