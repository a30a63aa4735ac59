/*
 * Volley string request that sends ShippingLoginFragment's login as a URL-encoded form. The fields
 * are a signature hash, the username after FenvaRoHelper.shiftCharacters, the password as given
 * and the Android device ID. The credentials are fixed at construction, while the hash and the
 * device ID come from the fragment's activity when Volley builds the body.
 */
package app.fenvaro.payment;

import android.util.Log;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LoginRequest extends StringRequest {
    public final String password;
    public final ShippingLoginFragment fragment;
    public final String userId;

    public LoginRequest(ShippingLoginFragment shippingLoginFragment, int request_Method, String URL, Response.Listener responceListenerCallback, Response.ErrorListener errorCallback, String username, String password_) {
        super(request_Method, URL, responceListenerCallback, errorCallback);
        fragment = shippingLoginFragment;
        userId = username;
        password = password_;
    }

    @Override
    public String getBodyContentType() {
        // Matches the form encoding that Volley applies to the map returned by getParams.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {
        // fragment.getActivity() is called when this map is built, not at construction.
        HashMap<String, String> params = new HashMap<>();
        params.put("Key", FenvaRoHelper.getSignatureHash(fragment.getActivity()));
        params.put("ma", FenvaRoHelper.shiftCharacters(userId));
        // Unlike the username above, the password goes into the body unchanged.
        params.put("pw", password);
        params.put("deviceid", FenvaRoHelper.getAndroidId(fragment.getActivity()));
        // Only the parameter names are logged, never the credentials
        Log.e("loginrequest", params.keySet().toString());
        return params;
    }

}
