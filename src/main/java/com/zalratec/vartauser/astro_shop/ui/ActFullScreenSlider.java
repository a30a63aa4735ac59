/*
 * Shows an item's large images in a full-screen ViewPager, opening at the image index passed by
 * the caller, with a dot indicator bound to the pager. The toolbar title is the item name, cut at
 * its first "(" and shortened when it is long. If populateSlider throws, for example when extras
 * are missing, the exception is caught and dropped, leaving an empty pager under the app name
 * title.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.ui.activity.BaseActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.adapter.FullScreenImagePagerAdapter;

public class ActFullScreenSlider extends BaseActivity {

    public Toolbar toolbar;
    public TextView titleView;
    public TabLayout tabLayout, dotsLayout;
    public int themeId = 0;
    public Bundle extras;
    public FullScreenImagePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public int imageIndex;
    public FenvaRoItemDetails itemDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_full_screen_slider);
        toolbar = (Toolbar) findViewById(R.id.tool_barAppModule);
        titleView = (TextView) findViewById(R.id.tvTitle);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotsLayout = (TabLayout) findViewById(R.id.dots);

        titleView.setText(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        themeId =
                ((VartaUserApplication) getApplication()).languageType;
        CUtils.getTypefaceForLocale(getApplicationContext(), themeId, "Regular");
        getSupportActionBar().setDisplayShowTitleEnabled(false);  //hide the title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        try {
            populateSlider();
        } catch (Exception e) {

        }

    }

    public final void populateSlider() {

        // Expects an int "Index" (0 when absent) and a serializable FenvaRoItemDetails under
        // "Data".
        extras = getIntent().getExtras();
        imageIndex = extras.getInt("Index");
        itemDetails = (FenvaRoItemDetails) extras.getSerializable("Data");

        pagerAdapter = new FullScreenImagePagerAdapter(this,
                itemDetails.largeImageList);

        viewPager.setAdapter(pagerAdapter);
        // Passing true makes the dots rebuild whenever the adapter's data changes.
        dotsLayout.setupWithViewPager(viewPager, true);
        // The index is applied after the pager has its adapter, so the dots already exist to
        // follow the move.
        viewPager.setCurrentItem(imageIndex);
        // A single image, or none, shows no dots.
        if (itemDetails.largeImageList.size() <= 1) {
            dotsLayout.setVisibility(View.GONE);
        }

        if (itemDetails != null) {
            String title = itemDetails.PName;
            // Example: "Ruby Stone (5 carat)" becomes "Ruby Stone"; "Natural Yellow Sapphire Stone
            // (Pukhraj)" cuts to a 29-character prefix, so the first 20 characters of the full
            // name are used instead: "Natural Yellow Sapph...".
            if (itemDetails.PName != null && itemDetails.PName.contains("(")) {
                title = itemDetails.PName.split("\\(")[0].trim();
                if (title.length() >= 20) {
                    title = itemDetails.PName.substring(0, 20).concat("...");
                }
            } else if (title != null && title.length() >= 20) {
                title = itemDetails.PName.substring(0, 20).concat("...");
            }
            titleView.setText(title);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
