/*
 * On a failed request, shows one fixed failure string in a custom toast near the top, whatever the
 * error kind. It then logs a tag naming the error's Volley subclass and hides the screen's
 * progress through its static helper. The typeface and resources come from the screen passed to
 * the constructor.
 */
package app.fenvaro.payment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.BrihatActivity;

public class BrihatErrorListener implements Response.ErrorListener {
    public final BrihatActivity activity;

    public BrihatErrorListener(BrihatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.textMsg);
        text.setTypeface(activity.typeface);
        Toast toast = new Toast(activity);
        String msg;
        // The same string resource is used for every error, so the toast never shows the Volley
        // error text. The subclass appears only in the debug log.
        msg = activity.getResources().getString(R.string.sign_up_validation_authentication_failed);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
        text.setText(msg);
        text.setTypeface(activity.typeface);
        // With TOP gravity, the y value of one action bar height moves the toast down that many
        // pixels from the top edge.
        toast.setGravity(Gravity.TOP | Gravity.NO_GRAVITY, 0, margin);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
        // The checks run top to bottom; NoConnectionError extends NetworkError, so swapping those
        // branches would log a lost connection under the NetworkError tag.
        if (error instanceof TimeoutError) {
            VolleyLog.d("TimeoutError: " + error);
        } else if (error instanceof NoConnectionError) {
            VolleyLog.d("NoConnectionError: " + error);

        } else if (error instanceof AuthFailureError) {
            VolleyLog.d("AuthFailureError: " + error);

        } else if (error instanceof ServerError) {
            VolleyLog.d("ServerError: " + error);
        } else if (error instanceof NetworkError) {
            VolleyLog.d("NetworkError: " + error);


        } else if (error instanceof ParseError) {
            VolleyLog.d("ParseError: " + error);

        }
        // Progress is hidden last, after the toast has been queued and the error logged.
        BrihatActivity.hideProgress(activity);
    }

}
