/*
 * Handles the rating-order spinner and mirrors the price-order spinner. The picked position
 * becomes selectedRatingIndex and marks the matching entry of ratingOrderList. Any non-zero pick
 * resets the price order to its first entry. The fragment's filters are refreshed last.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zalratec.vartauser.model.LangAndExpertiseData;

import java.util.ArrayList;

import app.home.ConsultationFragment;

public class TypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final AstrologerListAdapter panel;

    public TypeSpinnerListener(AstrologerListAdapter panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AstrologerListAdapter.selectedRatingIndex = position;
        // Position 0 is the default, so picking it leaves the price order alone.
        if (position > 0) {
            AstrologerListAdapter.defaultOrderIndex = 0;
            for (int i = 0; i < AstrologerListAdapter.priceOrderList.size(); i++) {
                AstrologerListAdapter.priceOrderList.get(i).isLangSelected = i == AstrologerListAdapter.defaultOrderIndex;
            }
        }
        ConsultationFragment activity = (ConsultationFragment)this.panel.listener;
        ArrayList<LangAndExpertiseData> ratingOrderList = AstrologerListAdapter.ratingOrderList;
        int posSelected;
        // Positions above 2 fall back to 0, so at most one of the first three entries is marked.
        // For example, position 1 sets only entry 1 of ratingOrderList to true.
        switch (position) {
            case 1:
                posSelected = 1;
                break;
            case 2:
                posSelected = 2;
                break;
            case 0:
                posSelected = 0;
                break;
            default:
                posSelected = 0;
        }

        for (int i = 0; i < ratingOrderList.size(); i++) {
            ratingOrderList.get(i).isLangSelected = i == posSelected;
        }
        // This runs after both order lists are updated, so the refresh sees consistent flags.
        activity.refreshFilters();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
