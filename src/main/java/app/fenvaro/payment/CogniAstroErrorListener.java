/*
 * Volley error callback for the activity's request. For every failure it shows the same
 * authentication-failed message in a custom toast near the top of the screen, logs the failure
 * kind, and dismisses the activity's progress dialog. Only the log line depends on the class of
 * the error.
 */
package app.fenvaro.payment;

import android.graphics.Typeface;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.CogniAstroActivity;
import app.util.AppUtils;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class CogniAstroErrorListener implements Response.ErrorListener {
    public final CogniAstroActivity activity;

    public CogniAstroErrorListener(CogniAstroActivity cogniAstroActivity) {
        this.activity = cogniAstroActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        Typeface typeface = this.activity.typeface;
        // The toast view is inflated from the shared toast layout, using the activity's toast root
        // as parent. It is then given the activity's typeface and the failure text.
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) this.activity.findViewById(R.id.toast_layout_root));
        TextView textMsg = (TextView) layout.findViewById(R.id.textMsg);
        textMsg.setTypeface(typeface);
        Toast toast = new Toast(this.activity);
        String text = this.activity.getResources().getString(R.string.sign_up_validation_authentication_failed);
        // The action bar's default height is used as the vertical offset, so the toast appears
        // just below the bar instead of on top of it.
        int sHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
        textMsg.setText(text);
        textMsg.setTypeface(typeface);
        toast.setGravity(Gravity.TOP, 0, sHeight);
        AppUtils.showToast(toast, 0, layout);
        if (volleyError instanceof TimeoutError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("TimeoutError: ")));
        } else if (volleyError instanceof NoConnectionError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("NoConnectionError: ")));
        } else if (volleyError instanceof AuthFailureError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("AuthFailureError: ")));
        } else if (volleyError instanceof ServerError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("ServerError: ")));
        } else if (volleyError instanceof NetworkError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("NetworkError: ")));
        } else if (volleyError instanceof ParseError) {
            VolleyLog.d(AppUtils.appendMessage(volleyError, new StringBuilder("ParseError: ")));
        }
        this.activity.progressDialog.dismiss();
    }
};
