/*
 * Applies a tapped language choice. It repaints every card the adapter has bound in the unselected
 * colors and highlights the tapped card. It then logs an analytics event and saves the language id
 * to preferences and to the application object. Finally it starts LanguageSelectionActivity and
 * closes the current activities.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.common.AppConstants;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.LanguageSelectionActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final LanguageAdapter.LanguageViewHolder holder;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, LanguageAdapter.LanguageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // set all item CardView back color light orange
        for (CardView cardView : adapter.cardViews) {
            cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.orange_light));
        }

        //set all Item Text color black
        for (TextView textView : adapter.nameViews) {
            textView.setTextColor(adapter.context.getResources().getColor(R.color.black));
        }

        //on selected position set CardView back color  orange
        holder.cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.Orangecolor));

        //on selected position set ItemText color  white
        holder.nameText.setTextColor(adapter.context.getResources().getColor(R.color.white));
        // The id comes from the adapter's ids array, while the event name uses
        // AppConstants.languageNames at the same position, so both arrays must follow the
        // adapter's order.
        int id = adapter.ids[position];
        //tracking
        CUtils.logFirebaseEvent("launch_langauge_change_" + AppConstants.languageNames[position], "item_click");
        SharedPreferences.Editor editor = adapter.context.getSharedPreferences("KundliLanguagePref2",
                Context.MODE_PRIVATE).edit();
        editor.putInt("LT", id);
        editor.putInt("0", 1);
        // commit writes synchronously, so the choice is stored before the activities are finished
        // below.
        editor.commit();

        ((VartaUserApplication) adapter.activity.getApplication()).languageType = id;
        AppConstants.selectedIndex = 0;

        Intent intent = new Intent(adapter.activity, LanguageSelectionActivity.class);
        adapter.activity.startActivity(intent);
        // finishAffinity closes this activity and those below it in the task, so the new screen
        // starts with no old screens behind it.
        adapter.activity.finishAffinity();

    }
}
