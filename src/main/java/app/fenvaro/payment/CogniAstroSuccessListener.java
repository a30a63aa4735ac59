/*
 * Volley success callback that expects a JSON array of at least three objects. It passes the first
 * three, as strings with indexes 0, 1 and 2, to the activity's bindResult. A null or empty body
 * binds nothing. Any failure while decoding or binding shows the authentication-failed toast and
 * closes the activity. In every case the progress dialog is dismissed last.
 */
package app.fenvaro.payment;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.CogniAstroActivity;

import org.json.JSONArray;
import app.util.AppUtils;
import com.android.volley.Response;

public class CogniAstroSuccessListener implements Response.Listener {
    public final CogniAstroActivity activity;

    public CogniAstroSuccessListener(CogniAstroActivity cogniAstroActivity) {
        this.activity = cogniAstroActivity;
    }

    @Override
    public void onResponse(Object data) {
        String result = (String) data;
        if (result != null && !result.isEmpty()) {
            try {
                // Encoding the string back to ISO-8859-1 bytes and decoding those bytes as UTF-8
                // restores characters whose UTF-8 bytes had been read one byte per character.
                result = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                JSONArray jsonArray = new JSONArray(result);
                // Binding is not all-or-nothing. If the array holds only two objects, indexes 0
                // and 1 are bound before getJSONObject(2) throws and the catch block closes the
                // activity.
                CogniAstroActivity.bindResult(this.activity, jsonArray.getJSONObject(0).toString(), 0);
                CogniAstroActivity.bindResult(this.activity, jsonArray.getJSONObject(1).toString(), 1);
                CogniAstroActivity.bindResult(this.activity, jsonArray.getJSONObject(2).toString(), 2);
            } catch (Exception e2) {
                LayoutInflater inflater = this.activity.getLayoutInflater();
                Typeface typeface = this.activity.typeface;
                View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) this.activity.findViewById(R.id.toast_layout_root));
                TextView textMsg = (TextView) layout.findViewById(R.id.textMsg);
                textMsg.setTypeface(typeface);
                Toast toast = new Toast(this.activity);
                String text = this.activity.getResources().getString(R.string.sign_up_validation_authentication_failed);
                int sHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
                textMsg.setText(text);
                textMsg.setTypeface(typeface);
                toast.setGravity(Gravity.TOP, 0, sHeight);
                AppUtils.showToast(toast, 0, layout);
                this.activity.finish();
                e2.printStackTrace();
            }
        }
        this.activity.progressDialog.dismiss();
    }
}
