package app.fenvaro.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;

import app.common.ProgressLoadingDialog;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ToastHelper;

/**
 * A checkout payment step that first places the order on the server and then takes the payment
 * (OrderResponseListener handles the order reply). The subclass inflates a view holding
 * R.id.tvAmount and R.id.btn_pay, and sets orderModel, itemDetails and toastHelper.
 */
public abstract class OrderPlacementFragment extends Fragment {

    public ItemOrderModel orderModel;
    public FenvaRoItemDetails itemDetails;
    /**
     * The order id the server gave; "" until the order is placed.
     */
    public String orderId = "";
    /**
     * What the payment needs: "order_Id", then "amount" and "currency".
     */
    public Bundle paymentBundle = new Bundle();
    /**
     * Total to pay: product plus shipping, in currency, as the order reply gives them.
     */
    public String amount = "0";
    public String currency = "INR";
    /**
     * Name of the product ordered, for the analytics events.
     */
    public String productName = "";
    public ToastHelper toastHelper;

    protected ProgressLoadingDialog progressDialog;

    public static void dismissProgressDialog(OrderPlacementFragment fragment) {
        FenvaRoHelper.dismissProgressDialog(fragment.progressDialog);
    }

    /**
     * The order is placed: the amount is added to paymentBundle and shown, and the pay button is
     * enabled.
     */
    public static void proceedToPayment(OrderPlacementFragment fragment) {
        fragment.paymentBundle.putString("amount", fragment.amount);
        fragment.paymentBundle.putString("currency", fragment.currency);
        View view = fragment.getView();
        if (view != null) {
            TextView amountView = (TextView) view.findViewById(R.id.tvAmount);
            amountView.setText(fragment.getString("INR".equals(fragment.currency) ? R.string.fenvaro_rupees_sign
                    : R.string.fenvaro_dollar_sign) + " " + fragment.amount);
            view.findViewById(R.id.btn_pay).setEnabled(true);
        }
    }
}
