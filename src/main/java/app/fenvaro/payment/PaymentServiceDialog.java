/*
 * Dialog fragment that lets the user pick one of two payment gateways, labelled Razor and Paytm.
 * The result is reported to the host activity through SelectionListener. onAttach captures the
 * activity as both listener and context. onCreateView hides options based on two stored boolean
 * settings and sets the default choice. A click on either row reports the matching id and closes
 * the dialog. onDetach drops both references.
 */
package app.fenvaro.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import app.fenvaro.FenvaRoHelper;
import app.fenvaro.SelectionListener;
import androidx.fragment.app.DialogFragment;

public class PaymentServiceDialog extends DialogFragment implements View.OnClickListener {

    public TextView razorOption, paytmOption, razorSubtitle, paytmSubtitle;
    public int selectedIndex = 0;
    public LinearLayout paytmLayout, razorLayout;
    public SelectionListener paymentListener;
    /**
     * This defaults to the Paytm option's view id. Reported ids are these view ids, not indexes.
     */
    public int selectedGatewayId = R.id.radioPaytm;
    /**
     * Index 0 is the Razor option and index 1 is the Paytm option. The click and visibility code
     * below relies on this order.
     */
    public int[] gatewayIds = {R.id.radioRazor, R.id.radioPaytm};
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SelectionListener, or this cast throws
        // ClassCastException.
        paymentListener = (SelectionListener) activity;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_serice_pay_dialog, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        TextView headingText;
        razorOption = (TextView) view.findViewById(R.id.radioRazor);
        paytmOption = (TextView) view.findViewById(R.id.radioPaytm);
        razorSubtitle = (TextView) view.findViewById(R.id.radiosubRazor);
        paytmSubtitle = (TextView) view.findViewById(R.id.radiosubPaytm);
        paytmLayout = (LinearLayout) view.findViewById(R.id.llPaytm);
        razorLayout = (LinearLayout) view.findViewById(R.id.llRazor);

        paytmLayout.setOnClickListener(this);
        razorLayout.setOnClickListener(this);

        // The host activity must be a BaseInputActivity so that its typefaces can be read.
        razorOption.setTypeface(((BaseInputActivity) getActivity()).robotoTypeface);
        paytmOption.setTypeface(((BaseInputActivity) getActivity()).robotoTypeface);
        headingText = (TextView) view.findViewById(R.id.textViewHeading);
        headingText.setTypeface(((BaseInputActivity) getActivity()).mediumTypeface);

        selectedIndex = 0;

        // Both settings default to true, so each gateway is shown unless it is explicitly turned
        // off.
        boolean isRazorPayVisible = FenvaRoHelper.getDefaultBoolean(activity, "RazorPayVisibilityForServices", true);
        boolean isPaytmVisible = FenvaRoHelper.getDefaultBoolean(activity, "PaytmVisibilityForServices", true);

        // Only the title and subtitle text views change visibility; the llRazor and llPaytm rows
        // are left as they are. When one gateway is hidden, the other becomes the default.
        if(!isRazorPayVisible){
            razorOption.setVisibility(View.GONE);
            razorSubtitle.setVisibility(View.GONE);
            selectedGatewayId = gatewayIds[1];
        }
        // When both gateways are off, this check runs second, so selectedGatewayId ends up as the
        // Razor id.
        if(!isPaytmVisible){
            paytmOption.setVisibility(View.GONE);
            paytmSubtitle.setVisibility(View.GONE);
            selectedGatewayId = gatewayIds[0];
        }

        // With both gateways disabled, show both options rather than none
        if(!isRazorPayVisible && !isPaytmVisible){
            razorOption.setVisibility(View.VISIBLE);
            razorSubtitle.setVisibility(View.VISIBLE);
            paytmOption.setVisibility(View.VISIBLE);
            paytmSubtitle.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each row reports its gateway id with an empty string as the second argument and then
        // closes the dialog. Other views do nothing.
        switch (view.getId()) {
            case R.id.llPaytm:
                selectedGatewayId = gatewayIds[1];
                paymentListener.onSelected(selectedGatewayId,"");
                dismiss();
                return;
            case R.id.llRazor:
                selectedGatewayId = gatewayIds[0];
                paymentListener.onSelected(selectedGatewayId,"");
                dismiss();
                return;
            default:
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both references here means the fragment does not hold onto the activity after
        // it detaches.
        paymentListener = null;
        activity = null;
    }
}
