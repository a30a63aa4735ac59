/*
 * Lists the paid services from the JSON that AstroServiceDownloader stores in default preferences,
 * filtered to one astrologer when one is given. onCreate registers a preference listener and then
 * either shows the stored list or starts the downloader. When the downloader writes the language's
 * key, onSharedPreferenceChanged re-runs showServices. showServices rebuilds the list and consumes
 * the pending redirect link once. A tapped row opens its service's description page.
 */
package com.zalratec.vartauser.astro_shop.services;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.ui.ActAstrologerDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fenvaro.FenvaRoHelper;

/**
 * The paid services (an activity, though its package is the services one). Extras: "AstroId"
 * (list one astrologer's services; absent for all) and "RedirectUrlFromFenvaRoServices" (a service
 * link to open once the list is known). The list is the one AstroServiceDownloader keeps in the
 * preference "Astroservice_data" + language; when it is not there yet the downloader is started
 * and the list is shown when it lands.
 */
public class ActFenvaRoServices extends BaseInputActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemClickListener {

    public String astrologerId = "";
    public String redirectUrl;
    public List<ServicelistModal> services = new ArrayList<>();
    public ListView serviceList;
    public TextView emptyView;

    public ActFenvaRoServices() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fenvaro_services);
        serviceList = (ListView) findViewById(R.id.lvServices);
        emptyView = (TextView) findViewById(R.id.tvNoServices);
        serviceList.setOnItemClickListener(this);
        String id = getIntent().getStringExtra("AstroId");
        // An absent extra becomes "" so the filter in showServices treats it as "all services".
        astrologerId = id == null ? "" : id;
        // After recreation, the saved value wins over the intent. Because showServices clears the
        // link once it opens it, a rotated screen does not open the same link again.
        redirectUrl = savedInstanceState == null
                ? getIntent().getStringExtra("RedirectUrlFromFenvaRoServices")
                : savedInstanceState.getString("RedirectUrlFromFenvaRoServices");
        // The listener is registered before the stored list is read, so a download that finishes
        // between the two steps is still caught.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        String saved = FenvaRoHelper.getDefaultPreference(this, "Astroservice_data" + languageId, "");
        if (saved == null || saved.isEmpty()) {
            startService(new Intent(this, AstroServiceDownloader.class));
        } else {
            showServices(saved);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("RedirectUrlFromFenvaRoServices", redirectUrl);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops preference writes from reaching a destroyed screen.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only this language's list key matters. A null key simply fails the equals check.
        if (("Astroservice_data" + languageId).equals(key)) {
            String saved = preferences.getString(key, "");
            if (saved != null && !saved.isEmpty()) {
                showServices(saved);
            }
        }
    }

    /**
     * Shows the services of the list (those of astrologerId when one is given) and, the first time,
     * opens the redirect link among them.
     */
    public void showServices(String json) {
        List<ServicelistModal> all;
        try {
            all = new Gson().fromJson(json, new TypeToken<ArrayList<ServicelistModal>>() {
            }.getType());
        } catch (Exception e) {
            // An unreadable reply leaves the current list and adapter as they were.
            return;
        }
        services = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ServicelistModal service : all) {
            if (astrologerId.isEmpty() || (service.astrologerIds != null
                    && Arrays.asList(service.astrologerIds.split(",")).contains(astrologerId))) {
                services.add(service);
                titles.add(service.title);
            }
        }
        // titles and services grow in step, so a row's position is its index in services, which
        // onItemClick relies on.
        serviceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        emptyView.setVisibility(services.isEmpty() ? View.VISIBLE : View.GONE);
        if (redirectUrl != null && !redirectUrl.isEmpty()) {
            String link = redirectUrl;
            // The link is cleared before it is opened, so a later preference update that re-shows
            // the list does not open it again. The link is searched among all services, not only
            // the filtered ones.
            redirectUrl = null;
            FenvaRoHelper.openServiceByLink(this, all, link, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActAstrologerDescription.class);
        // The whole ServicelistModal travels as a Serializable extra under "key", together with
        // the astrologer filter, which may be "".
        intent.putExtra("key", services.get(position));
        intent.putExtra("astrologerId", astrologerId);
        startActivity(intent);
    }
}
