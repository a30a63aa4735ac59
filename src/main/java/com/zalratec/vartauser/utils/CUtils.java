/*
 * Static helpers shared across the app. They convert a place between BeanPlace, Bundle and
 * preferences, and derive decimal coordinates. They read and write login, wallet, channel,
 * push-token and profile values in several private preference files, log analytics events, queue
 * Volley requests that carry app identity headers, write chat status to the Firebase database, and
 * format numbers, times and locales. Shared state lives in the static cachedSignatureHash, the
 * SessionData singleton, AppConstants fields and those preference files, so what one helper writes
 * another reads: saveLoginState stores UserId, getUserId reads it and fetchUserToken sends it.
 * Order matters in places: computeCoordinates fills _lat and _lng before placeToBundle copies
 * them, setAstrologerData must come before findAstrologerByUrl, and getTypefaceForLocale changes
 * the default locale that normalizeKey and formatDateTime then use.
 */
package com.zalratec.vartauser.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ServerValue;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BeanPlace;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.ui.activity.FeedbackActivity;

import com.android.volley.RequestQueue;
import app.util.FontUtils;
import app.common.AppConstants;
import app.common.SessionData;
import app.common.TypefaceCache;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.VolleySingleton;

import java.math.BigDecimal;
import java.math.MathContext;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.google.gson.Gson;
import app.fenvaro.AppUrls;

/**
 * Every member is static, so callers use the class name directly and state is kept in the static
 * field below, SessionData, AppConstants and the preference files.
 */
public class CUtils {

  /**
   * Memo for getAppSignatureHash, where empty means not yet computed. A failed lookup leaves it
   * empty, so the next call tries again. It is public and static, so anything written here is what
   * fetchUserToken sends as key.
   */
  public static String cachedSignatureHash = "";

  /* BeanPlace to Bundle */
  public static Bundle placeToBundle(BeanPlace beanPlace) {
    // Every field goes under an upper-case key that bundleToBeanPlace reads back, so the two key
    // sets must stay in step. The time zone value and the coordinate fields pass through
    // String.valueOf, so a null _lat is stored as the text "null" rather than as null.
    Bundle bundle = new Bundle();
    bundle.putInt("CITY_ID", beanPlace._iCityId);
    bundle.putInt("COUNTRY_ID", beanPlace._iCountryId);
    bundle.putInt("TIMEZONE_ID", beanPlace._iTimeZoneId);
    bundle.putString("CITY_NAME", beanPlace._sCityName);
    bundle.putString("COUNTRY_NAME", beanPlace._sCountryName);
    bundle.putString("LONG_DEG", beanPlace._sLongDeg);
    bundle.putString("LONG_MIN", beanPlace._sLongMin);
    bundle.putString("LONG_SEC", beanPlace._longSec);
    bundle.putString("LONG_DIR", beanPlace._sLongDir);
    bundle.putString("LAT_DEG", beanPlace._sLatDeg);
    bundle.putString("LAT_MIN", beanPlace._sLatMin);
    bundle.putString("LAT_SEC", beanPlace._latSec);
    bundle.putString("LAT_DIR", beanPlace._sLatDir);
    bundle.putString("TIMEZONE_NAME", beanPlace._sTimeZoneName);
    bundle.putString("TIMEZONE_VALUE", String.valueOf(beanPlace._fTimeZoneValue));
    bundle.putString("LATITUDE", String.valueOf(beanPlace._lat));
    bundle.putString("LONGITUDE", String.valueOf(beanPlace._lng));
    bundle.putString("TIMEZONE", String.valueOf(beanPlace._timeZone));
    bundle.putString("TIMEZONESTRING", String.valueOf(beanPlace._timeZoneString));
    bundle.putString("STATE_NAME", beanPlace._sStateName);
    return bundle;
  }

  /**
   * Create Default Place
   */
  public static BeanPlace createDefaultPlace(Activity activity) {
    // Only the degree, minute and direction fields are set here: 27°09' N, 78°00' E at +5.5 hours.
    // _lat and _lng stay unset until computeCoordinates runs on the result.
    BeanPlace beanPlace = new BeanPlace();
    beanPlace._iCityId = -1;
    beanPlace._sCityName = "Agra";
    beanPlace._sStateName = "";
    beanPlace._sCountryName = "";
    beanPlace._sLatDeg = "027";
    beanPlace._sLatMin = "09";
    beanPlace._sLatDir = "N";
    beanPlace._sLongDeg = "078";
    beanPlace._sLongMin = "00";
    beanPlace._sLongDir = "E";
    beanPlace._sTimeZoneName = "+5.5 IST";
    // Float.valueOf accepts the Java float suffix, so "5.5f" parses to 5.5.
    beanPlace._fTimeZoneValue = Float.valueOf("5.5f");
    beanPlace._iTimeZoneId = Integer.valueOf("32");
    beanPlace._timeZoneString = "Asia/Kolkata";
    return beanPlace;
  }

  /**
   * Writes the place to the private VartaPref file with commit(), which writes synchronously.
   * Seconds, country id and the derived _lat, _lng and _timeZone are not among these keys, so they
   * are not kept here.
   */
  public static void savePlacePreferences(Activity activity, BeanPlace place) {
    SharedPreferences preferences =
        activity.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("CityId", place._iCityId);
    editor.putString("CityName", place._sCityName);
    editor.putString("StateName", place._sStateName);
    editor.putString("CountryName", place._sCountryName);
    editor.putString("LatDeg", place._sLatDeg);
    editor.putString("LatMin", place._sLatMin);
    editor.putString("LongDeg", place._sLongDeg);
    editor.putString("LongMin", place._sLongMin);
    editor.putString("LatDir", place._sLatDir);
    editor.putString("LongDir", place._sLongDir);
    editor.putString("TimeZoneName", place._sTimeZoneName);
    editor.putString("TimeZoneValue", String.valueOf(place._fTimeZoneValue));
    editor.putString("TimeZoneID", String.valueOf(place._iTimeZoneId));
    editor.putString("TimeZoneString", String.valueOf(place._timeZoneString));
    editor.commit();
  }

