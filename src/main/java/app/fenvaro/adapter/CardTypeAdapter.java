/*
 * Supplies spinner rows for a list of card types, each row showing the card's name. getView calls
 * the superclass and then returns the row from getDropDownView, so the closed spinner and its
 * drop-down share one layout and one binding path. The activity passed in must be a
 * BaseInputActivity, because the label typeface is read from it.
 */
package app.fenvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.CardTypeDTO;

import java.util.ArrayList;

public class CardTypeAdapter extends ArrayAdapter<CardTypeDTO> {

  public ArrayList<CardTypeDTO> cards = null;
  public Activity activity;

  public CardTypeAdapter(
      Activity activity, int textviewId, ArrayList<CardTypeDTO> cardList) {
    super(activity, textviewId, cardList);
    this.activity = activity;
    cards = cardList;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The view built by the superclass here is discarded; only the row returned by getDropDownView
    // is displayed.
    super.getView(position, convertView, parent);
    return getDropDownView(position, convertView, parent);
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    // A recycled row is reused as it is; only a missing row is inflated from spinner_item.
    if (row == null) {
      LayoutInflater inflater = activity.getLayoutInflater();

      row = inflater.inflate(R.layout.spinner_item, parent, false);

    }
    CardTypeDTO card = cards.get(position);
    // A null entry leaves the row as it was inflated or recycled, so it can still show an earlier
    // card's name.
    if (card != null) {
      TextView label = (TextView) row.findViewById(R.id.item_value);

      label.setTypeface(((BaseInputActivity) activity).robotoTypeface);
      label.setText(card.cardName);
    }
    return row;
  }
}
