/*
 * An EditText that, once the base widget has handled a context-menu action, calls onRetryRequested
 * on every registered RetryCallback when that action was a paste. Callbacks go into the public
 * list through addListener, and the base handler's result is returned unchanged.
 */
package com.zalratec.vartauser.customwidgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.callback.RetryCallback;

import java.util.ArrayList;

public class CustomEditText extends AppCompatEditText {

    public ArrayList<RetryCallback> listeners = new ArrayList<>();

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The base handler runs first, so callbacks fire after the paste has been applied to the
        // text.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.paste:
                for (RetryCallback listener : listeners) {
                    listener.onRetryRequested();
                }
                break;
        }
        return consumed;
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // registering a listener notified on paste
    public void addListener(RetryCallback listener) {

        try {
            listeners.add(listener);

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }
}
