/*
 * Sets the static ConsultationFragment.filterEnabled flag to the checkbox state. It then asks the
 * fragment held as the adapter's listener to refresh its filters.
 */
package app.adapter;

import android.widget.CompoundButton;

import app.home.ConsultationFragment;

/**
 * Indicates the click on check box and changes the dataset accordingly
 */
public class FilterToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AstrologerListAdapter panel;

    public FilterToggleListener(AstrologerListAdapter panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConsultationFragment content = (ConsultationFragment)this.panel.listener;
        // The flag is static, so it is shared by every ConsultationFragment instance, not only
        // this one.
        ConsultationFragment.filterEnabled = isChecked;
        content.refreshFilters();
    }
}
