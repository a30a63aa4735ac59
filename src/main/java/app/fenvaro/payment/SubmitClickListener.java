/*
 * Click handler for the address form dialog's submit button. It validates whichever contact fields
 * are enabled, saves the valid values with FenvaRoHelper.setDefaultString, and only then queues
 * the dialog's prepared request and closes the dialog.
 */
package app.fenvaro.payment;

import android.view.View;

import com.zalratec.vartauser.R;

import app.fenvaro.FenvaRoHelper;

public class SubmitClickListener implements View.OnClickListener {

	public final AddressFormDialog owner;

	public SubmitClickListener(AddressFormDialog reference) {
		owner = reference;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		boolean valid = false;
		// With both fields enabled, both must pass; email is checked first and mobile only if
		// email passes, because && short-circuits.
		if (owner.emailEnabled && owner.mobileEnabled) {
			if (owner.validateField(owner.emailInput, owner.emailLayout, owner.getString(R.string.email_one_v))
					&& owner.validateField(owner.mobileInput, owner.mobileLayout, owner.getString(R.string.astro_shop_User_mob_no))) {
				// Values are saved only after both checks pass, so a half-valid form stores
				// nothing.
				FenvaRoHelper.setDefaultString(owner.context, "astroaskaquestionuserphonenumber", owner.mobileInput.getText().toString());
				FenvaRoHelper.setDefaultString(owner.context, "astroaskaquestionuseremail", owner.emailInput.getText().toString());
				valid = true;
			}
		} else if (owner.emailEnabled && owner.validateField(owner.emailInput, owner.emailLayout, owner.getString(R.string.email_one_v))) {
			FenvaRoHelper.setDefaultString(owner.context, "astroaskaquestionuseremail", owner.emailInput.getText().toString());
			valid = true;
		} else if (owner.mobileEnabled && owner.validateField(owner.mobileInput, owner.mobileLayout, owner.getString(R.string.astro_shop_User_mob_no))) {
			FenvaRoHelper.setDefaultString(owner.context, "astroaskaquestionuserphonenumber", owner.mobileInput.getText().toString());
			valid = true;
		}
		// If validation fails, or neither field is enabled, nothing is queued and dismiss() is not
		// called.
		if (valid) {
			// The request is added before dismiss, so it is queued even though the dialog closes
			// at once.
			owner.requestQueue.add(owner.submitRequest);
			owner.dismiss();
		}
	}
}
