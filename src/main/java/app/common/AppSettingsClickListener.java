/*
 * Opens the system app-details settings screen for this app's own package when a view is clicked,
 * started for result so the activity later receives requestCode back in onActivityResult.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public class AppSettingsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int requestCode;

    public AppSettingsClickListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        // A null activity turns the click into a no-op.
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The resulting URI has the form "package:<package name>", which selects this app's
            // details page.
            Uri uri = Uri.fromParts("package",
                    activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
