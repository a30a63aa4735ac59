package com.zalratec.vartauser.astro_shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.testsupport.ShopScreens;
import com.zalratec.vartauser.utils.MaterialSearchView;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.adapter.FenvaRoAdapter;
import app.fenvaro.payment.CustomAddFragment;
import app.network.VolleySingleton;

@RunWith(RobolectricTestRunner.class)
public class ActFenvaRoTest {

    static ActFenvaRo openShop(int category) throws Exception {
        AppServer.start();
        ActFenvaRo shop = Robolectric.buildActivity(ActFenvaRo.class,
                new Intent().putExtra("ModuleType", category)).setup().get();
        RecyclerView cards = shop.findViewById(R.id.recycler_view);
        AppServer.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        ShopScreens.layout(shop.getWindow().getDecorView());
        return shop;
    }

    @Test
    public void productsOfTheCategoryShowAsCardsOrGridWithPricesAndBadges() throws Exception {
        ActFenvaRo shop = openShop(0);
        assertFalse(FenvaRoHelper.getDefaultPreference(shop, "Fenvaro_data0", "").isEmpty());
        RecyclerView cards = shop.findViewById(R.id.recycler_view);
        // Gemstones lists its default variants only: the 7 carat sapphire is a variant.
        assertEquals(3, cards.getAdapter().getItemCount());
        View yellow = cards.getChildAt(0);
        assertEquals("Yellow Sapphire", ShopScreens.text(yellow, R.id.text_title));
        assertEquals("$80.0 / ₹ 5500.0", ShopScreens.text(yellow, R.id.text__title_description));
        assertEquals("15%\noff", ShopScreens.text(yellow, R.id.txt_disscount));
        assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.img_outstock).getVisibility());
        assertEquals("(5 carat)", ShopScreens.text(cards.getChildAt(2), R.id.text_sub_title));

        shop.findViewById(R.id.btnView).performClick();
        GridView grid = shop.findViewById(R.id.grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());

        shop.findViewById(R.id.btnView).performClick();
        ShopScreens.layout(shop.getWindow().getDecorView());
        cards.getChildAt(2).findViewById(R.id.card_view).performClick();
        List<FenvaRoItemDetails> variants = (List<FenvaRoItemDetails>)
                ShopScreens.started(shop, FenvaRoItemDescription.class).getSerializableExtra("key");
        assertEquals(2, variants.size());
    }

    @Test
    public void anAdOpensItsLinkInTheAppLanguageAndStartsThePartnerSession() throws Exception {
        ((VartaUserApplication) RuntimeEnvironment.getApplication()).languageType = 1;
        ActFenvaRo shop = openShop(2);
        ViewPager ads = shop.findViewById(R.id.ad_pager);
        AppServer.waitFor(() -> ads.getAdapter() != null);
        assertEquals(2, ads.getAdapter().getCount());
        List<Request<?>> done = new ArrayList<>();
        RequestQueue queue = VolleySingleton.getInstance(shop).getRequestQueue();
        queue.addRequestFinishedListener(done::add);
        CustomAddFragment ad = (CustomAddFragment) shop.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomAddFragment).findFirst().get();

        ad.rootView.performClick();
        // The link names the gemstones category, found in the list stored for language 1.
        assertEquals(0, ShopScreens.started(shop, ActFenvaRo.class).getIntExtra("ModuleType", -1));
        AppServer.waitFor(() -> done.stream().anyMatch(r -> r.getUrl().equals(AppUrls.partnerSessionUrl)));
        String sessions = new JSONArray(AppServer.post("ac/fenvaro/partnerid-session.asp", "prtnr_id", "VUSAS"))
                .getJSONObject(0).getString("Sessions");
        assertEquals("2", sessions);
    }

    @Test
    public void searchSuggestsProductsOfAllCategoriesAndATapKeepsEveryVariant() throws Exception {
        ActFenvaRo shop = openShop(1);
        MaterialSearchView search = shop.findViewById(R.id.search_view);
        ListView suggestions = search.suggestionsList;
        shop.findViewById(R.id.btnSearch).performClick();
        search.searchEditText.setText("SAPPHIRE");
        AppServer.waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals(3, suggestions.getAdapter().getCount());

        search.searchEditText.setText("7 carat");
        AppServer.waitFor(() -> suggestions.getAdapter().getCount() == 1);
        suggestions.getAdapter().getView(0, null, suggestions).performClick();
        List<FenvaRoItemDetails> variants = (List<FenvaRoItemDetails>)
                ShopScreens.started(shop, FenvaRoItemDescription.class).getSerializableExtra("key");
        assertEquals(2, variants.size());

        search.searchEditText.setText("opal");
        AppServer.waitFor(() -> suggestions.getAdapter().getCount() == 0);
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void theOverflowMenuListsTheEntriesOfALoggedOutUserAndATapClosesIt() throws Exception {
        ActFenvaRo shop = openShop(0);
        shop.findViewById(R.id.btnMenu).performClick();
        assertTrue(shop.popupWindow.isShowing());
        ListView rows = shop.popupWindow.getListView();
        // Sign out (114) needs a login and change password (150) a generated password.
        assertEquals(3, rows.getAdapter().getCount());
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertFalse(shop.popupWindow.isShowing());
    }
}
