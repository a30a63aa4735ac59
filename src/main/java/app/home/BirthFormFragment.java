/*
 * Collects a birth position as degree and minute text with hemisphere flags, gets a time zone for
 * it through a network reply, and hands the result to ActPlaceSearch as a BeanPlace. Hemisphere
 * changes and the time-zone button go to separate listener classes that are given this fragment.
 * onResponse accepts only the requestTag reply and stores the zone id and offset together.
 * returnPlace will not hand anything back while timeZoneId is still empty. place and tag are
 * static, so they can be used without an instance.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BeanPlace;
import com.zalratec.vartauser.ui.activity.ActPlaceSearch;
import com.zalratec.vartauser.utils.CUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.ResponseListener2;

/**
 * Birth place typed in as latitude and longitude (degrees, minutes and hemisphere); its time zone
 * is looked up from the position and shown.
 */
public class BirthFormFragment extends Fragment implements ResponseListener2 {
    /**
     * Both flags start as north and east until the radio groups report a change; place turns them
     * into the letters N/S and E/W.
     */
    public boolean isLatNorth = true;
    public boolean isLongEast = true;
    /** Request id of the time-zone lookup. */
    public int requestTag = 1;
    public EditText latDegreeText;
    public EditText latMinuteText;
    public EditText longDegreeText;
    public EditText longMinuteText;
    public TextInputLayout latDegreeLayout;
    public TextInputLayout latMinuteLayout;
    public TextInputLayout longDegreeLayout;
    public TextInputLayout longMinuteLayout;
    public RadioGroup latitudeDirectionGroup;
    public RadioGroup longitudeDirectionGroup;
    public Button timeZoneButton;
    public TextView timeZoneText;
    /** The looked-up zone, e.g. "Asia/Kolkata", and its offset from GMT in hours. */
    public String timeZoneId = "";
    /**
     * Set together with timeZoneId, and only after the offset parses, so the two always come from
     * the same reply.
     */
    public float timeZoneValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_birth_form, container, false);
        latDegreeText = rootView.findViewById(R.id.lat_degree_edt);
        latMinuteText = rootView.findViewById(R.id.lat_minute_edt);
        longDegreeText = rootView.findViewById(R.id.long_degree_edt);
        longMinuteText = rootView.findViewById(R.id.long_minute_edt);
        latDegreeLayout = rootView.findViewById(R.id.lat_degree_layout);
        latMinuteLayout = rootView.findViewById(R.id.lat_minute_layout);
        longDegreeLayout = rootView.findViewById(R.id.long_degree_layout);
        longMinuteLayout = rootView.findViewById(R.id.long_minute_layout);
        latitudeDirectionGroup = rootView.findViewById(R.id.rgLatDirection);
        longitudeDirectionGroup = rootView.findViewById(R.id.rgLongDirection);
        timeZoneButton = rootView.findViewById(R.id.timezone_btn);
        timeZoneText = rootView.findViewById(R.id.timezone_tv);
        // Each listener is given this fragment so it can update the hemisphere flags and fields
        // above.
        latitudeDirectionGroup.setOnCheckedChangeListener(new LatitudeHemisphereListener(this));
        longitudeDirectionGroup.setOnCheckedChangeListener(new LongitudeHemisphereListener(this));
        timeZoneButton.setOnClickListener(new TimezoneClickListener(this));
        rootView.findViewById(R.id.done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnPlace();
            }
        });
        return rootView;
    }

    /**
     * The typed position, named by its coordinates, goes back as the place with the time zone
     * looked up for it.
     */
    public void returnPlace() {
        // An empty id means no reply has succeeded yet, which stops a place without a time zone
        // from being returned.
        if (timeZoneId.length() == 0) {
            CUtils.showSnackbar(timeZoneText, getString(R.string.timezone_first), getActivity());
            return;
        }
        ((ActPlaceSearch) getActivity()).returnPlace(place("", text(latDegreeText), text(latMinuteText), isLatNorth,
                text(longDegreeText), text(longMinuteText), isLongEast, timeZoneId, timeZoneValue));
    }

    static String text(EditText field) {
        // The text is trimmed, so "  12 " is passed on as "12".
        return field.getText().toString().trim();
    }

    /** A place at the position, named by its coordinates when it has no name. */
    public static BeanPlace place(String name, String latDeg, String latMin, boolean north, String longDeg, String longMin,
                                  boolean east, String zoneId, float zone) {
        BeanPlace place = new BeanPlace();
        place._sLatDeg = latDeg;
        place._sLatMin = latMin;
        place._sLatDir = north ? "N" : "S";
        place._sLongDeg = longDeg;
        place._sLongMin = longMin;
        place._sLongDir = east ? "E" : "W";
        // With an empty name, 28, 36, north, 77, 12, east gives the name "28°36'N 77°12'E".
        place._sCityName = name.length() > 0 ? name : latDeg + "\u00b0" + latMin + "'" + place._sLatDir + " "
                + longDeg + "\u00b0" + longMin + "'" + place._sLongDir;
        place._sStateName = "";
        place._sCountryName = "";
        place._fTimeZoneValue = zone;
        place._timeZoneString = zoneId;
        // The same id fills both the time-zone string and the time-zone name; the state and
        // country above are left empty.
        place._sTimeZoneName = zoneId;
        return place;
    }

    /**
     * An empty field gets the message on its layout and the focus; a filled one clears it.
     */
    public boolean validateField(EditText field, TextInputLayout layout, String message) {
        // A field holding only spaces counts as empty.
        if (field.getText().toString().trim().isEmpty()) {
            layout.setError(message);
            field.requestFocus();
            return false;
        }
        layout.setError(null);
        // After clearing the message, the error display is also turned off.
        layout.setErrorEnabled(false);
        return true;
    }

    /**
     * The time-zone reply (XML): timezoneId and rawOffset, the standard offset in hours.
     */
    @Override
    public void onResponse(String response, int reqId) {
        // Replies for another request id, replies that arrive after the fragment is detached, and
        // null bodies are all dropped.
        if (!isAdded() || reqId != requestTag || response == null) {
            return;
        }
        String zone = tag(response, "timezoneId");
        String offset = tag(response, "rawOffset");
        // Both elements must be present and non-blank; otherwise the earlier zone, if there is
        // one, is kept.
        if (zone.length() == 0 || offset.length() == 0) {
            CUtils.showSnackbar(timeZoneText, getString(R.string.server_error), getActivity());
            return;
        }
        try {
            // For example, zone "Asia/Kolkata" with offset "5.5" shows "Asia/Kolkata (GMT +5.5)".
            // Offset "-3" shows "(GMT -3)" because the minus sign is already in the text, and "0"
            // shows "+0".
            timeZoneValue = Float.parseFloat(offset);
            timeZoneId = zone;
            timeZoneText.setText(zone + " (GMT " + (timeZoneValue >= 0 ? "+" : "") + offset + ")");
        } catch (NumberFormatException e) {
            CUtils.showSnackbar(timeZoneText, getString(R.string.server_error), getActivity());
        }
    }

    public static String tag(String xml, String name) {
        // Only the first element with exactly this name and no nested tags is read; for example,
        // "<rawOffset> 5.5 </rawOffset>" gives "5.5". A missing element gives "".
        Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return matcher.find() ? matcher.group(1).trim() : "";
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The check keeps getString from being called on a fragment that is no longer added.
        if (isAdded()) {
            CUtils.showSnackbar(timeZoneText, getString(R.string.server_error), getActivity());
        }
    }
}
