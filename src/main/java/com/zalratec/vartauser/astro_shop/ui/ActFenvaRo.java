package com.zalratec.vartauser.astro_shop.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.AdData;
import com.zalratec.vartauser.astro_shop.bean.CustomAddModel;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.ProgressLoadingDialog;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.adapter.CustomAddPagerAdapter;
import app.fenvaro.adapter.FenvaRoAdapter;

/**
 * The shop: the products of one category (the "ModuleType" extra is the category's index in the
 * product list), with an ad banner above them. The product-list reply is stored in fenvaRoData
 * and shown by showShopData; the ad reply in responseData and shown by showCustomAdds.
 * Extras: "ModuleType" (int, read by BaseInputActivity into moduleType) and
 * "RedirectUrlFromFenvaRo" (a link to open once the list is known; may be empty).
 */
public class ActFenvaRo extends BaseInputActivity {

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

    private RecyclerView productList;
    private ViewPager adPager;
    private TextView noDataView;
    private ProgressLoadingDialog progressDialog;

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
        adPager = (ViewPager) findViewById(R.id.ad_pager);
        adPager.setVisibility(View.GONE);
        noDataView = (TextView) findViewById(R.id.txtNoData);
        noDataView.setTypeface(typeface);
        noDataView.setVisibility(View.GONE);
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.setCancelable(false);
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
     * Lists the products of category moduleType from fenvaRoData. Only default variants are shown
     * as cards; the adapter gets all items so a card can open its variants.
     */
    public void showShopData() {
        ArrayList<FenvaRoItemDetails> items = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(fenvaRoData);
            JSONArray categories = data.getJSONObject(0).getJSONArray("ProductsCategoryName");
            int category = (moduleType >= 0 && moduleType < categories.length()) ? moduleType : 0;
            String categoryName = categories.getJSONObject(category).getString("CategoryFullName");
            for (int i = 1; i < data.length(); i++) {
                JSONObject entry = data.getJSONObject(i);
                JSONArray products = entry.optJSONArray(categoryName);
                if (products != null) {
                    ArrayList<FenvaRoItemDetails> list = new Gson().fromJson(products.toString(),
                            new TypeToken<ArrayList<FenvaRoItemDetails>>() {
                            }.getType());
                    for (FenvaRoItemDetails item : list) {
                        if (item.isDefault == null) {
                            item.isDefault = "false";
                        }
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        productList.setAdapter(new FenvaRoAdapter(this, items));
        noDataView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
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
        RecyclerView.Adapter adapter = activity.productList.getAdapter();
        activity.noDataView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The product-list request failed: only the loader goes.
     */
    public static void hideLoader(ActFenvaRo activity) {
        FenvaRoHelper.dismissProgressDialog(activity.progressDialog);
    }
}
