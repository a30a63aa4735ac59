/*
 * A dialog fragment base that, each time it starts, refreshes the selected language from the
 * application instance and asks CUtils for the matching regular typeface. It then sizes its window
 * to nearly the full screen width on a transparent background.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.common.AppConstants;

import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

public class FullWidthDialogFragment extends DialogFragment {


    // Stretches the dialog to the screen width minus 40px, wrapping its height, on a transparent background.
    @Override
    public void onStart() {
        super.onStart();

        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");

        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog, and in that case no
        // window is sized.
        if (dialog != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Example: a screen 1080 px wide gives a dialog 1040 px wide; the margin is in raw
            // pixels, not dp.
            int dialogWidth = width - 40;
            params.width = (int) dialogWidth;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Calls only super.
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
