/*
 * Keeps one list of astrologer records behind a filtering adapter: each edit of the search box
 * re-runs the adapter's filter with the typed text, and the list is filled from a network request
 * whose reply arrives in onResponse or, when offline, straight from the cached reply. Both paths
 * meet in showAstrologers, which replaces the list's contents and re-applies the current text.
 */
package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.utils.CUtils;

import java.util.ArrayList;

import app.adapter.AstrologerSearchAdapter;
import app.home.ConsultationFragment;

/**
 * Searches the astrologers by name; a result opens that astrologer's page. The names come from
 * the astrologer list (the cached one while offline).
 */
public class SearchActivity extends BaseActivity {
    /**
     * Request id that marks the astrologer-list reply in onResponse; a reply with any other id is
     * passed to BaseActivity's handling.
     */
    public static final int LIST_REQUEST = 5;

    public EditText searchEdit;
    public ListView resultList;
    public AstrologerSearchAdapter adapter;
    public ArrayList<AstrologerDetailBean> astrologers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchEdit = findViewById(R.id.search_edit);
        resultList = findViewById(R.id.search_list);
        adapter = new AstrologerSearchAdapter(this, R.layout.search_row_layout, R.id.astrologer_name_txt, astrologers);
        resultList.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on the whole current text after each edit, not only on the changed
                // range.
                adapter.getFilter().filter(s.toString());
            }
        });
        if (CUtils.isNetworkAvailable(this)) {
            ConsultationFragment.requestAstrologers(this, this, LIST_REQUEST);
        } else {
            showAstrologers(ConsultationFragment.cachedAstrologers(this));
        }
    }

    /**
     * Clears before adding, so a second reply replaces the names instead of appending duplicates;
     * then re-filters with what is already typed, so text entered before the list arrived still
     * narrows the new rows.
     */
    public void showAstrologers(String response) {
        astrologers.clear();
        astrologers.addAll(ConsultationFragment.parseList(response));
        adapter.getFilter().filter(searchEdit.getText().toString());
    }

    @Override
    public void onResponse(String response, int reqId) {
        if (reqId == LIST_REQUEST) {
            showAstrologers(response);
        } else {
            super.onResponse(response, reqId);
        }
    }
}
