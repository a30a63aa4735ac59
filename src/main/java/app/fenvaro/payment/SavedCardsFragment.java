/*
 * Lists the user's saved cards for an order and pays with the one picked. onCreateView reads the
 * order, currency, order id and cart flag from its arguments, computes the payable amount, loads
 * the stored cards into a CardSaveAdapter and shows the price in both currencies. The adapter
 * calls back through ValueListener. onValueChanged posts the order with the chosen card, and
 * CardSaveResponseListener receives that card and its CVV. onIndexChanged deletes a card and
 * writes the shortened list back. launchPaymentWebView builds the intent that opens the payment
 * page.
 */
package app.fenvaro.payment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.CardSaveModel;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.astro_shop.bean.Payoption;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoShippingDetails;
import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ToastHelper;
import app.fenvaro.ValueListener;
import app.fenvaro.adapter.CardSaveAdapter;
import app.common.ProgressLoadingDialog;
import app.network.VolleySingleton;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import app.util.FontUtils;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentTransaction;

public class SavedCardsFragment extends Fragment implements ValueListener {

    public ArrayList<CardSaveModel> savedCards;
    public RecyclerView cardsRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ItemOrderModel orderModel;
    public int frameLayoutId = R.id.frame_layout;
    /**
     * Replaced by the "ItemNo" argument whenever arguments exist. Bundle.getInt gives 0, not 1, if
     * that key is missing.
     */
    public int itemNo = 1;
    public Bundle argumentsBundle;
    /**
     * Replaced by the "currency" argument. An "INR" value in any letter case makes amount use the
     * rupee cost fields; any other value uses productcost and shippingcost.
     */
    public String currency = "INR";
    public ToastHelper toastHelper;
    public Typeface regularTypeface;
    /**
     * The total payable as a decimal string, for example "549.75". It is set in onCreateView and
     * sent as the "amount" extra to the payment page.
     */
    public String amount = "0";
    public String orderId = "";
    public int languageType = 0;
    public TextView youPayTextView;
    public TextView amountTextView;
    public RecyclerView.Adapter cardsAdapter;
    public Payoption payOption;
    public View rootView;
    /**
     * Chooses the cart order URL over the product order URL, and decides whether item details are
     * read from the arguments and sent to the payment page.
     */
    public Boolean fromCart = false;
    /**
     * A new dialog is created on each card choice; onValueChanged only shows it and never
     * dismisses it.
     */
    public ProgressLoadingDialog progressDialog = null;
    public RequestQueue requestQueue;
    public FenvaRoItemDetails itemDetails;
    public TextView emptyTextView;
    public String versionName;
    public TextView optionsTextView;
    public FragmentTransaction transaction;
    public SharedPreferences.Editor editor;

