package com.zalratec.vartauser.astro_shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.fenvaro.FenvaRoHelper;

@RunWith(RobolectricTestRunner.class)
public class FenvaRoShopingCartActTest {

    @Test
    public void theCartTotalsItsItemsRefusesOutOfStockAndChecksOutTheRest() throws Exception {
        ActFenvaRo shop = ActFenvaRoTest.openShop(0);
        shopPage(shop, 0).findViewById(R.id.btnAddToCart).performClick(); // Yellow Sapphire
        shopPage(shop, 1).findViewById(R.id.btnAddToCart).performClick(); // Red Coral, out of stock

        shop.findViewById(R.id.btnCart).performClick();
        FenvaRoShopingCartAct cart = ShopScreens.follow(shop, FenvaRoShopingCartAct.class);
        View screen = cart.getWindow().getDecorView();
        assertEquals("$110.0 / ₹ 7600.0", ShopScreens.text(screen, R.id.text_pay));
        cart.findViewById(R.id.btn_check_out).performClick();
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals(cart.getString(R.string.fenvaro_outof_stock_msg), ShopScreens.text(ShadowToast.getLatestToast().getView(), R.id.textMsg));

        ShopScreens.layout(screen);
        ((RecyclerView) cart.findViewById(R.id.my_recycler_view)).getChildAt(1).findViewById(R.id.remove_add_cart).performClick();
        assertEquals("$80.0 / ₹ 5500.0", ShopScreens.text(screen, R.id.text_pay));
        assertEquals(1, FenvaRoHelper.getCart(cart).size());
        cart.findViewById(R.id.btn_check_out).performClick();
        assertTrue(ShopScreens.started(cart, ActFenvaRoShippingDetails.class).getBooleanExtra("fromCart", false));

        cart.findViewById(R.id.btn_continue_shopping).performClick();
        Intent back = ShopScreens.started(cart, ActFenvaRo.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(cart.isFinishing());
    }

    private static FenvaRoItemDescription shopPage(ActFenvaRo shop, int card) {
        ((RecyclerView) shop.findViewById(R.id.recycler_view)).getChildAt(card).findViewById(R.id.card_view).performClick();
        return ShopScreens.follow(shop, FenvaRoItemDescription.class);
    }
}
