/*
 * Validates the CVV field of one saved-card row when it is clicked. An empty field, or one shorter
 * than three characters, sets an error on the row's input layout and calls the adapter's
 * showKeyboard for that field. Otherwise the entered text and the row position go to the adapter's
 * callback through onValueChanged.
 */
package app.fenvaro.adapter;

import android.view.View;

import com.zalratec.vartauser.R;

import app.util.AppUtils;

public class CvvClickListener implements View.OnClickListener {

    public final CardSaveAdapter holder;
    public final int position;
    public final CardSaveAdapter.CardSaveViewHolder viewHolder;

    public CvvClickListener(CardSaveAdapter holder, CardSaveAdapter.CardSaveViewHolder viewHolder, int position) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // For example, "12" fails while "123" or "1234" passes; this check sets no upper length
        // and does not test for digits.
        if (AppUtils.isEmpty(viewHolder.cvvEdit)|| AppUtils.getLength(viewHolder.cvvEdit) < 3) {
              viewHolder.cvvLayout.setError(holder.context.getResources().getString(R.string.enter_valid_cvv));
           CardSaveAdapter.showKeyboard(holder, viewHolder.cvvEdit);

        } else {
            holder.callback.onValueChanged(viewHolder.cvvEdit.getText().toString(), position);
        }
    }
}
