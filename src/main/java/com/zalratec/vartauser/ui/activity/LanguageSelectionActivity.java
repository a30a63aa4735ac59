package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratec.vartauser.R;

/**
 * Lets the user pick the app language; picking restarts this screen in the new language.
 */
public class LanguageSelectionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
    }
}
