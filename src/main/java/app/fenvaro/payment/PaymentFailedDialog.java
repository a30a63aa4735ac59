/*
 * Full-width dialog shown after a failed payment, offering to call support, retry or close. In the
 * contact text, the built-in default number is replaced by the number kept in preferences, and
 * Linkify turns numbers and links in that text into tappable spans. Retry tells the host activity
 * through its DismissListener before closing, while close only dismisses. Every button press is
 * logged as a click event first.
 */
package app.fenvaro.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.vartauser.R;

import app.fenvaro.FenvaRoHelper;
import app.fenvaro.AppUrls;
import app.fenvaro.DismissListener;
import app.dialog.FullWidthDialogFragment;

public class PaymentFailedDialog extends FullWidthDialogFragment implements View.OnClickListener {
    public Button butCallUs, butRetry;
    public ImageView imgDialogClose;
    public DismissListener host;
    public TextView textDescription;
    public int sessionState = 0;

    public PaymentFailedDialog() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement DismissListener or this cast throws; the reference
        // is cleared again in onDetach.
        host = (DismissListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_failed_dialog, container);

        TextView tvTitle = (TextView) view.findViewById(R.id.textDialogTitle);
        textDescription = (TextView) view.findViewById(R.id.textDescription);
        butCallUs = (Button) view.findViewById(R.id.butCallUs);
        butRetry = (Button) view.findViewById(R.id.butRetry);
        imgDialogClose = (ImageView) view.findViewById(R.id.imgDialogClose);

        butCallUs.setOnClickListener(this);
        butRetry.setOnClickListener(this);
        imgDialogClose.setOnClickListener(this);
        String text = getString(R.string.payment_failure_contact_details);
        // host is the attached activity, so it doubles as the Context for reading preferences.
        String phoneNo = FenvaRoHelper.getDefaultPreference((Context) host, "PhoneNo", "+91-5550100100");
        // The number is swapped only when a non-empty number is stored and the string resource
        // contains the default number; otherwise the text is shown as written.
        if (phoneNo != null && text.contains("+91-5550100100") && !phoneNo.isEmpty()) {
            text = text.replace("+91-5550100100", phoneNo);
        }
        textDescription.setText(text);

        // sessionState is 0 only until the end of the first onCreateView, where it takes the
        // language preference. Later view creations keep the button's layout text unless that
        // preference is 0.
        if (sessionState == 0)
        {
            butRetry.setText(getResources().getString(R.string.fenvaro_try_again).toUpperCase());
        }
        Linkify.addLinks(textDescription, Linkify.ALL);
        sessionState = FenvaRoHelper.getLanguagePref(getActivity());

        // Runs while the view is being created, before the dialog window is shown, which is when
        // the title feature must be requested.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == butCallUs) {
            logClick("ASK_A_QUESTION_DIALOG_CALL_US");
            String phoneNo = FenvaRoHelper.getDefaultPreference(getActivity(), "PhoneNo", "+91-5550100100");
            // Falls back to the default number when the stored value is null or empty, so the
            // dialer always gets a number.
            if (phoneNo == null || phoneNo.isEmpty()) {
                phoneNo = "+91-5550100100";
            }
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
            startActivity(i);
        }
        if (view == butRetry) {
            logClick("ASK_A_QUESTION_DIALOG_RETRY");
            // The host is notified before dismiss(), while host is still set; onDetach clears it
            // later.
            host.onDismiss();
            dismiss();

        }
        if (view == imgDialogClose) {
            logClick("ASK_A_QUESTION_DIALOG_CLOSE");
            dismiss();
        }
    }

    public final void logClick(String eventName) {
        FenvaRoHelper.trackLinkEvent(getActivity(), AppUrls.eventEventName, eventName, null);
        FenvaRoHelper.logViewEvent(eventName, AppUrls.itemClickEvent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }
}
