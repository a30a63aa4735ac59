package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.AdData;
import com.zalratec.vartauser.astro_shop.bean.CustomAddModel;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.MaterialSearchView;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.ProgressLoadingDialog;
import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.adapter.CustomAddPagerAdapter;
import app.fenvaro.adapter.FenvaRoAdapter;
import app.fenvaro.adapter.ProductGridAdapter;
import app.fenvaro.adapter.SuggestionAdapter;
import app.fenvaro.payment.CustomAddResponseListener;
import app.fenvaro.payment.FenvaRoAdRequest;
import app.fenvaro.payment.FenvaRoDataListener;
import app.fenvaro.payment.FenvaRoErrorListener;
import app.fenvaro.payment.FenvaRoLangRequest;
import app.fenvaro.payment.PopupMenuClickListener;
import app.fenvaro.payment.ShopErrorListener;
import app.network.VolleySingleton;

/**
 * The shop: the products of one category (the "ModuleType" extra is the category's index in the
 * product list), with an ad banner above them. The product-list reply is stored in fenvaRoData
 * and shown by showShopData; the ad reply in responseData and shown by showCustomAdds.
 * Extras: "ModuleType" (int, read by BaseInputActivity into moduleType) and
 * "RedirectUrlFromFenvaRo" (a link to open once the list is known; may be empty).
 * The list stored for the language is shown at once and refreshed from productListUrl. The
 * products show as cards or as a grid; the search bar suggests products of every category; the
 * buttons open the cart, the order history and the overflow menu.
 */
public class ActFenvaRo extends BaseInputActivity implements View.OnClickListener {

    /**
     * Told when the search view has closed (by SearchViewListener / SearchAnimatorListener, which
     * find it as the search view's close listener).
     */
    public interface SearchListener {
        void onSearchClosed();
    }

    /**
     * App language code: sent as langcode with the shop requests and appended to the
     * "Fenvaro_data" cache key.
     */
    public int languageCode = 0;
    /**
     * Regular typeface of the app language, for toasts.
     */
    public Typeface typeface;
    /**
     * Product-list JSON: [0] = {ProductsCategoryName:[{CategoryUrl, CategoryFullName,
     * CategorySmallDescription}]}, [i >= 1] = {"<CategoryFullName>": [products]}.
     */
    public String fenvaRoData = "";
    /**
     * The last non-empty ad reply.
     */
    public String responseData = "";
    /**
     * True while the products show as a grid rather than as cards.
     */
    public boolean gridMode = false;

    private RecyclerView productList;
    private GridView productGrid;
    private ViewPager adPager;
    private TextView noDataView;
    private MaterialSearchView searchView;
    private ProgressLoadingDialog progressDialog;
    private ArrayList<FenvaRoItemDetails> categoryItems = new ArrayList<>();
    /**
     * The link of the "RedirectUrlFromFenvaRo" extra, until the product list has been searched for it.
     */
    private String redirectUrl = "";

