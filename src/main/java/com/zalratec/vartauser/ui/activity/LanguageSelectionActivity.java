/*
 * Shows a two-column grid of language cards built from the language_selection_names string array
 * and LANGUAGE_IDS, after loading the app's current language into AppConstants.selectedLanguage.
 * Both the toolbar arrow and the system back key go through onBackPressed. In mode 1, when nothing
 * lies beneath this screen in the task, onBackPressed opens the dashboard first.
 */
package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.adapter.LanguageAdapter;
import app.common.AppConstants;

/**
 * Lets the user pick the app language; picking restarts this screen in the new language. The
 * cards follow AppConstants.languageNames, each with its language id (CUtils.getLanguageCode).
 * Opened from My Account (languageSelectionMode 1), back leads to the dashboard, since picking
 * closes the screens beneath.
 */
public class LanguageSelectionActivity extends AppCompatActivity {
    /**
     * Handed to LanguageAdapter together with the language_selection_names array. The ids are not
     * in numeric order (6 follows 2), so a change to either list means checking the other.
     */
    public static final int[] LANGUAGE_IDS = {0, 1, 2, 6, 5, 9, 4, 7, 8, 3};

    public RecyclerView languageGrid;
    public LanguageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied from the application object before the typeface lookup on the next line reads it.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(this, AppConstants.selectedLanguage, "Regular");
        setContentView(R.layout.activity_language_selection);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.Language);
        ImageView backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the arrow through the same dashboard check as the system back key.
                onBackPressed();
            }
        });
        languageGrid = findViewById(R.id.language_grid);
        languageGrid.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new LanguageAdapter(this, this,
                getResources().getStringArray(R.array.language_selection_names), LANGUAGE_IDS);
        languageGrid.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // isTaskRoot is true only when nothing sits beneath this screen. Starting the dashboard
        // first means finishing here does not close the app.
        if (AppConstants.languageSelectionMode == 1 && isTaskRoot()) {
            startActivity(new Intent(this, DashBoardActivity.class));
        }
        super.onBackPressed();
    }
}
