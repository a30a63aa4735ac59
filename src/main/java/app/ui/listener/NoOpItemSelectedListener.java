/*
 * Item-selection listener whose callbacks do nothing, so selecting or clearing an item has no
 * effect. The constructor ignores the activity it receives.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zalratec.vartauser.ui.activity.VartaReqJoinActivity;

public class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
  public NoOpItemSelectedListener(VartaReqJoinActivity activity) {
  }

  @Override
  public void onItemSelected(
      AdapterView<?> adapterView, View view, int index, long id) {}

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {}
}