  /* Bundle to BeanPlace */
  public static BeanPlace bundleToBeanPlace(Bundle bundle) {
    // Inverse of placeToBundle. getInt yields 0 for a missing id key, but a missing TIMEZONE_VALUE
    // makes Float.valueOf throw on null. The bundle should therefore come from placeToBundle or at
    // least carry that key.
    BeanPlace beanPlace = new BeanPlace();
    beanPlace._iCityId = bundle.getInt("CITY_ID");
    beanPlace._iTimeZoneId = bundle.getInt("TIMEZONE_ID");
    beanPlace._sCityName = bundle.getString("CITY_NAME");
    beanPlace._sLongDeg = bundle.getString("LONG_DEG");
    beanPlace._sLongMin = bundle.getString("LONG_MIN");
    beanPlace._longSec = bundle.getString("LONG_SEC");
    beanPlace._sLongDir = bundle.getString("LONG_DIR");
    beanPlace._sLatDeg = bundle.getString("LAT_DEG");
    beanPlace._sLatMin = bundle.getString("LAT_MIN");
    beanPlace._latSec = bundle.getString("LAT_SEC");
    beanPlace._sLatDir = bundle.getString("LAT_DIR");
    beanPlace._sTimeZoneName = bundle.getString("TIMEZONE_NAME");
    beanPlace._fTimeZoneValue = Float.valueOf(bundle.getString("TIMEZONE_VALUE"));
    beanPlace._lat = bundle.getString("LATITUDE");
    beanPlace._lng = bundle.getString("LONGITUDE");
    beanPlace._timeZone = bundle.getString("TIMEZONE");
    beanPlace._timeZoneString = bundle.getString("TIMEZONESTRING");
    beanPlace._sCountryName = bundle.getString("COUNTRY_NAME");
    beanPlace._sStateName = bundle.getString("STATE_NAME");
    beanPlace._iCountryId = bundle.getInt("COUNTRY_ID");
    return beanPlace;
  }

  /**
   * This method calculate longitude & latitude
   * on bases of given input (degree and minute)
   */
  public static BeanPlace computeCoordinates(BeanPlace kundliPlace) {

    // Converts degree and minute strings into signed decimal degrees: degrees plus minutes/60,
    // with a "-" prefix when the direction ends in S or W. Seconds are not used. For the default
    // place, "027" and "09" N give 27 + 0.15, about 27.15, and "078" "00" E gives 78.0. Any parse
    // failure, including a null field, sets _lat, _lng and _timeZone to "0" instead. The same
    // object is changed and returned.
    try {
      String sLongDeg = kundliPlace._sLongDeg;
      String sLongMin = kundliPlace._sLongMin;
      String sLongDir = kundliPlace._sLongDir;
      String sLatDeg = kundliPlace._sLatDeg;
      String sLatMin = kundliPlace._sLatMin;
      String sLatDir = kundliPlace._sLatDir;

      // Floating point value is allowed in the degree/minute.
      // --------------------Longitude--------------------
      float deg_l = Float.parseFloat(sLongDeg);
      float min_l = Float.parseFloat(sLongMin);
      String dir_l = sLongDir;

      // --------------------Latitude--------------------
      float deg_i = Float.parseFloat(sLatDeg);
      float min_i = Float.parseFloat(sLatMin);
      String dir_i = sLatDir;

      float deg_lat = ((float) min_i) / 60;
      float deg_long = ((float) min_l) / 60;

      // The sign is added as a text prefix rather than by negating the float, so only the stored
      // string carries it.
      String dir_lat = "";
      String dir_long = "";

      if (dir_i.endsWith("S"))
        dir_lat = "-";
      if (dir_l.endsWith("W"))
          dir_long = "-";

      float latitude = deg_lat + deg_i;
      float longitude = deg_long + deg_l;
      kundliPlace._lat = dir_lat + latitude;
      kundliPlace._lng = dir_long + longitude;
      // The numeric offset is copied as text, so 5.5 becomes "5.5".
      kundliPlace._timeZone = String.valueOf(kundliPlace._fTimeZoneValue);
      if (kundliPlace._timeZone == null) {
        kundliPlace._timeZoneString = "";
      }
    } catch (Exception e) {
      kundliPlace._lat = "0";
      kundliPlace._lng = "0";
      kundliPlace._timeZone = "0";
    }
    return kundliPlace;
  }

