package com.zalratec.vartauser.astro_shop.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import java.lang.ref.WeakReference;

import app.fenvaro.FenvaRoHelper;

/**
 * The shop's category grid (RashiGridAdapter). Tapping a category opens the shop on it.
 */
public class ActFenvaRoCategories extends BaseInputActivity {

    /**
     * The screen in front, for openCategory, which the grid calls without a context.
     */
    private static WeakReference<ActFenvaRoCategories> current = new WeakReference<>(null);

    public ActFenvaRoCategories() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fenvaro_categories);
        current = new WeakReference<>(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        current = new WeakReference<>(this);
    }

    @Override
    public void onDestroy() {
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
