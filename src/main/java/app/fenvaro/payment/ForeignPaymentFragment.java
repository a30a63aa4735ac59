package app.fenvaro.payment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.CardTypeDTO;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.common.ProgressLoadingDialog;
import app.fenvaro.ToastHelper;

/**
 * Checkout payment step for orders outside India. The order is placed with PaymentOrderRequest
 * (pay mode Razorpay) and paid in rupees. Arguments: "detail" (ItemOrderModel), "Key"
 * (FenvaRoItemDetails) unless "fromCart", "PayOPtions" (PaySubOption), "currency".
 */
public class ForeignPaymentFragment extends OrderPlacementFragment {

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fenvaro_foreign_payment, container, false);
        view.findViewById(R.id.btn_pay).setEnabled(false);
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
        return view;
    }
}
