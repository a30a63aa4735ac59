package app.fenvaro.payment;

import android.text.TextUtils;

import com.zalratec.vartauser.astro_shop.bean.Payoption;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

public class PayoptionResponseListener implements f.b.c.k_2.b {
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
	public void a(Object apiResponse) {
		String tempResult = (String) apiResponse;

		// Empty bodies and bodies containing the server's processing-error text skip parsing and
		// count as failures.
		if (!TextUtils.isEmpty(tempResult) && !tempResult.contains("An error occurred while processing")) {
			// A parse or cast error, or any exception thrown by the two callbacks, ends in
			// onPayoptionFailed. It can do so even after onPayoptionLoaded has already run.
			try {
				Object parsed = new f.e.b.d_2().e(tempResult, Payoption.class);
				address.payoption = (Payoption) f.e.b.u.n_2.a(Payoption.class).cast(parsed);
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
