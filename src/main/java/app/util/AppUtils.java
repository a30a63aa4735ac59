package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

/**
 * Small static helpers that the shrinker had outlined into one class: string building, error
 * text, inflating, toasts and text fields.
 */
public class AppUtils {

    public static String concatParts(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }

    public static String concatPrefixed(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder startMessage(String text) {
        return new StringBuilder(text);
    }

    public static String appendMessage(VolleyError error, StringBuilder builder) {
        return builder.append(error.getMessage()).toString();
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static void showToast(Toast toast, int duration, View view) {
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    public static void setText(Context context, int stringId, TextView view) {
        view.setText(context.getResources().getString(stringId));
    }

    public static void setAmountText(StringBuilder prefix, String amount, TextView view) {
        prefix.append(amount);
        view.setText(prefix.toString());
    }

    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    public static int getLength(EditText editText) {
        return editText.getText().toString().length();
    }
}
