/*
 * Volley string request that posts a URL-encoded form built from the BrihatActivity that created
 * it: a hash key, the activity's language id, the user id and the purchased plan. The values are
 * read when Volley builds the body, not at construction.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.BrihatActivity;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class BrihatRequest extends StringRequest {

	public final BrihatActivity activity;

	public BrihatRequest(BrihatActivity reference, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		activity = reference;
	}

	// Body content type of the request
	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	// Form parameters sent with the request
	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<>();
		params.put("key", FenvaRoHelper.getSignatureHash(activity));
		// Concatenating with an empty string turns the language id into text, as String.valueOf
		// does for the plan two lines down.
		params.put("languagecode", activity.languageId + "");
		// The user id goes through shiftCharacters before sending, just as the email does in the
		// address request.
		params.put("asus", FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(activity)));
		params.put("asuserplanid", String.valueOf(FenvaRoHelper.getPurchasedPlan(activity)));
		return params;
	}
}
