/*
 * Builds a Volley string request that posts one saved address as a URL-encoded form. The fields
 * are read from the fragment's addressDetail when Volley asks for the body, not when the request
 * is constructed, so edits made before sending are included. The response and error listeners
 * passed to the constructor receive the outcome.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class AddressSubmitRequest extends StringRequest {

	public final FragFenvaRoNewAddress address;

	// Form parameters sent with the request
	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<>();
		// The key is computed from the hosting activity, so the fragment must still be attached
		// when the body is built, because getActivity() returns null once it is detached.
		params.put("key", FenvaRoHelper.getSignatureHash(address.getActivity()));
		// Only the email goes through shiftCharacters; every other address field is sent exactly
		// as stored in addressDetail.
		params.put("ma", FenvaRoHelper.shiftCharacters(address.addressDetail.emailid));
		params.put("address", address.addressDetail.address);
		params.put("city", address.addressDetail.city);
		params.put("landmark", address.addressDetail.landmark);
		params.put("state", address.addressDetail.state);
		params.put("country", address.addressDetail.country);
		params.put("pincode", address.addressDetail.pincode);
		params.put("mobileno", address.addressDetail.mobileno);
		params.put("makeitdefault", address.addressDetail.makeitdefault);
		params.put("name", address.addressDetail.name);
		return params;
	}

	public AddressSubmitRequest(FragFenvaRoNewAddress ref, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		address = ref;
	}

	// Body content type of the request
	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}
}