    /**
     * Starts ActWebViewActivity with request code 1, so its result comes back to this fragment. It
     * carries the access code, order id, billing details from orderModel, the card's details with
     * its CVV, the redirect and cancel URLs, and the amount and currency. It does nothing when the
     * order model or the card is missing. The trimmed fields and the CVV must be non-null, because
     * trim is called on each of them.
     */
    public static void launchPaymentWebView(SavedCardsFragment fragment,
                                            CardSaveModel card,
                                            String cvv) {

        ItemOrderModel orderModel = fragment.orderModel;

        if (orderModel == null || card == null) {
            return;
        }

        String emailid = orderModel.emailid;
        Intent intent = new Intent(fragment.getActivity(), ActWebViewActivity.class);

        intent.putExtra("access_code", fragment.getResources().getString(R.string.access_code).trim());
        intent.putExtra("order_id", fragment.orderId.trim());
        intent.putExtra("billing_name",
                fragment.orderModel.name.trim());
        intent.putExtra("billing_address",
                fragment.orderModel.address.trim());
        intent.putExtra("billing_country",
                fragment.orderModel.country.trim());
        intent.putExtra("billing_state",
                fragment.orderModel.state.trim());
        intent.putExtra("billing_city", fragment.orderModel.city);
        intent.putExtra("billing_zip", fragment.orderModel.pincode);
        intent.putExtra("billing_tel", fragment.orderModel.mobileno);
        intent.putExtra("billing_email", emailid);
        intent.putExtra("cvv_number", cvv.trim());
        intent.putExtra("redirect_url", AppUrls.paymentRedirectUrl);
        intent.putExtra("cancel_url", AppUrls.paymentRedirectUrl);
        intent.putExtra("rsa_key_url", AppUrls.ccavenueRsaUrl);
        intent.putExtra("payment_option", card.payOptType);
        intent.putExtra("card_number", card.cardNumber.trim());
        intent.putExtra("expiry_year", card.expYear.trim());
        intent.putExtra("expiry_month", card.expMonth.trim());
        intent.putExtra("issuing_bank", card.bankName.trim());
        intent.putExtra("card_type", card.cardType);
        intent.putExtra("card_name", card.cardName);

        String dataAcceptedAt = card.dataAcceptedAt;

        // "Y" is sent only when dataAcceptedAt equals "CCAvenue" exactly, with case counted; any
        // other value sends "N". A null value sends a null extra rather than "N".
        if (dataAcceptedAt != null) {
            intent.putExtra(
                    "data_accept",
                    dataAcceptedAt.equals("CCAvenue") ? "Y" : "N");
        } else {
            intent.putExtra("data_accept", (String) null);
        }

        intent.putExtra("customer_identifier", "");
        intent.putExtra("currency", fragment.currency.trim());
        intent.putExtra("amount", fragment.amount.toString().trim());

        intent.putExtra("Order_Model", fragment.orderModel);

        // Item details are sent only for single-product orders; cart orders send just the fromCart
        // flag.
        if (!fragment.fromCart) {
            intent.putExtra("Key", fragment.itemDetails);
        }

        intent.putExtra("fromCart", fragment.fromCart);

        fragment.startActivityForResult(intent, 1, null);
    }

