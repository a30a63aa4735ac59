package app.home;

import android.view.View;
import android.widget.AdapterView;

import com.zalratec.vartauser.ui.fragments.HomeFragment;

/**
 * HomeFragment's expertise filter: toggles the picked expertise, with position 0 as the "any
 * expertise" entry and the last one as "Clear All" (as LanguageSpinnerListener does for
 * languages), then redraws the list.
 */
public class ExpertiseSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final HomeFragment fragment;

    public ExpertiseSpinnerListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragment.expertiseItems == null || i < 0 || i >= fragment.expertiseItems.size()) return;
        fragment.selectedExpertise = fragment.expertiseOptions[i];
        boolean isSelected = fragment.expertiseItems.get(i).isLangSelected;
        fragment.expertiseItems.get(i).isLangSelected = !isSelected;
        // The first or last entry resets the list to entry 0 alone; any other pick clears entry 0.
        if (i == 0 || i == fragment.expertiseItems.size() - 1) {
            for (int j = 0; j < fragment.expertiseItems.size(); j++) {
                fragment.expertiseItems.get(j).isLangSelected = j == 0;
            }
        } else {
            fragment.expertiseItems.get(0).isLangSelected = false;
        }

        if (HomeFragment.isNoLanguageSelected(fragment, fragment.expertiseItems)
                || fragment.selectedExpertise.equalsIgnoreCase("Clear All")) {
            fragment.selectedExpertise = fragment.expertiseOptions[0];
        }

        // The first selection event of the screen's spinners only sets the flag.
        if (fragment.hasFilters) {
            if (fragment.astrologers != null) {
                fragment.updateAstrologerList(0, true);
            }
        } else {
            fragment.hasFilters = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
