/*
 * On any Volley error for OrderedItemDetailActivity, closes its progress dialog, shows a short
 * custom toast near the top of the screen, then logs the error message.
 */
package app.fenvaro.payment;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.OrderedItemDetailActivity;

public class OrderDetailErrorListener implements Response.ErrorListener {

    public final OrderedItemDetailActivity activity;

    public OrderDetailErrorListener(OrderedItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast toast = new Toast(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        Typeface typeface = activity.typeface;
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.textMsg);
        text.setTypeface(typeface);
        // The same authentication-failed message is shown for every error type, whether timeout,
        // server or network.
        String errorMsg = activity.getResources()
                .getString(R.string.sign_up_validation_authentication_failed);
        // Using the action bar height as the y offset places the toast just beneath a standard
        // action bar instead of over it.
        int actionBarHeight = activity.getResources()
                .getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
        text.setText(errorMsg);
        text.setTypeface(typeface);
        toast.setGravity(Gravity.TOP, 0, actionBarHeight);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
        VolleyLog.e("Error: ", error.getMessage());
    }

}