    /**
     * The adapter calls this with the CVV typed for the card at position. It posts the order as a
     * CcAvenueOrderRequest carrying the order model and card, to the cart or single-product URL.
     * The dialog is non-cancelable, so the user cannot dismiss it while the request runs.
     */
    @Override
    public void onValueChanged(String cvv, int position) {
        ItemOrderModel orderModel = this.orderModel;
        CardSaveModel card = savedCards.get(position);

        progressDialog = new ProgressLoadingDialog(getActivity());

        progressDialog.setCancelable(false);
        progressDialog.show();

        String orderUrl = fromCart ? AppUrls.cartOrderUrl : AppUrls.productOrderUrl;

        Request orderRequest = new CcAvenueOrderRequest(
                this,
                Request.Method.POST,
                orderUrl,
                new CardSaveResponseListener(this, card, cvv),
                new OrderErrorListener(this),
                orderModel,
                card
        );

        int socketTimeout = 60000; // 60 seconds
        // This policy allows one retry. With a multiplier of 1.0, Volley adds the current timeout
        // to itself before retrying, so the second attempt may wait up to 120 s.
        orderRequest.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                1,
                1.0f
        ));

        // With caching off, every order post goes to the network and no response is kept in
        // Volley's cache.
        orderRequest.setShouldCache(false);
        requestQueue.add(orderRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept across view recreation. A view can have only one parent, so when
        // the view is rebuilt the old root is first detached from its previous parent; otherwise
        // adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_showsave_cards, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        versionName = "5.1";
        editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

        languageType = ((VartaUserApplication) getActivity().getApplication())
                .languageType;

        regularTypeface = CUtils.getTypefaceForLocale(getActivity(), languageType, "Regular");
        requestQueue = VolleySingleton.getInstance(getActivity()).requestQueue;
        layoutManager = new LinearLayoutManager(getActivity());
        cardsRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        cardsRecyclerView.setVisibility(View.VISIBLE);
        cardsRecyclerView.setHasFixedSize(true);
        optionsTextView = rootView.findViewById(R.id.tvOptoins);
        optionsTextView.setTypeface(regularTypeface);
        argumentsBundle = getArguments();

        // The arguments are required. The price lines at the end of this method read orderModel
        // and amountTextView, which are set only inside this block.
        if (argumentsBundle != null) {
            fromCart = argumentsBundle.getBoolean("fromCart", false);

            if (!fromCart) {
                itemDetails = (FenvaRoItemDetails) argumentsBundle.getSerializable("key");
            }

            orderModel = (ItemOrderModel) argumentsBundle.getSerializable("detail");
            itemNo = argumentsBundle.getInt("ItemNo");
            currency = argumentsBundle.getString("currency");
            orderId = argumentsBundle.getString("order_Id");
            payOption = (Payoption) argumentsBundle.getSerializable("Payoption");

            // Each cost is parsed from the string fields for the chosen currency and rounded to
            // two places, then the sum is rounded again. For example, with currency "INR", a rupee
            // product cost of "499.5" and a rupee shipping cost of "50.25" give "549.75".
            amount = String.valueOf(roundAmount(roundAmount(Double.parseDouble(currency.equalsIgnoreCase("INR") ?
                    orderModel.productcost_inrs : orderModel.productcost), 2)
                    + roundAmount(Double.parseDouble(currency.equalsIgnoreCase("INR") ?
                    orderModel.shippingcost_in_rs : orderModel.shippingcost), 2), 2));


            toastHelper = new ToastHelper(getActivity(), getActivity().getLayoutInflater(), getActivity(), regularTypeface);

            youPayTextView = rootView.findViewById(R.id.txtyoupay);
            // These casts assume the host activity is both a BaseInputActivity and an
            // ActFenvaRoShippingDetails. The two setStatus calls mark shipping as done and then
            // enable payment, in that order.
            youPayTextView.setTypeface(((BaseInputActivity) getActivity()).regularTypeface);

            amountTextView = rootView.findViewById(R.id.tvAmount);

            emptyTextView = rootView.findViewById(R.id.txtMsg);
            emptyTextView.setTypeface(((BaseInputActivity) getActivity()).regularTypeface);
            ((ActFenvaRoShippingDetails) getActivity()).setStatus(ActFenvaRoShippingDetails.Status.SHIPPINGDONE);
            ((ActFenvaRoShippingDetails) getActivity()).setStatus(ActFenvaRoShippingDetails.Status.PAYMENT_ENABLE);
        }

        optionsTextView.setOnClickListener(new PaymentOptionClickListener(this));

        // readSavedCards can return null. In that case no adapter is attached, and updateEmptyView
        // shows the empty message for both null and empty lists.
        savedCards = readSavedCards(getActivity());
        if (savedCards != null) {
            cardsAdapter = new CardSaveAdapter(getActivity(), savedCards, regularTypeface, this, 0);
            cardsRecyclerView.setAdapter(cardsAdapter);
            cardsRecyclerView.setLayoutManager(layoutManager);
        }

        updateEmptyView(savedCards);


        // The displayed price always shows both currencies, whatever the currency argument is. For
        // example, product costs 10 and 830 with shipping costs 2.5 and 207.5 display as the
        // dollar-sign string, "12.5 / ", the rupee-sign string and "1037.5".
        Double productPrice = roundAmount(Double.parseDouble(orderModel.productcost), 2);
        Double productPriceInr = roundAmount(Double.parseDouble(orderModel.productcost_inrs), 2);
        Double shippingCost = roundAmount(Double.parseDouble(orderModel.shippingcost), 2);
        Double shippingCostInRs = roundAmount(Double.parseDouble(orderModel.shippingcost_in_rs), 2);

        amountTextView.setText(getResources().getString(R.string.fenvaro_dollar_sign)
                + String.valueOf(roundAmount(productPrice + shippingCost, 2)) + " / " +
                getString(R.string.fenvaro_rupees_sign) + roundAmount(productPriceInr + shippingCostInRs, 2));

        return rootView;
    }

    /**
     * The adapter calls this when the card at position is deleted. The card is removed from the
     * list, the list is refreshed and storage is rewritten. The empty message appears once no
     * cards remain.
     */
    @Override
    public void onIndexChanged(int position) {

        savedCards.remove(position);
        cardsAdapter.notifyDataSetChanged();
        storeSavedCards(getActivity(), savedCards);
        updateEmptyView(savedCards);
    }

    /**
     * The cards kept under SAVEDCARDS; null when there are none. They are kept AES-encrypted in
     * preferences, keyed from the signature hash.
     */
    public static ArrayList<CardSaveModel> readSavedCards(Context context) {
        String encryptedText = FenvaRoHelper.getSavedCards(context);
        String signatureHash = FenvaRoHelper.getSignatureHash(context);

        String decrypted = null;
        try {
            // The AES key is the byte form of the string FontUtils derives from the signature
            // hash. AES accepts only 16, 24 or 32 byte keys; any other length makes init throw, so
            // nothing decodes.
            String secret = FontUtils.savedCardKey(signatureHash);
            byte[] key = (secret).getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] encrypted = encryptedText.getBytes("UTF-8");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // The stored text is the Base64 of the ciphertext, so it is decoded before decrypting.
            // The plaintext JSON is read with the platform default charset, which is UTF-8 on
            // Android.
            decrypted = new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)));
        } catch (Exception e) {

        }

        Gson gson = new Gson();
        Type listType = new SavedCardsTypeToken(null).getType();
        // Gson returns null for null input, which is how an unreadable or missing entry reaches
        // callers as null.
        return (ArrayList<CardSaveModel>) gson.fromJson(decrypted, listType);
    }

    /** Keeps the cards under SAVEDCARDS, encrypted as readSavedCards reads them. */
    public static void storeSavedCards(Context context, ArrayList<CardSaveModel> savedCards) {
        // A non-empty list is serialized to JSON, encrypted with the same key derivation and
        // cipher mode that readSavedCards uses, and Base64 encoded. An empty list stores an empty
        // string instead.
        if (savedCards.size() > 0) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(savedCards);

                String jkey = FontUtils.savedCardKey(FenvaRoHelper.getSignatureHash(context));
                byte[] key = jkey.getBytes();

                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

                String encryptedJson = null;
                try {
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

                    byte[] encrypted = json.getBytes("UTF-8");

                    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                    // Base64.DEFAULT wraps its output with line breaks, and the DEFAULT decoder
                    // used in readSavedCards skips them.
                    encryptedJson = new String(Base64.encode(cipher.doFinal(encrypted), Base64.DEFAULT));
                } catch (Exception e) {
                }

                SharedPreferences preferences = context.getSharedPreferences("KundliPref_new", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("SAVEDCARDS", encryptedJson);
                // commit writes synchronously before returning, so a read that follows sees the
                // new list.
                editor.commit();
            } catch (Exception e) {

            }
        } else {
            SharedPreferences preferences = context.getSharedPreferences("KundliPref_new", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("SAVEDCARDS", "");
            editor.commit();
        }
    }

    /**
     * Rounds half up to the given number of decimal places using BigDecimal, and throws when
     * places is negative. new BigDecimal(double) keeps the double's exact binary value, so 2.675,
     * which is really 2.67499…, rounds to 2.67 rather than 2.68.
     */
    public final double roundAmount(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);

        return bigDecimal.doubleValue();
    }

    /**
     * emptyTextView is set only when arguments were present in onCreateView, so this method
     * depends on that too.
     */
    public final void updateEmptyView(ArrayList<CardSaveModel> savedCards) {
        emptyTextView.setVisibility((savedCards == null || savedCards.size() == 0) ?
                View.VISIBLE : View.GONE);
    }
}
