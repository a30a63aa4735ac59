/*
 * Posts a service order as a URL-encoded form through Volley. Volley calls getParams when it
 * builds the body. getParams reads the AstrologerServiceInfo given to the constructor and fills
 * missing values with defaults: the current date and time for birth fields, and fixed values for
 * gender, country and place. It also adds a signature hash, the shifted email and user id, the
 * purchased plan and the device id, all obtained from FenvaRoHelper through the activity. The
 * listener and error listener passed in receive the outcome.
 */
package app.fenvaro;

import android.app.Activity;

import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AstrologerServiceRequest extends StringRequest {

    public final Activity activity;
    public final AstrologerServiceInfo serviceInfo;

    public AstrologerServiceRequest (int method, String url, Response.Listener listener, Response.ErrorListener errorCallback, Activity activity, AstrologerServiceInfo serviceInfo) {
        super(method, url, listener, errorCallback);

        this.activity = activity;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public String getBodyContentType () {
        // This content type matches the form encoding that Volley applies to the map returned by
        // getParams.
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams () {
        // The Calendar field numbers are 1 YEAR, 2 MONTH (zero-based, hence the +1, so March gives
        // 2 and is sent as "3"), 5 DAY_OF_MONTH, 12 MINUTE and 11 HOUR_OF_DAY (0 to 23).
        final Calendar c = Calendar.getInstance();
        String year = String.valueOf(c.get(1));
        String month = String.valueOf(c.get(2) + 1);
        String date = String.valueOf(c.get(5));
        String minute = String.valueOf(c.get(12));
        String hour = String.valueOf(c.get(11));

        Map<String, String> params = new HashMap<>();
        String key = FenvaRoHelper.getSignatureHash(activity);
        params.put("key", key);
        params.put("regName", serviceInfo.regName == null ? serviceInfo.emailID.split("@")[0] : serviceInfo.regName);
        // The email is sent under "ma" only after FenvaRoHelper.shiftCharacters has transformed
        // it, never as plain text.
        String emailId = FenvaRoHelper.shiftCharacters(serviceInfo.emailID);
        params.put("ma", emailId);
        params.put("gender", serviceInfo.gender == null ? "M" : serviceInfo.gender);
        // Each birth component falls back to the current time on its own, so a missing month and a
        // given year can mix two different dates.
        params.put("monthOfBirth", serviceInfo.monthOfBirth == null ? month : serviceInfo.monthOfBirth);
        params.put("minOfBirth", serviceInfo.minOfBirth == null ? minute : serviceInfo.minOfBirth);
        params.put("dateOfBirth", serviceInfo.dateOfBirth == null ? date : serviceInfo.dateOfBirth);
        params.put("yearOfBirth", serviceInfo.yearOfBirth == null ? year : serviceInfo.yearOfBirth);

        params.put("hourOfBirth", serviceInfo.hourOfBirth == null ? hour : serviceInfo.hourOfBirth);
        params.put("country", serviceInfo.country == null ? "India" : serviceInfo.country);
        params.put("state", serviceInfo.state == null ? "" : serviceInfo.state);
        params.put("nearCity", serviceInfo.nearCity == null ? "" : serviceInfo.nearCity);
        params.put("place", serviceInfo.place == null ? "Agra" : serviceInfo.place);
        // These eight fields are put as they are, with no default, so a null in serviceInfo goes
        // into the map as null.
        params.put("problem", serviceInfo.problem);
        params.put("serviceId", serviceInfo.serviceId);
        params.put("profileId", serviceInfo.profileId);
        params.put("price", serviceInfo.price);
        params.put("priceRs", serviceInfo.priceRs);
        params.put("payMode", serviceInfo.payMode);
        params.put("mobileNo", serviceInfo.mobileNo);
        params.put("KPHN", serviceInfo.kphn == null ? "" : serviceInfo.kphn);
        params.put("TimezoneOfBirth", serviceInfo.Timezone == null ? "" : serviceInfo.Timezone);

        // The user id is transformed by the same shiftCharacters call as the email before it is
        // sent under "asus".
        params.put("asus", FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(activity)));
        params.put("asplanid", String.valueOf(FenvaRoHelper.getPurchasedPlan(activity)));
        // Missing longitude and latitude parts are sent as empty strings, not omitted.
        params.put("LongDegOfBirth", serviceInfo.LongDegOfBirth == null ? "" : serviceInfo.LongDegOfBirth);
        params.put("LongMinOfBirth", serviceInfo.LongMinOfBirth == null ? "" : serviceInfo.LongMinOfBirth);
        params.put("LongEWOfBirth", serviceInfo.LongEWOfBirth == null ? "" : serviceInfo.LongEWOfBirth);
        params.put("LatDegOfBirth", serviceInfo.LatDegOfBirth == null ? "" : serviceInfo.LatDegOfBirth);
        params.put("LatMinOfBirth", serviceInfo.LatMinOfBirth == null ? "" : serviceInfo.LatMinOfBirth);
        params.put("LatNSOfBirth", serviceInfo.LatNSOfBirth == null ? "" : serviceInfo.LatNSOfBirth);
        String deviceId = FenvaRoHelper.getAndroidId(activity);
        params.put("device_id", deviceId);
        params.put("couponcode", serviceInfo.couponCode);

        return params;
    }
}
