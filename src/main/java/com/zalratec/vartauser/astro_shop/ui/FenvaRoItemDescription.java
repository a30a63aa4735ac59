/*
 * Shows one product with its variants and lets the buyer add the shown variant to the stored cart
 * or buy it at once. onCreate reads the variant list, picks the starting variant, fills the
 * variant spinner and draws the variant with showItem. Spinner picks call showItem again, which
 * keeps itemNo in step with the screen, and onClick acts on variants.get(itemNo).
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;

import java.util.ArrayList;

import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ToastHelper;
import app.fenvaro.adapter.ItemImagePagerAdapter;

/**
 * Product page. Extras: "key", the product's variants (ArrayList of FenvaRoItemDetails), and
 * "Item", the product that was tapped (when the opener knows it). The variant shown is the tapped
 * one, else the default one; the others can be picked from a list. Its images page through
 * ItemImagePagerAdapter (a tap opens them full screen). "Add to cart" keeps the variant in the
 * stored cart; "Buy now" opens checkout (ActFenvaRoShippingDetails with "key" and "ItemNo").
 */
public class FenvaRoItemDescription extends BaseInputActivity implements View.OnClickListener {

    /**
     * Starts empty so the loops and the empty check in onCreate still work when the "key" extra is
     * absent.
     */
    public ArrayList<FenvaRoItemDetails> variants = new ArrayList<>();
    /**
     * The variant shown: its index in variants.
     */
    public int itemNo = 0;

    private ViewPager imagePager;
    private TextView nameView;
    private TextView priceView;
    private TextView outOfStockView;

    public FenvaRoItemDescription() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fenvaro_item_description);
        imagePager = (ViewPager) findViewById(R.id.item_pager);
        nameView = (TextView) findViewById(R.id.tvItemName);
        priceView = (TextView) findViewById(R.id.tvItemPrice);
        outOfStockView = (TextView) findViewById(R.id.tvOutOfStock);
        findViewById(R.id.btnAddToCart).setOnClickListener(this);
        findViewById(R.id.btnBuyNow).setOnClickListener(this);
        findViewById(R.id.btnCart).setOnClickListener(this);

        ArrayList<FenvaRoItemDetails> list = (ArrayList<FenvaRoItemDetails>) getIntent().getSerializableExtra("key");
        if (list != null) {
            variants = list;
        }
        FenvaRoItemDetails tapped = (FenvaRoItemDetails) getIntent().getSerializableExtra("Item");
        // With a tapped product, the first variant with the same non-null PId wins; without one,
        // the first whose isDefault is "true" in any letter case. No match leaves itemNo at 0:
        // PIds [7, 9] give 1 for tapped 9 and 0 for tapped 5, and a tapped product with a null PId
        // gives 0 even when a default exists.
        for (int i = 0; i < variants.size(); i++) {
            FenvaRoItemDetails item = variants.get(i);
            if (tapped != null ? tapped.PId != null && tapped.PId.equals(item.PId) : "true".equalsIgnoreCase(item.isDefault)) {
                itemNo = i;
                break;
            }
        }
        // Names are added in variants order, so a spinner position is also a variants index.
        ArrayList<String> names = new ArrayList<>();
        for (FenvaRoItemDetails item : variants) {
            names.add(item.PName);
        }
        Spinner variantSpinner = (Spinner) findViewById(R.id.spinnerVariant);
        variantSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        // A single variant needs no picker; with none the spinner is hidden too.
        variantSpinner.setVisibility(variants.size() > 1 ? View.VISIBLE : View.GONE);
        variantSpinner.setSelection(itemNo);
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Drawn only when there is a variant, since showItem indexes the list.
        if (!variants.isEmpty()) {
            showItem(itemNo);
            FenvaRoHelper.logViewEvent(variants.get(itemNo).PName, "view_item");
        }
    }

    private void showItem(int index) {
        // Stored first so the cart and buy buttons act on the variant now on screen.
        itemNo = index;
        FenvaRoItemDetails item = variants.get(index);
        // The pager adapter always gets a non-null image list; the empty list is set on the item
        // object itself, so it also goes into the cart or checkout.
        if (item.largeImageList == null) {
            item.largeImageList = new ArrayList<>();
        }
        imagePager.setAdapter(new ItemImagePagerAdapter(this, item));
        nameView.setText(item.PName);
        // For PPriceInDoller "10" and PPriceInRs "800" this reads "$10 / ₹ 800" when the resources
        // hold those signs.
        priceView.setText(getString(R.string.fenvaro_dollar_sign) + item.PPriceInDoller + " / "
                + getString(R.string.fenvaro_rupees_sign) + " " + item.PPriceInRs);
        // Stock is checked again at checkout: by the cart, and by the order service.
        outOfStockView.setVisibility("true".equalsIgnoreCase(item.P_OutOfStock) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCart) {
            startActivity(new Intent(this, FenvaRoShopingCartAct.class));
        } else if (id == R.id.btnAddToCart) {
            FenvaRoItemDetails item = variants.get(itemNo);
            ArrayList<FenvaRoItemDetails> cart = FenvaRoHelper.getCart(this);
            boolean inCart = false;
            // The cart is matched by PId; a variant already in it leaves the stored cart
            // untouched, while the event and toast below still fire.
            for (FenvaRoItemDetails cartItem : cart) {
                inCart |= item.PId != null && item.PId.equals(cartItem.PId);
            }
            if (!inCart) {
                cart.add(item);
                FenvaRoHelper.saveCart(this, new Gson().toJson(cart));
            }
            FenvaRoHelper.logViewEvent(item.PName, "add_to_cart");
            new ToastHelper(this, getLayoutInflater(), this, regularTypeface)
                    .showMessage(getString(R.string.fenvaro_added_to_cart));
        } else if (id == R.id.btnBuyNow) {
            Intent checkout = new Intent(this, ActFenvaRoShippingDetails.class);
            // Checkout gets only the shown variant and its index, not the whole variant list.
            checkout.putExtra("key", variants.get(itemNo));
            checkout.putExtra("ItemNo", itemNo);
            startActivity(checkout);
        }
    }
}
