/*
 * Reports a failed astrologer request to the user with a custom toast near the top showing the
 * Volley error's message. It then logs a tag for the error's subclass and closes the screen's
 * progress dialog. The typeface, resources and dialog all come from the astrologer screen passed
 * to the constructor.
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
import com.zalratec.vartauser.astro_shop.ui.ActAstrologer;

public class AstrologerErrorListener implements Response.ErrorListener {

    public final ActAstrologer activity;

    public AstrologerErrorListener(ActAstrologer activity) {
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
        // A VolleyError built without a message returns null here, and setText then shows empty
        // text.
        msg = error.getMessage();
        // With TOP gravity, this y offset of one default action bar height pushes the toast that
        // many pixels below the top edge.
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
        text.setText(msg);
        text.setTypeface(activity.typeface);
        toast.setGravity(Gravity.TOP | Gravity.NO_GRAVITY, 0, margin);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
        // The branches are checked top to bottom; NoConnectionError extends NetworkError, so its
        // branch must stay above the NetworkError one to log the specific tag.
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
        // This runs after the toast and log for every error that reaches it, so the spinner does
        // not stay up after a failure.
        this.activity.progressDialog.dismiss();
    }
}
