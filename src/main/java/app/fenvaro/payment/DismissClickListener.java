/*
 * Click listener that closes the AddressFormDialog given at construction whenever the view it is
 * attached to is clicked.
 */
package app.fenvaro.payment;

import android.view.View;

public class DismissClickListener implements View.OnClickListener{

    public final AddressFormDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    public DismissClickListener(AddressFormDialog dialog){
        this.dialog = dialog;
    }

}
