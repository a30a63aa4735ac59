/*
 * Wraps a DialogFragment and a static context that all its instances share. newInstance puts the
 * three texts into the arguments, so they survive the fragment being recreated; onCreateView fills
 * the layout and sends all four buttons to one click handler. Each time the dialog starts, onStart
 * reads the stored flag and closes the dialog if it is set. onClick writes the flag only for "rate
 * now" and "never", then closes the dialog for every button.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;

import app.util.FontUtils;

/**
 * Asks a satisfied user to rate the app on the Play Store. context is set by the caller before
 * the dialog is shown. The answer is kept in the preferences "rate_app_new": once the user has
 * gone to rate the app, or said never, the dialog closes itself without showing.
 */
public class AppRater {
    /**
     * Shared by every dialog instance; prefs() uses it first, and openStore() uses it only when
     * the fragment has no activity.
     */
    public static Context context;

    /**
     * Preference file and boolean key shared by onStart, which reads the flag, and onClick, which
     * writes it.
     */
    static final String PREFS = "rate_app_new";
    static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";

    /** The rate-the-app dialog: a heading, a title and a description, and three answers. */
    public static class RateAppDialog extends DialogFragment implements View.OnClickListener {
        private static final String ARG_HEADING = "heading";
        private static final String ARG_TITLE = "title";
        private static final String ARG_DESC = "desc";

        /**
         * The texts go into the arguments Bundle rather than fields, since the framework keeps
         * arguments when it recreates the fragment.
         */
        public static RateAppDialog newInstance(String heading, String title, String desc) {
            RateAppDialog dialog = new RateAppDialog();
            Bundle args = new Bundle();
            args.putString(ARG_HEADING, heading);
            args.putString(ARG_TITLE, title);
            args.putString(ARG_DESC, desc);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.rate_app_dialog, container);
            if (getDialog() != null && getDialog().getWindow() != null) {
                // Takes away the dialog's title bar and default background, so only the layout's
                // own shape is seen.
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            TextView headingText = view.findViewById(R.id.rate_heading_txt);
            TextView titleText = view.findViewById(R.id.rate_title_txt);
            TextView descText = view.findViewById(R.id.rate_desc_txt);
            Button rateButton = view.findViewById(R.id.rate_now_btn);
            Button laterButton = view.findViewById(R.id.rate_later_btn);
            Button neverButton = view.findViewById(R.id.rate_never_btn);
            ImageView crossButton = view.findViewById(R.id.cross_btn);
            Bundle args = getArguments();
            // Without arguments, the texts stay as the layout defines them.
            if (args != null) {
                headingText.setText(args.getString(ARG_HEADING));
                titleText.setText(args.getString(ARG_TITLE));
                descText.setText(args.getString(ARG_DESC));
            }
            FontUtils.applyFont(getActivity(), headingText, "fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(getActivity(), titleText, "fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(getActivity(), descText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(getActivity(), rateButton, "fonts/OpenSans-Bold.ttf");
            FontUtils.applyFont(getActivity(), laterButton, "fonts/OpenSans-Bold.ttf");
            FontUtils.applyFont(getActivity(), neverButton, "fonts/OpenSans-Bold.ttf");
            rateButton.setOnClickListener(this);
            laterButton.setOnClickListener(this);
            neverButton.setOnClickListener(this);
            crossButton.setOnClickListener(this);
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Checked every time the dialog starts, so a dialog shown after the user has already
            // answered closes straight away; dismissAllowingStateLoss also works after the
            // activity state has been saved.
            if (prefs().getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The flag is saved before the store opens, so the dialog is not offered again even if
            // the store page fails to open.
            if (id == R.id.rate_now_btn) {
                CUtils.logFirebaseEvent("rate_app_now_click", "item_click");
                prefs().edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
                openStore();
            } else if (id == R.id.rate_never_btn) {
                prefs().edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
            }
            // Each of the four buttons closes the dialog.
            dismissAllowingStateLoss();
        }

        private SharedPreferences prefs() {
            // The static context wins; requireContext() throws if it is null and the fragment is
            // not attached.
            Context ctx = context != null ? context : requireContext();
            return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        private void openStore() {
            // The order here is the reverse of prefs(): the fragment's activity first, then the
            // static context; with neither, nothing opens.
            Context ctx = getActivity() != null ? getActivity() : context;
            if (ctx == null) return;
            String packageName = ctx.getPackageName();
            try {
                // The market: URI opens the installed store app; if no app handles it,
                // ActivityNotFoundException is thrown and the web store page is opened instead.
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
