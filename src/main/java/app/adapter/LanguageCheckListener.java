/*
 * On a tap, copies the checkbox's current checked state into isSelected of the language at the
 * stored position in the owning adapter's list.
 */
package app.adapter;

import android.view.View;

/**
 * Indicates the click on check box and changes the dataset accordingly
 */
public class LanguageCheckListener implements View.OnClickListener {
    public final LanguageAdapter2.LanguageViewHolder holder;
    public final LanguageAdapter2 owner;
    public final int position;

    public LanguageCheckListener(LanguageAdapter2 owner, int position, LanguageAdapter2.LanguageViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The checkbox has already toggled itself by the time onClick runs, so isChecked returns
        // the new state.
        owner.languages.get(position).isSelected = holder.checkBox.isChecked();
    }
}
