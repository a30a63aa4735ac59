/*
 * Registers the account routes on a shared route map. Each handler reads request parameters, looks
 * up or creates a User in the Store, changes it and answers with a status object. Sign-up runs
 * register, which issues a 4-digit OTP, then submit-otp, which checks the OTP's expiry and value,
 * issues a 16-character password and opens a 24-hour session. After that, userlogin and
 * fetch-user-token need that password, and update-user-profile needs the session to be unexpired.
 * The billing routes answer unpaid, and the timezone route derives its zone from the longitude
 * alone.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.Store.User;

import static backend.BackendServer.Reply.obj;
import static backend.BackendServer.Reply.status;

/**
 * Accounts and the outside services: sign-up by OTP, passwords and the Firebase token, the
 * wallet balance and profile, the astrologer join request, the device registration, the
 * time-zone lookup, and the billing calls (Paytm checksum, Play purchase check), which answer
 * that nothing is paid.
 */
final class AccountApi {

    static final String[] PROFILE = {"name", "gender", "place", "day", "month", "year", "hour", "minute", "second",
            "longdeg", "longmin", "longew", "latdeg", "latmin", "latns", "timezone", "maritalStatus", "occupation"};

    /** A sign-in (submit-otp, userlogin, fetch-user-token) keeps the profile writable this long. */
    static final long SESSION = 24 * 60 * Store.MINUTE;

    private AccountApi() {
    }

    static void register(Map<String, Handler> routes, Store s) {
        routes.put("sdk/register", r -> register(s, r));
        routes.put("sdk/send-otp-via-call", r -> otpViaCall(s, r));
        routes.put("sdk/submit-otp", r -> submitOtp(s, r));
        routes.put("sdk/userlogin", r -> login(s, r, false));
        routes.put("sdk/fetch-user-token", r -> login(s, r, true));
        routes.put("sdk/get-wallet-balance", r -> balance(s, r));
        routes.put("sdk/update-user-profile", r -> updateProfile(s, r));
        routes.put("join-request", r -> joinRequest(s, r));
        routes.put("GCM/GCMServices.aspx", r -> saveDevice(s, r));
        routes.put("timezone", AccountApi::timezone);
        routes.put("sdk/search-place", r -> searchPlace(s, r));
        routes.put("paytmchecksumgenerator", r -> Reply.json(obj("status", "0", "msg", "PAYMENT_GATEWAY_UNAVAILABLE", "message", "")));
        routes.put("verify-purchase", r -> status("0", "PURCHASE_NOT_VERIFIED"));
    }

