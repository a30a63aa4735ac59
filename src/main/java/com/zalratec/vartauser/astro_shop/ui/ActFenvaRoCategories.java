package com.zalratec.vartauser.astro_shop.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.services.FenvaRoDataDownloadService;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import app.fenvaro.FenvaRoHelper;
import app.fenvaro.adapter.RashiGridAdapter;

/**
 * The shop's category grid (RashiGridAdapter). Tapping a category opens the shop on it. The
 * categories come from the product list stored for the app language ("Fenvaro_data" + language);
 * while none is stored, FenvaRoDataDownloadService fetches it and its broadcast fills the grid.
 */
public class ActFenvaRoCategories extends BaseInputActivity {

    /**
     * The screen in front, for openCategory, which the grid calls without a context.
     */
    private static WeakReference<ActFenvaRoCategories> current = new WeakReference<>(null);

    private GridView grid;

    private final BroadcastReceiver shopDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showCategories();
        }
    };

    public ActFenvaRoCategories() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fenvaro_categories);
        grid = (GridView) findViewById(R.id.gridCategories);
        current = new WeakReference<>(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(shopDataReceiver,
                new IntentFilter(FenvaRoDataDownloadService.SHOP_DATA_ACTION));
        if (!showCategories()) {
            startService(new Intent(this, FenvaRoDataDownloadService.class));
        }
    }

    /**
     * Fills the grid from the stored product list; false when none is stored.
     */
    private boolean showCategories() {
        String data = FenvaRoHelper.getDefaultPreference(this, "Fenvaro_data" + languageId, "");
        if (data.isEmpty()) {
            return false;
        }
        // With no category URL to match, parseCategories lists every category name.
        FenvaRoHelper.parseCategories(data, null);
        String[] names = FenvaRoHelper.categoryNames.toArray(new String[0]);
        Integer[] icons = new Integer[names.length];
        Arrays.fill(icons, R.drawable.logo);
        grid.setAdapter(new RashiGridAdapter(this, icons, names, regularTypeface, this));
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        current = new WeakReference<>(this);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shopDataReceiver);
        if (current.get() == this) {
            current = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    /**
     * Opens the shop on the category at position (its index in the product list's categories).
     */
    public static void openCategory(int position) {
        Activity activity = current.get();
        if (activity != null && !activity.isFinishing()) {
            FenvaRoHelper.openFenvaRo(position, activity, "");
        }
    }
}
