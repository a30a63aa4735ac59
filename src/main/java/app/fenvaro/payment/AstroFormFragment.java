/*
 * Runs one checkout from a form built in onCreateView. The arguments fill the order fields, and
 * the payment option list fills two spinners: the option's position selects which card types show.
 * Each payment button calls placeOrder first, and only when the server replies with an order id
 * does the button's next step run with that id; cash on delivery adds a pincode check before this.
 * Every request is queued on the shared Volley queue with the same retry policy. The request and
 * listener classes get this fragment itself and report back through the public static helpers and
 * handleCallback.
 */
package app.fenvaro.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.CardSaveModel;
import com.zalratec.vartauser.astro_shop.bean.CardTypeDTO;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.astro_shop.bean.Payoption;
import com.zalratec.vartauser.astro_shop.bean.PaySubOption;
import com.zalratec.vartauser.astro_shop.bean.ProductCategorymodal;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoChequeDdDetail;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaroCodDetails;
import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ToastHelper;
import app.fenvaro.adapter.CardTypeAdapter;
import app.network.VolleySingleton;

/**
 * Checkout payment step for rupee orders: card payment, Paytm and cash on delivery. The order and
 * the item come in the arguments ("detail" ItemOrderModel, "Key" FenvaRoItemDetails unless
 * "fromCart", "order_Id", "currency", "Payoption"). A wallet payment's outcome (handleStatus) is
 * posted to the order-payment update service; its reply shows successLayout or failureLayout.
 * Each way to pay first places the order (placeOrder): a card of the gateway's payment options
 * (card types from the option's cardsList) is then paid in ActWebViewActivity, and kept for
 * SavedCardsFragment when its save box is ticked; Paytm asks for the
 * order's checksum and starts the wallet transaction; cash on delivery is offered only where the
 * pincode check allows it and ends in ActFenvaroCodDetails; cheque / DD ends in
 * ActFenvaRoChequeDdDetail.
 */
public class AstroFormFragment extends Fragment implements View.OnClickListener {

    /**
     * Payment mode sent with the cash-on-delivery pincode check.
     */
    public String paymentMode = "";
    /**
     * Copied from the order model when the view is made; empty when there is no model.
     */
    public String pincode = "";
    /**
     * Rupee total of the order: product plus shipping.
     */
    public String amount = "0";
    /**
     * Starts as the "order_Id" argument and is replaced by the server's OrderId once placeOrder
     * succeeds; the card page and the cheque screen get the replaced value.
     */
    public String orderId = "";
    /**
     * Order number given to the wallet (Paytm ORDER_ID).
     */
    public String orderNumber = "";
    /**
     * "INR" when the argument is missing or empty; the card intent sends "INR" on its own,
     * whatever this holds.
     */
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
    /**
     * Chooses the cart or single-product order URL and parameters, and whether "Key" is read and
     * passed on.
     */
    public boolean fromCart = false;
    /**
     * placeOrder, payByCard and saveCard read its fields directly, so it must be set by the
     * "detail" argument before any pay button is used.
     */
    public ItemOrderModel orderModel;
    public ToastHelper toastHelper;
    /**
     * Both result views are hidden when created and again by resetOrderState; onRequestFailed
     * shows the failure one.
     */
    public View successLayout;
    public View failureLayout;

    public Payoption payoption;
    /**
     * Replaced each time another payment option is chosen; its indexes match the card type
     * spinner's positions.
     */
    public ArrayList<CardTypeDTO> cardTypes = new ArrayList<>();

