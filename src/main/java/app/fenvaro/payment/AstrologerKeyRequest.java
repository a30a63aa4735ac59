package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.ActAstrologer;

import app.fenvaro.FenvaRoHelper;

import java.util.HashMap;
import java.util.Map;

public class AstrologerKeyRequest extends f.b.c.o.p {

	public final ActAstrologer astrologer;

	public AstrologerKeyRequest(ActAstrologer reference, int method, String url, f.b.c.k_2.b responseListener, f.b.c.k_2.a errorListener) {
		super(method, url, responseListener, errorListener);
		astrologer = reference;
	}

	// Body content type of the request
	@Override
	public String p() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	// Form parameters sent with the request
	@Override
	public Map<String, String> v() {
		Map<String, String> params = new HashMap<>();
		// The only form field is the signature hash of the referenced activity, sent under a
		// capitalised "Key", unlike the lower-case "key" used by the other requests.
		params.put("Key", FenvaRoHelper.getSignatureHash(astrologer));
		return params;
	}
}