    public ActFenvaRo() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageCode = ((VartaUserApplication) getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageCode, "Regular");
        setContentView(R.layout.lay_fenvaro_products);
        productList = (RecyclerView) findViewById(R.id.recycler_view);
        productList.setLayoutManager(new LinearLayoutManager(this));
        productGrid = (GridView) findViewById(R.id.grid_view);
        productGrid.setVisibility(View.GONE);
        adPager = (ViewPager) findViewById(R.id.ad_pager);
        adPager.setVisibility(View.GONE);
        noDataView = (TextView) findViewById(R.id.txtNoData);
        noDataView.setTypeface(typeface);
        noDataView.setVisibility(View.GONE);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.closeListener = new SearchClosed();
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.setCancelable(false);
        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.btnCart).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
        findViewById(R.id.btnView).setOnClickListener(this);
        int[] indexes = getResources().getIntArray(R.array.fenvaro_menu_indexes);
        Integer[] menuIndexes = new Integer[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            menuIndexes[i] = indexes[i];
        }
        TypedArray menuIcons = getResources().obtainTypedArray(R.array.fenvaro_menu_icons);
        findViewById(R.id.btnMenu).setOnClickListener(new PopupMenuClickListener(this,
                getResources().getStringArray(R.array.fenvaro_menu_titles), menuIcons, menuIndexes));
        String redirect = getIntent().getStringExtra("RedirectUrlFromFenvaRo");
        redirectUrl = redirect == null ? "" : redirect;

        fenvaRoData = FenvaRoHelper.getDefaultPreference(this, "Fenvaro_data" + languageCode, "");
        boolean shown = false;
        if (!fenvaRoData.isEmpty()) {
            try {
                showShopData();
                shown = true;
            } catch (RuntimeException e) {
                fenvaRoData = "";
            }
        }
        if (!shown) {
            progressDialog.show();
        }
        Request listRequest = new FenvaRoLangRequest(this, Request.Method.POST, AppUrls.productListUrl,
                new FenvaRoDataListener(this), new FenvaRoErrorListener(this));
        listRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        listRequest.setShouldCache(false);
        VolleySingleton.getInstance(this).getRequestQueue().add(listRequest);
        Request adRequest = new FenvaRoAdRequest(this, Request.Method.POST, AppUrls.allBannerImagesUrl,
                new CustomAddResponseListener(this), new ShopErrorListener(this));
        adRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        adRequest.setShouldCache(false);
        VolleySingleton.getInstance(this).getRequestQueue().add(adRequest);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSearch) {
            searchView.showSearch();
        } else if (id == R.id.btnCart) {
            startActivity(new Intent(this, FenvaRoShopingCartAct.class));
        } else if (id == R.id.btnHistory) {
            startActivity(new Intent(this, ActFenvaRoHistory.class));
        } else if (id == R.id.btnView) {
            gridMode = !gridMode;
            showProducts();
        }
    }

    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the ad reply, a JSON array of ad slots ({slot, IsShowBanner, ImageObj[]}), and returns
     * the images of the slots whose IsShowBanner is "true". Returns an empty list when the reply
     * cannot be read.
     */
    public ArrayList<CustomAddModel> parseCustomAdds(String response) {
        ArrayList<CustomAddModel> ads = new ArrayList<>();
        try {
            List<AdData> slots = new Gson().fromJson(response, new TypeToken<ArrayList<AdData>>() {
            }.getType());
            if (slots != null) {
                for (AdData slot : slots) {
                    if (slot != null && "true".equalsIgnoreCase(slot.isShowBanner) && slot.imageObj != null) {
                        for (CustomAddModel ad : slot.imageObj) {
                            if (ad != null && ad.Imgurl != null && !ad.Imgurl.isEmpty()) {
                                ads.add(ad);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ads;
    }

    /**
     * Lists the products of category moduleType from fenvaRoData (the adapters show the default
     * variants and keep all items so a card can open its variants), gives the search bar the
     * products of every category, and then looks for the redirect link. Throws when fenvaRoData
     * cannot be read as a product list.
     */
    public void showShopData() {
        ArrayList<FenvaRoItemDetails> items = new ArrayList<>();
        ArrayList<FenvaRoItemDetails> allItems = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(fenvaRoData);
            JSONArray categories = data.getJSONObject(0).getJSONArray("ProductsCategoryName");
            int category = (moduleType >= 0 && moduleType < categories.length()) ? moduleType : 0;
            String categoryName = categories.getJSONObject(category).getString("CategoryFullName");
            for (int i = 1; i < data.length(); i++) {
                JSONObject entry = data.getJSONObject(i);
                Iterator<String> keys = entry.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    ArrayList<FenvaRoItemDetails> list = new Gson().fromJson(entry.getJSONArray(key).toString(),
                            new TypeToken<ArrayList<FenvaRoItemDetails>>() {
                            }.getType());
                    for (FenvaRoItemDetails item : list) {
                        if (item.isDefault == null) {
                            item.isDefault = "false";
                        }
                    }
                    allItems.addAll(list);
                    if (key.equals(categoryName)) {
                        items.addAll(list);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("unreadable product list", e);
        }
        categoryItems = items;
        showProducts();
        searchView.setAdapter(new SuggestionAdapter(this, allItems, languageCode));
        if (!redirectUrl.isEmpty()) {
            String link = redirectUrl;
            redirectUrl = "";
            openRedirect(link);
        }
    }

    /**
     * Shows the category's products as cards or as a grid.
     */
    private void showProducts() {
        if (gridMode) {
            productGrid.setAdapter(new ProductGridAdapter(this, categoryItems));
        } else {
            productList.setAdapter(new FenvaRoAdapter(this, categoryItems));
        }
        productGrid.setVisibility(gridMode ? View.VISIBLE : View.GONE);
        productList.setVisibility(gridMode ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(categoryItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The redirect link names a category (its CategoryUrl), which is then listed, or a product
     * (its P_url_text), whose page then opens. A link that matches neither opens nothing.
     */
    private void openRedirect(String link) {
        String lastSegment = Uri.parse(link).getLastPathSegment();
        if (lastSegment == null) {
            return;
        }
        String[] category = FenvaRoHelper.parseCategories(fenvaRoData, lastSegment);
        if (category != null) {
            moduleType = Integer.parseInt(category[2]);
            showShopData();
        } else {
            for (String name : new ArrayList<>(FenvaRoHelper.categoryNames)) {
                if (FenvaRoHelper.findItemInCategory(name, fenvaRoData, this, lastSegment)) {
                    break;
                }
            }
        }
    }

    public static void showCustomAdds(ActFenvaRo activity, ArrayList<CustomAddModel> ads) {
        activity.adPager.setAdapter(new CustomAddPagerAdapter(activity.getSupportFragmentManager(), ads, "ActFenvaRo"));
        activity.adPager.setVisibility(ads.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The product-list reply has been handled: the loader goes, and the "no products" text shows
     * when nothing could be listed.
     */
    public static void onShopDataLoaded(ActFenvaRo activity) {
        FenvaRoHelper.dismissProgressDialog(activity.progressDialog);
        activity.noDataView.setVisibility(activity.categoryItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The product-list request failed: only the loader goes.
     */
    public static void hideLoader(ActFenvaRo activity) {
        FenvaRoHelper.dismissProgressDialog(activity.progressDialog);
    }

    /**
     * The search bar's close listener: once it has closed, the keyboard goes.
     */
    private class SearchClosed implements SearchListener, MaterialSearchView.SearchViewListener {
        @Override
        public void onSearchClosed() {
            FenvaRoHelper.hideKeyboard(ActFenvaRo.this);
        }
    }
}
