/*
 * Dialog button handler that passes the fragment it was built with to LocationFormFragment.retry,
 * ignoring the dialog and button.
 */
package app.home;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {

    public final LocationFormFragment fragment;

    public RetryClickListener(LocationFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationFormFragment.retry(fragment);
    }
}
