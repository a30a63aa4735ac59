package com.zalratec.vartauser.utils;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalratec.vartauser.R;

import app.common.ExpandLayoutListener;

/**
 * A text view that shows a long text cut to a few lines, ending in "… more"; a tap shows the whole
 * text and another tap cuts it again. Where to cut is known only once the text is laid out, so
 * each new text waits for the next layout (ExpandLayoutListener) before onLayoutReady cuts it.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    public static final int COLLAPSED_LINES = 3;

    private CharSequence fullText;
    private boolean expanded;
    private boolean ready;
    private boolean showingOwnText;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ready = true;
        fullText = getText();
        setOnClickListener(this);
        waitForLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The super constructor sets text before init has run; init picks that text up.
        if (!ready || showingOwnText) return;
        fullText = text;
        expanded = false;
        waitForLayout();
    }

    private void waitForLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ExpandLayoutListener(this));
    }

    private void show(CharSequence text) {
        showingOwnText = true;
        setText(text);
        showingOwnText = false;
    }

    /** Called once the current text is laid out: cuts it to COLLAPSED_LINES unless expanded. */
    public void onLayoutReady() {
        if (expanded || TextUtils.isEmpty(fullText)) return;
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() <= COLLAPSED_LINES) return;
        String more = getContext().getString(R.string.read_more);
        int end = layout.getLineEnd(COLLAPSED_LINES - 1);
        int cut = Math.max(0, Math.min(fullText.length(), end - more.length() - 2));
        show(TextUtils.concat(fullText.subSequence(0, cut), "… ", more));
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fullText)) return;
        expanded = !expanded;
        show(fullText);
        if (!expanded) waitForLayout();
    }
}
