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
import e.m.a.l_2;

/**
 * Plan picker with terms and support text. The host activity must be both a
 * PurchasePlanHomeActivity and a BaseInputActivity, or the casts below throw ClassCastException.
 */
public class PlatinumPlanDialog extends l_2 {

    public Button okButton, cancelButton;
    public TextView supportText, termsText;
    public RadioButton yearlyRadio, monthlyRadio;
    /**
     * Index 0 is the monthly value and index 1 the yearly value, as set by the radio listeners
     * below.
     */
    public int[] selectionValues = {0,1};
    /**
     * If neither radio is clicked, OK sends 0, the monthly value.
     */
    public int selectedPlan = 0;
    public Typeface typeface;
    public int themeIndex = 0;

    @Override
    public void k0(Bundle savedInstanceState) {
        super.k0(savedInstanceState);
        themeIndex = ((VartaUserApplication) z().getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(z(), themeIndex, "Medium");
    }

    @Override
    public View n0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_plan_dialog_platinum, container);
        // Window.requestFeature must come before content is set on the window, so this call cannot
        // move to a later step.
        k0_2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        termsText = view.findViewById(R.id.terms_and_condition_tv);
        yearlyRadio = view.findViewById(R.id.radioyearly);
        yearlyRadio.setText(((PurchasePlanHomeActivity) z()).platinumYearlyText);
        monthlyRadio = view.findViewById(R.id.radiomonthly);
        monthlyRadio.setText(((PurchasePlanHomeActivity) z()).platinumMonthlyText);
        supportText = (TextView) view.findViewById(R.id.customer_care);
        supportText.setText(S().getString(R.string.customer_support)
                + S().getString(R.string.customer_care_popup));
        S().getString(R.string.dhruv_terms_and_condition);
        // Replace the plain URL spans of the terms text with clickable spans using the activity's typeface
        Spanned spanned = Html.fromHtml(W(R.string.dhruv_terms_and_condition));
        FragmentActivity activity = z();
        Typeface linkTypeface = ((BaseInputActivity) z()).linkTypeface;
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        int length = builder.length();
        for (URLSpan span : builder.getSpans(0, length, URLSpan.class)) {
            // Start and end are read before removeSpan, because a removed span no longer reports
            // its position.
            int spanStart = builder.getSpanStart(span);
            int spanEnd = builder.getSpanEnd(span);
            builder.removeSpan(span);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            builder.setSpan(new UrlClickSpan(activity, span, linkTypeface), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        termsText.setText(builder);
        // Without a LinkMovementMethod the spans are drawn but taps on them do nothing.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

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
        cancelButton.setText(S().getString(R.string.cancel).toUpperCase());
        okButton.setText(S().getString(R.string.ok).toUpperCase());
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                confirmSelection(PlatinumPlanDialog.this);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeDialog(PlatinumPlanDialog.this);
            }
        });
        // This must follow setText; setting the text again would drop these links. ALL links web
        // addresses, email addresses and phone numbers.
        Linkify.addLinks(supportText, Linkify.ALL);
        return view;
    }
    /**
     * This method is called on confirm selection
     */
    public static void confirmSelection(PlatinumPlanDialog dialog) {
        ((PlatinumPlanFragment) dialog.x_2).selectPlan(dialog.selectedPlan);
    }

    /**
     * This method closes the alert
     */
    public static void closeDialog(PlatinumPlanDialog dialog) {
        dialog.h1(false,false);
    }
}
