/*
 * A bottom sheet that shows a recharge offer; its message, extra text, amount and service id come
 * from the fragment arguments. Creating the view records today's date in shared preferences. Open
 * now logs an analytics event, opens a FenvaRoHelper session and starts WalletActivity with the
 * service id before dismissing; cross only dismisses. As a ResponseListener2, it also dismisses on
 * a POST response whose status is not "1", and on any network error.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.NextOfferBean;
import com.zalratec.vartauser.ui.activity.WalletActivity;
import com.zalratec.vartauser.utils.CUtils;

import app.fenvaro.FenvaRoHelper;
import app.network.ResponseListener2;
import app.network.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.RequestQueue;

public class NextOfferDialog extends BottomSheetDialogFragment implements ResponseListener2 {
    public Button openNowButton;
    public TextView messageText, rupeeText, extraText;
    public String serviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the custom bottom-sheet
        // theme applies to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment framework rather than to the
        // container.
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);

        RequestQueue requestQueue = VolleySingleton.getInstance(getActivity()).requestQueue;

        ImageView crossButton = view.findViewById(R.id.cross_btn);
        openNowButton = view.findViewById(R.id.open_now);
        messageText = view.findViewById(R.id.message_tv);
        extraText = view.findViewById(R.id.extra);
        rupeeText = view.findViewById(R.id.rupee);
        // The date is stamped on every view creation, before the arguments are checked, even when
        // the sheet then closes at once.
        nextOfferCallSetPreference(getActivity());
        Bundle data = getArguments();
        if (data != null) {
            // "Rs." in the message and the amount is replaced by the fenvaro_rupees_sign string,
            // so "Rs.50" shows as that sign followed by 50; the message and amount keys must both
            // be present.
            messageText.setText(data.getString("message").replace("Rs.", getString(R.string.fenvaro_rupees_sign)));
            extraText.setText(data.getString("extra"));
            rupeeText.setText(data.getString("amount").replace("Rs.", getString(R.string.fenvaro_rupees_sign)));
            serviceId = data.getString("serviceId");
        } else {
            // With no arguments the sheet dismisses, though the listeners below are still attached
            // to the view being returned.
            dismiss();
        }

        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        openNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CUtils.logFirebaseEvent("next_offer_recharge_click", "item_click");
                if (getActivity() != null) {
                    FenvaRoHelper.createSession(getActivity(), "VUNOR");
                }
                // serviceId may be null if the argument was absent; it is passed as the
                // rechargeServiceId extra either way.
                NextOfferDialog.this.startAddToWalletActivity(NextOfferDialog.this.getActivity(), serviceId);
                dismiss();
            }
        });
        return view;
    }

    /**
     * A null activity, such as after detachment, skips navigation; failures to start the activity
     * are only logged.
     */
    private void startAddToWalletActivity(Activity activity, String rechargeServiceId) {
        if (activity != null) {
            try {
                Intent intent = new Intent(activity, WalletActivity.class);
                intent.putExtra("calling_activity", "DashBoardActivity");
                intent.putExtra("from_one_rs_dialog", "1");
                intent.putExtra("rechargeServiceId", rechargeServiceId);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(String response, int method) {
        try {
            // Takes the string's ISO-8859-1 bytes and decodes them as UTF-8, so "Ã©" becomes "é";
            // if this throws, for example on a null response, the response keeps its prior value.
            response = new String(response.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {

        }
        NextOfferBean nextOfferBean = null;
        // Only POST responses are examined; responses to other methods are ignored.
        if (response != null && method == Request.Method.POST) {
            try {
                JSONObject msgObj = new JSONObject(response);
                if (msgObj.has("status")) {
                    // Status "1" is parsed into a NextOfferBean; any other status dismisses the
                    // sheet, and a response with no status field changes nothing.
                    if (msgObj.getString("status").equals("1")) {
                        nextOfferBean = new Gson().fromJson(msgObj.toString(), NextOfferBean.class);
                    } else {
                        dismiss();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Any network error closes the sheet.
        dismiss();
    }

    private void nextOfferCallSetPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("VartaPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Date date = new Date();
        // Produces an eight-digit year-month-day string in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateString = dateFormat.format(date);
        editor.putString("pref_next_offer", dateString);
        // commit writes synchronously, and it is called here on the thread that created the view.
        editor.commit();
    }


}
