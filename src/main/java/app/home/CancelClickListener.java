/*
 * Dialog button handler that cancels its dialog; the fragment passed to the constructor is
 * ignored.
 */
package app.home;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(LocationFormFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
