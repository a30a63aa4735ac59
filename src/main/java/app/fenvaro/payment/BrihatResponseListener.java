/*
 * Handles the screen's reply by re-decoding the body as UTF-8 and parsing it as a JSON array. Its
 * first two objects are passed, as strings, to the screen's first and second result parsers. Any
 * failure there shows the failure toast and closes the screen. Progress is hidden afterwards in
 * every case, including an empty body.
 */
package app.fenvaro.payment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.BrihatActivity;

import org.json.JSONObject;

public class BrihatResponseListener implements Response.Listener {

    public final BrihatActivity activity;

    public BrihatResponseListener(BrihatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String resultResponse = (String) response;

        if (resultResponse != null && !resultResponse.isEmpty()) {
            try {
                // Turning the characters back into ISO-8859-1 bytes and decoding them as UTF-8
                // undoes text that was read as Latin-1: the bytes C3 A9, read as "Ã©", become "é".
                String result = new String(resultResponse.getBytes("ISO-8859-1"), "UTF-8");
                org.json.JSONArray mainObject = new org.json.JSONArray(result);
                JSONObject inner = mainObject.getJSONObject(0);
                // An array with fewer than two objects throws here, before either parser runs, and
                // the catch then closes the screen.
                JSONObject inner2 = mainObject.getJSONObject(1);

                BrihatActivity.parseFirstResult(activity, inner.toString());
                BrihatActivity.parseSecondResult(activity, inner2.toString());
            } catch (Exception e) {
                LayoutInflater inflater = activity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
                TextView text = (TextView) layout.findViewById(R.id.textMsg);
                text.setTypeface(activity.typeface);
                Toast toast = new Toast(activity);
                String msg;
                msg = activity.getResources().getString(R.string.sign_up_validation_authentication_failed);
                int margin = activity.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
                text.setText(msg);
                text.setTypeface(activity.typeface);
                toast.setGravity(Gravity.TOP | Gravity.NO_GRAVITY, 0, margin);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
                // The screen is finished right after the toast is shown, and hideProgress below
                // still runs with this activity.
                activity.finish();
                e.printStackTrace();
            }
        }
        BrihatActivity.hideProgress(activity);
    }
}
