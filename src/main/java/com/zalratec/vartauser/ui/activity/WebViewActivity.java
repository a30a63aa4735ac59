package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratec.vartauser.R;

import app.ui.listener.WebProgressListener;

/**
 * Shows a web page in the app. Extras: "URL", "TITLE_TO_SHOW" (a fixed title; without it the
 * page's own title is shown once loaded) and "Astro_webview_title_key" (the caller's page key).
 */
public class WebViewActivity extends AppCompatActivity {
    public WebView webView;
    public TextView titleText;
    public ProgressBar progressBar;
    public ImageView backButton;
    /** True when the caller gave the title; the page title then does not replace it. */
    public boolean titleFixed;
    /** Whether the title bar shows a title at all. */
    public boolean titleEnabled = true;
    public int titleKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webview);
        titleText = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progressbar);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("TITLE_TO_SHOW");
        titleKey = getIntent().getIntExtra("Astro_webview_title_key", 0);
        titleFixed = title != null && title.length() > 0;
        if (titleFixed) {
            titleText.setText(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebProgressListener(this));
        if (url != null && url.length() > 0) {
            setLoading(true);
            webView.loadUrl(url);
        }
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public static void showProgress(WebViewActivity activity, boolean show) {
        activity.setLoading(show);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
