/*
 * Filters address text input, passing each typed or pasted chunk only when it matches an allowed
 * pattern and dropping it otherwise.
 */
package app.fenvaro.payment;

import android.text.InputFilter;
import android.text.Spanned;

import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

public class AddressInputFilter implements InputFilter {

    public AddressInputFilter(FragFenvaRoNewAddress fragFenvaRoNewAddress) {

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals("")) {
            return source;
        }
        if (source.toString().matches("[a-zA-Z 0-9]+")) {
            return source;
        }
        // This pattern matches exactly one character, so pasting "A-1" fails both checks and is
        // dropped whole.
        if (source.toString().matches("[-/_,]")) {
            return source;
        }
        // Returning an empty string makes Android insert nothing in place of the source.
        return "";
    }
}
