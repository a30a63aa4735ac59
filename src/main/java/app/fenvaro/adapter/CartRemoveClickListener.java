/*
 * Forwards a remove tap to the cart adapter's ValueListener with the position captured when the
 * row was bound, not the row's current adapter position.
 */
package app.fenvaro.adapter;

import android.view.View;

public class CartRemoveClickListener implements View.OnClickListener {
    public final int position;
    public final CartAdapter owner;

    public CartRemoveClickListener(CartAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onIndexChanged(position);
    }
}
