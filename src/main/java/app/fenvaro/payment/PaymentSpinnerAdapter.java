/*
 * ArrayAdapter for the payment spinner of ActAstroServicePayment that styles each row with the
 * activity's typeface at 16sp; the closed view also gets padding and a white background. The
 * separate items array only decides when a position is remapped, while the text shown comes from
 * objects.
 */
package app.fenvaro.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalratec.vartauser.astro_shop.ui.ActAstroServicePayment;
import com.zalratec.vartauser.R;

public class PaymentSpinnerAdapter extends ArrayAdapter<CharSequence> {
    public final ActAstroServicePayment payment;
    public final String[] items;

    public PaymentSpinnerAdapter(ActAstroServicePayment payment, Context context, int textViewResourceId,
                                 CharSequence[] objects, String[] s) {
        super(context, textViewResourceId, objects);
        this.payment = payment;
        items = s;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);
        TextView tv = ((TextView) v);
        tv.setTypeface(payment.typeface);
        tv.setTextSize(16);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a single item, a request for position 1 is drawn as item 0, so the closed view
        // never indexes past the one entry.
        if (items != null && items.length == 1) {
            if (position == 1) {
                position = 0;
            }
        }
        View v = super.getView(position, convertView, parent);
        TextView tv = ((TextView) v);
        tv.setTypeface(payment.typeface);
        tv.setTextSize(16);
        tv.setPadding(5, 10, 10, 0);
        tv.setBackgroundColor(payment.getResources().getColor(R.color.white));
        return v;
    }
}
