package app.fenvaro;

import android.view.View;
import android.widget.AdapterView;

import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Closes the activity's popup window when a row is tapped.
 */
public class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    public final BaseInputActivity activity;
    public final ArrayList items;

    public ServiceItemClickListener(BaseInputActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each item must be a HashMap holding an Integer under "INDEX", or this cast throws.
        int index = (Integer) ((HashMap) items.get(position)).get("INDEX");
        activity.popupWindow.dismiss();
    }
}
