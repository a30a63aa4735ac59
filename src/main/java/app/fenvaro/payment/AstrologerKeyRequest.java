/*
 * Volley string request that posts a single form field, Key, holding
 * FenvaRoHelper.getSignatureHash for the astrologer activity that created it, and passes the reply
 * to the supplied listeners.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.ActAstrologer;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class AstrologerKeyRequest extends StringRequest {

	public final ActAstrologer astrologer;

	public AstrologerKeyRequest(ActAstrologer reference, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		astrologer = reference;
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
		// The parameter name is capitalized here, unlike the lowercase key used by the other
		// requests in this package.
		params.put("Key", FenvaRoHelper.getSignatureHash(astrologer));
		return params;
	}
}
