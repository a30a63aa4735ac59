/*
 * Dialog fragment that lets the user pick a monthly or a yearly plan and hands the choice to its
 * parent fragment. The button typeface comes from the application's language type in onCreate, and
 * the radio labels come from the hosting PurchasePlanHomeActivity in onCreateView. Tapping a radio
 * button only stores a value in selectedPlan; nothing is reported until OK is pressed.
 */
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

import androidx.fragment.app.DialogFragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.PurchasePlanHomeActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

/**
 * Dialog to display choose plan monthly yearly
 *
 */
public class ChoosePlanDialog extends DialogFragment {
	public RadioButton monthlyRadio;
	public RadioButton yearlyRadio;
	public TextView customerCareText;
	public Button okButton;
	public Button cancelButton;

	public int appPlanType;
	public Typeface typeface;

	/**
	 * Index 0 is the value stored for monthly and index 1 the value for yearly, as set by the
	 * radio click listeners below.
	 */
	public int planValues[] = {0, 1};
	/**
	 * Starts at 0, the monthly value, so pressing OK without touching either radio button reports
	 * 0.
	 */
	public int selectedPlan = 0;

	// Creation of the fragment
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is non-null here because onCreate runs after the fragment is attached; the
		// language type picks the locale typeface used for both buttons.
		appPlanType = ((VartaUserApplication) getActivity().getApplication()).languageType;
		typeface = CUtils.getTypefaceForLocale(getActivity(), appPlanType, "Medium");
	}

	// Creation of the dialog's view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.choose_plan_dialog_gold, container);

		// The title bar is removed while the view is being created, before the dialog window is
		// shown, since requestFeature fails once content has been added.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		yearlyRadio = view.findViewById(R.id.radioyearly);
		// The cast throws ClassCastException unless getActivity() returns a PurchasePlanHomeActivity, which
		// supplies both plan labels.
		yearlyRadio.setText(((PurchasePlanHomeActivity) getActivity()).yearlyPlanLabel);
		monthlyRadio = view.findViewById(R.id.radiomonthly);
		monthlyRadio.setText(((PurchasePlanHomeActivity) getActivity()).monthlyPlanLabel);

		customerCareText = view.findViewById(R.id.customer_care);
		customerCareText.setText(getResources().getString(R.string.customer_support) + getResources().getString(R.string.customer_care_popup));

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

		// Both button captions are upper-cased in code, so the string resources can stay in normal
		// case.
		cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());
		okButton.setText(getResources().getString(R.string.ok).toUpperCase());

		// OK casts the parent fragment to ContainerHostActivity and passes selectedPlan; this
		// handler does not dismiss the dialog itself.
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ContainerHostActivity) getParentFragment()).onPlanSelected(selectedPlan);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel calls dismiss() without reporting selectedPlan.
				dismiss();
			}
		});

		// Linkify runs after the support text is set, so any phone numbers, emails or web
		// addresses in it become tappable.
		Linkify.addLinks(customerCareText, Linkify.ALL);
		return view;
	}
}