    private ProgressLoadingDialog progressDialog;
    /**
     * Kept so onClick and showCardTypes can find the form fields after onCreateView has returned.
     */
    private View rootView;
    /**
     * Checksum of the wallet order, needed to start the wallet transaction.
     */
    private String walletChecksum = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fenvaro_payment_form, container, false);
        rootView = view;
        successLayout = view.findViewById(R.id.llSuccess);
        failureLayout = view.findViewById(R.id.llFailure);
        successLayout.setVisibility(View.GONE);
        failureLayout.setVisibility(View.GONE);
        // The app's language picks the typeface of the toast messages.
        int language = ((VartaUserApplication) getActivity().getApplication()).languageType;
        toastHelper = new ToastHelper(getActivity(), getActivity().getLayoutInflater(), getActivity(),
                CUtils.getTypefaceForLocale(getActivity(), language, "Regular"));
        progressDialog = new ProgressLoadingDialog(getActivity());
        // Not cancelable, so the loader stays until code dismisses it when a reply arrives.
        progressDialog.setCancelable(false);

        Bundle args = getArguments();
        if (args != null) {
            fromCart = args.getBoolean("fromCart", false);
            // The single item is read only for a non-cart order; for a cart it stays null.
            if (!fromCart) {
                paymentKey = (FenvaRoItemDetails) args.getSerializable("Key");
            }
            orderModel = (ItemOrderModel) args.getSerializable("detail");
            orderId = valueOf(args.getString("order_Id"));
            // orderNumber always mirrors orderId; placeOrder sets both again together.
            orderNumber = orderId;
            String currency = args.getString("currency");
            payCurrency = currency == null || currency.isEmpty() ? "INR" : currency;
            if (orderModel != null) {
                // parse() turns unreadable costs into 0; e.g. "499" and "50.5" give "549.5", and
                // "499" and "" give "499.0".
                amount = String.valueOf(parse(orderModel.productcost_inrs) + parse(orderModel.shippingcost_in_rs));
                pincode = valueOf(orderModel.pincode);
            }
            payoption = (Payoption) args.getSerializable("Payoption");
        }
        ((TextView) view.findViewById(R.id.tvAmount)).setText(getString(R.string.fenvaro_rupees_sign) + " " + amount);
        ArrayList<String> options = new ArrayList<>();
        // Without a Payoption the option spinner stays empty and the card types are never loaded.
        if (payoption != null) {
            for (PaySubOption option : payoption.payOptions) {
                options.add(option.payOptDesc);
            }
        }
        Spinner optionSpinner = (Spinner) view.findViewById(R.id.spinnerPayOption);
        optionSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options));
        // Spinner positions match indexes of payoption.payOptions, because the descriptions were
        // added in that same order.
        optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                showCardTypes(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (!options.isEmpty()) {
            // Fills the card type spinner at once for the first option.
            showCardTypes(0);
        }
        // All four buttons share this fragment as listener; onClick tells them apart by view id.
        for (int button : new int[]{R.id.btn_pay_card, R.id.btn_paytm, R.id.btn_cod, R.id.btn_cheque}) {
            view.findViewById(button).setOnClickListener(this);
        }
        return view;
    }

    /**
     * The card types of the payment option at position (its cardsList, a JSON list).
     */
    private void showCardTypes(int position) {
        // cardsList holds a JSON list as text; Gson returns null for null or empty input, which
        // the next line replaces with an empty list.
        ArrayList<CardTypeDTO> types = new Gson().fromJson(payoption.payOptions.get(position).cardsList,
                new CardTypeListToken(this).getType());
        cardTypes = types == null ? new ArrayList<CardTypeDTO>() : types;
        ((Spinner) rootView.findViewById(R.id.spinnerCardType))
                .setAdapter(new CardTypeAdapter(getActivity(), android.R.layout.simple_spinner_item, cardTypes));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_pay_card) {
            final String number = text(R.id.edt_card_number);
            final String cvv = text(R.id.edt_cvv);
            Spinner typeSpinner = (Spinner) rootView.findViewById(R.id.spinnerCardType);
            // getSelectedItemPosition() gives -1 when nothing is selected; Math.max turns that
            // into the first card type.
            final CardTypeDTO card = cardTypes.isEmpty() ? null : cardTypes.get(Math.max(0, typeSpinner.getSelectedItemPosition()));
            // Only local checks: at least 12 characters of card number, 3 of CVV, and a month and
            // year; an 11-digit number is refused.
            if (card == null || number.length() < 12 || cvv.length() < 3 || text(R.id.edt_expiry_month).isEmpty()
                    || text(R.id.edt_expiry_year).isEmpty()) {
                toastHelper.showMessage(getString(R.string.fenvaro_invalid_card));
                return;
            }
            // The card is stored at this point, before the order is placed, whatever the order's
            // outcome.
            if (((CheckBox) rootView.findViewById(R.id.chkSaveCard)).isChecked()) {
                saveCard(card, number);
            }
            // The card type's payOptType goes with the order as ccAvenueType; the payment page
            // opens only once the order id has come back.
            placeOrder("CCAvenue", card.payOptType, new Runnable() {
                @Override
                public void run() {
                    payByCard(card, number, cvv);
                }
            });
        } else if (id == R.id.btn_paytm) {
            // Order first, then the checksum request; the wallet transaction can start only after
            // the checksum arrives through handleCallback.
            placeOrder("Paytm", "", new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                    Request checksum = new PaytmChecksumRequest(AstroFormFragment.this, Request.Method.POST,
                            AppUrls.vartaBaseUrl + "paytmchecksumgenerator", new ChecksumResponseListener(AstroFormFragment.this),
                            new ChecksumErrorListener(AstroFormFragment.this));
                    send(checksum);
                }
            });
        } else if (id == R.id.btn_cod) {
            // Set before the check request is built, so the request carries mode "2".
            paymentMode = "2";
            progressDialog.show();
            send(new PaymentFormRequest2(this, Request.Method.POST, AppUrls.codCheckUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgress(AstroFormFragment.this);
                    // Result "1" means the pincode allows cash on delivery; only then is the order
                    // placed with pay mode "COD".
                    if ("1".equals(result(response).optString("Result"))) {
                        placeOrder("COD", "", new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(getActivity(), ActFenvaroCodDetails.class));
                            }
                        });
                    } else {
                        toastHelper.showMessage(getString(R.string.fenvaro_cod_unavailable));
                    }
                }
            }, new VolleyErrorLogListener(this)));
        } else if (id == R.id.btn_cheque) {
            // "Product" is sent as OType for cart orders too; OrderId is the id that placeOrder
            // has just set.
            placeOrder("Cheque", "", new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getActivity(), ActFenvaRoChequeDdDetail.class).putExtra("OType", "Product")
                            .putExtra("OrderId", orderId));
                }
            });
        }
    }

    /**
     * Places the order of the item (or the cart) with the pay mode; once the server gives its id
     * (Result "1"), next runs. "5": out of stock.
     */
    private void placeOrder(final String payMode, final String ccAvenueType, final Runnable next) {
        progressDialog.show();
        send(new StringRequest(Request.Method.POST, fromCart ? AppUrls.cartOrderUrl : AppUrls.productOrderUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loader goes and both result views are hidden before the reply is
                        // read.
                        resetOrderState(AstroFormFragment.this);
                        JSONObject reply = result(response);
                        // "1" runs the next step, "5" shows out of stock, and anything else,
                        // including an unreadable reply (read as an empty object), shows order
                        // failure.
                        if ("1".equals(reply.optString("Result"))) {
                            orderId = reply.optString("OrderId");
                            orderNumber = orderId;
                            next.run();
                        } else {
                            toastHelper.showMessage(getString("5".equals(reply.optString("Result")) ? R.string.out_stock : R.string.order_fail));
                        }
                    }
                }, new VolleyErrorLogListener(this)) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while it builds the request body, so values such as the cart
                // contents are read at send time, not when the button was pressed.
                Map<String, String> params = new HashMap<>();
                params.put("key", FenvaRoHelper.getSignatureHash(getActivity()));
                params.put("name", orderModel.name);
                params.put("asus", FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(getActivity())));
                params.put("asuserplanid", String.valueOf(FenvaRoHelper.getPurchasedPlan(getActivity())));
                // The e-mail is shifted the same way as the user id.
                params.put("ma", FenvaRoHelper.shiftCharacters(orderModel.emailid));
                params.put("address", orderModel.address);
                params.put("city", orderModel.city);
                params.put("landmark", orderModel.landmark);
                params.put("state", orderModel.state);
                params.put("country", orderModel.country);
                params.put("paymode", payMode);
                params.put("pincode", orderModel.pincode);
                params.put("mobileno", orderModel.mobileno);
                params.put("deviceid", FenvaRoHelper.getAndroidId(getActivity()));
                // The horoscope summary is built from the single item, which is null for cart
                // orders.
                params.put("userbirthdetails", FenvaRoHelper.buildHoroscopeSummary(paymentKey,
                        ((VartaUserApplication) getActivity().getApplication()).languageType));
                if (fromCart) {
                    // Each cart item is cut down to id, category and both prices, and the list is
                    // posted as JSON.
                    ArrayList<ProductCategorymodal> products = new ArrayList<>();
                    for (FenvaRoItemDetails item : FenvaRoHelper.getCart(getActivity())) {
                        ProductCategorymodal product = new ProductCategorymodal();
                        product.PId = item.PId;
                        product.P_CatId = item.P_CatId;
                        product.PPriceInDoller = item.PPriceInDoller;
                        product.PPriceInRs = item.PPriceInRs;
                        products.add(product);
                    }
                    params.put("productList", new Gson().toJson(products));
                } else {
                    params.put("prCatId", orderModel.prCatId);
                    params.put("prId", orderModel.prId);
                }
                // Rupee and dollar costs are sent as the model's strings, not as the parsed
                // amount.
                params.put("productcostrs", orderModel.productcost_inrs);
                params.put("shippingcost", orderModel.shippingcost_in_rs);
                params.put("productcost", orderModel.productcost);
                params.put("makeitdefault", orderModel.makeitdefault);
                params.put("shippingcostdlr", orderModel.shippingcost);
                params.put("ccAvenueType", ccAvenueType);
                params.put("ordersource", "Varta user app");
                return params;
            }
        });
    }

    /**
     * The card is paid on the gateway's page (ActWebViewActivity), in rupees, for the placed order.
     */
    private void payByCard(CardTypeDTO card, String number, String cvv) {
        Intent intent = new Intent(getActivity(), ActWebViewActivity.class);
        // The access code from the resources is trimmed of surrounding spaces.
        intent.putExtra("access_code", getString(R.string.access_code).trim());
        intent.putExtra("order_id", orderId);
        intent.putExtra("billing_name", orderModel.name);
        intent.putExtra("billing_address", orderModel.address);
        intent.putExtra("billing_country", orderModel.country);
        intent.putExtra("billing_state", orderModel.state);
        intent.putExtra("billing_city", orderModel.city);
        intent.putExtra("billing_zip", orderModel.pincode);
        intent.putExtra("billing_tel", orderModel.mobileno);
        intent.putExtra("billing_email", orderModel.emailid);
        intent.putExtra("cvv_number", cvv);
        intent.putExtra("redirect_url", AppUrls.paymentRedirectUrl);
        // Redirect and cancel both use the same URL.
        intent.putExtra("cancel_url", AppUrls.paymentRedirectUrl);
        intent.putExtra("rsa_key_url", AppUrls.ccavenueRsaUrl);
        intent.putExtra("payment_option", card.payOptType);
        intent.putExtra("card_number", number);
        intent.putExtra("expiry_year", text(R.id.edt_expiry_year));
        intent.putExtra("expiry_month", text(R.id.edt_expiry_month));
        intent.putExtra("issuing_bank", "");
        intent.putExtra("card_type", card.cardType);
        intent.putExtra("card_name", card.cardName);
        // "Y" only when the card type says its data is taken at the gateway itself; otherwise "N".
        intent.putExtra("data_accept", "CCAvenue".equals(card.dataAcceptedAt) ? "Y" : "N");
        intent.putExtra("customer_identifier", "");
        // The currency is always rupees and the amount is the product-plus-shipping total.
        intent.putExtra("currency", "INR");
        intent.putExtra("amount", amount);
        intent.putExtra("Order_Model", orderModel);
        if (!fromCart) {
            intent.putExtra("Key", paymentKey);
        }
        intent.putExtra("fromCart", fromCart);
        // Request code 1 identifies this page's result.
        startActivityForResult(intent, 1, null);
    }

    /**
     * Adds the card (without its CVV) to the saved cards that SavedCardsFragment offers.
     */
    private void saveCard(CardTypeDTO card, String number) {
        // The stored list is read, the new card is appended, and the whole list is written back;
        // saving the same card twice gives two entries.
        ArrayList<CardSaveModel> cards = SavedCardsFragment.readSavedCards(getActivity());
        CardSaveModel saved = new CardSaveModel();
        saved.cardNumber = number;
        saved.cardName = card.cardName;
        saved.cardType = card.cardType;
        saved.payOptType = card.payOptType;
        saved.dataAcceptedAt = card.dataAcceptedAt;
        saved.expMonth = text(R.id.edt_expiry_month);
        saved.expYear = text(R.id.edt_expiry_year);
        saved.bankName = "";
        saved.email = orderModel.emailid;
        cards = cards == null ? new ArrayList<CardSaveModel>() : cards;
        cards.add(saved);
        SavedCardsFragment.storeSavedCards(getActivity(), cards);
    }

    private void send(Request request) {
        // 60 s timeout with one retry; with a backoff of 1.0 Volley doubles the timeout, so the
        // retry waits up to 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // No caching, so every POST reaches the server.
        request.setShouldCache(false);
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(request);
    }

    private String text(int id) {
        // Field text is trimmed, so spaces alone count as empty.
        return ((EditText) rootView.findViewById(id)).getText().toString().trim();
    }

    /**
     * The first object of a reply array; empty when the reply cannot be read.
     */
    private static JSONObject result(String response) {
        try {
            // Replies are a JSON array; a non-array or an empty array gives an empty object, whose
            // optString values are "", which callers treat as failure.
            return new JSONArray(response).getJSONObject(0);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Static, so the separate listener classes can dismiss the private loader.
     */
    public static void hideProgress(AstroFormFragment fragment) {
        FenvaRoHelper.dismissProgressDialog(fragment.progressDialog);
    }

    /**
     * The order request has answered: its loader goes and the result views are cleared for the
     * reply.
     */
    public static void resetOrderState(AstroFormFragment fragment) {
        FenvaRoHelper.dismissProgressDialog(fragment.progressDialog);
        // failureLayout is not checked on its own, because onCreateView sets both views together.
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
        // The match ignores case; a null status counts as failed, so this sets only "1" or "0",
        // never "2".
        boolean paid = "TXN_SUCCESS".equalsIgnoreCase(transactionStatus);
        fragment.paymentStatus = paid ? "1" : "0";
        fragment.status = paid ? "Transaction Successful!" : "Transaction Declined!";
        if (paid) {
            // Subscribes to the product topic only after a successful payment.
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
        // Other callback kinds are ignored.
        if (callBack == CUtils.callBack.GET_CHECKSUM) {
            if (result == null || result.isEmpty()) {
                // Without a checksum the wallet cannot start, so the failure is shown.
                onRequestFailed();
            } else {
                walletChecksum = result;
                startWalletTransaction();
            }
        }
    }

    /**
     * The wallet transaction of the order, with its checksum; its status comes back through
     * PaymentStatusCallback2 to handleStatus.
     */
    private void startWalletTransaction() {
        Map<String, String> order = new HashMap<>();
        order.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        // The wallet's order number is the placed order's id, and the same id ends the callback
        // URL.
        order.put("ORDER_ID", orderNumber);
        // The customer id sent to the wallet is the user's e-mail.
        order.put("CUST_ID", FenvaRoHelper.getUserEmail(getActivity()));
        order.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        order.put("TXN_AMOUNT", amount);
        order.put("CALLBACK_URL", AppUrls.paytmCallbackUrl + orderNumber);
        order.put("CHECKSUMHASH", walletChecksum);
        PaytmPGService service = PaytmPGService.getProductionService();
        service.initialize(new PaytmOrder(order), null);
        service.startPaymentTransaction(getActivity(), true, true, new PaymentStatusCallback2(this));
    }

    /**
     * A request failed: the loader goes and the failure is shown.
     */
    public void onRequestFailed() {
        FenvaRoHelper.dismissProgressDialog(progressDialog);
        // The toast helper and layouts are checked because they exist only after onCreateView.
        if (toastHelper != null) {
            toastHelper.showMessage(getResources().getString(R.string.sign_up_validation_authentication_failed));
        }
        if (failureLayout != null) {
            successLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.VISIBLE);
        }
    }

    private static String valueOf(String text) {
        // Null becomes ""; other text is trimmed.
        return text == null ? "" : text.trim();
    }

    private static double parse(String number) {
        // A null or non-numeric cost, such as "abc", throws and counts as 0.
        try {
            return Double.parseDouble(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
