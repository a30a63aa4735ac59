/*
 * Volley response listener that turns the payment-option reply into a Payoption with Gson, stores
 * it on the address fragment and lets the fragment apply it. Empty replies, replies containing the
 * server's error text and parse failures all go to onPayoptionFailed instead.
 */
package app.fenvaro.payment;

import android.text.TextUtils;

import com.zalratec.vartauser.astro_shop.bean.Payoption;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

public class PayoptionResponseListener implements Response.Listener {
	public final FragFenvaRoNewAddress address;

	public PayoptionResponseListener(FragFenvaRoNewAddress ref) {
		address = ref;
	}

	/**
	 * Called when a response is received.
	 *
	 * @param apiResponse The parsed response provided to the listener.
	 */
	@Override
	public void onResponse(Object apiResponse) {
		String tempResult = (String) apiResponse;

		// A reply counts as failed if it is null or empty, or contains that error phrase anywhere,
		// before any parsing is tried.
		if (!TextUtils.isEmpty(tempResult) && !tempResult.contains("An error occurred while processing")) {
			try {
				Object parsed = new Gson().fromJson(tempResult, Payoption.class);
				address.payoption = (Payoption) Primitives.wrap(Payoption.class).cast(parsed);
				// The payoption is stored before onPayoptionLoaded and applyPayoption run, so both
				// can read it; an exception from either one also ends in onPayoptionFailed.
				FragFenvaRoNewAddress.onPayoptionLoaded(address);
				address.applyPayoption();
			} catch (Exception ignored) {
				FragFenvaRoNewAddress.onPayoptionFailed(address);
			}
		} else {
			FragFenvaRoNewAddress.onPayoptionFailed(address);
		}
	}
}
