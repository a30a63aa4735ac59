/*
 * Volley response listener for the cash-on-delivery details request. It closes the progress
 * dialog, reads a phone number and an email from the JSON reply, and fills them into the help text
 * shown in enquiryView.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaroCodDetails;

import org.json.JSONObject;
import com.android.volley.Response;

public class CodDetailsResponseListener implements Response.Listener {

	public final ActFenvaroCodDetails details;

	public CodDetailsResponseListener(ActFenvaroCodDetails ref) {
		details = ref;
	}

	/**
	 * Called when a response is received.
	 *
	 * @param apiResponse The parsed response provided to the listener.
	 */
	@Override
	public void onResponse(Object apiResponse) {
		String tempResult = (String) apiResponse;

		// Checked first so that dismiss runs only while the dialog is still visible.
		if (details.progressDialog.isShowing())
			details.progressDialog.dismiss();

		if (tempResult.toString() != null) {
			// Any parse failure, such as a missing Ph_No or mail key, is swallowed and leaves
			// enquiryView unchanged.
			try {
				JSONObject jsonObject = new JSONObject(tempResult);
				String Ph_No = jsonObject.getString("Ph_No");
				String msg = details.getResources().getString(R.string.astro_shop_cash_on_delivery_help);
				String emailId = jsonObject.getString("mail");
				// The help string uses @ as the placeholder for the phone number and % for the
				// email; replace swaps every occurrence of each.
				msg = msg.replace("@", Ph_No);
				msg = msg.replace("%", emailId);
				details.enquiryView.setText(msg);
			} catch (Exception ignored) {

			}
		}
	}
}
