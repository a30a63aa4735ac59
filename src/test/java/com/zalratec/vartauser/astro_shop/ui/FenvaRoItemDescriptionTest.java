package com.zalratec.vartauser.astro_shop.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.testsupport.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fenvaro.FenvaRoHelper;

@RunWith(RobolectricTestRunner.class)
public class FenvaRoItemDescriptionTest {

    @Test
    public void aProductPageShowsItsVariantsAndImagesAndLeadsToCartAndCheckout() throws Exception {
        ActFenvaRo shop = ActFenvaRoTest.openShop(0);
        RecyclerView cards = shop.findViewById(R.id.recycler_view);
        cards.getChildAt(2).findViewById(R.id.card_view).performClick();
        FenvaRoItemDescription page = ShopScreens.follow(shop, FenvaRoItemDescription.class);
        assertEquals("Blue Sapphire (5 carat)", ShopScreens.text(page.getWindow().getDecorView(), R.id.tvItemName));
        Spinner variants = page.findViewById(R.id.spinnerVariant);
        assertEquals(2, variants.getCount());
        variants.setSelection(1);
        ShopScreens.layout(page.getWindow().getDecorView());
        assertEquals("$180 / ₹ 12500", ShopScreens.text(page.getWindow().getDecorView(), R.id.tvItemPrice));

        ViewPager images = page.findViewById(R.id.item_pager);
        images.getChildAt(0).findViewById(R.id.image).performClick();
        Intent slider = ShopScreens.started(page, ActFullScreenSlider.class);
        assertEquals(0, slider.getIntExtra("Index", -1));
        assertEquals("304", ((FenvaRoItemDetails) slider.getSerializableExtra("Data")).PId);

        page.findViewById(R.id.btnAddToCart).performClick();
        page.findViewById(R.id.btnAddToCart).performClick();
        assertEquals(1, FenvaRoHelper.getCart(page).size());
        page.findViewById(R.id.btnBuyNow).performClick();
        Intent checkout = ShopScreens.started(page, ActFenvaRoShippingDetails.class);
        assertEquals("304", ((FenvaRoItemDetails) checkout.getSerializableExtra("key")).PId);
        assertEquals(1, checkout.getIntExtra("ItemNo", -1));
    }
}
