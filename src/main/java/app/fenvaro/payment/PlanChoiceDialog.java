/*
 * Dialog fragment with a yearly and a monthly plan option whose labels come from the
 * PurchasePlanHomeActivity host. A tap on a radio button records the plan as 0 or 1 in
 * selectedPlan. OK passes that value to the parent fragment through PlanChoiceHandler, and Cancel
 * closes the dialog. onCreate chooses a locale-based typeface that onCreateView applies to the
 * buttons.
 */
package app.fenvaro.payment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.PurchasePlanHomeActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.fragment.app.DialogFragment;

public class PlanChoiceDialog extends DialogFragment {

    public Button okButton, cancelButton;
    public RadioButton yearlyRadio, monthlyRadio;
    /**
     * A value of 0 means monthly and 1 means yearly, matching the click handlers below.
     */
    public int[] selectionValues = {0,1};
    /**
     * If the user presses OK without tapping a radio button, this reports 0, which is monthly.
     */
    public int selectedPlan = 0;
    public Typeface typeface;
    public int themeIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application's languageType selects which locale typeface is loaded for the buttons.
        themeIndex = ((VartaUserApplication) getActivity().getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(getActivity(), themeIndex, "Medium");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_plan_dialog, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        yearlyRadio = (RadioButton) view.findViewById(R.id.radioyearly);
        // The host activity must be a PurchasePlanHomeActivity, which supplies the plan label
        // texts.
        yearlyRadio.setText(((PurchasePlanHomeActivity) getActivity()).yearlyPlanText);
        monthlyRadio = (RadioButton) view.findViewById(R.id.radiomonthly);
        monthlyRadio.setText(((PurchasePlanHomeActivity) getActivity()).monthlyPlanText);

        monthlyRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedPlan = selectionValues[0];
            }
        });

        yearlyRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedPlan = selectionValues[1];
            }
        });

        okButton = (Button) view.findViewById(R.id.butChooseLanguageOk);
        okButton.setTypeface(typeface);
        cancelButton = (Button) view.findViewById(R.id.butChooseLanguageCancel);
        cancelButton.setTypeface(typeface);
        // The resource strings are upper-cased using the device's default locale.
        cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());
        okButton.setText(getResources().getString(R.string.ok).toUpperCase());
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // OK only reports the plan to the parent fragment and does not call dismiss here.
                // Cancel is the only button that closes the dialog directly.
                confirmSelection(PlanChoiceDialog.this);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeDialog(PlanChoiceDialog.this);
            }
        });
        return view;
    }
    /**
     * This method is called on confirm selection
     */
    public static void confirmSelection(PlanChoiceDialog dialog) {
        ((PlanChoiceHandler) dialog.getParentFragment()).selectPlan(dialog.selectedPlan);
    }

    /**
     * This method closes the alert
     */
    public static void closeDialog(PlanChoiceDialog dialog) {
        // This closes the dialog without reporting anything to the parent fragment.
        dialog.dismiss();
    }
}
