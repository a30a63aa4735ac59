/*
 * Handles the price-order spinner. The picked position becomes
 * AstrologerListAdapter.defaultOrderIndex and marks the matching entry of priceOrderList as
 * selected. Any non-zero pick also resets the rating order to its first entry, so a chosen price
 * order clears a chosen rating order. The shared language and expertise lists are assigned by
 * reference to the ConsultationFragment before refreshFilters runs.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zalratec.vartauser.model.LangAndExpertiseData;

import java.util.ArrayList;

import app.home.ConsultationFragment;

public class ExpertiseSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final AstrologerListAdapter panel;

    public ExpertiseSpinnerListener(AstrologerListAdapter panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AstrologerListAdapter.defaultOrderIndex = position;
        // Position 0 is the default order, so picking it leaves the rating order as it is.
        if (position > 0) {
            AstrologerListAdapter.selectedRatingIndex = 0;
            for (int i = 0; i < AstrologerListAdapter.ratingOrderList.size(); i++) {
                AstrologerListAdapter.ratingOrderList.get(i).isLangSelected = i == AstrologerListAdapter.selectedRatingIndex;
            }
        }

        ConsultationFragment activity = (ConsultationFragment)this.panel.listener;
        ArrayList<LangAndExpertiseData> languageList = AstrologerListAdapter.languageList;
        ArrayList<LangAndExpertiseData> expertiseList = AstrologerListAdapter.expertiseList;
        ArrayList<LangAndExpertiseData> priceOrderList = AstrologerListAdapter.priceOrderList;
        activity.languageList = languageList;
        activity.expertiseList = expertiseList;
        int posSelected = 0;
        // Positions 0 to 2 map to themselves, and any higher position leaves posSelected at 0. For
        // example, position 2 marks only entry 2 of priceOrderList, while position 5 marks only
        // entry 0.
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
        }
        for (int i = 0; i < priceOrderList.size(); i++) {
            priceOrderList.get(i).isLangSelected = i == posSelected;
        }
        // This runs last so the refresh sees both the updated lists and the selection flags.
        activity.refreshFilters();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
