/*
 * Array adapter for the chat profile screen that styles each row as it is built. Drop-down rows
 * get the regular font. The selected-item view gets the semibold font, black text at size 16 and
 * 10-pixel side padding. Both methods cast the row to TextView, so the layout resource must
 * produce a TextView root.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalratec.vartauser.ui.activity.ProfileForChat;
import com.zalratec.vartauser.R;

import app.util.FontUtils;

public class FontArrayAdapter extends ArrayAdapter<CharSequence> {

  public final ProfileForChat chat;

  public FontArrayAdapter(
    ProfileForChat profileForChat, Context context, int resource, CharSequence[] objects) {
    super(context, resource, objects);
    this.chat = profileForChat;
  }

  @Override
  public View getDropDownView (int position, View convertView, ViewGroup parent) {
    View v = super.getDropDownView(position, convertView, parent);
    FontUtils.applyFont(chat, (TextView) v, "fonts/OpenSans-Regular.ttf");
    return v;
  }

  @Override
  public View getView (int pos, View convertView, ViewGroup parent) {
    View view = super.getView(pos, convertView, parent);
    TextView tv = (TextView) view;
    FontUtils.applyFont(chat, tv, "fonts/OpenSans-Semibold.ttf");
    // The colour is read through the activity held by the chat object, not through the adapter's
    // own context.
    tv.setTextColor(chat.activity.getResources().getColor(R.color.black));
    tv.setTextSize(16);
    view.setPadding(10, 0, 10, 0);
    return view;
  }
}
