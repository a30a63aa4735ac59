/*
 * Builds one custom toast at construction and reuses it for every message. The layout, its text
 * view and the Toast are created once. Each showMessage call then places the toast at the top,
 * offset by the action bar height, sets a short duration and the view, applies the typeface, and
 * shows the text.
 */
package app.fenvaro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.vartauser.R;

public class ToastHelper {
    public Context context;

    public Activity activity;
    public View view;
    public Toast toast;
    public Typeface typeface;
    public TextView textView;

    public ToastHelper(Context context, LayoutInflater inflater, Activity activity, Typeface typeface) {
        this.context = context;
        this.activity = activity;
        this.typeface = typeface;
        // The root passed to inflate is looked up in the activity, so the activity must already
        // have its content set.
        view = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        textView = (TextView) view.findViewById(R.id.textMsg);
        textView.setTypeface(typeface);
        // A single Toast instance is shared by every showMessage call.
        toast = new Toast(this.context);
    }
    /*toast helper*/
    public void showMessage(String msg) {
        // The offset is the default action bar height in pixels, so the toast appears that far
        // below the top edge.
        int height = context.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
             /*top alignment*/
        toast.setGravity(Gravity.TOP, 0, height);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        /*setting message to show in toast*/
        textView.setText(msg);
        // The typeface is applied again on each call, on top of the one set in the constructor.
        textView.setTypeface(typeface);
        toast.show();
    }
}
