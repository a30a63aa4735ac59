/*
 * Keeps the birth form's isLatNorth flag in step with the latitude radio group: the north button
 * sets it true and the south button sets it false.
 */
package app.home;

import android.widget.RadioGroup;

import com.zalratec.vartauser.R;

public class LatitudeHemisphereListener implements RadioGroup.OnCheckedChangeListener {
    public final BirthFormFragment form;
    public LatitudeHemisphereListener(BirthFormFragment form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any other id, including -1 when the group is cleared, leaves the flag as it was.
        switch (id) {
            case R.id.rbLatNorth:
                form.isLatNorth = true;
                break;
            case R.id.rbLatSouth:
                form.isLatNorth = false;
                break;
        }
    }
}
