/*
 * Handles a pick in the language spinner. It toggles the chosen entry in the shared
 * AstrologerListAdapter.languageList, records the choice on the ConsultationFragment and refreshes
 * the filters. It then counts the selected languages and uses that count to set the spinner
 * frame's width and a counter label. The first and last entries act as resets that leave only
 * entry 0 selected.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vartauser.model.LangAndExpertiseData;

import java.util.ArrayList;

import app.home.ConsultationFragment;

public class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FrameLayout layout;
    public final TextView counter;
    public final AstrologerListAdapter panel;

    public LanguageSpinnerListener(AstrologerListAdapter panel, FrameLayout fl, TextView languageCounterText) {
        this.panel = panel;
        this.layout = fl;
        this.counter = languageCounterText;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ConsultationFragment.prepareFilter();
        boolean isLangSelected;
        ConsultationFragment activity = (ConsultationFragment)this.panel.listener;
        ArrayList<LangAndExpertiseData> languageList = AstrologerListAdapter.languageList;
        ArrayList<LangAndExpertiseData> expertiseList = AstrologerListAdapter.expertiseList;
        activity.languageList = languageList;
        activity.expertiseList = expertiseList;

        activity.languageIndex = position;
        // languageOptions is indexed directly by the spinner position, so it needs an entry for
        // every position.
        activity.selectedLanguage = activity.languageOptions[position];
        isLangSelected = languageList.get(position).isLangSelected;
        // Flipping the flag lets the user pick the same entry again to unselect it.
        languageList.get(position).isLangSelected = !isLangSelected;
        // For example, with five entries, picking 0 or 4 leaves only entry 0 true. Picking 2 flips
        // entry 2 and clears entry 0, so entries 1 to 3 can be combined.
        if (position == 0 || position == languageList.size() - 1) {
            for (int i = 0; i < languageList.size(); i++) {
                if (i == 0) {
                    languageList.get(0).isLangSelected = true;
                } else {
                    languageList.get(i).isLangSelected = false;
                }

            }
        } else {
            languageList.get(0).isLangSelected = false;
        }
        // If nothing is left selected, or the picked option's text is 'Clear All', the shown
        // language falls back to the first option.
        if (activity.isNoneSelected(languageList) || activity.selectedLanguage.equalsIgnoreCase("Clear All")) {
            activity.selectedLanguage = activity.languageOptions[0];
        }
        activity.refreshFilters();


        // The count is taken after the flags are final and the filters are refreshed, and it
        // drives both the width and the counter below.
        AstrologerListAdapter.selectedLanguageIndex = AstrologerListAdapter.getSelectedCount(this.panel,languageList);
        // The frame's parent must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();

        // A width of 330 pixels leaves room for the visible counter. With nothing counted, the
        // frame shrinks to 300 and the counter is hidden.
        if (AstrologerListAdapter.selectedLanguageIndex > 0) {
            params.width = 330;
            counter.setVisibility(View.VISIBLE);
            counter.setText(new StringBuilder("").append(AstrologerListAdapter.selectedLanguageIndex).toString());
        } else {
            params.width = 300;
            counter.setVisibility(View.GONE);
        }
        layout.setLayoutParams(params);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
