package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratec.vartauser.R;

import app.util.FontUtils;

/**
 * About the app and its maker: name, version and what it offers, with the reading tab
 * (ReadFragment: the magazine and the app in the news) below.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleText = findViewById(R.id.tvTitle);
        FontUtils.applyFont(this, titleText, "fonts/OpenSans-Semibold.ttf");
        TextView versionText = findViewById(R.id.version_text);
        try {
            versionText.setText(getString(R.string.version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (Exception e) {
            versionText.setVisibility(View.GONE);
        }
    }
}
