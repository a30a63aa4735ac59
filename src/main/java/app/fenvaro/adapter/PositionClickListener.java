/*
 * Reports a row click to the CardSaveAdapter's callback by calling onIndexChanged with the
 * position fixed when the listener was built. Unlike IndexClickListener, it does not change the
 * selection itself.
 */
package app.fenvaro.adapter;

import android.view.View;

public class PositionClickListener implements View.OnClickListener{

    public final CardSaveAdapter holder;
    public final int position;

    public PositionClickListener(CardSaveAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        holder.callback.onIndexChanged(position);
    }
}
