/*
 * Handles a tap on a row's info icon by making the tapped row's astrologer the adapter's current
 * one, then showing a popup menu built from the about-astrologer menu resource and anchored to the
 * holder's info image.
 */
package app.fenvaro.adapter;

import android.view.MenuItem;
import android.view.View;

import com.zalratec.vartauser.R;

import androidx.appcompat.widget.PopupMenu;

public class AstrologerMenuClickListener implements View.OnClickListener {
    public final AstrologerAdapter.AstrologerViewHolder holder;
    public final AstrologerAdapter owner;

    public AstrologerMenuClickListener(AstrologerAdapter owner, AstrologerAdapter.AstrologerViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's tag must hold an Integer index into the adapter's astrologer list; a
        // missing tag or an index out of range throws here.
        owner.currentAstrologer = owner.astrologers.get((Integer) view.getTag());
        PopupMenu popup = new PopupMenu(owner.context, holder.infoImage);
        popup.getMenuInflater().inflate(R.menu.about_astrologer, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false reports every menu item as not handled, so picking an entry
                // takes no action in this listener.
                return false;
            }
        });
        // show the popup menu anchored to the info icon
        popup.show();
    }
}
