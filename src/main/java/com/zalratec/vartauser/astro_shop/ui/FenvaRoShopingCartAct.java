/*
 * Shows the stored shopping cart as a vertical list with a dollar and rupee total, and lets the
 * user remove items, go back to shopping or check out. The cart is read with FenvaRoHelper.getCart
 * and written back as JSON with saveCart. onCreate keeps one list in cartItems and gives it to a
 * CartAdapter, with this activity as its ValueListener. A removal reported through onIndexChanged
 * updates, in order, the list, the stored JSON, the adapter, the checkout button and the total.
 * Checkout is refused while any item is out of stock; otherwise it opens the shipping details
 * screen.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ValueListener;
import app.fenvaro.adapter.CartAdapter;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class FenvaRoShopingCartAct extends BaseInputActivity implements View.OnClickListener, ValueListener {

    public Toolbar toolbar;
    public TextView totalView;
    public TextView payableAmountView;
    public TextView titleView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public TabLayout tabLayout;
    public Button continueShoppingButton;
    public Button checkOutButton;
    public RecyclerView recyclerView;
    /**
     * Loaded once in onCreate and handed to the adapter; onIndexChanged edits it in place.
     * updateTotal and the checkout size check read the stored cart again instead of using this
     * list.
     */
    public List<FenvaRoItemDetails> cartItems;
    public int languageCode = 0;
    public Typeface typeface;

    public FenvaRoShopingCartAct() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.e("languagecode", " : " + languageCode);
        languageCode = ((VartaUserApplication) getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageCode, "Regular");
        setContentView(R.layout.lay_fenvaro_shoping_cart);
        toolbar = (Toolbar) findViewById(R.id.tool_barAppModule);
        setSupportActionBar(toolbar);
        cartItems = FenvaRoHelper.getCart(this);
        payableAmountView = (TextView) findViewById(R.id.text_pay_able_ammont);
        totalView = (TextView) findViewById(R.id.text_pay);
        payableAmountView.setTypeface(mediumTypeface);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.astro_shoping_cart);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        continueShoppingButton = (Button) findViewById(R.id.btn_continue_shopping);
        continueShoppingButton.setTypeface(regularTypeface);
        checkOutButton = (Button) findViewById(R.id.btn_check_out);
        checkOutButton.setTypeface(regularTypeface);
        // A null cart leaves adapter null and the list empty. The checkout button shows only for a
        // cart that is non-null and has at least one item.
        if (cartItems != null) {
            adapter = new CartAdapter(this, cartItems, this);
            recyclerView.setAdapter(adapter);
        }
        continueShoppingButton.setOnClickListener(this);
        checkOutButton.setOnClickListener(this);
        if (cartItems != null && cartItems.size() > 0) {
            checkOutButton.setVisibility(View.VISIBLE);
        } else {
            checkOutButton.setVisibility(View.INVISIBLE);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        updateTotal();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the stored cart again rather than cartItems, so the total matches what was last saved.
     * Each price string is parsed and rounded to 2 places before it is added. A non-numeric price
     * throws NumberFormatException, and a null one throws NullPointerException.
     */
    public final void updateTotal() {
        Double total = 0.0;
        Double indianCost = 0.0;
        List<FenvaRoItemDetails> cartItems = FenvaRoHelper.getCart(this);
        if (cartItems != null) {
            for (FenvaRoItemDetails itemModel : cartItems) {
                total = total + roundToScale(Double.parseDouble(itemModel.PPriceInDoller), 2);
                indianCost = indianCost + roundToScale(Double.parseDouble(itemModel.PPriceInRs), 2);
            }
        }
        // The sums are rounded again for display, so prices "19.999" and "5.125" give 20.0 + 5.13
        // and show as 25.13. The text is dollar sign, total, " / ", rupee sign, a space, then the
        // rupee total; whole values keep one decimal, as in 20.0.
        totalView.setText(getResources().getString(R.string.fenvaro_dollar_sign) + roundToScale(Double.parseDouble(String.valueOf(total)), 2)
                + " / " + getResources().getString(R.string.fenvaro_rupees_sign) + " " + roundToScale(Double.parseDouble(String.valueOf(indianCost)), 2));
    }

    @Override
    public void onValueChanged(String p, int position) {
    }

    @Override
    public void onIndexChanged(int index) {
        cartItems.remove(index);
        Gson jsonConverter = new Gson();
        FenvaRoHelper.saveCart(this, jsonConverter.toJson(cartItems));
        adapter.notifyDataSetChanged();
        if (FenvaRoHelper.getCart(this).size() <= 0) {
            checkOutButton.setVisibility(View.INVISIBLE);
        }
        updateTotal();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue_shopping:
                Intent mainActivity = new Intent(FenvaRoShopingCartAct.this, ActFenvaRo.class);
                // CLEAR_TOP reuses an ActFenvaRo already in the task and removes the screens
                // above it. This screen is finished as well.
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainActivity);
                finish();
                break;
            case R.id.btn_check_out:
                // The size comes from storage, but the stock scan walks cartItems. An empty stored
                // cart makes the tap do nothing.
                List<FenvaRoItemDetails> cartLists = FenvaRoHelper.getCart(FenvaRoShopingCartAct.this);
                if (cartLists.size() > 0) {
                    Boolean isOutOffStock = false;
                    for (FenvaRoItemDetails items : cartItems) {
                        // Any item whose P_OutOfStock equals "True" in any letter case blocks
                        // checkout; a null value here would throw.
                        if (items.P_OutOfStock.equalsIgnoreCase("True")) {
                            isOutOffStock = true;
                            break;
                        }
                    }
                    if (isOutOffStock) {
                        Typeface tf = typeface;
                        LayoutInflater inflater = getLayoutInflater();
                        ViewGroup vg = (ViewGroup) findViewById(R.id.toast_layout_root);
                        View layout = inflater.inflate(R.layout.toast_layout, vg);
                        TextView mTextView = (TextView) layout.findViewById(R.id.textMsg);
                        mTextView.setTypeface(tf);
                        Toast mToast = new Toast(this);
                        String msg = getResources().getString(R.string.fenvaro_outof_stock_msg);
                        // The custom toast sits at the top, offset downward by the action bar's
                        // default height.
                        int top = getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
                        //message set in toast
                        mTextView.setText(msg);
                        mTextView.setTypeface(tf);
                        mToast.setGravity(Gravity.TOP, 0, top);
                        //show toast
                        mToast.setDuration(Toast.LENGTH_SHORT);
                        mToast.setView(layout);
                        mToast.show();
                    } else {
                        // fromCart=true goes along as an extra. Unlike the continue-shopping path,
                        // this screen is not finished, so it stays in the back stack.
                        Intent checkoutIntent = new Intent(FenvaRoShopingCartAct.this, ActFenvaRoShippingDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromCart", true);
                        checkoutIntent.putExtras(bundle);
                        startActivity(checkoutIntent);
                    }
                }
                break;
        }
    }

    /**
     * A negative scale throws IllegalArgumentException. new BigDecimal(double) keeps the exact
     * binary value, so 2.675, stored just below that, rounds HALF_UP to 2.67, while 2.5 at scale 0
     * becomes 3.0.
     */
    public final double roundToScale(double a, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException();
        } else {
            return new BigDecimal(a).setScale(scale, RoundingMode.HALF_UP).doubleValue();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
