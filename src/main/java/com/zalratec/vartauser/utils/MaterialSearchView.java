package com.zalratec.vartauser.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

import com.zalratec.vartauser.R;

import app.common.SearchFocusListener;
import app.common.SearchSubmitListener;
import app.common.SearchTextWatcher;
import app.common.SearchViewRef;

/**
 * A search bar that lays itself over the toolbar: an edit text with back and clear buttons and a
 * suggestion list below. Typing filters the suggestion adapter (when it is Filterable) and tells
 * searchListener about each new term; the keyboard's search action only hides the keyboard;
 * closing fades the bar out and, when the fade ends, tells the host's closeListener.
 */
public class MaterialSearchView extends FrameLayout implements Filter.FilterListener {

    /** Is told each time the search text changes to a new term. */
    public interface OnSearchTermChangedListener {
        void onSearchTermChanged(String term);
    }

    /** The host's close listener; the host's own type tells it that search has closed. */
    public interface SearchViewListener {
    }

    public View searchLayout;
    public EditText searchEditText;
    public View clearButton;
    public View backButton;
    public ListView suggestionsList;
    public ListAdapter adapter;
    public CharSequence currentQuery;
    public String lastQuery;
    public OnSearchTermChangedListener searchListener;
    public SearchViewListener closeListener;
    public boolean searchOpen;

    public MaterialSearchView(Context context) {
        super(context);
        init(context);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        searchLayout = findViewById(R.id.search_layout);
        searchEditText = (EditText) findViewById(R.id.searchTextView);
        clearButton = findViewById(R.id.action_clear_btn);
        backButton = findViewById(R.id.action_up_btn);
        suggestionsList = (ListView) findViewById(R.id.suggestion_list);

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchSubmitListener(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText(null);
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        clearButton.setVisibility(GONE);
        suggestionsList.setVisibility(GONE);
        searchLayout.setVisibility(GONE);
    }

    /** Sets the suggestions shown under the bar; a Filterable adapter is filtered as one types. */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        suggestionsList.setAdapter(adapter);
        filterSuggestions(searchEditText.getText());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionsList.setOnItemClickListener(listener);
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /** Shows the bar with empty text and focuses it (which opens the keyboard). */
    public void showSearch() {
        if (searchOpen) return;
        // A fade-out still running must not hide the bar or report a close.
        ViewCompat.animate(searchLayout).setListener(null).cancel();
        searchEditText.setText(null);
        searchLayout.setAlpha(1f);
        searchLayout.setVisibility(VISIBLE);
        searchEditText.requestFocus();
        searchOpen = true;
    }

    /** Hides the keyboard and fades the bar out; the host hears of it when the fade ends. */
    public void closeSearch() {
        if (!searchOpen) return;
        searchOpen = false;
        hideKeyboard(this);
        searchEditText.setText(null);
        suggestionsList.setVisibility(GONE);
        searchEditText.clearFocus();
        ViewCompat.animate(searchLayout).alpha(0f).setDuration(200)
                .setListener(new app.fenvaro.SearchViewListener(new SearchViewRef(this)) {
                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(GONE);
                        super.onAnimationEnd(view);
                    }
                });
    }

    /** Filters the suggestion adapter on the text; the list shows when something matches. */
    public void filterSuggestions(CharSequence text) {
        if (adapter instanceof Filterable) {
            ((Filterable) adapter).getFilter().filter(text, this);
        }
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0 && searchOpen && !TextUtils.isEmpty(searchEditText.getText())) {
            suggestionsList.setVisibility(VISIBLE);
        } else {
            suggestionsList.setVisibility(GONE);
        }
    }

    /** An empty search text hides the suggestions; text brings back whatever matches. */
    public void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            suggestionsList.setVisibility(GONE);
        } else if (adapter != null && adapter.getCount() > 0 && searchOpen) {
            suggestionsList.setVisibility(VISIBLE);
        }
    }

    /** The bar took focus: show the suggestions that match the current text. */
    public void onSearchFocused() {
        if (adapter != null && adapter.getCount() > 0 && !TextUtils.isEmpty(searchEditText.getText())) {
            suggestionsList.setVisibility(VISIBLE);
        }
    }

    public static void hideKeyboard(MaterialSearchView view) {
        if (view == null || view.searchEditText == null) return;
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.searchEditText.getWindowToken(), 0);
        }
    }
}
