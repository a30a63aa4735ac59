/*
 * Marks one row of a CardSaveAdapter as selected by writing its position to selectedPosition. It
 * then calls notifyDataSetChanged, so every row rebinds against the new selection.
 */
package app.fenvaro.adapter;

import android.view.View;

public class IndexClickListener implements View.OnClickListener{

    public final CardSaveAdapter holder;
    public final int position;

    public IndexClickListener(CardSaveAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
       holder.selectedPosition = position;
       holder.notifyDataSetChanged();
    }
}
