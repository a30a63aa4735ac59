/*
 * Firebase Realtime Database listener that ignores both data changes and cancellations. The
 * dashboard activity passed to the constructor is not stored, so registering this listener
 * triggers no app behaviour.
 */
package app.ui.listener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;

public class NoOpValueEventListener implements ValueEventListener {
  public NoOpValueEventListener(DashBoardActivity activity) {
  }

  @Override
  public void onDataChange(DataSnapshot dataSnapshot) {}

  @Override
  public void onCancelled(DatabaseError databaseError) {}
}
