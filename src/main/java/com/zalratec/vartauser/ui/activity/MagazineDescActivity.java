/*
 * Shows a magazine article from its intent extras. The description is rendered as HTML with
 * tappable links, and two OpenSans fonts are applied. The image loads through Volley's shared
 * ImageLoader, with a default picture when there is no URL or the download fails.
 */
package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;

import app.network.VolleySingleton;
import app.util.FontUtils;

/**
 * One magazine article, opened with extras "title", "desc", "creator", "pubDate", "category" and
 * "imgUrl". The description is the article's HTML.
 */
public class MagazineDescActivity extends AppCompatActivity {
    public TextView titleText, creatorText, dateText, categoryText, descText;
    public NetworkImageView image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_desc);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = findViewById(R.id.tvTitle);
        creatorText = findViewById(R.id.creator_text);
        dateText = findViewById(R.id.date_text);
        categoryText = findViewById(R.id.category_text);
        descText = findViewById(R.id.desc_text);
        image = findViewById(R.id.imageView);
        // An empty Bundle stands in when no extras were sent, so every field shows "" instead of
        // throwing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        titleText.setText(extras.getString("title", ""));
        creatorText.setText(extras.getString("creator", ""));
        dateText.setText(extras.getString("pubDate", ""));
        categoryText.setText(extras.getString("category", ""));
        // Html.fromHtml turns the markup into styled text. Without the movement method on the next
        // line, links would show but not respond to taps.
        descText.setText(Html.fromHtml(extras.getString("desc", "")));
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        FontUtils.applyFont(this, titleText, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(this, descText, "fonts/OpenSans-Regular.ttf");
        // The default image covers loading and the no-URL case. The error image covers a failed
        // download.
        image.setDefaultImageResId(R.drawable.magazine_default_image);
        image.setErrorImageResId(R.drawable.magazine_default_image);
        String imgUrl = extras.getString("imgUrl", "");
        // Only a non-empty URL is requested; otherwise the default image stays.
        if (imgUrl != null && imgUrl.length() > 0) {
            image.setImageUrl(imgUrl, VolleySingleton.getInstance(this).imageLoader);
        }
    }
}
