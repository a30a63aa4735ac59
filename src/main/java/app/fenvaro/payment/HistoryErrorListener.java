/*
 * Volley error callback for ActFenvaRoHistory. Whatever the error, it shows a short custom toast
 * with the authentication-failed string near the top of the screen and then closes the activity's
 * progress dialog. The error's type and message are never used, so every failure looks the same to
 * the user and no detail is logged.
 */
package app.fenvaro.payment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoHistory;
import com.android.volley.Response;

public class HistoryErrorListener implements Response.ErrorListener {
    public final ActFenvaRoHistory history;

    public HistoryErrorListener(ActFenvaRoHistory actFenvaRoHistory) {
        history = actFenvaRoHistory;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        LayoutInflater inflater = history.getLayoutInflater();
        // toast_layout is inflated with the activity's toast_layout_root view as its parent, and
        // the textMsg view inside it carries the message in the activity's typeface.
        View layout = inflater.inflate(R.layout.toast_layout,
                history.findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.textMsg);
        text.setTypeface(history.typeface);
        Toast toast = new Toast(history);
        String msg = history.getResources().getString(R.string
                .sign_up_validation_authentication_failed);
        // The y offset equals the action bar's default height, so with TOP gravity the toast sits
        // just below the bar; a 48-pixel bar, for example, puts it 48 pixels down.
        int actionBarHeight = history.getResources().getDimensionPixelSize(R.dimen
                .abs__action_bar_default_height);
        int yOffset = actionBarHeight;
        text.setText(msg);
        text.setTypeface(history.typeface);
        toast.setGravity(Gravity.TOP, 0, yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
        if (error instanceof TimeoutError) {
        }
        else if (error instanceof NoConnectionError) {
        }
        else if (error instanceof AuthFailureError) {
        }
        else if (error instanceof ServerError) {
        }
        else if (error instanceof NetworkError) {
        }
        else if (error instanceof ParseError) {
        }
        // Dismissed after the toast is shown, on every path; progressDialog must already exist.
        history.progressDialog.dismiss();
    }
}
