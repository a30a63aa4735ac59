package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratec.vartauser.R;

/**
 * One magazine article, opened with extras "title", "desc", "creator", "pubDate", "category" and
 * "imgUrl".
 */
public class MagazineDescActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_desc);
    }
}
