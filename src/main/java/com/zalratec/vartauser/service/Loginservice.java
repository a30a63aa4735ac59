/*
 * Logs the user in again on a background worker thread using the stored password, and signs them
 * out locally when that fails. onHandleIntent logs out at once if no password is stored. Otherwise
 * it posts the credentials, device id, app signature hash and language to the login endpoint under
 * request id 0. onResponse broadcasts "success" when the JSON status is "1"; any other status logs
 * out and broadcasts "fail", and a network error also broadcasts "fail". Logging out wipes several
 * preference files and the bookmark table, signs out of Firebase and opens the login screen in a
 * fresh task.
 */
package com.zalratec.vartauser.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.firebase.auth.FirebaseAuth;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.database.DatabaseHelper;
import app.network.AstroApiRequest;
import app.network.ResponseListener2;
import app.network.ApiRequest2;
import app.network.VolleySingleton;
import app.common.AppConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import app.fenvaro.AppUrls;

/**
 * this class is responsible for login in background
 */
public class Loginservice extends IntentService implements ResponseListener2 {

    /**
     * The shared Volley queue, looked up again on every intent.
     */
    public RequestQueue requestQueue;

    public Loginservice() {
        // Used to name the worker thread, important only for debugging.
        super("app_name");
    }

    /**
     * Runs on the IntentService worker thread and returns as soon as the request is queued; the
     * outcome arrives later through onResponse or onErrorResponse.
     */
    @Override
    public void onHandleIntent(Intent intent) {

        requestQueue = VolleySingleton.getInstance(this).getRequestQueue();

        String password = CUtils.getUserPassword(this);

        // With no stored password there is nothing to log in with, so the user is logged out and
        // no request or broadcast is made.
        if (TextUtils.isEmpty(password)) {
            logoutUser();
            return;
        }

        VartaUserApplication vartaUserApplication = VartaUserApplication.getInstance();

        String deviceId = CUtils.getAndroidId(vartaUserApplication);
        String hash = CUtils.getAppSignatureHash(vartaUserApplication);
        String countryCode = CUtils.getCountryCode(vartaUserApplication);
        String phoneNo = CUtils.getUserId(vartaUserApplication);

        // Country code and phone number come from stored user data; together with the password
        // they identify the account on the server.
        HashMap<String, String> parameters = new HashMap();
        parameters.put("countrycode", countryCode);
        parameters.put("phoneno", phoneNo);
        parameters.put("pw", password);
        parameters.put("key", hash);
        parameters.put("deviceid", deviceId);
        parameters.put("packageName", "com.example.chatapp");
        parameters.put("appVersion", "5.1");
        parameters.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));

        // Request id 0 must match case 0 in onResponse, or the response is ignored.
        AstroApiRequest userLoginRequest = new ApiRequest2(Request.Method.POST,
                AppUrls.vartaBaseUrl + "sdk/userlogin",
                this, false, parameters, 0).request;
        userLoginRequest.setShouldCache(false);
        requestQueue.add(userLoginRequest);
    }

    /**
     * Only request id 0 is handled. A null or empty body sends no broadcast, and neither does a
     * body that is not JSON or has no "status", because the JSONException is thrown before
     * broadcastLoginStatus runs.
     */
    @Override
    public void onResponse(String result, int method) {
        Log.e("LoginResponse1", "resp=" + result);
        if (result != null && result.length() > 0) {

            switch (method) {
                case 0:
                    String response = "fail";
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String userStatus = jsonObject.getString("status");
                        // Only the exact string "1" counts as success; for example, "0" or "2"
                        // logs the user out first and then broadcasts "fail".
                        if (userStatus.equals("1")) {
                            response = "success";
                        } else {
                            logoutUser();
                        }
                        broadcastLoginStatus(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        broadcastLoginStatus("fail");
    }

    public final void broadcastLoginStatus(String status) {
        try {
            // Receivers registered for this action through LocalBroadcastManager read the outcome
            // from the "status" extra, which is either "success" or "fail".
            Intent intent = new Intent("sendbroadcastbackgroundlogin");
            intent.putExtra("status", status);
            LocalBroadcastManager.getInstance(VartaUserApplication.getInstance()).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Preferences are cleared before the login state and the empty password are saved, so if those
     * values live in a cleared file the clear does not wipe them. NEW_TASK is needed to start an
     * activity from a service, and CLEAR_TASK removes the existing activities so Back cannot
     * return to them.
     */
    public final void logoutUser() {
        try {
            clearPreferences();
            CUtils.saveLoginState(this, "", false, "", "0");
            CUtils.saveUserPassword(this, "");
            FirebaseAuth.getInstance().signOut();
            Intent intent = new Intent(this, LoginSignUpActivity.class);
            intent.putExtra("is_from_screen", "logout_btn");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearPreferences() {

        // VartaPref is cleared and committed, then reopened so that walletRs is put back as "0.0";
        // after logout the key reads "0.0" rather than being absent.
        android.content.SharedPreferences pref = getSharedPreferences("VartaPref", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.commit();

        android.content.SharedPreferences pref2 = getSharedPreferences("VartaPref", MODE_PRIVATE);
        // clear existing wallet value
        SharedPreferences.Editor edit2 = pref2.edit();
        edit2.putString("walletRs", "0.0");
        edit2.commit();

        // The app's default preference file is wiped as well, along with the three named files
        // below.
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor1 = preferences.edit();
        editor1.clear();
        editor1.commit();

        android.content.SharedPreferences sharedPreferences = getSharedPreferences("user_selected_profile_data", MODE_PRIVATE);
        SharedPreferences.Editor userProfileEditor = sharedPreferences.edit();
        userProfileEditor.clear();
        userProfileEditor.commit();

        android.content.SharedPreferences userPnPreferences = getSharedPreferences("VartaUserPN", MODE_PRIVATE);
        SharedPreferences.Editor userPnEditor = userPnPreferences.edit();
        userPnEditor.clear();
        userPnEditor.commit();

        android.content.SharedPreferences topicsPreferences = getSharedPreferences("TOPICSPREF", MODE_PRIVATE);
        SharedPreferences.Editor topicsEditor = topicsPreferences.edit();
        topicsEditor.clear();
        topicsEditor.commit();

        // These writes come after every clear above, so their values survive if they are kept in
        // one of the cleared files.
        CUtils.markAsStarted(this);
        CUtils.putDefaultBoolean(this, "first_install_app", true);
        DatabaseHelper db = new DatabaseHelper(this);
        //Clear Bookmark Data From Table
        try {
            // Deletes every bookmark row; if this fails the error is logged and the preference
            // reset above still stands.
            SQLiteDatabase sql = db.getWritableDatabase();
            String query = "DELETE FROM BOOKMARK";
            sql.execSQL(query);
            sql.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
