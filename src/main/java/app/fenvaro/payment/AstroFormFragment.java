package app.fenvaro.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ToastHelper;
import app.network.VolleySingleton;

/**
 * Checkout payment step for rupee orders: card payment, Paytm and cash on delivery. The order and
 * the item come in the arguments ("detail" ItemOrderModel, "Key" FenvaRoItemDetails unless
 * "fromCart", "order_Id", "currency", "Payoption"). A wallet payment's outcome (handleStatus) is
 * posted to the order-payment update service; its reply shows successLayout or failureLayout.
 */
public class AstroFormFragment extends Fragment {

    /**
     * Payment mode sent with the cash-on-delivery pincode check.
     */
    public String paymentMode = "";
    public String pincode = "";
    /**
     * Rupee total of the order: product plus shipping.
     */
    public String amount = "0";
    public String orderId = "";
    /**
     * Order number given to the wallet (Paytm ORDER_ID).
     */
    public String orderNumber = "";
    public String payCurrency = "INR";
    /**
     * Payment outcome code posted to the server: "1" paid, "0" failed, "2" cancelled.
     */
    public String paymentStatus = "";
    /**
     * Payment outcome text shown on the status screen.
     */
    public String status = "";
    /**
     * The item bought (the status screen's "Key"); null for a cart order.
     */
    public FenvaRoItemDetails paymentKey;
    public boolean fromCart = false;
    public ItemOrderModel orderModel;
    public ToastHelper toastHelper;
    public View successLayout;
    public View failureLayout;

    private ProgressLoadingDialog progressDialog;
    /**
     * Checksum of the wallet order, needed to start the wallet transaction.
     */
    private String walletChecksum = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fenvaro_payment_form, container, false);
        successLayout = view.findViewById(R.id.llSuccess);
        failureLayout = view.findViewById(R.id.llFailure);
        successLayout.setVisibility(View.GONE);
        failureLayout.setVisibility(View.GONE);
        int language = ((VartaUserApplication) getActivity().getApplication()).languageType;
        toastHelper = new ToastHelper(getActivity(), getActivity().getLayoutInflater(), getActivity(),
                CUtils.getTypefaceForLocale(getActivity(), language, "Regular"));
        progressDialog = new ProgressLoadingDialog(getActivity());
        progressDialog.setCancelable(false);

        Bundle args = getArguments();
        if (args != null) {
            fromCart = args.getBoolean("fromCart", false);
            if (!fromCart) {
                paymentKey = (FenvaRoItemDetails) args.getSerializable("Key");
            }
            orderModel = (ItemOrderModel) args.getSerializable("detail");
            orderId = valueOf(args.getString("order_Id"));
            orderNumber = orderId;
            String currency = args.getString("currency");
            payCurrency = currency == null || currency.isEmpty() ? "INR" : currency;
            if (orderModel != null) {
                amount = String.valueOf(parse(orderModel.productcost_inrs) + parse(orderModel.shippingcost_in_rs));
                pincode = valueOf(orderModel.pincode);
            }
        }
        return view;
    }

    public static void hideProgress(AstroFormFragment fragment) {
        FenvaRoHelper.dismissProgressDialog(fragment.progressDialog);
    }

    /**
     * The order request has answered: its loader goes and the result views are cleared for the
     * reply.
     */
    public static void resetOrderState(AstroFormFragment fragment) {
        FenvaRoHelper.dismissProgressDialog(fragment.progressDialog);
        if (fragment.successLayout != null) {
            fragment.successLayout.setVisibility(View.GONE);
            fragment.failureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The wallet's transaction status ("TXN_SUCCESS" or a failure) is recorded and posted to the
     * order-payment update service.
     */
    public static void handleStatus(AstroFormFragment fragment, String transactionStatus) {
        boolean paid = "TXN_SUCCESS".equalsIgnoreCase(transactionStatus);
        fragment.paymentStatus = paid ? "1" : "0";
        fragment.status = paid ? "Transaction Successful!" : "Transaction Declined!";
        if (paid) {
            FenvaRoHelper.subscribeToTopic("AK_PRODUCTS");
        }
        fragment.progressDialog.show();
        Request request = new PaymentRequest(fragment, Request.Method.POST, AppUrls.productOrderPaymentUrl,
                new StatusResponseListener(fragment), new StatusErrorListener(fragment));
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(false);
        VolleySingleton.getInstance(fragment.getActivity()).getRequestQueue().add(request);
    }

    /**
     * Reply of a request the form made. GET_CHECKSUM brings the wallet checksum of the order; an
     * empty one means the wallet payment cannot start.
     */
    public void handleCallback(String result, CUtils.callBack callBack, String key, String value) {
        if (callBack == CUtils.callBack.GET_CHECKSUM) {
            if (result == null || result.isEmpty()) {
                onRequestFailed();
            } else {
                walletChecksum = result;
            }
        }
    }

    /**
     * A request failed: the loader goes and the failure is shown.
     */
    public void onRequestFailed() {
        FenvaRoHelper.dismissProgressDialog(progressDialog);
        if (toastHelper != null) {
            toastHelper.showMessage(getResources().getString(R.string.sign_up_validation_authentication_failed));
        }
        if (failureLayout != null) {
            successLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.VISIBLE);
        }
    }

    private static String valueOf(String text) {
        return text == null ? "" : text.trim();
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
