/*
 * Restyles the platform number picker's children as they are added. Each of the three addView
 * overloads passes the child to applyFontToView right after the platform attaches it. EditText and
 * TextView children get text size 18, the black colour resource and a semibold font asset. Other
 * child views are left unchanged.
 */
package com.zalratec.vartauser.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.vartauser.R;

import app.util.FontUtils;

@TargetApi(11)
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        applyFontToView(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyFontToView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyFontToView(child);
    }

    public final void applyFontToView(View child) {
        // EditText is tested first because it extends TextView; the else branch therefore handles
        // only plain TextView children, with the same styling.
        if(child instanceof EditText)
        {
            ((EditText)child).setTextSize(18);
            ((EditText)child).setTextColor(getResources().getColor(R.color.black));
            // A failure while applying the font is printed and swallowed, so the size and colour
            // already set on the child still stand.
            try {
                FontUtils.applyFont(getContext(), (EditText)child,
                        "fonts/OpenSans-Semibold.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if(child instanceof TextView) {
            ((TextView) child).setTextSize(18);
            ((TextView) child).setTextColor(getResources().getColor(R.color.black));
            try {
                FontUtils.applyFont(getContext(), (TextView) child,
                        "fonts/OpenSans-Semibold.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
