package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BeanPlace;
import com.zalratec.vartauser.utils.CUtils;

import app.adapter.TabPagerAdapter;
import app.home.BirthFormFragment;
import app.home.LocationFormFragment;
import app.home.PlaceSearchFragment;
import app.ui.listener.PlaceSearchPageListener;

/**
 * Picks a birth place, in three tabs: search by name, the current location, or latitude and
 * longitude typed in. Opened for a result with extras "ModuleType" and "Place_ben_key" (the place
 * to start from).
 */
public class ActPlaceSearch extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public int moduleType;
    public BeanPlace place;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_search);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        moduleType = getIntent().getIntExtra("ModuleType", 0);
        place = (BeanPlace) getIntent().getSerializableExtra("Place_ben_key");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.addFragment(new PlaceSearchFragment(), getString(R.string.search_place));
        pagerAdapter.addFragment(new LocationFormFragment(), getString(R.string.current_location));
        pagerAdapter.addFragment(new BirthFormFragment(), getString(R.string.lat_long_entry));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PlaceSearchPageListener(this, pagerAdapter));
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Hands the chosen place back to the caller (request 1012) as CUtils' place bundle. */
    public void returnPlace(BeanPlace place) {
        setResult(RESULT_OK, new Intent().putExtras(CUtils.placeToBundle(place)));
        finish();
    }
}
