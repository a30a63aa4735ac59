/*
 * On click, checks the birth form's four latitude and longitude fields and converts them to signed
 * decimal degrees. It then sends an uncached GET request to the geonames timezone endpoint for
 * that point. The hemisphere flags set by the radio listeners supply the signs. The form is handed
 * to ApiRequest2 along with its request tag. If validation fails, no request is made.
 */
package app.home;

import android.view.View;

import com.android.volley.Request;
import com.zalratec.vartauser.R;

import java.util.HashMap;

import app.network.ApiRequest2;
import app.network.VolleySingleton;
import app.fenvaro.AppUrls;

public class TimezoneClickListener implements View.OnClickListener {
    public final BirthFormFragment form;
    public TimezoneClickListener(BirthFormFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        boolean isBirthDetailsValid;
        // The && chain stops at the first field that fails, so later fields are not validated once
        // one fails.
        isBirthDetailsValid = form.validateField(form.latDegreeText, form.latDegreeLayout, form.getString(R.string.mandatory_fields))
                && form.validateField(form.latMinuteText, form.latMinuteLayout, form.getString(R.string.mandatory_fields))
                && form.validateField(form.longDegreeText, form.longDegreeLayout, form.getString(R.string.mandatory_fields))
                && form.validateField(form.longMinuteText, form.longMinuteLayout, form.getString(R.string.mandatory_fields));
        if (isBirthDetailsValid) {
            // parseDouble throws NumberFormatException on text that is not a number.
            double latDeg = Double.parseDouble(form.latDegreeText.getText().toString().trim());
            double latMin = Double.parseDouble(form.latMinuteText.getText().toString().trim());
            // Minutes are added as a fraction of a degree, for example 12 degrees 30 minutes south
            // gives (30 / 60 + 12) * -1 = -12.5.
            double finalLat = (latMin / 60.0 + latDeg) * (form.isLatNorth ? 1 : -1);

            double lonDeg = Double.parseDouble(form.longDegreeText.getText().toString().trim());
            double lonMin = Double.parseDouble(form.longMinuteText.getText().toString().trim());
            // The same rule applies here, so 77 degrees 15 minutes west gives (15 / 60 + 77) * -1
            // = -77.25.
            double finalLon = (lonMin / 60.0 + lonDeg) * (form.isLongEast ? 1 : -1);
            //calling api for lat and lon to get time zone
            final StringBuilder builder =
                    new StringBuilder(AppUrls.geonamesBaseUrl + "timezone?lat=")
                            .append(String.valueOf(finalLat))
                            .append("&lng=")
                            .append(String.valueOf(finalLon))
                            .append("&username=YOUR_GEONAMES_USERNAME");
            String jsonStringUrl = builder.toString();
            // The map is empty because all parameters travel in the URL query string.
            HashMap<String, String> hasmap = new HashMap<>();
            Request request = new ApiRequest2(Request.Method.GET, jsonStringUrl, form, true, hasmap,
                    form.requestTag).request;
            // Caching is turned off so each click makes a fresh network call instead of reusing an
            // earlier response.
            request.setShouldCache(false);
            VolleySingleton
                    .getInstance(form.getActivity())
                    .requestQueue.add(request);
        }
    }
}
