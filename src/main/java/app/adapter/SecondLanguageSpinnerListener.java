/*
 * Handles a pick in the expertise spinner using the same toggle rules as the language spinner,
 * applied to AstrologerListAdapter.expertiseList. Entry 0 and the last entry reset the choice to
 * entry 0 alone, and any other entry flips itself and clears entry 0. It records the choice on the
 * ConsultationFragment, refreshes the filters, and then shows the number of selected entries next
 * to the spinner by widening its frame. When expertiseList is null, the selection and refresh are
 * skipped, but the counter code still runs.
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

public class SecondLanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FrameLayout layout;
    public final TextView counter;
    public final AstrologerListAdapter panel;

    public SecondLanguageSpinnerListener(AstrologerListAdapter panel, FrameLayout fl, TextView expertiseCounterText) {
        this.panel = panel;
        this.layout = fl;
        this.counter = expertiseCounterText;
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

        // expertiseIndex is stored even when the list is null and nothing else changes.
        activity.expertiseIndex = position;
        if (expertiseList != null) {
            // expertiseOptions is indexed by the spinner position, so it needs an entry for each
            // position.
            activity.selectedExpertise = activity.expertiseOptions[position];
            isLangSelected = expertiseList.get(position).isLangSelected;
            // For example, with four entries and entry 0 selected, picking 1 sets entry 1 true and
            // clears entry 0. Picking 1 again sets it false and leaves nothing selected, which the
            // check below handles.
            expertiseList.get(position).isLangSelected = !isLangSelected;
            if (position == 0 || position == expertiseList.size() - 1) {
                for (int i = 0; i < expertiseList.size(); i++) {
                    if (i == 0) {
                        expertiseList.get(0).isLangSelected = true;
                    } else {
                        expertiseList.get(i).isLangSelected = false;
                    }

                }
            } else {
                expertiseList.get(0).isLangSelected = false;
            }

            // Besides falling back to the first option, entry 0 is flagged again, so the empty
            // case ends with entry 0 selected.
            if (activity.isNoneSelected(expertiseList) || activity.selectedExpertise.equalsIgnoreCase("Clear All")) {
                activity.selectedExpertise = activity.expertiseOptions[0];
                expertiseList.get(0).isLangSelected = true;
            }

            activity.refreshFilters();

        }
        // The count is stored in selectedOrderIndex and drives the width and counter below.
        AstrologerListAdapter.selectedOrderIndex = AstrologerListAdapter.getSelectedCount(this.panel,AstrologerListAdapter.expertiseList);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();

        // A count of zero gives a width of 300 pixels and a hidden counter. Any other count gives
        // 330 pixels and shows the count as text.
        if (AstrologerListAdapter.selectedOrderIndex == 0) {
            params.width = 300;
            counter.setVisibility(View.GONE);
        } else {
            params.width = 330;
            counter.setVisibility(View.VISIBLE);
            counter.setText(new StringBuilder("").append(AstrologerListAdapter.selectedOrderIndex) .toString());
        }
        layout.setLayoutParams(params);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