  // Replaces every character with the next one in the character table
  public static String shiftCharsByOne(String s) {
    try {
      String shifted = "";
      for (int i = 0; i < s.length(); i++) {
        shifted = shifted + (char) (s.charAt(i) + 1);
      }
      s = shifted;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return s;
  }

  /**
   * Keeps the raw astrologer-list JSON in the SessionData singleton. findAstrologerByUrl parses
   * this text on every lookup, so it has to be set before searching.
   */
  public static void setAstrologerData(String data) {
    SessionData.getInstance().astrologerData = data;
  }

  public static String getAstrologerData() {
    return SessionData.getInstance().astrologerData;
  }

  /**
   * Also kept in SessionData. sendRechargeServicesRequest resets it to empty.
   */
  public static void setRechargeServices(String services) {
    SessionData.getInstance().rechargeServices = services;
  }

  /**
   * Builds the day's recharge-services URL only to derive a cache key. It clears
   * SessionData.rechargeServices, then removes the Volley disk-cache entry stored under that key,
   * so a later request for that key finds no cached response.
   */
  public static void sendRechargeServicesRequest(RequestQueue requestQueue) {
    Cache mCache;
    String rcKey;
    try {
      // Clears SessionData.rechargeServices before anything else, even if the method later returns early.
      setRechargeServices("");
      Calendar calendar = Calendar.getInstance();
      // Day, month and year are joined with "-" and no zero padding. The key matches only an entry
      // cached from this exact URL, so only an entry from the same calendar day is removed.
      String url = AppUrls.vartaBaseUrl + "sdk/get-recharge-services?date=" + calendar.get(Calendar.DAY_OF_MONTH)
          + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.YEAR);

      // The chat service queue, when AppConstants holds one, is used instead of the queue passed
      // in. With no cache there is nothing to remove, and the method returns.
      mCache = (AppConstants.chatService != null ? AppConstants.chatService : requestQueue).getCache();
      if (mCache == null)
        return;

      // The key is "1-" followed by the URL. Removal affects only an entry stored under exactly
      // this string.
      rcKey = "1-" + url;
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    // The cast is outside any try, so a cache that is not a DiskBasedCache throws
    // ClassCastException to the caller; only failures inside remove are caught.
    DiskBasedCache diskCache = (DiskBasedCache) mCache;
    try {
      diskCache.remove(rcKey);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Logs one purchase to both Firebase Analytics and the Facebook App Events logger. screen
   * becomes the Firebase event name and the normalised type its label, while an empty source
   * becomes "". Cost goes to the events logger as a BigDecimal with 16-digit precision and also as
   * text. Currency must be an ISO 4217 code, or Currency.getInstance throws after the Firebase
   * event is already logged. A null type throws before anything is logged.
   */
  public static void logPurchaseEvent(String type, String screen, double cost, String currency, String sourceOfPurchase) {
    type =  CUtils.normalizeKey(type);

    Bundle params = new Bundle();
    params.putString("label", type);
    if (!TextUtils.isEmpty(sourceOfPurchase)) {
      sourceOfPurchase = CUtils.normalizeKey(sourceOfPurchase);
    } else {
      sourceOfPurchase = "";
    }
    params.putString("purchase_source", sourceOfPurchase);
    params.putDouble(FirebaseAnalytics.Param.VALUE, cost);
    params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
    FirebaseAnalytics.getInstance(VartaUserApplication.instance).logEvent(screen, params);

    AppEventsLogger logger = AppEventsLogger.newLogger(VartaUserApplication.instance);
    Bundle parameters = new Bundle();
    parameters.putString("fb_level", type);
    parameters.putString("fb_currency", currency);
    parameters.putString("fb_description", sourceOfPurchase);
    parameters.putString("fb_content", "" + cost);
    BigDecimal valueToSum = new BigDecimal(cost, MathContext.DECIMAL64);
    Currency currency1 = Currency.getInstance(currency);
    logger.logPurchase(valueToSum, currency1, parameters);
  }

  /**
   * Sends a Firebase event named by screen with one label parameter. The label goes through
   * normalizeKey, so "Buy Now-Pack" is logged as "buy_now_pack".
   */
  public static void logFirebaseEvent(String type, String screen) {
    type = CUtils.normalizeKey(type);
    Bundle params = new Bundle();
    params.putString("label", type);
    FirebaseAnalytics.getInstance(VartaUserApplication.instance).logEvent(screen, params);
  }

  /**
   * Trims, turns spaces and hyphens into underscores, replaces double underscores once, then
   * lower-cases. Example: " Recharge Now " becomes "Recharge_Now" and then "recharge_now". Each
   * replace makes a single pass over the string. toLowerCase uses the default locale, which
   * getTypefaceForLocale can change, and a null key throws NullPointerException.
   */
  public static String normalizeKey(String key) {
    key = key.trim();
    if (key.contains(" ")) {
      key = key.replace(" ", "_");
    }
    if (key.contains("-")) {
      key = key.replace("-", "_");
    }
    if (key.contains("__")) {
      key = key.replace("__", "_");
    }
    return key.toLowerCase();
  }

  /**
   * Reads the platform ANDROID_ID setting; the value stays "-1" when the lookup throws.
   */
  public static String getAndroidId(Context context) {
    String androidId = "-1";
    try {
      androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    } catch (Exception ex) {
    }
    return androidId;
  }

  /**
   * Login data lives in the private VartaPref file, written by saveLoginState. These getters fall
   * back to "", false, "0.0" and "91" respectively when nothing has been saved.
   */
  public static String getUserId(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    return preferences.getString("UserId", "");
  }

  /**
   * Reads the key saveUserPassword writes; fetchUserToken sends this value as pw.
   */
  public static String getUserPassword(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    return preferences.getString("user_password", "");
  }

  public static boolean isLoggedIn(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    return preferences.getBoolean("IsLogin", false);
  }

  /**
   * Returned as the trimmed text that saveLoginState or saveWalletBalance stored, with "0.0" if
   * neither has run.
   */
  public static String getWalletBalance(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    return preferences.getString("walletRs", "0.0");
  }

  public static String getCountryCode(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    return preferences.getString("pref_country_code", "91");
  }

  /**
   * The value is trimmed before saving. A null argument throws before commit, so the stored value
   * stays as it was.
   */
  public static void saveUserPassword(Context context, String user_password) {
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("user_password", user_password.trim());
    editor.commit();
  }

  public static void saveUserPhoneNumber(Context context, String phoneNumber) {
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("user_phone_number", phoneNumber.trim());
    editor.commit();
  }

  /**
   * Read by getCountryCode and sent as countrycode by fetchUserToken; a null code throws before
   * commit.
   */
  public static void saveCountryCode(Context context, String countryCode) {
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("pref_country_code", countryCode.trim());
    editor.commit();
  }

  public static void saveLoginState(
          Context context,
          String userId,
          boolean isLogin,
          String walletBalance,
          String signUpBonus) {
    // All four values are written in one commit. A null argument throws on trim() before commit,
    // so nothing from that call is saved.
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("UserId", userId.trim());
    editor.putBoolean("IsLogin", isLogin);
    editor.putString("walletRs", walletBalance.trim());
    editor.putString("eligibleforsignupbonus", signUpBonus.trim());
    editor.commit();
  }

  /**
   * Overwrites only walletRs; UserId and IsLogin keep their saved values.
   */
  public static void saveWalletBalance(Context context, String walletBalance) {
    SharedPreferences preferences =
        context.getSharedPreferences("VartaPref", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("walletRs", walletBalance.trim());
    editor.commit();
  }

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Checks run in the order Wi-Fi, mobile, then active network, so whenever an active network is
    // reported, its connected-or-connecting state is the answer.
    boolean isNetworkAvailable = false;
    // each later available network info overrides the earlier result
    NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (netInfo != null)
      isNetworkAvailable = netInfo.isConnectedOrConnecting();
    netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    if (netInfo != null) isNetworkAvailable = netInfo.isConnectedOrConnecting();
    netInfo = cm.getActiveNetworkInfo();
    if (netInfo != null) isNetworkAvailable = netInfo.isConnectedOrConnecting();

    return isNetworkAvailable;
  }

  public static void openChromeUrl(Context context, Uri uri) {
    try {
      // First the intent is pinned to the package named in it. If that start throws, for example
      // because no such app is installed, the intent is retried without a package so any app
      // handling ACTION_VIEW can open the URI. A failure of the second try is only printed.
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setPackage("com.android.chrome");
      intent.setData(uri);
      context.startActivity(intent);
    } catch (Exception ex) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
  }

  // save current running AstrologerId, channelId
  public static void saveChannelInfo(Context context, String astrologerId, String channelId) {
    // Kept in its own app_pref_astro_channel file, apart from the VartaPref login data. Both ids
    // are trimmed, and a null id throws before commit.
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("app_pref_astro_channel", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("pref_astrologer_id", astrologerId.trim());
    editor.putString("pref_channel_id", channelId.trim());
    editor.commit();
  }

  // get current running channelId
  public static String getChannelId(Context context) {
    // Returns "" until saveChannelInfo has run.
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("app_pref_astro_channel", Context.MODE_PRIVATE);
    return sharedPreferences.getString("pref_channel_id", "");
  }

  // get current running astrologerId
  public static String getAstrologerId(Context context) {
    // Returns "" until saveChannelInfo has run.
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("app_pref_astro_channel", Context.MODE_PRIVATE);
    return sharedPreferences.getString("pref_astrologer_id", "");
  }

  public static void storeRegistrationId(Context context, String regId) {
    // Saves the push token together with the current version code, so getStoredRegistrationId
    // stops returning it once the version code changes.
    SharedPreferences pref = context.getSharedPreferences("VartaUserPN", Context.MODE_PRIVATE);
    int appVersion = getAppVersionCode(context);
    SharedPreferences.Editor editor = pref.edit();
    editor.putString("registration_id", regId);
    editor.putInt("appVersion", appVersion);
    editor.commit();
  }

  public static void cancelOngoingNotification(Context context) {
    // Cancels by tag and id; both must equal the pair used when the notification was posted, or
    // nothing is removed.
    NotificationManager manager = (NotificationManager)
            context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancel("ongoing_notification",1001);
  }


  /**
   * Clear chat Notification
   */
  public static void clearChatNotification(Context context) {
    // The chat queue name held in AppConstants is reset before the chat notification is cancelled
    // by its tag and id.
    AppConstants.chatQueueName = "";
    NotificationManager manager = (NotificationManager)
            context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancel("chat_notification",1002);
  }

  public static String getStoredRegistrationId(Context context) {
    // Returns "" when no token is saved, when it is blank, or when its saved version code differs
    // from the current one. Integer.MIN_VALUE as the default makes a token saved without a version
    // fail that check.
    SharedPreferences pref = context.getSharedPreferences("VartaUserPN", Context.MODE_PRIVATE);
    String registrationId = pref.getString("registration_id", "");
    if (registrationId.trim().length() == 0) return "";
    int registeredVersion = pref.getInt("appVersion", Integer.MIN_VALUE);
    int currentVersion = getAppVersionCode(context);
    if (registeredVersion != currentVersion) {
      return "";
    }
    return registrationId;
  }

  public static void hideKeyboard(Activity activity) {
    // When no view has focus, getCurrentFocus() returns null and the resulting exception is
    // swallowed, so the call does nothing.
    try {
      InputMethodManager inputManager =
          (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(
          activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    } catch (Exception ex) {
    }
  }

  public static String getAppPackageName(Context context) {
    // Falls back to the fixed package name only when getPackageName throws.
    try {
      return context.getPackageName();
    } catch (Exception ex) {
      return "com.zalratec.vartauser";
    }
  }

  public static void putDefaultString(Context context, String key, String value) {
    // Writes to the app-wide default preferences, the file getDefaultPreference and the other
    // default getters read, using a synchronous commit.
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    if (sharedPreferences == null)
      return;
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(key, value);
    editor.commit();
  }

  public static String getDefaultPreference(Context context, String key, String defValue) {
    // A null context yields "" rather than defValue. With a context, a missing key yields
    // defValue.
    String value = "";
    if (context != null) {
      SharedPreferences sharedPreferences =
          PreferenceManager.getDefaultSharedPreferences(context);
      if (sharedPreferences == null)
        return value;
      value = sharedPreferences.getString(key, defValue);
    }
    return value;
  }

  public static void putDefaultBoolean(Context context, String key, boolean value) {
    // Unlike putDefaultString there is no null check here, so a null context throws.
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public static void putDefaultInt(Context context, String key, int value) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static boolean getDefaultBoolean(Context context, String key, boolean defValue) {
    // SharedPreferences throws ClassCastException if the key holds a value that is not a boolean.
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    return sharedPreferences.getBoolean(key, defValue);
  }

  public static int getDefaultInt(Context context, String key, int defValue) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    return sharedPreferences.getInt(key, defValue);
  }

  public static int getAppVersionCode(Context context) {
    // A missing package is turned into an unchecked RuntimeException that callers such as
    // storeRegistrationId and getStoredRegistrationId do not catch.
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Could not get package name: " + e);
    }
  }

  public static String getAppVersionName(Context context) {
    // Returns "" when the package lookup fails.
    String appVersionName = "";
    try {
      appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception ex) {
    }
    return appVersionName;
  }

  public static String getAppSignatureHash(Context context) {
    // Computed once, then served from cachedSignatureHash. The value is Signature.hashCode() as a
    // decimal string, not a digest. With several signatures the last one in the loop wins. An
    // empty result, from a failed lookup or no signatures, is not kept, so the next call retries.
    if (!TextUtils.isEmpty(cachedSignatureHash)) {
      return cachedSignatureHash;
    }

    try {
      PackageInfo signatures = context.getPackageManager()
              .getPackageInfo(context.getPackageName(),
                      PackageManager.GET_SIGNATURES);
      for (Signature signature : signatures.signatures) {
        cachedSignatureHash = String.valueOf(signature.hashCode());
      }
    } catch (Exception ex) {
    }
    return cachedSignatureHash;
  }

  public static JSONObject findAstrologerByUrl(String urlText) {
    JSONObject singleAstrologerJsonObject = null;
    try {
      // The astrologer list is JSON held in SessionData.astrologerData. Null is returned when it is
      // missing, is not JSON, has no "astrologers" array, or has no entry matching
      // case-insensitively. The first match wins.
      String allAstrologerData = CUtils.getAstrologerData();
      // The whole list is parsed again on every call.
      JSONObject obj = new JSONObject(allAstrologerData);
      JSONArray allAstrologerArr = obj.getJSONArray("astrologers");
      if (allAstrologerArr.length() > 0) {
        for (int i = 0; i < allAstrologerArr.length(); i++) {
          JSONObject singleAstrologerObj = allAstrologerArr.getJSONObject(i);
          try {
            if (!singleAstrologerObj.getString("urlText").equalsIgnoreCase(urlText)) {
              continue;
            }
          } catch (Exception e) {
            continue;
          }
          // an entry without a readable urlText is skipped
          singleAstrologerJsonObject = singleAstrologerObj;
          break;
        }
      }

    } catch (Exception e) {

    }
    return singleAstrologerJsonObject;
  }

  public static void showSnackbar(View view, String msg, Context context) {
    // -1 is Snackbar.LENGTH_SHORT. The colour, size and font are applied to the snackbar's own
    // text view. A missing resource is printed and other failures are ignored, and in both cases
    // nothing is shown. A null view does nothing.
    if (view != null) {
      try {
        Snackbar snackbar = Snackbar.make(view, msg, -1);
        View sbview = snackbar.getView();
        // set background color
        sbview.setBackgroundColor(context.getResources().getColor(R.color.Orangecolor));
        // set text color
        TextView textView = (TextView) sbview.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        // The typeface is loaded from assets on every call and stored in the shared
        // FontUtils.typeface field, replacing whatever other code left there.
        FontUtils.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
        textView.setTypeface(FontUtils.typeface);
        snackbar.show();
      } catch (Resources.NotFoundException ex) {
        ex.printStackTrace();
      } catch (Exception ex2) {
      }
    }
  }


  public static void sendAuthenticatedGetRequest(final ResponseListener2 responseListener, String url, int requestType) {
    // Does nothing until the application instance exists.
    if (VartaUserApplication.instance == null) {
      return;
    }

    // Adds two identity headers. One is the runtime package name. The other is the SHA-1 of the
    // first signing certificate, as 40 lower-case hex characters (20 bytes through bytesToHex).
    // The certificate is looked up under the fixed package name. Any failure is logged and leaves
    // X-Android-Cert as "".
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("X-Android-Package", VartaUserApplication.instance.getPackageName());
    String sha1 = "";

    try {
      PackageInfo info = VartaUserApplication.instance.getPackageManager().getPackageInfo("com.zalratec.vartauser", PackageManager.GET_SIGNATURES);
      if (info.signatures.length > 0) {
        Signature signature = info.signatures[0];
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(signature.toByteArray());
        sha1 = bytesToHex(md.digest());
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("name not found", e.toString());
    } catch (NoSuchAlgorithmException e) {
      Log.e("no such an algorithm", e.toString());
    } catch (Exception e) {
      Log.e("exception", e.toString());
    }

    headers.put("X-Android-Cert", sha1);

    Map<String, String> parametersMap = new HashMap<String, String>();
    // The first argument 0 equals Volley's Request.Method.GET constant. The parameter map is
    // empty, and the request goes onto the shared VolleySingleton queue.
    VolleySingleton.getInstance(VartaUserApplication.instance).requestQueue.
            add(
                    new ApiRequest2(0, url, responseListener, true, parametersMap, headers, requestType).
                            request);
  }

  public static void sendRequestWithHeaders(final ResponseListener2 responseListener, String url, Map<String, String> headers, int requestType) {
    // The first argument 1 equals Volley's Request.Method.POST constant. The map is passed to
    // ApiRequest2 as given: fetchUserToken hands over its form values here, or null when no
    // application instance exists.
    VolleySingleton.getInstance(VartaUserApplication.instance).requestQueue.
            add(
                    new ApiRequest2(1, url, responseListener, true, headers, requestType).
                            request);
  }

  public static void fetchUserToken(final ResponseListener2 responseListener, int requestType) {
    // Gathers the saved country code, UserId as phoneno, the saved password, the signature hash as
    // key, the device id and a language code. It then sends them to sdk/fetch-user-token through
    // sendRequestWithHeaders. The package name and appVersion values are fixed strings, not read
    // from the installed package.
    Context context = VartaUserApplication.instance;
    Map<String, String> parametersMap;
    if (context == null) {
      parametersMap = null;
    } else {
      String androidId = CUtils.getAndroidId(context);
      String appHash = CUtils.getAppSignatureHash(context);
      parametersMap = new HashMap<String, String>();
      parametersMap.put("countrycode", CUtils.getCountryCode(context));
      parametersMap.put("phoneno", CUtils.getUserId(context));
      parametersMap.put("pw", CUtils.getUserPassword(context));
      parametersMap.put("key", appHash);
      parametersMap.put("deviceid", androidId);
      parametersMap.put("packageName",  "com.zalratec.vartauser");
      parametersMap.put("appVersion",  "5.1");
      // The language number goes through getLanguageCode, so 1 gives "hi" and any unlisted number
      // gives "en".
      parametersMap.put("lang", getLanguageCode(AppConstants.selectedLanguage));
    }

    String url = AppUrls.vartaBaseUrl + "sdk/fetch-user-token";
    sendRequestWithHeaders(responseListener, url, parametersMap, requestType);
  }

  /**
   * The user name or e-mail without surrounding blanks; "" when there is none.
   */
  public static String cleanUserName(String userName) {
    return userName == null ? "" : userName.trim();
  }

  /**
   * Where a request comes from: the same source name the app registers and orders with.
   */
  public static String getAppSource(Context context) {
    return "Varta user app";
  }

  /**
   * Each byte becomes two lower-case hex digits, high nibble first. Masking with 0xFF turns the
   * signed byte into 0–255 before shifting. Byte -1 becomes 255; 255 >>> 4 = 15 and 255 & 15 = 15,
   * giving "ff", while 0x0A gives "0a". The output is twice the input length, and an empty array
   * gives "".
   */
  public static String bytesToHex(byte[] bytes) {
    final char[] hexArray = "0123456789abcdef".toCharArray();
    StringBuilder result = new StringBuilder();
    for (byte single : bytes) {
      char[] hexChars = new char[2];

      int value = single & 0xFF;
      hexChars[0] = hexArray[value >>> 4];
      hexChars[1] = hexArray[value & 0x0F];
      result.append(new String(hexChars));
    }
    return result.toString();
  }

  /**
   * show permission dialog
   */

  public static void showPermissionDialog(String msg, View.OnClickListener listener, Activity activity, int requestCode) {
    // Shows a dialog built from lay_permission_dialog with the given message and an icon chosen by
    // requestCode. Codes other than the three tested keep the layout's own image. Any failure,
    // such as a missing view, is swallowed and no dialog appears.
    try {

      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      LayoutInflater inflater = activity.getLayoutInflater();
      View dialogView = inflater.inflate(R.layout.lay_permission_dialog, null);
      builder.setView(dialogView);
      // Back presses and outside touches do not close the dialog; only the two buttons do.
      builder.setCancelable(false);
      TextView tvContent = (TextView) dialogView.findViewById(R.id.tvContent);
      Button btnDeny = (Button) dialogView.findViewById(R.id.btnDeny);
      Button btnAllow = (Button) dialogView.findViewById(R.id.btnAllow);
      ImageView imageView = (ImageView) dialogView.findViewById(R.id.imageView);
      if (requestCode == 2501)
        imageView.setImageResource(R.drawable.ic_folder_orange);
      else if (requestCode == 2503)
        imageView.setImageResource(R.drawable.ic_email_orange);
      else if (requestCode == 2502)
        imageView.setImageResource(R.drawable.ic_place_orange);

      tvContent.setText(msg);
      final AlertDialog dialog = builder.create();

      btnDeny.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (dialog != null)
            dialog.dismiss();
        }
      });

      btnAllow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // On the first Allow tap the caller's listener replaces this one and the dialog is
          // dismissed. performClick then runs the caller's listener with the button as its view,
          // so the caller sees one ordinary click.
          btnAllow.setOnClickListener(null);
          btnAllow.setOnClickListener(listener);
          if (dialog != null)
            dialog.dismiss();

          btnAllow.performClick();
        }
      });

      dialog.show();
    } catch (Exception ex) {
    }
  }

