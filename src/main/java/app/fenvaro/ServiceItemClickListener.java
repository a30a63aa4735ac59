package app.fenvaro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A row of the shop's overflow menu: closes the popup and does what the row's INDEX names:
 * 101 shares the app, 102 opens its store page (as FeedbackActivity does), 107 opens the plans
 * (as the product list's plan banner does).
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
        Intent intent;
        if (index == 101) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.shareAppBody));
            intent = Intent.createChooser(intent, activity.getString(R.string.share_app));
        } else if (index == 102) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrls.playStoreUrl + "/store/apps/details?id=" + activity.getPackageName()));
        } else if (index == 107) {
            FenvaRoHelper.openPurchasePlan(activity, activity.languageId, 1007, "gold_year", "product_list");
            return;
        } else {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
