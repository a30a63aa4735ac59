/*
 * Shows astrologer search results as rows with a name and a circular profile image, and opens a
 * detail screen when a row is tapped. The adapter keeps two list references: allItems is the full
 * list given at construction, and items is the list now shown. getCount, getItem and getView read
 * only items. AstrologerSearchFilter replaces items with the matches it finds in allItems and then
 * asks the adapter to redraw, so a search narrows the rows without losing the full list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.VolleySingleton;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.CircularNetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class AstrologerSearchAdapter extends ArrayAdapter implements Filterable {


    /**
     * Both fields start as the same list object. Only the filter later points items at a new list,
     * while allItems keeps the original so that a cleared query can bring it back.
     */
    public List<AstrologerDetailBean> items, allItems;
    public Context context;

    @Override
    public int getCount() {
        // A null list reads as zero rows, so the list shows nothing instead of failing.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            // Rows are recycled. A recycled row whose bean has no imageFile has its previous
            // image cleared.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.search_row_layout, parent, false);
            }
            // This reads from items and not from ArrayAdapter's own storage, so position is an
            // index into the filtered list.
            AstrologerDetailBean astrologerDetailBean = items.get(position);

            if (astrologerDetailBean != null) {
                TextView lblName = (TextView) convertView.findViewById(R.id.astrologer_name_txt);


                CircularNetworkImageView iV_profileImg = convertView.findViewById(R.id.ri_profile_img);
                if (lblName != null) {
                    lblName.setText(astrologerDetailBean.name);
                }

                if (iV_profileImg != null && astrologerDetailBean.imageFile != null && astrologerDetailBean.imageFile.length() > 0) {
                    // The bean's imageFile is appended to a fixed host prefix, so it is expected
                    // to hold only the path part of the image address.
                    iV_profileImg.setImageUrl("https://www.images.example" + astrologerDetailBean.imageFile,
                            VolleySingleton.getInstance(context).imageLoader);
                } else if (iV_profileImg != null) {
                    iV_profileImg.setImageUrl(null, VolleySingleton.getInstance(context).imageLoader);
                }

                LinearLayout llMain = convertView.findViewById(R.id.mainlayout);
                // A new listener is attached on every bind and replaces the one a recycled row
                // held, so a tap always uses the bean of the current position.
                llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap passes phoneNumber and urlText to AstrologerDescriptionActivity
                        // and then finishes the current screen. The cast needs context to be an
                        // Activity, and because it runs at tap time it is outside the try in
                        // getView.
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneNumber", astrologerDetailBean.phoneNumber);
                        bundle.putString("urlText", astrologerDetailBean.urlText);

                        CUtils.logFirebaseEvent("home_astro_detail_click", "item_click");
                        Intent intent = new Intent(context, AstrologerDescriptionActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter bound to this adapter, and that filter writes its results
        // back into items.
        return new AstrologerSearchFilter(this);
    }

    public AstrologerSearchAdapter(Context context, int resource, int textViewResourceId, List items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.allItems = items;
        List<AstrologerDetailBean> suggestions = new ArrayList();

    }


}