  /**
   * request location permission
   **/
  public static void requestLocationPermission(Activity activity, Object object, int requestCode) {
    // The object decides where the result goes. For an Activity, the request is made through the
    // activity argument. For a Fragment, the fragment makes it and gets its own
    // onRequestPermissionsResult call. Any other object, including null, requests nothing.
    try {
      if (object instanceof Activity) {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, requestCode);
      } else if (object instanceof Fragment) {
        ((Fragment) object).requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, requestCode);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Sets isStarted in the default preferences and returns commit()'s result, which is true when
   * the write reached storage.
   */
  public static boolean markAsStarted(Context context) {

    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean("isStarted", true);

    return editor.commit();
  }

  public static enum callBack {
    GET_ORDER_ID,
    PAYTM_TRANSECTION,
    POST_STATUS,
    VERIFY_PAYMENT,
    POST_RAZORPAYSTATUS,
    APPLY_SERVICE_COUPON,
    GET_CHECKSUM,
    POST_PRODUCT_RAZORPAYSTATUS
  }

  /**
   * Subscribes to the given topic; if that fails the topic is saved in the default preferences.
   * @param key not used
   * @param topic topic to subscribe to
   */
  public static synchronized void subscribeToTopic2(String key, String topic) {
    // subscribeToTopic returns a Task, so only an exception thrown while starting the call reaches
    // the catch; a later asynchronous failure is not seen here. On such an exception the topic is
    // saved under one of three default-preference keys, chosen by its exact text. putDefaultString
    // there needs the application instance. Being synchronized, concurrent calls run one at a
    // time.
    try {
      FirebaseMessaging.getInstance().subscribeToTopic(topic);
    } catch (Exception ex) {
      try {
        if (topic.equals("AV_ALL"))
          putDefaultString(VartaUserApplication.instance, "TOPIC_ALL_NEED_TO_SEND_TO_GOOGLE_SERVER", topic);
        else if (topic.equals("AV_V46"))
          putDefaultString(VartaUserApplication.instance, "VERSION_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER", topic);
        else
          putDefaultString(VartaUserApplication.instance, "EXTRA_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER", topic);
      } catch (Exception e) {
        Log.e("Exception", String.valueOf(e.getMessage()));
      }
      Log.e("Exception", String.valueOf(ex.getMessage()));
    }
  }

  /**
   * format indian number with decimal points
   * eg. it will return 1,11,111.10 if sent 111111.1016
   * @param number (111111.1016)
   */
  public static String formatIndianNumberWithDecimals(String number) {
    // Rounds to two decimals with a "0.00" format using US symbols, then groups the integer part
    // Indian style: a final group of three digits, then pairs. Trace: "111111.10" splits into
    // "111111" and "10". The last "1" is held apart, and walking "11111" from the right adds a
    // comma after every second digit except at the front, giving "1,11,11". Appending the held
    // digit and the decimals gives "1,11,111.10". Unparseable or null input returns "".
    try {
      double price = Double.parseDouble(number);
      DecimalFormatSymbols pattern = new DecimalFormatSymbols(Locale.US);
      DecimalFormat twoPlaces = new DecimalFormat("0.00", pattern);
      String str = twoPlaces.format(price);
      String demDemlValue[] = str.split("\\.");
      number = demDemlValue[0];
      String lastThree = number.substring(number.length() - 1);
      String restUnits = number.substring(0, number.length() - 1);
      int counter = 0;
      String finalNumber = "";
      for (int i = restUnits.length() - 1; i >= 0; i--) {
        finalNumber = restUnits.charAt(i) + finalNumber;
        counter++;
        if (counter % 2 == 0 && i > 0) {
          finalNumber = "," + finalNumber;
        }
      }
      finalNumber = finalNumber + lastThree + "." + demDemlValue[1];
      return finalNumber;
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * format indian number
   * eg. it will return 1,11,111 if sent 111111
   * @param number (111111)
   */
  public static String formatIndianNumber(String number) {
    // Same grouping as formatIndianNumberWithDecimals, but the rounded fraction is dropped after
    // rounding. 1234567 gives "12,34,567". 999.999 rounds to "1000.00" first and so gives "1,000".
    try {
      double price = Double.parseDouble(number);
      DecimalFormatSymbols pattern = new DecimalFormatSymbols(Locale.US);
      DecimalFormat twoPlaces = new DecimalFormat("0.00", pattern);
      String str = twoPlaces.format(price);
      String demDemlValue[] = str.split("\\.");
      number = demDemlValue[0];
      String lastThree = number.substring(number.length() - 1);
      String restUnits = number.substring(0, number.length() - 1);
      int counter = 0;
      String finalNumber = "";
      for (int i = restUnits.length() - 1; i >= 0; i--) {
        finalNumber = restUnits.charAt(i) + finalNumber;
        counter++;
        if (counter % 2 == 0 && i > 0) {
          finalNumber = "," + finalNumber;
        }
      }
      finalNumber = finalNumber + lastThree;
      return finalNumber;
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * get Selected Profile
   */
  public static UserProfileData getSelectedProfile(Context context) {
    // With nothing saved, the default "{}" is parsed, so Gson returns a profile with default field
    // values rather than null. Null comes back when the stored text is not a JSON object, such as
    // the "null" saveSelectedProfile writes for a null profile. If Gson itself throws, the empty
    // UserProfileData created just before is returned.
    UserProfileData selectedProfile = null;
    SharedPreferences sharedPreferences = context.getSharedPreferences("user_selected_profile_data", context.MODE_PRIVATE);
    if (sharedPreferences != null) {
      try {
        String data = sharedPreferences.getString("user_selected_profile_data", new JSONObject().toString());
        JSONObject dataObject = new JSONObject(data);
        Gson mGson = new Gson();
        selectedProfile = new UserProfileData();
        selectedProfile = mGson.fromJson(dataObject.toString(), UserProfileData.class);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return selectedProfile;
  }

  /**
   * save profile
   */
  public static void saveSelectedProfile(Context context, UserProfileData userProfileData) {
    // The profile is stored as Gson JSON in its own file and read back by getSelectedProfile. The
    // remove is applied first and the new value is then committed through the same editor, so the
    // key ends up holding the new JSON.
    SharedPreferences sharedPreferences = context.getSharedPreferences("user_selected_profile_data", context.MODE_PRIVATE);
    if (sharedPreferences != null) {
      String data = new Gson().toJson(userProfileData);
      SharedPreferences.Editor myEdit = sharedPreferences.edit();
      myEdit.remove("user_selected_profile_data").apply();
      myEdit.putString("user_selected_profile_data", data);
      myEdit.commit();
    }
  }

  /**
   * Save chat profile
   */
  public static void saveChatProfile(Context context, UserProfileData userProfileData) {
    // Same pattern as saveSelectedProfile, but with a separate file and key, so the chat profile
    // and the selected profile do not overwrite each other.
    SharedPreferences sharedPreferences = context.getSharedPreferences("user_selected_profile_data_chat", Context.MODE_PRIVATE);
    if (sharedPreferences != null) {
      String data = new Gson().toJson(userProfileData);
      SharedPreferences.Editor myEdit = sharedPreferences.edit();
      myEdit.remove("user_selected_profile_data_chat").apply();
      myEdit.putString("user_selected_profile_data_chat", data);
      myEdit.commit();
    }
  }

  /**
   * update Chat Status
   */
  public static void updateChatStatus(String channelId, String accepted, boolean isEndChatEvent, String endChatStatus) {
    // Writes under the channel node from VartaUserApplication.getChannelReference. "NA" leaves
    // UserAccepted untouched. For an end event it writes the server-filled timestamp, the status
    // and EndChat, then registers the disconnect write. A null accepted throws before anything is
    // written.
    if (!accepted.equals("NA")) {
      VartaUserApplication.getChannelReference(channelId).child("UserAccepted").setValue(accepted);
    }
    if (isEndChatEvent) {
      VartaUserApplication.getChannelReference(channelId).child("EndChatTime").setValue(ServerValue.TIMESTAMP);
      VartaUserApplication.getChannelReference(channelId).child("EndChatStatus").setValue(endChatStatus);
      VartaUserApplication.getChannelReference(channelId).child("EndChat").setValue(isEndChatEvent);
      setUserDisconnectTime(channelId);
    }
  }

  /**
   * set UserDisconnectTime on Disconnect
   */
  public static void setUserDisconnectTime(String channelId) {
    // onDisconnect registers a write that the database server performs when this client's
    // connection drops, stamping UserDisconnectTime with server time. A null or empty channel id
    // registers nothing, and errors are ignored.
    try {
      if (!TextUtils.isEmpty(channelId)) {
        VartaUserApplication.getChannelReference(channelId).child("UserDisconnectTime").onDisconnect().setValue(ServerValue.TIMESTAMP);
      }
    }catch (Exception e) {}
  }

  /**
   * Turns 24-hour "H:m:s" text into padded 12-hour text. "13:05:09" gives "01:05:09 PM",
   * "12:00:00" gives "12:00:00 PM" and "00:30:00" gives "00:30:00 AM". Hours of 24 or more wrap
   * with a "+" prefix, so "25:10:00" gives "+01:10:00 AM". Text that does not parse or has fewer
   * than three parts comes back unchanged; a null s throws, because split runs before the try.
   */
  public static String convertTimeFormat(String s) {
    String timezone;
    String[] parts = s.split(":");
    try {
      int hour = Integer.parseInt(parts[0]);
      int minute = Integer.parseInt(parts[1]);
      int second = Integer.parseInt(parts[2]);
      if (hour < 12) {
        timezone = CUtils.padTwoDigits(hour) + ":" + CUtils.padTwoDigits(minute) + ":" + CUtils.padTwoDigits(second) + " AM";
      } else if (hour >= 12 && hour < 24) {
        int h = (hour == 12) ? 12 : hour - 12;
        timezone = CUtils.padTwoDigits(h) + ":" + CUtils.padTwoDigits(minute) + ":" + CUtils.padTwoDigits(second) + " PM";
      } else if (hour >= 24) {
        timezone = "+" + CUtils.padTwoDigits(hour - 24) + ":" + CUtils.padTwoDigits(minute) + ":" + CUtils.padTwoDigits(second) + " AM";
      } else
        return "";
    } catch (Exception e) {
      return s;
    }
    return timezone;
  }

  /**
   * Adds one leading zero below 10, so 7 gives "07" and 12 stays "12".
   */
  public static String padTwoDigits(int value) {
    String result = String.valueOf(value);
    if (value < 10) {
      result = "0" + value;
    }
    return result;
  }

  /**
   * Gives the same result as padTwoDigits.
   */
  public static String formatTwoDigits(int value) {
    String result = String.valueOf(value);
    if (value < 10) {
      result = "0" + value;
    }
    return result;
  }

  // converts "yyyy-MM-dd HH:mm:ss" to "MMMM d, yyyy h:mm a"; returns null if parsing fails
  public static String formatDateTime(String dateTime) {
    // Both formats use the default locale, which getTypefaceForLocale can change, so month names
    // and the am/pm marker follow the chosen language. The replacements upper-case the marker when
    // the locale prints it in lower case.
    String formatted = null;
    try {
      SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      formatted = new SimpleDateFormat("MMMM d, yyyy h:mm a").format(inputFormat.parse(dateTime));
      if (formatted.contains("am")) {
        formatted = formatted.replace("am", "AM");
      }
      if (formatted.contains("pm")) {
        formatted = formatted.replace("pm", "PM");
      }
    } catch (Exception e) {
    }
    return formatted;
  }

  /**
   * Besides returning a typeface, this switches the process default locale and this context's
   * resource configuration to the given language: 1–9 map to hi, ta, pa, kn, te, bn, gu, ml and
   * mr, and anything else to English. The typeface is Roboto Regular or Medium according to
   * fontStyle, null for other styles, and a null style throws. Language 7 replaces it with a
   * Regular typeface shared through TypefaceCache, whatever style was asked for.
   */
  public static Typeface getTypefaceForLocale(Context context, int language, String fontStyle) {
    Typeface typeface = null;
    if (fontStyle.equals("Regular")) {
      typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
    } else if (fontStyle.equals("Medium")) {
      typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
    }
    Locale locale = Locale.ENGLISH;
    switch (language) {
      case 1:
        locale = new Locale("hi");
        break;
      case 2:
        locale = new Locale("ta");
        break;
      case 3:
        locale = new Locale("pa");
        break;
      case 4:
        locale = new Locale("kn");
        break;
      case 5:
        locale = new Locale("te");
        break;
      case 6:
        locale = new Locale("bn");
        break;
      case 7:
        // The shared map is locked while it is checked and filled, so two threads cannot both
        // create the "gu" entry.
        synchronized (TypefaceCache.typefaces) {
          if (!TypefaceCache.typefaces.containsKey("gu")) {
            Typeface guTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            TypefaceCache.typefaces.put("gu", guTypeface);
          }
          typeface = TypefaceCache.typefaces.get("gu");
        }
        locale = new Locale("gu");
        break;
      case 8:
        locale = new Locale("ml");
        break;
      case 9:
        locale = new Locale("mr");
        break;
      default:
        locale = Locale.ENGLISH;
        break;
    }
    // setDefault affects every later default-locale call in the process, including normalizeKey's
    // lower-casing and formatDateTime. updateConfiguration changes which localized resources this
    // context loads.
    Locale.setDefault(locale);
    Configuration config = new Configuration();
    config.locale = locale;
    context.getResources().updateConfiguration(config, context.getResources()
        .getDisplayMetrics());
    return typeface;
  }

  /**
   * Uses the same numbering as getTypefaceForLocale; the result is what fetchUserToken sends as
   * lang. Any unlisted number, including 0, gives "en".
   */
  public static String getLanguageCode(int language) {
    String result = "";
    switch (language) {
      case 1:
        result = "hi";
        break;
      case 2:
        result = "ta";
        break;
      case 3:
        result = "pa";
        break;
      case 4:
        result = "ka";
        break;
      case 5:
        result = "te";
        break;
      case 6:
        result = "bn";
        break;
      case 7:
        result = "gu";
        break;
      case 8:
        result = "ml";
        break;
      case 9:
        result = "mr";
        break;
      default:
        result = "en";
        break;
    }
    return result;
  }

  public static void saveOneRsDialogKey(Context context, String key) {
    // Kept in its own app_pref_one_rs_dialog file under a single key, so each save replaces the
    // previous value.
    SharedPreferences sharedPreferences = context.getSharedPreferences("app_pref_one_rs_dialog", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("key_one_rs_dialog", key);
    editor.commit();
  }

  /**
   * open the feedback screen
   */
  public static void openFeedback(Context context) {
    // Starts FeedbackActivity with no extras.
    Intent intent = new Intent(context, FeedbackActivity.class);
    context.startActivity(intent);
  }
}
