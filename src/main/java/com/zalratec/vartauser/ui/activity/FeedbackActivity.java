/*
 * Handles the feedback screen's four buttons with one click handler. Share opens a chooser with
 * the share text, rate opens the store page for this package, support opens the dialer with the
 * support number, and back closes the screen.
 */
package com.zalratec.vartauser.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;

import app.fenvaro.AppUrls;

/**
 * Feedback and support (the bottom bar's Share tab): share the app, rate it on the store, or
 * call customer care.
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.rate_app).setOnClickListener(this);
        findViewById(R.id.call_support).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Any id not listed, such as the back button, closes the screen without starting anything.
        switch (view.getId()) {
            case R.id.share:
                CUtils.logFirebaseEvent("nav_share", "item_click");
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareAppBody));
                intent = Intent.createChooser(intent, getString(R.string.share_app));
                break;
            case R.id.rate_app:
                // The store page is addressed by this app's package name.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrls.playStoreUrl + "/store/apps/details?id=" + getPackageName()));
                break;
            case R.id.call_support:
                // Spaces are removed so the tel: URI holds only the number. ACTION_DIAL opens the
                // dialer without placing the call, so no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.customer_care_phone1).replace(" ", "")));
                break;
            default:
                finish();
                return;
        }
        // When no app can take the intent, the exception is logged and the screen stays as it is.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
