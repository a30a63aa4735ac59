/*
 * Volley success callback for ShippingLoginFragment's sign-in, which parses the response as a JSON
 * object. When Result is 1 or 3, it saves the FullAddress JSON and the typed email through
 * FenvaRoHelper and shows a sign-in toast below the action bar. It then replaces the fragment's
 * container with FragFenvaRoNewAddress, marks shipping as set and sends two analytics events. Any
 * other Result, or a parse failure, only dismisses the progress dialog, which happens on every
 * path.
 */
package app.fenvaro.payment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import org.json.JSONObject;
import com.android.volley.Response;

public class LoginSuccessListener implements Response.Listener {
    public final ShippingLoginFragment fragment;

    public LoginSuccessListener(ShippingLoginFragment shippingLoginFragment) {
        fragment = shippingLoginFragment;
    }

    @Override
    public void onResponse(final Object value) {
        String response = (String) value;
        String result = null;
        if (response != null && !response.isEmpty()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                result = jsonObj.getString("Result");
                // FullAddress is read before Result is checked, so a response without it throws
                // even when Result is not 1 or 3; either way only the dialog is dismissed.
                JSONObject addressObj = jsonObj.getJSONObject("FullAddress");
                if (result.equalsIgnoreCase("1") || result.equalsIgnoreCase("3")) {
                    FenvaRoHelper.setUserAddress(fragment.getActivity(), addressObj.toString());
                    // The stored email is taken, trimmed, from the fragment's input field, not
                    // from the response.
                    FenvaRoHelper.setUserEmail(fragment.getActivity(), fragment.emailEdit.getText().toString().trim());
                    Context context11 = fragment.getActivity();
                    LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast_layout,
                            fragment.getActivity().findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.textMsg);
                    text.setTypeface(fragment.typeface);
                    Toast toast = new Toast(context11);
                    String msg = fragment.getResources().getString(R.string.sign_in_success);
                    int actionBarHeight = context11.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
                    int yOffset = actionBarHeight;
                    text.setText(msg);
                    text.setTypeface(fragment.typeface);
                    toast.setGravity(Gravity.TOP, 0, yOffset);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                    Fragment fragment2 = new FragFenvaRoNewAddress();

                    // Item details and the item number are added only when the fragment has
                    // arguments and hintShown is false.
                    if (fragment.arguments != null && !fragment.hintShown) {
                        fragment.arguments.putSerializable("key", fragment.itemDetails);
                        fragment.arguments.putInt("ItemNo", fragment.itemNumber);
                    }
                    // The same arguments object goes to the new fragment, so the entries just
                    // added reach it; a null one leaves the new fragment without arguments.
                    fragment2.setArguments(fragment.arguments);
                    FragmentManager fragmentManager2 = fragment.getActivity().getSupportFragmentManager();
                    // The transaction is kept in the login fragment's fragmentManager field; the
                    // commit below schedules the swap rather than running it at once.
                    fragment.fragmentManager = fragmentManager2.beginTransaction();
                    fragment.fragmentManager.setCustomAnimations(R.anim.right_to_left, R.anim.left_to_right);
                    fragment.fragmentManager.replace(fragment.containerId, fragment2, null);
                    fragment.fragmentManager.commit();
                    FenvaRoHelper.setShipping(fragment.getActivity(), true);
                    // When item details exist, savedEmailValue is replaced by the item's PName
                    // before it becomes the label of both events.
                    if (fragment.itemDetails != null) {
                        fragment.savedEmailValue = fragment.itemDetails.PName;
                    }
                    FenvaRoHelper.trackEvent(fragment.getActivity(), AppUrls.loginEventName,
                            fragment.savedEmailValue);
                    FenvaRoHelper.logViewEvent("fenvaro_login_" +
                            fragment.savedEmailValue, AppUrls.signInOutSuccessEvent);

                }

            } catch (Exception e) {
                // Malformed JSON, a missing Result or FullAddress, or any failure in the UI steps
                // ends the success path here with no message to the user.
                e.printStackTrace();
            }
        }
        fragment.progressDialog.dismiss();
    }

}
