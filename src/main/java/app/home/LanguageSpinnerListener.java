/*
 * Handles picks from HomeFragment's language spinner. It toggles the picked item's isLangSelected
 * flag and treats the first and last positions as a reset to item 0. It sets the fragment's
 * selectedLanguage, falling back to the first option. It refreshes the astrologer list on every
 * event after the first.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

import com.zalratec.vartauser.ui.fragments.HomeFragment;

public class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final HomeFragment fragment;

    public LanguageSpinnerListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Picks are ignored until languageItems is loaded, and hasFilters is not set by them
        // either.
        if (fragment.languageItems == null) return;
        fragment.selectedLanguage = fragment.languageOptions[i];
        boolean isLangSelected = fragment.languageItems.get(i).isLangSelected;
        fragment.languageItems.get(i).isLangSelected = !isLangSelected;
        // Picking index 0 or the last index leaves only item 0 selected: with 5 items, picking 4
        // marks item 0 and clears items 1 to 4.
        if (i == 0 || i == fragment.languageItems.size() - 1) {
            for (int j = 0; j < fragment.languageItems.size(); j++) {
                if (j == 0)
                    fragment.languageItems.get(0).isLangSelected = true;
                else
                    fragment.languageItems.get(j).isLangSelected = false;
            }
        } else fragment.languageItems.get(0).isLangSelected = false;

        // The selection falls back to languageOptions[0] when no item is marked or when the picked
        // option reads "Clear All".
        if (HomeFragment.isNoLanguageSelected(fragment, fragment.languageItems) || fragment.selectedLanguage.equalsIgnoreCase("Clear All")) {
            fragment.selectedLanguage = fragment.languageOptions[0];
        }

        // the first selection event only sets the flag
        if (fragment.hasFilters) {
            if (fragment.astrologers != null) {
                // The list is refreshed only once astrologers has been loaded.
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
