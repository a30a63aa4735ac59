/*
 * Keeps the birth form's isLongEast flag in step with the longitude radio group: the east button
 * sets it true and the west button sets it false.
 */
package app.home;

import android.widget.RadioGroup;

import com.zalratec.vartauser.R;

public class LongitudeHemisphereListener implements RadioGroup.OnCheckedChangeListener {
    public final BirthFormFragment form;
    public LongitudeHemisphereListener(BirthFormFragment form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any other id, including -1 when the group is cleared, leaves the flag as it was.
        switch (id) {
            case R.id.rbLongEast:
                form.isLongEast = true;
                break;
            case R.id.rbLongWest:
                form.isLongEast = false;
                break;
        }
    }
}
