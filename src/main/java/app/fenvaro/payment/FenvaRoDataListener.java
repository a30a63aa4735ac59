/*
 * Handles the shop data download for ActFenvaRo. A non-empty body is re-decoded, cached in
 * preferences under "Fenvaro_data" plus the language code, stored on the activity and shown. If
 * any of those steps throws, the cache entry is cleared, an authentication-failed toast is shown
 * and the activity finishes. onShopDataLoaded runs afterward whether or not the body was empty.
 */
package app.fenvaro.payment;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;

import app.fenvaro.FenvaRoHelper;
import app.util.AppUtils;
import com.android.volley.Response;

public class FenvaRoDataListener implements Response.Listener {
    public final ActFenvaRo activity;

    public FenvaRoDataListener(ActFenvaRo act) {
        activity = act;
    }

    @Override
    public void onResponse(Object response) {
        String json = (String) response;

        if (json != null && !json.isEmpty()) {
            String encoded = null;
            try {
                // The body's characters are turned back into ISO-8859-1 bytes and read again as
                // UTF-8. This rebuilds text that was decoded as Latin-1 into its UTF-8 characters.
                encoded = new String(json.getBytes("ISO-8859-1"), "UTF-8");
                FenvaRoHelper.setDefaultString(
                        activity,
                        "Fenvaro_data" + activity.languageCode,
                        encoded
                );

                // The field is set before showShopData, which may read it.
                activity.fenvaRoData = encoded;
                activity.showShopData();
            } catch (Exception e) {
                FenvaRoHelper.setDefaultString(
                        activity,
                        AppUtils.startMessage("Fenvaro_data").append(activity.languageCode).toString(),
                        ""
                );
                LayoutInflater inflater = activity.getLayoutInflater();
                Typeface input = activity.regularTypeface;
                View layout = inflater.inflate(
                        R.layout.toast_layout,
                        activity.findViewById(R.id.toast_layout_root)
                );

                TextView text = layout.findViewById(R.id.textMsg);
                text.setTypeface(input);
                Toast toast = new Toast(activity);

                String message = activity.getResources().getString(
                        R.string.sign_up_validation_authentication_failed
                );

                // The vertical offset is the action bar's default height in pixels, so the toast
                // sits that far below the top edge.
                int offsetY = activity.getResources()
                        .getDimensionPixelSize(R.dimen.abs__action_bar_default_height);

                text.setText(message);
                text.setTypeface(input);

                toast.setGravity(48, 0, offsetY);
                AppUtils.showToast(toast, 0, layout);
                // Finishing the activity here still lets onShopDataLoaded below run on this
                // listener's call.
                activity.finish();
            }
        }

        ActFenvaRo.onShopDataLoaded(activity);
    }
}
