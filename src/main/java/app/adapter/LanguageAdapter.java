/*
 * Shows language cards in a RecyclerView and highlights the one whose id matches the language
 * saved in preferences. names and ids are parallel arrays indexed by position. The int stored
 * under "LT" in "KundliLanguagePref2" is compared against ids and defaults to 0. Each bind records
 * the card and text views in lists shared with LanguageClickListener, which recolors all recorded
 * views when a card is tapped and then saves the new choice.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    public String[] names;
    public int[] ids;
    public Context context;
    public Activity activity;
    public int selectedLanguage;
    /**
     * Views are appended on every bind, so a recycled holder can appear more than once. The click
     * listener only recolors these views, so repeated entries change nothing.
     */
    public List<CardView> cardViews = new ArrayList<>();
    public List<TextView> nameViews = new ArrayList<>();

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public CardView cardView;

        public LanguageViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.textView);
            cardView = (CardView) view.findViewById(R.id.cardView);

        }

    }

    public LanguageAdapter(Activity activity, Context context, String[] names, int[] ids) {
        this.names = names;
        this.ids = ids;
        this.context = context;
        this.activity = activity;
        SharedPreferences prefs = context.getSharedPreferences("KundliLanguagePref2", Context.MODE_PRIVATE);
        // Read once, here in the constructor, so the highlight reflects the language saved when
        // the adapter was built.
        selectedLanguage = prefs.getInt("LT", 0);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.lay_language_adapter, parent, false);
        return new LanguageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LanguageAdapter.LanguageViewHolder holder1 = (LanguageViewHolder) holder;
        cardViews.add(holder1.cardView);
        nameViews.add(holder1.nameText);

        holder1.nameText.setText(names[position]);
        // Both branches set both colors, so a recycled card never keeps another language's
        // highlight.
        if (selectedLanguage == ids[position]) {
            holder1.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.Orangecolor));
            holder1.nameText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder1.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.orange_light));
            holder1.nameText.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder1.cardView.setOnClickListener(new LanguageClickListener(LanguageAdapter.this, holder1, position));

    }



    @Override
    public int getItemCount() {
        // ids must be at least as long as names, because bind indexes both arrays by position.
        return names.length;

    }
}
