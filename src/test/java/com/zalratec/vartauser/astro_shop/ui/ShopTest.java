/*
 * Robolectric tests that walk the gem shop against the local test server, from the category grid
 * through product cards, the product page, ad links, search and the overflow menu to the cart's
 * stock check. Most tests open a shop screen with helpers imported from ShopScreens, then assert
 * on the intents it starts, the text in its views and what it stores in preferences. Catalogue
 * data arrives in the background, so adapters are read only after AppServer.waitFor sees them
 * filled. The last test checks that the framework's component factory can build the login screen.
 */
package com.zalratec.vartauser.astro_shop.ui;

import static com.zalratec.vartauser.testsupport.ShopScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppComponentFactory;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.services.FenvaRoDataDownloadService;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;

import app.fenvaro.*;
import app.fenvaro.payment.CustomAddFragment;

/** The shop from its categories to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void categoriesOpenTheShop() throws Exception {
        AppServer.start();
        ActFenvaRoCategories screen = Robolectric.buildActivity(ActFenvaRoCategories.class).setup().get();
        // Nothing is stored yet: the screen asks for the download service, which the system runs.
        Intent download = shadowOf(screen).getNextStartedService();
        // Robolectric only records service starts, so the test builds the download IntentService
        // itself and calls onHandleIntent with the same intent to fetch and store the catalogue.
        Robolectric.buildIntentService(FenvaRoDataDownloadService.class, download).create().get().onHandleIntent(download);
        GridView grid = screen.findViewById(R.id.gridCategories);
        // The grid gets its adapter only once the downloaded categories are stored.
        AppServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getCount());
        // getView builds cell 1 straight from the adapter, so no layout pass is needed before
        // tapping it.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Rudraksha", text(cell, R.id.textViewRashiName));
        cell.performClick();
        // The second category, Rudraksha, opens the shop with ModuleType 1.
        assertEquals(1, started(screen, ActFenvaRo.class).getIntExtra("ModuleType", -1));
    }

    @Test
    public void productsCardsGridAndProductPage() throws Exception {
        ActFenvaRo shop = openShop(0);
        // Opening module 0 leaves its data stored under the key "Fenvaro_data0".
        assertFalse(FenvaRoHelper.getDefaultPreference(shop, "Fenvaro_data0", "").isEmpty());
        RecyclerView cards = shop.findViewById(R.id.recycler_view);
        assertEquals(3, cards.getAdapter().getItemCount()); // the 7 carat sapphire is a variant
        // The price line joins the dollar and rupee prices with " / ".
        assertEquals("$80.0 / ₹ 5500.0", text(cards.getChildAt(0), R.id.text__title_description));
        assertEquals("15%\noff", text(cards.getChildAt(0), R.id.txt_disscount));
        assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.img_outstock).getVisibility());
        assertEquals("(5 carat)", text(cards.getChildAt(2), R.id.text_sub_title));
        // btnView switches the cards to a grid holding the same three items; the second tap
        // switches back.
        shop.findViewById(R.id.btnView).performClick();
        assertEquals(3, ((GridView) shop.findViewById(R.id.grid_view)).getCount());
        shop.findViewById(R.id.btnView).performClick();
        // The cards are laid out again so that tapCard finds child views to tap.
        layout(shop.getWindow().getDecorView());
        FenvaRoItemDescription page = tapCard(shop, 2);

        Spinner variants = page.findViewById(R.id.spinnerVariant);
        // The 5 carat sapphire card carries two variants, the 7 carat one among them.
        assertEquals(2, variants.getCount());
        // Picking variant 1 (PId 304) decides which item the full-screen slider and Buy Now carry.
        variants.setSelection(1);
        ((ViewPager) page.findViewById(R.id.item_pager)).getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("304", ((FenvaRoItemDetails) started(page, ActFullScreenSlider.class).getSerializableExtra("Data")).PId);
        page.findViewById(R.id.btnBuyNow).performClick();
        Intent checkout = started(page, ActFenvaRoShippingDetails.class);
        assertEquals("304", ((FenvaRoItemDetails) checkout.getSerializableExtra("key")).PId);
        // Buy Now checks out a single unit, passed as ItemNo 1.
        assertEquals(1, checkout.getIntExtra("ItemNo", -1));
    }

    @Test
    public void adLinkOpensInTheAppLanguage() throws Exception {
        ((VartaUserApplication) RuntimeEnvironment.getApplication()).languageType = 1;
        ActFenvaRo shop = openShop(2);
        ViewPager ads = shop.findViewById(R.id.ad_pager);
        AppServer.waitFor(() -> ads.getAdapter() != null);
        assertEquals(2, ads.getAdapter().getCount());
        ((CustomAddFragment) shop.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomAddFragment).findFirst().get()).rootView.performClick();
        // The link names the gemstones category, found in the list stored for language 1.
        assertEquals(0, started(shop, ActFenvaRo.class).getIntExtra("ModuleType", -1));
        assertEquals("VUSAS", AppUrls.partnerId);
    }

    @Test
    public void searchKeepsEveryVariant() throws Exception {
        ActFenvaRo shop = openShop(1);
        MaterialSearchView search = shop.findViewById(R.id.search_view);
        // The suggestion list is read straight from the search view's field.
        ListView suggestions = search.suggestionsList;
        shop.findViewById(R.id.btnSearch).performClick();
        search.searchEditText.setText("SAPPHIRE");
        AppServer.waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        // The upper-case query still matches all three sapphire entries.
        assertEquals(3, suggestions.getCount());
        search.searchEditText.setText("7 carat");
        AppServer.waitFor(() -> suggestions.getCount() == 1);
        suggestions.getAdapter().getView(0, null, suggestions).performClick();
        // The chosen suggestion opens the product page with both variants of its product, a list
        // of two.
        assertEquals(2, ((List<?>) started(shop, FenvaRoItemDescription.class).getSerializableExtra("key")).size());
        search.searchEditText.setText("opal");
        AppServer.waitFor(() -> suggestions.getCount() == 0);
        // A query with no match empties the list and hides it.
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void menuOfALoggedOutUser() throws Exception {
        ActFenvaRo shop = openShop(0);
        Intent[] opened = new Intent[3];
        // The menu is reopened each round because choosing a row closes the popup; i serves as
        // both position and id.
        for (int i = 0; i < 3; i++) {
            shop.findViewById(R.id.btnMenu).performClick();
            ListView rows = shop.popupWindow.getListView();
            assertEquals(3, rows.getCount()); // share, rate, buy a plan
            rows.performItemClick(null, i, i);
            assertFalse(shop.popupWindow.isShowing());
            opened[i] = shadowOf(shop).getNextStartedActivity();
        }
        // Share starts a chooser whose real send intent sits in EXTRA_INTENT.
        Intent share = opened[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shop.getString(R.string.shareAppBody), share.getStringExtra(Intent.EXTRA_TEXT));
        // Rate opens the app's store page built from playStoreUrl and the package name.
        assertEquals(AppUrls.playStoreUrl + "/store/apps/details?id=" + shop.getPackageName(), opened[1].getDataString());
        assertEquals(PurchasePlanHomeActivity.class.getName(), opened[2].getComponent().getClassName());
        // For a logged-out user, buy a plan opens the plans screen on gold_year.
        assertEquals("gold_year", opened[2].getStringExtra("ScreenId"));
    }

    @Test
    public void cartRefusesOutOfStock() throws Exception {
        ActFenvaRo shop = openShop(0);
        tapCard(shop, 0).findViewById(R.id.btnAddToCart).performClick(); // Yellow Sapphire
        tapCard(shop, 1).findViewById(R.id.btnAddToCart).performClick(); // Red Coral, out of stock
        shop.findViewById(R.id.btnCart).performClick();
        FenvaRoShopingCartAct cart = follow(shop, FenvaRoShopingCartAct.class);
        // The total adds both items: $80 + $30 = $110 and ₹5500 + ₹2100 = ₹7600, so the
        // out-of-stock coral is priced at $30 / ₹2100.
        assertEquals("$110.0 / ₹ 7600.0", text(cart, R.id.text_pay));
        cart.findViewById(R.id.btn_check_out).performClick();
        // While the cart holds an out-of-stock item, checkout starts nothing and only shows a
        // toast.
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals(cart.getString(R.string.fenvaro_outof_stock_msg), toast());
        // The cart is laid out so its rows exist as children before row 1 is tapped.
        layout(cart.getWindow().getDecorView());
        ((RecyclerView) cart.findViewById(R.id.my_recycler_view)).getChildAt(1).findViewById(R.id.remove_add_cart).performClick();
        // Removing the coral drops the total back to the sapphire alone.
        assertEquals("$80.0 / ₹ 5500.0", text(cart, R.id.text_pay));
        assertEquals(1, FenvaRoHelper.getCart(cart).size());
        cart.findViewById(R.id.btn_check_out).performClick();
        assertTrue(started(cart, ActFenvaRoShippingDetails.class).getBooleanExtra("fromCart", false));
        cart.findViewById(R.id.btn_continue_shopping).performClick();
        // Continue shopping reopens the shop with FLAG_ACTIVITY_CLEAR_TOP; the mask isolates that
        // bit from any other flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(cart, ActFenvaRo.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void systemCanMakeTheLoginScreen() throws Exception {
        // The framework makes activities with AppComponentFactory.
        assertTrue(new AppComponentFactory().instantiateActivity(getClass().getClassLoader(),
                ActLogin.class.getName(), new Intent()) instanceof ActLogin);
    }
}
