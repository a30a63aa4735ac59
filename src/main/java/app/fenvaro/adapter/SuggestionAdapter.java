/*
 * Backs a search-suggestion list that filters products by name. The full list given to the
 * constructor stays in allItems, while items, the shown subset, starts empty, so nothing appears
 * until a filter result is published. performFiltering runs on a worker thread and builds a new
 * list of matches; publishResults swaps that list into items and calls notifyDataSetChanged. Each
 * row shows the product's name and image. A tap either shows an out-of-stock toast or opens
 * FenvaRoItemDescription with the item and its child items.
 */
package app.fenvaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;
import com.zalratec.vartauser.astro_shop.ui.FenvaRoItemDescription;
import com.zalratec.vartauser.utils.CUtils;

import app.fenvaro.FenvaRoHelper;
import app.network.VolleySingleton;
import app.util.AppUtils;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
    public LayoutInflater inflater;
    public ArrayList<FenvaRoItemDetails> allItems;
    public ArrayList<FenvaRoItemDetails> items;
    public int languageId = 0;
    public Context context;

    public SuggestionAdapter(Context context, ArrayList<FenvaRoItemDetails> items, int languageId) {
        inflater = LayoutInflater.from(context);
        // items starts empty, so getCount is 0 until a filter publishes results.
        this.items = new ArrayList<>();
        this.allItems = items;
        this.languageId = languageId;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty constraint leaves values null, and publishResults then keeps the
                // current items rather than clearing them. For example, typing "ring" and then
                // deleting all the text leaves the last matches on screen.
                if (!TextUtils.isEmpty(constraint)) {
                    ArrayList<FenvaRoItemDetails> value = new ArrayList<>();
                    for (FenvaRoItemDetails object : allItems) {
                        // Matching is a case-insensitive substring test after trimming both sides,
                        // so "Ruby Ring" matches " ring" and "RUBY". An item with a null PName
                        // throws here.
                        if (object.PName.toLowerCase().trim().contains(constraint.toString().toLowerCase().trim())) {
                            value.add(object);
                        }
                    }
                    results.values = value;
                    results.count = value.size();
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    // A new list object replaces items each time, so getItem positions refer to
                    // the latest published list.
                    items = (ArrayList<FenvaRoItemDetails>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder suggestionViewHolder;
        // The holder is stored as the view's tag on the first inflate and read back on reuse, so
        // the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.suggest_item, parent, false);
            suggestionViewHolder = new SuggestionViewHolder(convertView);
            convertView.setTag(suggestionViewHolder);
        } else {
            suggestionViewHolder = (SuggestionViewHolder) convertView.getTag();
        }
        FenvaRoItemDetails item = items.get(position);

        suggestionViewHolder.suggestionText.setText(item.PName);
        // The image loads through the shared VolleySingleton loader, using the item's PImgUrl as
        // given.
        suggestionViewHolder.suggestionIcon.setImageUrl(item.PImgUrl, VolleySingleton.getInstance(context).imageLoader);

        // A new listener is set on every bind and captures this position's item, so a recycled row
        // opens the product it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock flag is compared to "True" ignoring case, and a null flag throws.
                // Showing the toast casts the context to ActFenvaRo.
                if (item.P_OutOfStock.equalsIgnoreCase("True")) {
                    // The toast uses a custom layout with a typeface for the locale, placed at the
                    // top and pushed down by the action bar height dimension.
                    Typeface typeface = CUtils.getTypefaceForLocale(context, languageId, "Regular");
                    LayoutInflater inflater = ((ActFenvaRo) context).getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast_layout,
                            (ViewGroup) ((ActFenvaRo) context).findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.textMsg);
                    text.setTypeface(typeface);
                    Toast toast = new Toast(context);
                    String string = context.getResources().getString(R.string.out_stock);
                    int toastVerticalOffset = context.getResources().getDimensionPixelSize(
                            R.dimen.abs__action_bar_default_height);
                    text.setText(string);
                    text.setTypeface(typeface);
                    toast.setGravity(Gravity.TOP, 0, toastVerticalOffset);
                    AppUtils.showToast(toast, Toast.LENGTH_SHORT, layout);


                } else {
                    Intent intent = new Intent(context, FenvaRoItemDescription.class);
                    Bundle bundle = new Bundle();
                    // Child items are looked up in allItems, so variants the filter hides still count.
                    bundle.putSerializable("key", FenvaRoHelper.getChildItems(item, allItems));
                    bundle.putSerializable("Item", item);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }


            }
        });
        return convertView;
    }

    public class SuggestionViewHolder {
        public TextView suggestionText;
        public NetworkImageView suggestionIcon;

        public SuggestionViewHolder(View item) {
            suggestionText = (TextView) item.findViewById(R.id.suggestion_text);
            suggestionIcon = (NetworkImageView) item.findViewById(R.id.suggestion_icon);
        }
    }

}
