/*
 * Makes a link in styled text open its URL through an ACTION_VIEW intent when tapped, but only
 * while FenvaRoHelper reports a network. The wrapped URLSpan supplies only the address. When
 * offline, the span inflates a custom toast layout, sets the given typeface on its text and shows
 * the no-internet message near the top of the screen instead of opening anything.
 */
package app.fenvaro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.vartauser.R;
import app.util.AppUtils;

public class UrlClickSpan extends ClickableSpan {

    public final URLSpan span;
    public final Activity activity;
    public final Typeface typeface;

    public UrlClickSpan(Activity activity, URLSpan span, Typeface typeface) {
        this.activity = activity;
        this.span = span;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View widget) {
        // The check runs on every tap, so the same link can open after the connection returns.
        if (FenvaRoHelper.isNetworkAvailable(activity)) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(span.getURL()));
            activity.startActivity(i);
        } else {
            showNoInternetToast(activity, typeface);
        }
    }

    /**
     * The parameter shadows the typeface field; the caller passes that field in.
     */
    private void showNoInternetToast(Activity activity, Typeface typefaceLatoFont) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout_custom_toast = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
        TextView textMsg = layout_custom_toast.findViewById(R.id.textMsg);
        textMsg.setTypeface(typefaceLatoFont);
        Toast toastt = new Toast(activity);
        String toastMsg = activity.getString(R.string.no_internet);
        // Offsetting the toast by the action bar height places it just below the bar rather than
        // over it.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
        textMsg.setText(toastMsg);
        textMsg.setTypeface(typefaceLatoFont);
        toastt.setGravity(Gravity.TOP, 0, height);
        AppUtils.showToast(toastt, Toast.LENGTH_SHORT, layout_custom_toast);
    }
}
