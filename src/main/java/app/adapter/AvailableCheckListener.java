/*
 * Reacts to the availability toggle. It logs an analytics event, stores the checked state in
 * availableOnly on the ConsultationFragment held as the adapter's listener, and then asks that
 * fragment to refresh its filters.
 */
package app.adapter;

import android.widget.CompoundButton;

import com.zalratec.vartauser.utils.CUtils;

import app.home.ConsultationFragment;

/**
 * Handles the listener for the availability filter toggle
 */
public class AvailableCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AstrologerListAdapter panel;

    public AvailableCheckListener(AstrologerListAdapter panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CUtils.logFirebaseEvent("available_checkbox", "item_click");
        // The adapter's listener must be a ConsultationFragment, or this cast throws
        // ClassCastException.
        ConsultationFragment activity = (ConsultationFragment)this.panel.listener;
        // availableOnly is set before refreshFilters runs, so the refresh sees the new state.
        activity.availableOnly = isChecked;
        activity.refreshFilters();
    }
}
