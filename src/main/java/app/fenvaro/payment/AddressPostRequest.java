/*
 * Volley string request that sends a form-encoded body with one field, "Key", holding the
 * signature hash computed from the fragment's activity.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class AddressPostRequest extends StringRequest {

    public final FragFenvaRoNewAddress fragment;

    public AddressPostRequest(FragFenvaRoNewAddress fragment, int method, String url, Response.Listener mListener, Response.ErrorListener mErrorListener) {
        super(method, url, mListener, mErrorListener);
        this.fragment = fragment;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * Volley calls this while building the request body, so the hash is computed at send time
     * rather than when the request is constructed.
     */
    @Override
    public Map<String, String> getParams() {

        Map<String, String> paramss = new HashMap<>();
        paramss.put("Key", FenvaRoHelper.getSignatureHash(fragment.getActivity()));
        return paramss;
    }
}
