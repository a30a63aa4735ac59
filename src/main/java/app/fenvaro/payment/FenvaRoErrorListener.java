/*
 * Error callback for requests made from ActFenvaRo. On any failure it inflates a custom toast
 * layout and shows the authentication-failed string near the top of the screen. It then logs the
 * error by Volley subtype and finally hides the activity's loader. The user sees the same message
 * for every error type; the subtype only changes the log label.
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
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;
import app.util.AppUtils;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class FenvaRoErrorListener implements Response.ErrorListener {
    public final ActFenvaRo shopActivity;

    public FenvaRoErrorListener(ActFenvaRo shopActivity) {
        this.shopActivity = shopActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LayoutInflater inflater = shopActivity.getLayoutInflater();
        // If the activity's layout has no toast_layout_root view, this is null and the layout is
        // inflated without a parent.
        ViewGroup container = (ViewGroup) shopActivity.findViewById(R.id.toast_layout_root);
        Typeface typeface = shopActivity.typeface;

        // With a non-null container, inflate attaches the layout to it and returns the container;
        // with null, it returns the new layout. In both cases textMsg is looked up under the
        // returned root.
        View toastRoot = inflater.inflate(R.layout.toast_layout, container);
        TextView toastTextView = (TextView) toastRoot.findViewById(R.id.textMsg);
        toastTextView.setTypeface(typeface);
        Toast toast = new Toast(shopActivity);

        String toastMsg = (shopActivity.getResources().getString(R.string.sign_up_validation_authentication_failed));
        // The offset is the action bar's default height in pixels. With Gravity.TOP, the toast
        // sits that far below the top edge.
        int verticalOffset = shopActivity.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
        // Display toast
        toastTextView.setText(toastMsg);
        toastTextView.setTypeface(typeface);
        toast.setGravity(Gravity.TOP, 0, verticalOffset);
        // The inflated view goes to AppUtils.showToast together with the toast and duration,
        // rather than being set on the toast in this method.
        AppUtils.showToast(toast, Toast.LENGTH_SHORT, toastRoot);

        // NoConnectionError is checked ahead of its Volley superclass NetworkError so it keeps its
        // own label. An error matching none of these branches is not logged.
        if (error instanceof TimeoutError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("TimeoutError: ")));
        } else if (error instanceof NoConnectionError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("NoConnectionError: ")));
        } else if (error instanceof AuthFailureError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("AuthFailureError: ")));
        } else if (error instanceof ServerError) {

            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("ServerError: ")));
        } else if (error instanceof NetworkError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("NetworkError: ")));
        } else if (error instanceof ParseError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("ParseError: ")));
        }
        // The loader is hidden last, after the toast and the log line, on every error path.
        ActFenvaRo.hideLoader(shopActivity);
    }
}
