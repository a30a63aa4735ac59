/*
 * Binds saved payment cards to a RecyclerView, showing each number masked down to its last four
 * digits with a radio button, a delete control and a CVV area with a pay button. Only the row at
 * selectedPosition is checked and has its CVV area shown, and every other row collapses it. Radio,
 * delete and pay clicks go to IndexClickListener, PositionClickListener and CvvClickListener, each
 * built with this adapter and the row position. The CVV watcher treats three or more characters as
 * valid. Otherwise it shows an error, tints the field red and calls showKeyboard, which needs the
 * context to be an Activity.
 */
package app.fenvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.CardSaveModel;

import app.fenvaro.ValueListener;
import app.util.AppUtils;

import java.util.List;

public class CardSaveAdapter extends RecyclerView.Adapter {

    public List<CardSaveModel> cards;
    public Context context;
    public Typeface typeface;
    public ValueListener callback;
    /**
     * Reassigned on every bind to the card being bound, so after a pass it holds the most recently
     * bound row's card, which need not be the one at selectedPosition.
     */
    public CardSaveModel selectedCard;
    /**
     * Compared with each bound position. The adapter itself writes it only in the constructor, and
     * rows reflect a new value only after they are bound again.
     */
    public int selectedPosition;

    public CardSaveAdapter(Context context, List<CardSaveModel> cards, Typeface typeface, ValueListener callback, int selectedPosition) {
        this.context = context;
        this.cards = cards;
        this.typeface = typeface;
        this.callback = callback;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.lay_card_saveadpter, parent, false);
        CardSaveViewHolder cardSaveViewHolder = new CardSaveViewHolder(view);
        return cardSaveViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as a null card number, is only printed, and
        // the rest of this row is left unbound: no check state and no listeners.
        CardSaveViewHolder cardSaveViewHolder = (CardSaveViewHolder) holder;
        try {
            selectedCard = new CardSaveModel();
            selectedCard = cards.get(position);


            String input = selectedCard.cardNumber;

            // Mask the card number so that only its last four digits are shown
            StringBuilder sb = new StringBuilder();
            // Each 'x' skips one input character and '-' skips none, so the '#' slots read input
            // indices 12 to 15. The number must have no separators; slots past its end stay empty.
            // "1111222233334444" becomes "xxxx-xxxx-xxxx-4444".
            String format = "xxxx-xxxx-xxxx-####";
            for (int i = 0, k = 0; i < format.length(); i++) {
                char current = format.charAt(i);
                if (current == '#') {
                    // The bound check keeps shorter numbers from throwing: "12345678901234" has 14
                    // characters, so the slots read indices 12 and 13 and give
                    // "xxxx-xxxx-xxxx-34".
                    if (k < input.length()) sb.append(input.charAt(k));
                    k++;
                } else {
                    sb.append(current);
                    if (current != 'x') continue;
                    k++;
                }
            }
            cardSaveViewHolder.cardNumberView.setText(sb.toString());

            if (position == selectedPosition) {
                cardSaveViewHolder.cardRadioButton.setChecked(true);
                // Clearing the CVV runs the watcher with empty text, so the selected row shows the
                // CVV error and requests the keyboard each time it is bound.
                cardSaveViewHolder.cvvEdit.setText("");
                cardSaveViewHolder.mainLayout.setVisibility(View.VISIBLE);
            } else {
                cardSaveViewHolder.cardRadioButton.setChecked(false);
                // Collapsed rows keep any CVV text they had; only the selected row's field is
                // cleared.
                cardSaveViewHolder.mainLayout.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind so each captures the row's current position,
            // which changes when a holder is reused for another card.
            cardSaveViewHolder.cardRadioButton.setOnClickListener(new IndexClickListener(this, position));

            cardSaveViewHolder.deleteView.setOnClickListener(new PositionClickListener(this, position));
            cardSaveViewHolder.payButton.setOnClickListener(new CvvClickListener(this, cardSaveViewHolder, position));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


    /**
     * Looks up the row views once per holder. As an inner class it reads the adapter's typeface
     * and context, and the CVV watcher is attached once here rather than on every bind.
     */
    public class CardSaveViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView cardNumberView, deleteView, trustMessageView;
        public RadioButton cardRadioButton;
        public LinearLayout mainLayout;
        public EditText cvvEdit;
        public Button payButton;
        public TextInputLayout cvvLayout;

        public CardSaveViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_view);
            cardRadioButton = (RadioButton) view.findViewById(R.id.rbCard);
            cardNumberView = (TextView) view.findViewById(R.id.tvCardno);
            deleteView = (TextView) view.findViewById(R.id.tvDelete);
            deleteView.setTypeface(typeface);
            trustMessageView = (TextView) view.findViewById(R.id.tvTrustMsg);
            trustMessageView.setTypeface(typeface);
            mainLayout = (LinearLayout) view.findViewById(R.id.llMain);
            cvvEdit = (EditText) view.findViewById(R.id.etCardCvv);
            cvvLayout = (TextInputLayout) view.findViewById(R.id.etCardCvv_layout);
            payButton = (Button) view.findViewById(R.id.btn_pay_complete);
            payButton.setTypeface(typeface);
            cvvEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Three or more characters count as valid. afterTextChanged repeats the same
                    // test, so each edit sets the tint and error state twice.
                    if (!AppUtils.isEmpty(cvvEdit) && AppUtils.getLength(cvvEdit) >= 3) {
                        cvvLayout.setError(null);
                        cvvEdit.getBackground().setColorFilter(null);
                        cvvEdit.getBackground().setColorFilter( cvvEdit.getResources().getColor(R.color.ColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        cvvLayout.setErrorEnabled(true);
                        cvvLayout.setError(context.getResources().getString(R.string.enter_valid_cvv));
                        showKeyboard(CardSaveAdapter.this,cvvEdit);
                        cvvEdit.getBackground().setColorFilter( cvvEdit.getResources().getColor(R.color.red1), PorterDuff.Mode.SRC_ATOP);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!AppUtils.isEmpty(cvvEdit) && AppUtils.getLength(cvvEdit) >= 3) {
                        cvvLayout.setErrorEnabled(false);
                        cvvEdit.getBackground().setColorFilter(null);
                        cvvEdit.getBackground().setColorFilter( context.getResources().getColor(R.color.ColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        cvvLayout.setError(context.getResources().getString(R.string.enter_valid_cvv));
                        showKeyboard(CardSaveAdapter.this,cvvEdit);
                        cvvEdit.getBackground().setColorFilter( context.getResources().getColor(R.color.red1), PorterDuff.Mode.SRC_ATOP);
                    }

                }
            });
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
    }

    public static void showKeyboard(CardSaveAdapter adapter,View view){
        // The soft input mode is changed only when focus was granted, and the cast makes any
        // non-Activity context throw ClassCastException.
        boolean b  = view.requestFocus();
        if(b){
            ((Activity)adapter.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


}
