/*
 * Registers a push token with a remote service by packing device, language, location and app
 * details into one JSON object and posting it under the operation savewithdeviceid. registerDevice
 * stores the context, builds the whole payload inside one try block, and hands it to a PostRequest
 * with this object as listener. If any step throws, nothing is posted.
 */
package app.gcm;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.volley.VolleyError;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.network.PostRequest;
import app.network.ResponseListener;
import app.network.RequestResult;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;
import app.fenvaro.AppUrls;

public class GcmTokenSender implements ResponseListener {

    /**
     * Fixed endpoint formed by appending the service path to AppUrls.gcmBaseUrl.
     */
    public String url = AppUrls.gcmBaseUrl + "GCM/GCMServices.aspx";
    /**
     * Set by each registerDevice call and read by the later Android ID and package lookups.
     */
    public Context context;


    public GcmTokenSender() {

    }

    /**
     * Method Send device ID on server.
     */
    public void registerDevice(Context context, String token, int langCode, String email) {
        this.context = context;
        JSONObject jsonObject = null;
        try {
            // The application's language setting is sent, not the passed langCode
            langCode = VartaUserApplication.instance.languageType;

            String STATIC_KEY = "SERVICE_KEY_PLACEHOLDER";
            String sCode = "";
            char chCode;
            // Each character is shifted up by its own index, so the character at index 0 is kept
            // and the one at index 3 rises by three code points; the result is sent as serkey.
            for (int i = 0; i < STATIC_KEY.length(); i++) {
                chCode = STATIC_KEY.charAt(i);
                int incCoder = (int) chCode + i;
                Character cCode = new Character((char) incCoder);
                String str = cCode.toString();
                sCode = sCode + str;
            }

            String sk = sCode.trim();

            boolean isEncrypted = false;
            // When the cleaned email is null or empty, the Android ID is used as ma and
            // ismaencrypt becomes 0; otherwise the cleaned email is used and the flag becomes 1.
            String ma = CUtils.cleanUserName(email);
            if (ma == null || ma.equals("")) {
                ma = CUtils.getAndroidId(context);
            } else {
                isEncrypted = true;
            }
            String strDeviceId = CUtils.getAndroidId(this.context);
            String pkgName = this.context.getPackageName();
            String strLatitude = CUtils.getDefaultPreference(context, "latitude", "");
            String strLongitude = CUtils.getDefaultPreference(context, "longitude", "");
            String currentCity = CUtils.getDefaultPreference(context, "city", "");

            // accumulate acts like put here because each key is added once; a repeated key would
            // turn its value into an array.
            jsonObject = new JSONObject();
            jsonObject.accumulate("ma", ma);
            jsonObject.accumulate("deviceid", strDeviceId);
            jsonObject.accumulate("pkgname", pkgName);
            jsonObject.accumulate("tokenid", token);
            jsonObject.accumulate("serkey", sk);
            // The language setting is sent one higher, so a setting of 0 goes out as 1.
            jsonObject.accumulate("applang", langCode + 1);
            jsonObject.accumulate("latitude", strLatitude);
            jsonObject.accumulate("longitude", strLongitude);
            jsonObject.accumulate("city", currentCity);
            jsonObject.accumulate("ismaencrypt", isEncrypted ? 1 : 0);
            jsonObject.accumulate("appusername", CUtils.cleanUserName(email));
            jsonObject.accumulate("android_sdk_version", Build.VERSION.SDK_INT);
            jsonObject.accumulate("android_release_version", Build.VERSION.RELEASE);
            jsonObject.accumulate("app_version_code", 46);
            jsonObject.accumulate("app_version_name", "5.1");

            String referrerUrl = CUtils.getDefaultPreference(context, "referrerUrl", "");
            // The referrer is URL-encoded before it goes into the JSON, so a value such as a=b&c=d
            // becomes a%3Db%26c%3Dd.
            referrerUrl =  URLEncoder.encode(referrerUrl, "UTF-8");
            jsonObject.accumulate("referrerUrl", referrerUrl);
            // Defaults to 1 when no ISInstanceID preference is stored.
            jsonObject.accumulate("ISInstanceID", CUtils.getDefaultInt(context, "ISInstanceID", 1));

        } catch (Exception e) {
            jsonObject = null;
        }
        if (jsonObject != null) {
            // The JSON travels as the text of the value form parameter, next to op.
            HashMap<String, String> hashMapParams = new HashMap<String, String>();
            hashMapParams.put("op", "savewithdeviceid");
            hashMapParams.put("value", jsonObject.toString());
            Log.e("GCMRegistrationSuccs", "savewithdeviceid");
            new PostRequest(VartaUserApplication.instance,
                    this, url, hashMapParams);
        }
    }

    @Override
    public void onResponse(String response, RequestResult resultObj) {

    }

    @Override
    public void onError(VolleyError error) {

    }


}
