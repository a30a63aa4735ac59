/*
 * Dialog fragment for choosing between yearly and monthly platinum plans. The labels come from the
 * PurchasePlanHomeActivity host. It also shows a customer support line with auto-detected links,
 * and a terms text whose HTML links are rebuilt as UrlClickSpan spans. Radio taps set selectedPlan
 * to 0 (monthly) or 1 (yearly). OK passes that value to the parent PlatinumPlanFragment, and
 * Cancel closes the dialog. onCreate must run first so that the locale typeface exists for the
 * buttons.
 */
package app.fenvaro.payment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.ui.PurchasePlanHomeActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.UrlClickSpan;
import androidx.fragment.app.DialogFragment;

public class PlatinumPlanDialog extends DialogFragment {

    public Button okButton, cancelButton;
    public TextView supportText, termsText;
    public RadioButton yearlyRadio, monthlyRadio;
    public int[] selectionValues = {0,1};
    public int selectedPlan = 0;
    public Typeface typeface;
    public int themeIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeIndex = ((VartaUserApplication) getActivity().getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(getActivity(), themeIndex, "Medium");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout is specific to the platinum plan. Its ids are read below, so it must contain
        // all of them.
        View view = inflater.inflate(R.layout.choose_plan_dialog_platinum, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        termsText = view.findViewById(R.id.terms_and_condition_tv);
        yearlyRadio = view.findViewById(R.id.radioyearly);
        // The host activity must be a PurchasePlanHomeActivity, which provides the platinum label
        // texts.
        yearlyRadio.setText(((PurchasePlanHomeActivity) getActivity()).platinumYearlyText);
        monthlyRadio = view.findViewById(R.id.radiomonthly);
        monthlyRadio.setText(((PurchasePlanHomeActivity) getActivity()).platinumMonthlyText);
        supportText = (TextView) view.findViewById(R.id.customer_care);
        // The support line is built by joining two string resources with no separator between
        // them.
        supportText.setText(getResources().getString(R.string.customer_support)
                + getResources().getString(R.string.customer_care_popup));
        getResources().getString(R.string.dhruv_terms_and_condition);
        // Replace the plain URL spans of the terms text with clickable spans using the activity's typeface
        Spanned spanned = Html.fromHtml(getString(R.string.dhruv_terms_and_condition));
        FragmentActivity activity = getActivity();
        // The host activity must also be a BaseInputActivity. Its regular typeface is given to
        // each rebuilt link.
        Typeface linkTypeface = ((BaseInputActivity) getActivity()).regularTypeface;
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Swapping spans does not change the text, so this length stays valid for the whole loop.
        int length = builder.length();
        for (URLSpan span : builder.getSpans(0, length, URLSpan.class)) {
            // The start and end positions are read before removeSpan, because a span that has been
            // removed no longer reports its position.
            int spanStart = builder.getSpanStart(span);
            int spanEnd = builder.getSpanEnd(span);
            builder.removeSpan(span);
            // With exclusive-exclusive flags, the new span covers exactly the original link text
            // and does not grow when text is inserted at its edges.
            builder.setSpan(new UrlClickSpan(activity, span, linkTypeface), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        termsText.setText(builder);
        // Without LinkMovementMethod, the TextView does not pass clicks to the clickable spans.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        monthlyRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedPlan = selectionValues[0];
            }
        });

        yearlyRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A value of 1 means yearly. Like PlanChoiceDialog, the default is 0, which is
                // monthly.
                selectedPlan = selectionValues[1];
            }
        });

        okButton = (Button) view.findViewById(R.id.butChooseLanguageOk);
        okButton.setTypeface(typeface);
        cancelButton = (Button) view.findViewById(R.id.butChooseLanguageCancel);
        cancelButton.setTypeface(typeface);
        cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());
        okButton.setText(getResources().getString(R.string.ok).toUpperCase());
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This only works when the dialog is shown as a child of a PlatinumPlanFragment.
                // Otherwise the cast fails, or getParentFragment returns null.
                confirmSelection(PlatinumPlanDialog.this);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeDialog(PlatinumPlanDialog.this);
            }
        });
        // Linkify scans the text that is already set, so it must come after setText. ALL detects
        // web addresses, email addresses and phone numbers.
        Linkify.addLinks(supportText, Linkify.ALL);
        return view;
    }
    /**
     * This method is called on confirm selection
     */
    public static void confirmSelection(PlatinumPlanDialog dialog) {
        ((PlatinumPlanFragment) dialog.getParentFragment()).selectPlan(dialog.selectedPlan);
    }

    /**
     * This method closes the alert
     */
    public static void closeDialog(PlatinumPlanDialog dialog) {
        // Closing the dialog this way reports nothing to the parent fragment.
        dialog.dismiss();
    }
}
