package app.fenvaro.adapter;

import android.view.View;

import com.zalratec.vartauser.R;

import e.b.f.a0;

/**
 * Opens the about-astrologer menu for the tapped row.
 */
public class AstrologerMenuClickListener implements View.OnClickListener {
    public final AstrologerAdapter.AstrologerViewHolder holder;
    public final AstrologerAdapter owner;

    public AstrologerMenuClickListener(AstrologerAdapter owner, AstrologerAdapter.AstrologerViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must be an Integer index into astrologers. A missing tag throws, and
        // currentAstrologer is set before the menu is built.
        owner.currentAstrologer = owner.astrologers.get((Integer) view.getTag());
        a0 popup = new a0(owner.context, holder.infoImage);
        new e.b.e.g_2(popup.a).inflate(R.menu.about_astrologer, popup.b);
        popup.d = new a0.b() {};
        // show the popup menu anchored to the info icon
        if (!popup.c.f()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