    private static Reply register(Store s, Request r) {
        String phone = r.get("phoneno");
        if (!phone.matches("\\d{5,20}")) {
            return status("0", "INVALID_PHONE");
        }
        String key = Store.userKey(r.get("countrycode"), phone);
        User user = s.users.get(key);
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.countryCode = key.substring(0, key.indexOf('-'));
            user.phone = phone;
            s.users.put(key, user);
        }
        user.otp = s.newOtp(phone, 4);
        user.otpExpires = System.currentTimeMillis() + s.otpLifetime;
        return Reply.json(obj("status", isNew ? "1" : "2", "msg", "OTP_SENT", "newuser", isNew ? "1" : "0"));
    }

    /** Calling the user's phone is a device service, so this call is never placed. */
    private static Reply otpViaCall(Store s, Request r) {
        User user = s.user(r.params, "phoneno");
        return status("0", user == null ? "USER_NOT_FOUND" : "CALL_API_FAILED");
    }

    private static Reply submitOtp(Store s, Request r) {
        User user = s.user(r.params, "phoneno");
        if (user == null || user.otp == null) {
            return status("2", "otp_incorrect");
        }
        if (System.currentTimeMillis() > user.otpExpires) {
            user.otp = null;
            return status("2", "otp_expired");
        }
        if (!user.otp.equals(r.get("otpno"))) {
            return status("2", "otp_incorrect");
        }
        boolean isNew = !user.verified;
        user.otp = null;
        user.verified = true;
        user.password = s.newId("", 16);
        user.sessionUntil = System.currentTimeMillis() + SESSION;
        String oneRupee = "";
        for (Store.RechargeService rs : s.rechargeServices) {
            oneRupee = rs.firstrechargeonly ? String.valueOf(rs.amount) : oneRupee;
        }
        boolean offer = !oneRupee.isEmpty() && ConsultApi.firstRecharge(s, user);
        Map<String, Object> reply = obj("status", "1", "msg", "success", "pw", user.password,
                "walletbalance", Store.rupees(user.balancePaise), "userPhoneNo", user.phone,
                "eligibleforsignupbonus", isNew ? "1" : "0", "showonerepopup", offer ? "1" : "0", "amountonpopup", oneRupee);
        for (String field : PROFILE) {
            reply.put(field, user.profile.getOrDefault(field, ""));
        }
        return Reply.json(reply);
    }

    /**
     * userlogin and fetch-user-token: the password issued by submit-otp must match. The token is
     * an unsigned JWT whose uid is "countrycode-phone", for the Firebase custom sign-in.
     */
    private static Reply login(Store s, Request r, boolean token) {
        User user = s.user(r.params, "phoneno");
        if (user == null || !user.verified || !r.get("pw").equals(user.password)) {
            return status("0", "INVALID_CREDENTIALS");
        }
        user.sessionUntil = System.currentTimeMillis() + SESSION;
        if (!token) {
            return status("1", "success");
        }
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String claims = Reply.GSON.toJson(obj("uid", Store.userKey(user.countryCode, user.phone), "iat", now, "exp", now + 3600));
        String jwt = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
        return Reply.json(obj("status", "1", "msg", "success", "token", jwt));
    }

    private static Reply balance(Store s, Request r) {
        User user = s.user(r.params, "userphoneno");
        if (user == null) {
            return status("0", "USER_NOT_FOUND");
        }
        return Reply.json(obj("status", "1", "userbalancce", Store.rupees(user.balancePaise)));
    }

    private static Reply updateProfile(Store s, Request r) {
        User user = s.user(r.params, "userphoneno");
        if (user == null) {
            return status("0", "USER_NOT_FOUND");
        }
        if (System.currentTimeMillis() > user.sessionUntil) {
            return status("100", "SESSION_EXPIRED");
        }
        for (String field : PROFILE) {
            if (r.params.containsKey(field)) {
                user.profile.put(field, r.get(field));
            }
        }
        return status("1", "PROFILE_UPDATED");
    }

    /**
     * The astrologer join request (VartaReqJoinActivity): any methodName other than resendOTP
     * and submitOTP stores the form and sends a 6-digit OTP to phno; submitOTP checks it.
     */
    private static Reply joinRequest(Store s, Request r) {
        String phone = r.get("phno");
        if (!phone.matches("\\d{6,15}")) {
            return status("0", "INVALID_PHONE");
        }
        Map<String, String> join = s.joinRequests.computeIfAbsent(phone, p -> new LinkedHashMap<>());
        String method = r.get("methodName");
        if (method.equals("submitOTP")) {
            if (join.get("otp") == null) {
                return status("2", "otp_incorrect");
            }
            if (System.currentTimeMillis() > Long.parseLong(join.get("otpExpires"))) {
                join.remove("otp");
                return status("2", "otp_expired");
            }
            if (!join.get("otp").equals(r.get("otpno"))) {
                return status("2", "otp_incorrect");
            }
            join.remove("otp");
            join.put("verified", "true");
            return status("1", "JOIN_REQUEST_VERIFIED");
        }
        if (!method.equals("resendOTP")) {
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("key")) {
                    join.put(e.getKey(), e.getValue());
                }
            }
        }
        join.put("otp", s.newOtp(phone, 6));
        join.put("otpExpires", String.valueOf(System.currentTimeMillis() + s.otpLifetime));
        return status("1", "OTP_SENT");
    }

    /** GcmTokenSender: op=savewithdeviceid, value = the device's JSON, kept by its deviceid. */
    private static Reply saveDevice(Store s, Request r) {
        JsonElement value;
        try {
            value = JsonParser.parseString(r.get("value"));
        } catch (RuntimeException e) {
            value = null;
        }
        if (!r.get("op").equals("savewithdeviceid") || value == null || !value.isJsonObject()) {
            return status("0", "INVALID_REQUEST");
        }
        JsonObject device = value.getAsJsonObject();
        Map<String, String> saved = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : device.entrySet()) {
            saved.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        s.devices.put(saved.getOrDefault("deviceid", ""), saved);
        return status("1", "SAVED");
    }

    /** The place search (place: the start of a city's name): the matching places, as an array. */
    private static Reply searchPlace(Store s, Request r) {
        String start = r.get("place").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> place : s.places) {
            if (!start.isEmpty() && place.get("city").toString().toLowerCase(Locale.ROOT).startsWith(start)) {
                found.add(place);
            }
        }
        return Reply.json(found);
    }

    /**
     * The geonames "timezone" lookup (lat, lng), answered in its XML form. The zone is worked out
     * from the longitude alone: offset = round(lng / 15) hours, zone id Etc/GMT-N for +N.
     */
    private static Reply timezone(Request r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.get("lat"));
            lng = Double.parseDouble(r.get("lng"));
        } catch (NumberFormatException e) {
            return Reply.text(200, "text/xml", "<geonames>\n<status message=\"error parsing parameter\" value=\"14\"/>\n</geonames>\n");
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return Reply.text(200, "text/xml", "<geonames>\n<status message=\"invalid lat/lng\" value=\"12\"/>\n</geonames>\n");
        }
        // For lng 77.2, 77.2 / 15 = 5.15 rounds to 5, giving Etc/GMT-5 with every offset 5.0, and
        // dstOffset simply repeats gmtOffset. The geonames service itself returns the place's
        // named zone and its real offsets, such as Asia/Kolkata with 5.5.
        int offset = (int) Math.round(lng / 15);
        String zoneId = offset == 0 ? "Etc/GMT" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset);
        String time = ZonedDateTime.now(ZoneOffset.ofHours(offset)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<geonames>\n<timezone>\n"
                + "<lat>" + lat + "</lat>\n<lng>" + lng + "</lng>\n<timezoneId>" + zoneId + "</timezoneId>\n"
                + "<dstOffset>" + (double) offset + "</dstOffset>\n<gmtOffset>" + (double) offset + "</gmtOffset>\n"
                + "<rawOffset>" + (double) offset + "</rawOffset>\n<time>" + time + "</time>\n</timezone>\n</geonames>\n";
        return Reply.text(200, "text/xml", xml);
    }
}
