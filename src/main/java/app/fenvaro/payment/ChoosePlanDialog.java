package app.fenvaro.payment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.PurchasePlanHomeActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

/**
 * Dialog to display choose plan monthly yearly
 *
 */
public class ChoosePlanDialog extends e.m.a.l_2 {
	public RadioButton monthlyRadio;
	public RadioButton yearlyRadio;
	public TextView customerCareText;
	public Button okButton;
	public Button cancelButton;

	public int appPlanType;
	public Typeface typeface;

	/**
	 * Monthly maps to 0 and yearly to 1. selectedPlan starts at 0, so pressing OK without touching
	 * a radio button reports the monthly value.
	 */
	public int planValues[] = {0, 1};
	public int selectedPlan = 0;

	// Creation of the fragment
	@Override
	public void k0(Bundle savedInstanceState) {
		super.k0(savedInstanceState);
		// The language type is read once, when the fragment is created, and it decides the
		// typeface for both buttons.
		appPlanType = ((VartaUserApplication) z().getApplication()).languageType;
		typeface = CUtils.getTypefaceForLocale(z(), appPlanType, "Medium");
	}

	// Creation of the dialog's view
	@Override
	public View n0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.choose_plan_dialog_gold, container);

		k0_2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		yearlyRadio = view.findViewById(R.id.radioyearly);
		// The cast throws ClassCastException unless z() returns a PurchasePlanHomeActivity, which
		// supplies both plan labels.
		yearlyRadio.setText(((PurchasePlanHomeActivity) z()).yearlyPlanLabel);
		monthlyRadio = view.findViewById(R.id.radiomonthly);
		monthlyRadio.setText(((PurchasePlanHomeActivity) z()).monthlyPlanLabel);

		customerCareText = view.findViewById(R.id.customer_care);
		customerCareText.setText(S().getString(R.string.customer_support) + S().getString(R.string.customer_care_popup));

		monthlyRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPlan = planValues[0];
			}
		});
		yearlyRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPlan = planValues[1];
			}
		});

		okButton = (Button) view.findViewById(R.id.butChooseLanguageOk);
		okButton.setTypeface(typeface);
		cancelButton = (Button) view.findViewById(R.id.butChooseLanguageCancel);
		cancelButton.setTypeface(typeface);

		cancelButton.setText(S().getString(R.string.cancel).toUpperCase());
		okButton.setText(S().getString(R.string.ok).toUpperCase());

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ContainerHostActivity) x_2).onPlanSelected(selectedPlan);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel calls h1 without reporting selectedPlan.
				h1(false, false);
			}
		});

		// This runs after setText so that any web addresses, email addresses or phone numbers in
		// the combined support text become tappable links.
		Linkify.addLinks(customerCareText, Linkify.ALL);
		return view;
	}
}
