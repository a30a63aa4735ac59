package app.fenvaro.payment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.razorpay.Checkout;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.CardTypeDTO;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.astro_shop.ui.ActPaymentStatus;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.json.JSONObject;

import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ToastHelper;
import app.network.VolleySingleton;

/**
 * Checkout payment step for orders outside India. The order is placed with PaymentOrderRequest
 * (pay mode Razorpay) and paid in the amount and currency of the server's order reply. Arguments: "detail" (ItemOrderModel), "Key"
 * (FenvaRoItemDetails) unless "fromCart", "PayOPtions" (PaySubOption), "currency".
 * Once the order is placed, Pay opens the card checkout; its outcome is posted to the server
 * (FenvaRoHelper.sendFormRequest) and then shown by ActPaymentStatus.
 */
public class ForeignPaymentFragment extends OrderPlacementFragment implements View.OnClickListener {

    /**
     * App language code, sent with the buyer's birth details (the order's userbirthdetails).
     */
    public int planId = 0;
    public boolean fromCart = false;
    /**
     * Card type chosen by the buyer, if any; its payOptType is sent as ccAvenueType.
     */
    public CardTypeDTO cardType;
    public String appVersion = "";
    /**
     * Outcome of the checkout: "1" paid, "0" not.
     */
    public String paymentStatus = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fenvaro_foreign_payment, container, false);
        view.findViewById(R.id.btn_pay).setEnabled(false);
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
        planId = ((VartaUserApplication) getActivity().getApplication()).languageType;
        toastHelper = new ToastHelper(getActivity(), getActivity().getLayoutInflater(), getActivity(),
                CUtils.getTypefaceForLocale(getActivity(), planId, "Regular"));
        progressDialog = new ProgressLoadingDialog(getActivity());
        progressDialog.setCancelable(false);
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        Bundle args = getArguments();
        if (args != null) {
            fromCart = args.getBoolean("fromCart", false);
            if (!fromCart) {
                itemDetails = (FenvaRoItemDetails) args.getSerializable("Key");
                if (itemDetails != null && itemDetails.PName != null) {
                    productName = itemDetails.PName;
                }
            }
            orderModel = (ItemOrderModel) args.getSerializable("detail");
        }
        progressDialog.show();
        Request order = new PaymentOrderRequest(this, Request.Method.POST,
                fromCart ? AppUrls.cartOrderUrl : AppUrls.productOrderUrl,
                new OrderResponseListener(this), new PaymentRequestErrorListener(this), orderModel);
        order.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        order.setShouldCache(false);
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(order);
        return view;
    }

    /**
     * Pay: the checkout of the placed order, for its amount in the currency's smallest unit. It answers to the host
     * activity, which hands the outcome to onPaymentResult.
     */
    @Override
    public void onClick(View view) {
        try {
            JSONObject options = new JSONObject();
            options.put("name", productName);
            options.put("currency", currency);
            options.put("amount", String.valueOf(Math.round(Double.parseDouble(amount) * 100)));
            options.put("order_id", orderId);
            options.put("prefill.email", orderModel.emailid);
            options.put("prefill.contact", orderModel.mobileno);
            new Checkout().open(getActivity(), options);
        } catch (Exception e) {
            toastHelper.showMessage(getString(R.string.order_fail));
        }
    }

    /**
     * The checkout's outcome (status "1" paid, "0" not) is posted for the order.
     */
    public void onPaymentResult(String status, String paymentId, String response) {
        paymentStatus = status;
        FenvaRoHelper.sendFormRequest(getActivity(), VolleySingleton.getInstance(getActivity()).getRequestQueue(),
                orderId, amount, currency, status, paymentId, response);
    }

    /**
     * The status post has answered ("1" taken): the outcome screen opens.
     */
    public void onStatusPosted(String result) {
        if (!"1".equals(result)) {
            toastHelper.showMessage(getString(R.string.order_fail));
            return;
        }
        Intent intent = new Intent(getActivity(), ActPaymentStatus.class);
        if (!fromCart) {
            intent.putExtra("Key", itemDetails);
        }
        intent.putExtra("order_id", orderId);
        intent.putExtra("Status", "1".equals(paymentStatus) ? "Transaction Successful!" : "Transaction Declined!");
        intent.putExtra("Order_Model", orderModel);
        intent.putExtra("fromCart", fromCart);
        startActivityForResult(intent, 1);
    }
}
