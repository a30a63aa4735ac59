/*
 * Opens the services screen for the tapped row's astrologer. The row index comes from an Integer
 * tag on the view, that astrologer becomes the adapter's current one, and its ID is passed as a
 * string extra under "AstroId".
 */
package app.fenvaro.adapter;

import android.content.Intent;
import android.view.View;

import com.zalratec.vartauser.astro_shop.services.ActFenvaRoServices;

public class AstrologerServicesClickListener implements View.OnClickListener {
    public final AstrologerAdapter owner;

    public AstrologerServicesClickListener(AstrologerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.currentAstrologer = owner.astrologers.get((Integer) view.getTag());
        Intent intent = new Intent(owner.context, ActFenvaRoServices.class);
        intent.putExtra("AstroId", String.valueOf(owner.currentAstrologer.astrologerID));
        owner.context.startActivity(intent);
    }
}
