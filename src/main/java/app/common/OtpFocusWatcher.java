package app.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * One box of an OTP code: a typed digit moves the cursor on to the next box, or closes the
 * keyboard in the last box; clearing the box goes back to the previous one.
 */
public class OtpFocusWatcher implements TextWatcher {
    public final EditText box;
    public final EditText next;
    public final EditText previous;

    public OtpFocusWatcher(EditText box, EditText next, EditText previous) {
        this.box = box;
        this.next = next;
        this.previous = previous;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            if (next != null) {
                next.requestFocus();
            } else {
                InputMethodManager imm = (InputMethodManager) box.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(box.getWindowToken(), 0);
                }
            }
        } else if (previous != null) {
            previous.requestFocus();
        }
    }
}
