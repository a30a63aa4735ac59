/*
 * Static helpers for the shop and services screens: they route incoming links to screens, keep
 * cart and user data in shared preferences, post form requests through a Volley queue and log
 * analytics events. handleDeepLink is the main dispatcher. It picks a branch from the link's last
 * path segment or host, looks up cached catalog JSON in preferences or in the Volley disk cache,
 * and falls back to screens that receive the original URL as a redirect extra when nothing
 * matches. The catalog search needs the static categoryNames list, which parseCategories rebuilds,
 * so parseCategories must run before findItemInCategory. The form requests share a 60-second
 * timeout with one retry and send getSignatureHash, which is cached in a static field after the
 * first successful lookup.
 */
package app.fenvaro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zalratec.vartauser.R;

import app.common.ProgressLoadingDialog;
import app.callback.ServerRequester;
import app.network.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.AstrologerInfo;
import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.services.ActFenvaRoServices;
import com.zalratec.vartauser.astro_shop.services.AstroServiceDownloader;
import com.zalratec.vartauser.astro_shop.services.FenvaRoDataDownloadService;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;
import com.zalratec.vartauser.astro_shop.ui.ActAstrologer;
import com.zalratec.vartauser.astro_shop.ui.ActAstrologerDescription;
import com.zalratec.vartauser.astro_shop.ui.FenvaRoItemDescription;
import com.zalratec.vartauser.astro_shop.ui.BrihatActivity;
import com.zalratec.vartauser.astro_shop.ui.PurchasePlanHomeActivity;
import com.zalratec.vartauser.model.BeanHoroPersonalInfo;
import com.zalratec.vartauser.model.GmailAccountInfo;
import com.zalratec.vartauser.utils.VartaUserApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.VolleyLog;
import com.google.gson.JsonElement;

/**
 * Has no instance state: every member is static, and the two static fields are shared by all
 * callers.
 */
public class FenvaRoHelper {

    /**
     * An empty value means no hash has been cached yet. getSignatureHash fills this once, and
     * later calls return it without asking the package manager again, so resetting it to empty
     * forces a new lookup.
     */
    public static String cachedSignatureHash = "";
    /**
     * Holds category full names read from the "ProductsCategoryName" array. It is null until
     * parseCategories first runs and is replaced on every call. Because parseCategories returns as
     * soon as a category matches, after a match it holds names only up to that category; after no
     * match it holds them all. handleDeepLink walks this list to search each category's products.
     */
    public static ArrayList<String> categoryNames;

    /**
     * Starts the plan screen for a result, passing the language code, the plan id under "ScreenId"
     * and the purchase source both as an extra and in the static AppUrls.purchaseSource, where
     * later code can read it. handleDeepLink passes its moduleType here as the request code.
     */
    public static void openPurchasePlan(Activity activity, int languagecode,int requestCode,String planId,String purchaseSource) {
        Intent open = new Intent(activity, PurchasePlanHomeActivity.class)
                .putExtra("language_code", languagecode).putExtra("ScreenId",planId);
        // Whether or not the field was empty, it ends up holding the new purchaseSource after the
        // next assignment.
        if (!TextUtils.isEmpty(AppUrls.purchaseSource)) {
            AppUrls.purchaseSource="";
        }
        AppUrls.purchaseSource=purchaseSource;
        open.putExtra("purchaseSource", purchaseSource);
        activity.startActivityForResult(open,requestCode);
    }

    /**
     * Returns an empty list when nothing is stored. The stored JSON must be a list of
     * FenvaRoItemDetails.
     */
    public static ArrayList<FenvaRoItemDetails> getCart(Context context) {
        ArrayList<FenvaRoItemDetails> fenvaroCart = new ArrayList<>();
        // Mode 0 is MODE_PRIVATE. This is the same "KundliPref_new" file that the user, shipping
        // and popup helpers below use.
        SharedPreferences prefs = context.getSharedPreferences("KundliPref_new", 0);
        String json = prefs.getString("fenvaroCart", "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the full generic type, so Gson builds
            // FenvaRoItemDetails objects rather than generic maps.
            fenvaroCart = gson.fromJson(json, new TypeToken<ArrayList<FenvaRoItemDetails>>() {
            }.getType());

        }
        return fenvaroCart;
    }

    /**
     * Stores the string exactly as given and does no serialization itself. For getCart to read it
     * back, the caller must pass a JSON array of FenvaRoItemDetails. commit writes synchronously;
     * its success flag is not used.
     */
    public static void saveCart(Context context, String mCartProdIdList) {
        SharedPreferences.Editor editor = context.getSharedPreferences("KundliPref_new", 0).edit();
        editor.putString("fenvaroCart", mCartProdIdList);
        editor.commit();
    }

    /**
     * Starts the data download service on every call, even when the item is out of stock. It then
     * bundles the item with its sibling variants for the description screen. An out-of-stock item
     * opens the shop at the given module type with no redirect URL instead.
     */
    public static void openItemDescription(int moduleType, FenvaRoItemDetails fenvaRoItemDetails, Activity activity, List<FenvaRoItemDetails> fenvaRoItemDetailsList) {
        Intent t = new Intent(activity, FenvaRoDataDownloadService.class);
        activity.startService(t);

        Intent i = new Intent(activity, FenvaRoItemDescription.class);
        Bundle b = new Bundle();
        // The variant list travels under "key" and the chosen item under "Item". Both go in as
        // Serializable, so the description screen gets copies rather than these instances.
        ArrayList<FenvaRoItemDetails> fenvaRoItemDetailsArrayList = getChildItems(fenvaRoItemDetails, fenvaRoItemDetailsList);
        b.putSerializable("key", fenvaRoItemDetailsArrayList);
        b.putSerializable("Item", fenvaRoItemDetails);
        i.putExtras(b);
        // Any casing of "true" counts as out of stock, and every other value, including an empty
        // string, opens the description. A null P_OutOfStock throws here.
        if (!fenvaRoItemDetails.P_OutOfStock.equalsIgnoreCase("true")) {
            activity.startActivity(i);
        } else {
            openFenvaRo(moduleType, activity, "");
        }
    }

    /**
     * If the item's haschild flag is "True" in any casing, returns every list entry whose
     * P_ParentId equals the item's, ignoring case and keeping list order; the item itself is
     * included when it is in the list. Otherwise returns a one-element list holding only the item.
     * Example: for an item with parent "P7" and entries with parents P7, P9 and P7, two entries
     * come back.
     */
    public static ArrayList<FenvaRoItemDetails> getChildItems(FenvaRoItemDetails item, List<FenvaRoItemDetails> fenvaRoItemDetailsList) {
        ArrayList<FenvaRoItemDetails> fenvaRoItemDetailsArrayList = new ArrayList<>();
        if (item.haschild.equalsIgnoreCase("True")) {
            for (FenvaRoItemDetails fenvaRoItemDetails : fenvaRoItemDetailsList) {
                if (item.P_ParentId.equalsIgnoreCase(fenvaRoItemDetails.P_ParentId)) {
                    fenvaRoItemDetailsArrayList.add(fenvaRoItemDetails);
                }
            }
        } else {
            fenvaRoItemDetailsArrayList.add(item);
        }
        return fenvaRoItemDetailsArrayList;

    }

    /**
     * The order of the checks decides the route: the paid-plan slugs first, then the horoscope
     * slug, the service paths, the astrologer paths and the reports-pdf rewrite, then the cached
     * shop catalog, then any shop host link, and finally any valid URL opened externally. The
     * outer catch prints and swallows every exception, so a malformed link simply opens nothing.
     */
    public static void handleDeepLink(String url, Activity context, int languageCode, int moduleType) {
        try {

            Uri uri = Uri.parse(url);
            String partnerId = uri.getQueryParameter("prtnr_id");
            // A partner id in the query string starts the session request before any routing,
            // whichever branch then runs. It uses the application context, so the request does not
            // depend on this activity.
            if (partnerId != null && !partnerId.isEmpty()) {
                createSession(VartaUserApplication.getContext(), partnerId);
            }
            Uri uri1 = Uri.parse(url);
            // This is null when the URL has no path segments (only a host and a query), which
            // sends the link to the branch below.
            String lastSegment = uri1.getLastPathSegment();

            // With no path, only the browser flag in the query is honored. When the flag is absent
            // or not "true", no screen opens.
            if (lastSegment == null) {
                String linkType = uri.getQueryParameter(AppUrls.isBrowserKey);
                if (!TextUtils.isEmpty(linkType) && linkType.equalsIgnoreCase("true")) {
                    openInBrowser(context, uri);
                } else {
                    uri.toString();
                }
            } else if (lastSegment.equals("astrosage-cloud-paid-plan-gold")) {
                // Each of the three plan slugs maps to a yearly plan id. moduleType is passed on
                // as the request code for the result.
                openPurchasePlan(context, languageCode,moduleType,"gold_year", "deep_link");
            } else if (lastSegment.equals("astrosage-cloud-paid-plan-silver-new")) {
                openPurchasePlan(context, languageCode,moduleType,"silver_year", "deep_link");
            } else if (lastSegment.equals("astrosage-cloud-paid-plan-platinum")) {
                openPurchasePlan(context, languageCode,moduleType,"platinum_year", "deep_link");
            } else if (lastSegment.equals("astrosage-brihat-horoscope-url")) {
                // Logs a deep-link click labelled with the lowercased horoscope event name before
                // opening the screen.
                FenvaRoHelper.trackLinkEvent((context), AppUrls.deepLinksKey,
                        AppUrls.brihatHomeEvent, null);
                Intent intentBrihat = new Intent(context, BrihatActivity.class);
                context.startActivity(intentBrihat);

            } else if (url.contains("http://buy.astrosage.com/service")
                    || url.contains("https://buy.astrosage.com/service")) {
                // A link that ends at the service path itself opens the full list. A deeper
                // segment is looked up in the service list cached for this language.
                if (lastSegment.equals("service")) {
                    Intent intentServices = new Intent(context, ActFenvaRoServices.class);
                    context.startActivity(intentServices);
                } else {
                    // The cache key carries the language code, so each language has its own entry,
                    // for example "Astroservice_data1" for code 1.
                    String savedObj = FenvaRoHelper.getDefaultPreference(context,
                            "Astroservice_data" + languageCode, "");
                    if (savedObj != null && !savedObj.isEmpty()) {
                        try {
                            Gson gson = new Gson();
                            // Parsing as a generic element first checks that the cached text is
                            // JSON. If the cache is malformed, the exception is caught below and
                            // no screen opens.
                            gson.fromJson(savedObj, JsonElement.class);
                            ArrayList obj = gson.fromJson(savedObj,
                                    new TypeToken<ArrayList<ServicelistModal>>() {
                                    }.getType());
                            // Passing false lets openServiceByLink clear the cache and redirect
                            // when no service matches the segment.
                            openServiceByLink(context, obj, url, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FenvaRoHelper.openServicesWithRedirect(context, url);
                    }
                }
            } else if (url.contains("http://buy.astrosage.com/astrologer")
                    || url.contains("https://buy.astrosage.com/astrologer")) {
                if (lastSegment.equals("astrologer")) {
                    Intent intentAstrologer = new Intent(context, ActAstrologer.class);
                    context.startActivity(intentAstrologer);
                } else {
                    // The key uses the method-prefixed form Volley gives non-GET requests, with
                    // Request.Method.POST equal to 1, so this reads the cached response of a POST
                    // to the astrologer list URL.
                    Cache cache = VolleySingleton.getInstance(context).getRequestQueue().getCache();
                    // This cast requires the queue to use a DiskBasedCache; any other cache type
                    // throws, and the outer catch swallows it.
                    DiskBasedCache diskBasedCache = (DiskBasedCache) cache;
                    Cache.Entry entry = diskBasedCache.get("1-" + AppUrls.astrologerListUrl);
                    if (entry == null)
                        FenvaRoHelper.openAstrologerWithRedirect(context, url);
                    else {
                        try {
                            // The cached body is raw bytes and is decoded as UTF-8 before Gson
                            // parses it.
                            String savedObj = new String(entry.data, "UTF-8");
                            Gson gson = new Gson();
                            gson.fromJson(savedObj, JsonElement.class);
                            ArrayList obj = gson.fromJson(savedObj,
                                    new TypeToken<ArrayList<AstrologerInfo>>() {
                                    }.getType());
                            openAstrologerByLink(context, obj, url, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (url.contains("http://www.astrosage.com/offer/reports-pdf/")
                    || url.contains(AppUrls.reportsPdfUrl)) {
                // Rewrites a report link as a service link by keeping only its last segment. A
                // link ending in /career becomes the service path ending in /service/career, using
                // https when the link matched the reportsPdfUrl form. The recursive call then
                // takes the service branch with module type 0.
                Uri uri2 = Uri.parse(url);
                String modifiedReportPdfUrl = uri2.getLastPathSegment();
                String service = "http://buy.astrosage.com/service/" + modifiedReportPdfUrl;
                if (url.contains(AppUrls.reportsPdfUrl)) {
                    service = "https://buy.astrosage.com/service/" + modifiedReportPdfUrl;
                }
                handleDeepLink(service, context, languageCode, 0);
            } else {
                // The shop catalog cached for this language. Element 0 holds the category header;
                // the later elements map category names to product arrays.
                String s = getDefaultPreference(context,
                        "Fenvaro_data" + languageCode, "");
                if (s != null && !s.isEmpty()) {
                    try {
                        // First tries the segment as a category URL. The index in the returned
                        // array becomes the module type, so a segment that matches the third
                        // category opens the shop at module 2.
                        String[] keyValArr = parseCategories(s, lastSegment);
                        if (keyValArr != null)
                            openFenvaRo(Integer.parseInt(keyValArr[2]), context, "");
                        else if (categoryNames != null) {
                            boolean isItemFound = false;
                            Iterator<String> iter = categoryNames.iterator();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                isItemFound = findItemInCategory(key, s, context, lastSegment);
                                if (isItemFound) break;
                            }
                            // When no item matches either, the cached catalog for this language is
                            // emptied and the shop opens with the full URL as its redirect.
                            if (!isItemFound) {
                                setDefaultString(context, "Fenvaro_data"
                                        + languageCode, "");
                                openFenvaRo(0, context, url);
                            }
                        } else {
                            // categoryNames is still null only when parseCategories has never run,
                            // so this handles that case the same way as a failed item search.
                            setDefaultString(context, "Fenvaro_data"
                                    + languageCode, "");
                            openFenvaRo(0, context, url);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("http://buy.astrosage.com")
                        || url.contains("https://buy.astrosage.com")) {
                    // With no cached catalog, any shop host link opens the shop and passes the URL
                    // on as a redirect.
                    openFenvaRo(0, context, url);
                } else if (URLUtil.isValidUrl(url)) {
                    // The two app-owned hosts go to the default browser; any other valid URL uses
                    // a plain view intent, which the system may resolve to any capable app.
                    if (url.contains(AppUrls.vartaHostName)
                            || url.contains(AppUrls.talkHostName)) {
                        openInBrowser(context, uri);
                    } else {
                        try {
                            Intent intentChrome = new Intent(Intent.ACTION_VIEW);
                            intentChrome.setData(uri);
                            context.startActivity(intentChrome);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the default browser by resolving a view intent for a bare http scheme URI and pins the
     * intent to that package. If starting it fails, the intent is pinned to a fixed fallback
     * browser package. If that also fails, nothing opens and no exception reaches the caller.
     */
    public static void openInBrowser(Context context, Uri uri) {
        Intent defaultBrowser = new Intent(Intent.ACTION_VIEW);
        String packageName = "";
        try {
            final Intent browseInternetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
            // resolveActivity returns null when no activity matches, so the field access below
            // throws, is caught, and leaves packageName empty.
            final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(browseInternetIntent, PackageManager.MATCH_DEFAULT_ONLY);
            String currentDefaultBrowserPkg = resolveInfo.activityInfo.packageName;
            if (currentDefaultBrowserPkg != null)
                packageName = currentDefaultBrowserPkg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            defaultBrowser.setPackage(packageName);
            defaultBrowser.setData(uri);
            context.startActivity(defaultBrowser);
        } catch (Exception e) {
            try {
                // The same intent is reused: only the package changes and the data is set again.
                defaultBrowser.setPackage("com.android.chrome");
                defaultBrowser.setData(uri);
                context.startActivity(defaultBrowser);
            } catch (Exception e1) {
                uri.toString();
            }
        }
    }

    /**
     * Expects a JSON array whose element 0 holds a "ProductsCategoryName" array. Returns {full
     * name, small description, index as text} for the first category whose trimmed, lowercased
     * CategoryUrl equals keyName ignoring case, or null if none matches. When the array is
     * missing, optJSONArray yields null, the loop throws, and the catch returns null.
     */
    public static String[] parseCategories(String s, String keyName) {
        // Reset on every call, so categoryNames always reflects the most recent parse only.
        categoryNames = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(s);
            JSONObject obj = jsonArray.getJSONObject(0);
            JSONArray array = obj.optJSONArray("ProductsCategoryName");
            for (int i = 0; i < array.length(); i++) {

                String keyStr = array.getJSONObject(i).getString("CategoryUrl").trim().toLowerCase();
                categoryNames.add(array.getJSONObject(i).getString("CategoryFullName"));
                String keyStrForMatching = keyName;
                if (keyStr.equalsIgnoreCase(keyStrForMatching)) {
                    String[] keyValArr = new String[3];
                    keyValArr[0] = array.getJSONObject(i).getString("CategoryFullName");
                    keyValArr[1] = array.getJSONObject(i).getString("CategorySmallDescription");
                    // Stored as text; handleDeepLink parses it back with Integer.parseInt and uses
                    // it as the shop module type.
                    keyValArr[2] = i + "";
                    return keyValArr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gathers the products stored under the category name key from every catalog element after the
     * header, and tries to open one whose URL text equals keyName. The module type is the element
     * index minus one, so a key found in element 3 gives module 2. If several elements hold the
     * key, their products are combined and the last one sets the module type. Returns false on no
     * match or on a JSON error.
     */
    public static boolean findItemInCategory(String key, String s, Activity context, String keyName) {
        try {
            ArrayList<FenvaRoItemDetails> fenvaRoItemDetailsList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(s);
            int mModuleType = 0;
            // Starts at 1 because element 0 is the category header that parseCategories reads.
            for (int i = 1; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key1 = keys.next().toString();
                    if (key1.equals(key)) {
                        mModuleType = i - 1;
                        // getJSONArray throws JSONException when the value is not an array; the
                        // catch below turns that into a false return.
                        JSONArray productsdata = jsonObject.getJSONArray(key);
                        if (productsdata != null) {
                            ArrayList<FenvaRoItemDetails> productsDataList = new Gson().fromJson(productsdata.toString(),
                                    new TypeToken<ArrayList<FenvaRoItemDetails>>() {
                                    }.getType());

                            fenvaRoItemDetailsList.addAll(productsDataList);
                        }
                    }
                }
            }
            boolean isFound = false;
            if (fenvaRoItemDetailsList.size() > 0) {
                isFound = openMatchingItems(fenvaRoItemDetailsList, keyName, mModuleType, context);
                if (isFound)
                    return isFound;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the description for every item whose trimmed P_url_text equals key ignoring case. Each
     * match starts its own activity, and the whole list is passed on as the pool for sibling
     * variants. Returns true if at least one item matched.
     */
    public static boolean openMatchingItems(List<FenvaRoItemDetails> fenvaRoItemDetailsList, String key, int mModuleType, Activity context) {
        String m = "";
        boolean isLogged = false;
        for (int i = 0; i < fenvaRoItemDetailsList.size(); i++) {
            if (fenvaRoItemDetailsList.get(i).P_url_text.trim().equalsIgnoreCase(key)) {
                FenvaRoItemDetails item = fenvaRoItemDetailsList.get(i);
                m = item.PName;
                openItemDescription(mModuleType, item, context, fenvaRoItemDetailsList);
                isLogged = true;
            }
        }
        return isLogged;
    }

    /**
     * Returns the stored push registration id only when it is not blank and was saved under the
     * app version code that is running now; otherwise returns "". A missing stored version reads
     * as Integer.MIN_VALUE, which differs from any ordinary version code.
     */
    public static String getRegistrationId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("VartaUserPN", Context.MODE_PRIVATE);
        String registrationId = prefs.getString("registration_id",
                "");
        if (registrationId.trim().length() == 0) {
            return "";
        }
        // The stored id is only valid for the app version it was registered with
        int registeredVersion = prefs.getInt("appVersion",
                Integer.MIN_VALUE);
        int currentVersion;
        try {
            currentVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure for the app's own package is rethrown unchecked instead of
            // returning "".
            throw new RuntimeException("Could not get package name: " + e);
        }
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /**
     * Stores the partner id in the static AppUrls.partnerId, then posts a form with the signature
     * hash and the partner id. The response is only logged and errors go to the Volley debug log,
     * so callers get no result. The request is never cached.
     */
    public static void createSession(final Context context, final String partnerId) {
        AppUrls.partnerId = partnerId;
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();


        // Request a string response from the provided URL.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppUrls.partnerSessionUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logged at error level so it shows in the log under the "createSession respo-"
                // tag; nothing parses it.
                Log.e("createSession respo-", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyLog.d("ParseError: " + e.getMessage());
            }
        }) {

            @Override
            public String getBodyContentType() {
                // Tells the server the body built from getParams is URL-encoded form data in
                // UTF-8.
                return "application/x-www-form-urlencoded;charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                // getParams runs when the queue builds the request body, not when the request is
                // created, so the hash is read then.
                String signatureHash = getSignatureHash(context);
                Map<String, String> params = new HashMap<>();
                params.put("key", signatureHash);
                params.put("prtnr_id", partnerId);
                return params;
            }
        };

        // 60-second initial timeout, one retry and a backoff multiplier of 1.0, so the retry also
        // waits 60 seconds.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        strReq.setShouldCache(false);

        // Add the request to the RequestQueue.
        requestQueue.add(strReq);

    }

    /**
     * Contacts no server; it records the topic in default preferences under a key chosen by its
     * group. Each group keeps only its latest topic, so saving "AK_HINDI" replaces an earlier
     * "AK_ENGLISH" under the language key. Matching is case-sensitive, and unknown topics fall
     * into the extra group. A null topic throws, and the error is logged.
     */
    public static void subscribeToTopic(String topic) {
        String topicKey = "";
        try{
            if (topic.equals("AK_ALL")) {
                topicKey = "TOPIC_ALL_NEED_TO_SEND_TO_GOOGLE_SERVER";
            } else if (topic.equals("AK_V46")) {
                topicKey = "VERSION_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER";
            } else if (topic.equals("AK_PRODUCTS")
                    || topic.equals("AK_SERVICES")
                    || topic.equals("AK_ASKAQUESTION")
                    || topic.equals("AK_CLOUDPLAN")) {
                topicKey = "OTHER_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER";
            } else if (topic.equals("AK_ENGLISH")
                    || topic.equals("AK_HINDI")
                    || topic.equals("AK_BANGALI")
                    || topic.equals("AK_TAMIL")
                    || topic.equals("AK_TELUGU")
                    || topic.equals("AK_GUJARATI")
                    || topic.equals("AK_KANNADA")
                    || topic.equals("AK_MARATHI")
                    || topic.equals("AK_MALAYALAM")) {
                topicKey = "LANGUAGE_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER";
            } else {
                topicKey = "EXTRA_TOPIC_NEED_TO_SEND_TO_GOOGLE_SERVER";
            }
            // Uses the application context, so this works without an activity.
            setDefaultString(VartaUserApplication.getContext(), topicKey, topic);
        }catch (Exception e){
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Runs the topic subscription task only when getRegistrationId returns a usable id for the
     * current app version. The id is the task's first argument. Any exception is swallowed, and
     * the caller cannot tell whether the task started.
     */
    public static void sendRegistrationTask(Context context,final String topicName) {
        try {
            String token = getRegistrationId(VartaUserApplication.getContext());
            if (!token.equals("")) {
                TopicSubscribeTask updateToken = new TopicSubscribeTask(topicName);
                updateToken.execute(token, null, null);
            }
        } catch (Exception e) {
        }

    }


    public static String shiftCharacters(String input) {
        try {
            String output = "";
            char tempChar;
            for (int i = 0; i < input.length(); i++) {
                tempChar = input.charAt(i);
                tempChar += 1;
                output = output + tempChar;
            }
            input = output;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Posts the order status and service details through PaymentRequest. Both listeners are empty,
     * so the caller learns nothing about success or failure.
     */
    public static void sendOrder(Activity activity, String baseUrl,
                                 RequestQueue requestQueue, String status,
                                 String orderId, AstrologerServiceInfo astrologerServiceInfo) {
        PaymentRequest strReq = new PaymentRequest(Request.Method.POST,
                baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
            }
        }, activity, astrologerServiceInfo, orderId, status);
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    /**
     * The activity must implement ServerRequester, or the cast throws before the dialog appears. A
     * non-cancelable progress dialog is shown, and it is handed with the callback to both
     * listeners, which are the only objects that still hold it once the request is queued.
     */
    public static void sendFormRequest(Activity activity, RequestQueue requestQueue, String orderId,
                                       String paidAmount, String currency, String status, String paymentId, String notes) {
        ServerRequester callback = (ServerRequester) activity;
        String url = AppUrls.productRazorpayPaymentUrl;
        final ProgressLoadingDialog progress = new ProgressLoadingDialog(activity);
        progress.setCancelable(false);
        progress.show();
        RazorpayStatusRequest strReq = new RazorpayStatusRequest(Request.Method.POST,
                url, new RazorpayStatusListener2(progress, callback), new ProductRazorpayErrorListener(progress, callback),
                activity, paidAmount, currency, orderId, status, paymentId, notes);
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        strReq.setShouldCache(false);
        // Add the request to the RequestQueue.
        requestQueue.add(strReq);
    }

    /**
     * Null gives false. Otherwise the whole sequence must match the platform email pattern, not
     * just part of it.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Shows a short snackbar with a white background and black text. The text view is found
     * through the material library's snackbar_text id.
     */
    public static void showSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.WHITE);
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
        snackbar.show();
    }


    /**
     * Shows a two-part plan label only for plan codes 2 to 10 when both strings are non-empty;
     * otherwise hides it. With mkey "service" the product text is coloured, otherwise the service
     * text is. The colour is amber when productUrl contains "silver" in any case, else deep
     * orange. The joined text is rendered as HTML, bold in the coloured part.
     */
    public static void showPlanLabel(Context context, TextView txtView, String productUrl, String serviceUrl, String mkey) {
        try {
            int purchasePlan = getPurchasedPlan(context);
            // The nine listed codes are every integer from 2 to 10. A logged-out user always gets
            // 1 from getPurchasedPlan, so the label is hidden for them.
            if ((purchasePlan == 2 || purchasePlan == 5 || purchasePlan == 4 || purchasePlan == 3
                    || purchasePlan == 7 || purchasePlan == 6 || purchasePlan == 8 || purchasePlan == 9
                    || purchasePlan == 10) && productUrl != null && productUrl.length() > 0
                    && serviceUrl != null && serviceUrl.length() > 0) {

                txtView.setVisibility(View.VISIBLE);
                boolean isService = mkey.equalsIgnoreCase("service");
                if (isService) {
                    if (productUrl.toLowerCase().contains("silver")) {
                        productUrl = "<b><font color='#ffc107'>" + productUrl + "</font></b>";
                    } else {
                        productUrl = "<b><font color='#e65100'>" + productUrl + "</font></b>";
                    }
                } else {
                    // This branch colours the service text but still picks the colour by checking
                    // productUrl.
                    if (productUrl.toLowerCase().contains("silver")) {
                        serviceUrl = "<b><font color='#ffc107'>" + serviceUrl + "</font></b>";
                    } else {
                        serviceUrl = "<b><font color='#e65100'>" + serviceUrl + "</font></b>";
                    }
                }
                String finalText = productUrl + " " + serviceUrl;
                txtView.setText(Html.fromHtml(finalText));

            } else {
                txtView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches hide the banner. For plan 1 with a non-empty type and price, the text view is
     * still set to two leading spaces, the type, and the price in bold deep orange.
     */
    public static void showPlanBanner(Context context, TextView txtPlanNamePrice, LinearLayout bannerLayout, String type, String price) {
        try {
            int purchasePlan = getPurchasedPlan(context);
            if (purchasePlan == 1 && type != null && type.length() > 0
                    && price != null && price.length() > 0) {
                //remove banner on Fenvaro
                bannerLayout.setVisibility(View.GONE);
                price = "<b><font color='#e65100'>" + price + "</font></b>";
                String finalText = type + " " + price;
                finalText = "  " + finalText;
                txtPlanNamePrice.setText(Html.fromHtml(finalText));
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a label from the source, name and action joined by underscores, logs it as an item
     * click event, and swallows any error.
     */
    public static void trackEvent(Activity activity, String mName, String myAction) {
        try {
            String category = AppUrls.fenvaroSource + "_" + mName + "_" + myAction;
            FenvaRoHelper.logViewEvent(category, AppUrls.itemClickEvent);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the purchase label from the type, ignoring case. CLOUD always prefixes the id; for
     * the service type and PRODUCT the prefix is added only if the id does not already contain it.
     * An unknown or empty type leaves the label empty. Example: type "product" and id "RING12"
     * give "PRODUCT_RING12", while id "product_ring" is kept as is.
     */
    public static void trackPurchase(Activity activity, String mType, String mId, double value, String currency) {
        try {
            String label = "";
            if (mType != null && mType.length() > 0) {
                if (mType.toLowerCase().equals(("CLOUD").toLowerCase())) {
                    label = "CLOUD_" + mId;
                } else if (mType.toLowerCase().equals((AppUrls.serviceEventName).toLowerCase())) {
                    label = mId;
                    if (!label.toLowerCase().contains((AppUrls.serviceEventName).toLowerCase())) {
                        label = AppUrls.serviceEventName + "_" + mId;
                    }
                } else if (mType.toLowerCase().equals(("PRODUCT").toLowerCase())) {
                    label = mId;
                    if (!label.toLowerCase().contains(("PRODUCT").toLowerCase())) {
                        label = "PRODUCT_" + mId;
                    }
                }
            }
            // The fixed "INR" goes to the currency parameter, and the currency argument is passed
            // in the purchase-source position.
            logPurchaseEvent(label, "ecommerce_purchase", value, "INR", currency);
        } catch (Exception e) {
        }
    }

    /**
     * When no view has focus, getCurrentFocus is null, the exception is swallowed, and the
     * keyboard stays as it is.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as sendFormRequest, but it posts the service payment details to the service
     * payment URL. The activity must implement ServerRequester.
     */
    public static void sendAstrologerServiceRequest(Activity activity, RequestQueue requestQueue, String paidAmount, String productId,
                                             AstrologerServiceInfo astrologerServiceInfo, String paymentMode, String notes) {
        ServerRequester callback = (ServerRequester) activity;
        String url = AppUrls.serviceRazorpayPaymentUrl;
        final ProgressLoadingDialog progress = new ProgressLoadingDialog(activity);
        progress.setCancelable(false);
        progress.show();
        RazorpayPaymentRequest strReq = new RazorpayPaymentRequest(Request.Method.POST,
                url, new RazorpayStatusListener(progress, callback), new RazorpayStatusErrorListener(progress, callback),
                activity, astrologerServiceInfo, paidAmount, productId, paymentMode, notes);
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        strReq.setShouldCache(false);
        // Add the request to the RequestQueue.
        requestQueue.add(strReq);
    }


    /**
     * The label and source are normalized with toEventParam; the source is added only when it is
     * not empty. Value and currency go under the standard analytics parameter names, and the
     * application context lets this run without an activity.
     */
    public static void logPurchaseEvent(String label, String eventName, double value,
                                        String currency, String purchaseSource) {
        Bundle b = new Bundle();
        b.putString(AppUrls.labelKey, toEventParam(label));
        if (!TextUtils.isEmpty(purchaseSource))
            b.putString(AppUrls.purchaseSourceKey, toEventParam(purchaseSource));
        b.putDouble(FirebaseAnalytics.Param.VALUE, value);
        b.putString(FirebaseAnalytics.Param.CURRENCY, currency);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(VartaUserApplication.getContext());
        mFirebaseAnalytics.logEvent(eventName, b);
    }

    /**
     * Trims, turns spaces and hyphens into underscores, makes one pass replacing "__" with "_",
     * then lowercases. Example: " Gold Plan-Year " becomes "gold_plan_year". A null input throws.
     */
    public static String toEventParam(String aText) {
        aText = aText.trim();
        if (aText.contains(" ")) {
            aText = aText.replace(" ", "_");
        }
        if (aText.contains("-")) {
            aText = aText.replace("-", "_");
        }
        if (aText.contains("__")) {
            aText = aText.replace("__", "_");
        }
        aText = aText.toLowerCase();
        return aText;
    }

    /**
     * Logs only when mkey equals deepLinksKey ignoring case; the event label is mRedirectTo
     * lowercased. Any other key logs nothing, and errors are swallowed.
     */
    public static void trackLinkEvent(Activity activity, String mkey, String mRedirectTo, String methodName) {
        try {
            if (mkey.toLowerCase().equals((AppUrls.deepLinksKey).toLowerCase())) {
                logViewEvent(mRedirectTo.toLowerCase(), AppUrls.deeplinkClickEvent);
            } else if (mkey.toLowerCase().equals((AppUrls.screenEventName).toLowerCase())) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * The parameter name depends on the event: "view_item_list" stores the label as item_category,
     * "view_item" and "add_to_cart" store it as item_name, and any other event uses the app's
     * label key. Event names are matched ignoring case.
     */
    public static void logViewEvent(String labelText, String eventName) {
        Bundle b = new Bundle();
        if (eventName.equalsIgnoreCase("view_item_list")) {
            b.putString("item_category", toEventParam(labelText));
        } else if (eventName.equalsIgnoreCase("view_item") ||
                eventName.equalsIgnoreCase("add_to_cart")) {
            b.putString("item_name", toEventParam(labelText));
        } else {
            b.putString(AppUrls.labelKey, toEventParam(labelText));
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(VartaUserApplication.getContext());
        mFirebaseAnalytics.logEvent(eventName, b);
    }

    /**
     * Both events are logged only after the activity starts; if starting fails, the exception
     * skips the logging and is swallowed. trackLinkEvent logs something only when
     * AppUrls.eventEventName equals deepLinksKey.
     */
    public static void openOtherExternalLinks(AppCompatActivity activity, String eventlinks, String eventName) {
        try {
            Uri uri = Uri.parse(eventlinks);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);
            FenvaRoHelper.trackLinkEvent(activity, AppUrls.eventEventName, eventName, null);
            FenvaRoHelper.logViewEvent(eventName, AppUrls.itemClickEvent);
        } catch (Exception e) {
        }
    }

    /**
     * Shop and report links, and links to the two app-owned hosts, go through handleDeepLink with
     * module type 0. Offer links open nothing. Any other non-empty link opens in a viewer app.
     * Shop and report links are checked before offer links, so a link matching both is routed. A
     * null URL throws.
     */
    public static void openUrl(Activity activity, String moreInfoUrl, int languageCode) {
        if (moreInfoUrl.contains("http://buy.astrosage.com")
                || moreInfoUrl.contains("http://www.astrosage.com/offer/reports-pdf/")
                || moreInfoUrl.contains("https://buy.astrosage.com")
                || moreInfoUrl.contains(AppUrls.reportsPdfUrl)) {
            FenvaRoHelper.handleDeepLink(moreInfoUrl, activity, languageCode, 0);
        } else if (moreInfoUrl.contains("http://www.astrosage.com/offer")
                || moreInfoUrl.contains(AppUrls.offerUrl)) {
            // offer links are not opened
        } else if (moreInfoUrl.contains(AppUrls.vartaHostName)
                || moreInfoUrl.contains(AppUrls.talkHostName)) {
            FenvaRoHelper.handleDeepLink(moreInfoUrl, activity, languageCode, 0);
        } else {
            if (!moreInfoUrl.equals("")) {
                Uri uri = Uri.parse(moreInfoUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // Nothing here catches the error if no installed app can view the URI, so it
                // reaches the caller.
                activity.startActivity(intent);
            }
        }
    }

    /**
     * The activity must implement MessageListener. Posts the signature hash, type and language
     * code, and passes the "Description" of the first element in the response array to the
     * listener. Parse failures are swallowed and network errors are only logged, so the listener
     * may never be called.
     */
    public static void fetchDescription(Activity activity, RequestQueue requestQueue, String type, String coreLanguage) {
        MessageListener listener = (MessageListener) activity;
        Context mContext = activity;
        String url = AppUrls.offerDescriptionUrl;

        // Request a string response from the provided URL.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // StringRequest decodes with ISO-8859-1 when the response declares no charset,
                    // so re-encoding with ISO-8859-1 and decoding as UTF-8 recovers UTF-8 text.
                    String chatText = new String((response.getBytes("ISO-8859-1")), "UTF-8");
                    JSONArray hArray = new JSONArray(chatText);
                    JSONObject hObj = hArray.getJSONObject(0);

                    String message = hObj.getString("Description");
                    listener.onMessage(message);

                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyLog.d("VolleyError: " + e.getMessage());
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // before NetworkError or it would be logged as a plain network error.
                if (e instanceof TimeoutError) {
                    VolleyLog.d("TimeoutError: " + e.getMessage());
                } else if (e instanceof NoConnectionError) {
                    VolleyLog.d("NoConnectionError: " + e.getMessage());
                } else if (e instanceof AuthFailureError) {
                    VolleyLog.d("AuthFailureError: " + e.getMessage());
                } else if (e instanceof ServerError) {
                    VolleyLog.d("ServerError: " + e.getMessage());
                } else if (e instanceof NetworkError) {
                    VolleyLog.d("NetworkError: " + e.getMessage());
                } else if (e instanceof ParseError) {
                    VolleyLog.d("ParseError: " + e.getMessage());
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded;charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                String signatureHash = getSignatureHash(mContext);
                Map<String, String> params = new HashMap<>();
                params.put("key", signatureHash);
                params.put("type", type);
                params.put("languagecode", coreLanguage);

                return params;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        strReq.setShouldCache(false);

        // Add the request to the RequestQueue.
        requestQueue.add(strReq);

    }

    /**
     * Compares the link's last segment, ignoring case, with the last segment of each service's
     * deep link, skipping services without one. The first match starts the service downloader and
     * opens its description with an empty astrologer id. With no match, and only when
     * isRedirectUrlUsed is false, the cached service list is cleared and the services screen opens
     * with the link as a redirect.
     */
    public static void openServiceByLink(Context context, List<ServicelistModal> mListServices, String servicelink, boolean isRedirectUrlUsed) {
        Uri uri = Uri.parse(servicelink);
        String lastSegment = uri.getLastPathSegment();
        boolean isPRoductFound = false;
        for (ServicelistModal productInfo : mListServices) {
            String servicelink1 = productInfo.serviceDeepLinkURL;
            if (servicelink1 == null) continue;
            Uri uri1 = Uri.parse(servicelink1);
            String lastSegment1 = uri1.getLastPathSegment();
            if (lastSegment1 != null && lastSegment1.equalsIgnoreCase(lastSegment)) {
                isPRoductFound = true;
                Intent t1 = new Intent(context, AstroServiceDownloader.class);
                context.startService(t1);

                Intent astroDesIntent = new Intent(context, ActAstrologerDescription.class);
                Bundle serviceBundle = new Bundle();
                serviceBundle.putSerializable("key", productInfo);
                serviceBundle.putString("astrologerId", "");
                astroDesIntent.putExtras(serviceBundle);
                context.startActivity(astroDesIntent);
                break;
            }
        }

        if (!isPRoductFound && !isRedirectUrlUsed) {
            // The key uses the application's current language type, not a code passed in by the
            // caller.
            setDefaultString(context, "Astroservice_data" + VartaUserApplication.getContext().languageType,
                    "");
            FenvaRoHelper.openServicesWithRedirect(context, servicelink);
        }

    }

    /**
     * Matches the link's last segment against each astrologer's deep link in the same way and
     * opens the services screen with the astrologer id as text. With no match, and only when
     * isRedirectUrlUsed is false, the cached astrologer list is removed from the Volley cache and
     * the astrologer screen opens with the link as a redirect.
     */
    public static void openAstrologerByLink(Context mContext, List<AstrologerInfo> mListAstrologerJsonArray, String astrologerLink, boolean isRedirectUrlUsed) {
        Uri uri = Uri.parse(astrologerLink);
        String astrologerName = uri.getLastPathSegment();
        boolean isAstrologerFound = false;
        for (AstrologerInfo astrologerInfo : mListAstrologerJsonArray) {
            String getAstrologerDeepLinkURL = astrologerInfo.getAstrologerDeepLinkURL;
            int id = astrologerInfo.astrologerID;
            if (getAstrologerDeepLinkURL == null) continue;
            Uri uri1 = Uri.parse(getAstrologerDeepLinkURL);
            String lastSegment1 = uri1.getLastPathSegment();
            if (lastSegment1 != null && lastSegment1.equalsIgnoreCase(astrologerName)) {
                isAstrologerFound = true;
                Intent astroDesIntent = new Intent(mContext, ActFenvaRoServices.class);
                astroDesIntent.putExtra("AstroId", String.valueOf(id));
                mContext.startActivity(astroDesIntent);
                break;
            }
        }

        if (!isAstrologerFound && !isRedirectUrlUsed) {
            Cache cache = VolleySingleton.getInstance(mContext).getRequestQueue().getCache();
            // Uses the same method-prefixed key that handleDeepLink reads, so the next link
            // fetches a new list.
            cache.remove("1-" + AppUrls.astrologerListUrl);
            openAstrologerWithRedirect(mContext, astrologerLink);
        }
    }

    /**
     * Writes to the default preferences file, not "KundliPref_new"; commit blocks until the write
     * finishes.
     */
    public static void setDefaultBoolean(Context context, String key, boolean toStore) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, toStore);
        editor.commit();
    }

    public static boolean getDefaultBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * A null context returns "" rather than defaultValue; otherwise the stored string or
     * defaultValue is returned.
     */
    public static String getDefaultPreference(Context context, String key, String defaultValue) {
        String value = "";
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs == null) return value;
            value = prefs.getString(key, defaultValue);
        }
        return value;
    }

    /**
     * Reads through the application context. An empty stored value or any exception also returns
     * defaultValue, so "" is never returned unless defaultValue is "".
     */
    public static String getPreferenceString(String key, String defaultValue) {
        String value = "";
        try {
            value = getDefaultPreference(VartaUserApplication.getContext(), key, defaultValue);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    public static void setDefaultString(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns whether the synchronous commit succeeded.
     */
    public static boolean setShipping(Context context, boolean isShipping) {
        SharedPreferences prefs = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsShipping", isShipping);
        return editor.commit();
    }

    /**
     * Gson returns null for an empty string, so this returns null when no account was saved.
     */
    public static GmailAccountInfo getGmailAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE);
        String jsonString = prefs.getString("GmailAccountInfo", "");
        Gson gson = new Gson();
        GmailAccountInfo gmailAccountInfo = gson.fromJson(jsonString, GmailAccountInfo.class);
        return gmailAccountInfo;
    }

    /**
     * Stores the whole object as JSON. A null account is written as "null", and getGmailAccount
     * reads that back as null.
     */
    public static void saveGmailAccount(Context context, GmailAccountInfo gmailAccountInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(gmailAccountInfo);
        editor.putString("GmailAccountInfo", jsonString);
        editor.commit();
    }

    /**
     * Returns the raw stored text, or "" when nothing is saved; nothing is parsed here.
     */
    public static String getSavedCards(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE);
        String savedCards = prefs.getString("SAVEDCARDS", "");
        return savedCards;
    }

    /**
     * The email is trimmed before storing, so a null email throws.
     */
    public static void setUserEmail(Context context, String email) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE).edit();
        editor.putString("user_email", email.trim());
        editor.commit();
    }

    public static String getUserEmail(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE);
        return prefs.getString("user_email", "");
    }

    /**
     * Stored trimmed under "useraddress_new"; a null address throws.
     */
    public static void setUserAddress(Context context, String userAddress) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE).edit();
        editor.putString("useraddress_new", userAddress.trim());
        editor.commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE);
        return prefs.getString("UserId", "");
    }

    public static String getUserPassword(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE);
        return prefs.getString("UserPassword", "");
    }

    public static Typeface getRobotoMediumTypeface(Context context) {
        // Loads a new Typeface on every call. If the font asset is missing, the platform throws a
        // RuntimeException.
        Typeface robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return robotoMedium;
    }

    /**
     * Reads a separate preferences file from the "KundliPref_new" helpers. The code it returns is
     * what getLanguageCode maps to a short tag.
     */
    public static int getLanguagePref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "KundliLanguagePref2", Context.MODE_PRIVATE);
        // The language code is stored under the key "LT" and defaults to 0.
        int languageCode = prefs.getInt("LT", 0);
        return languageCode;
    }

    /**
     * Maps the numeric language setting to a short tag. Codes 0 and 3 and any unlisted value give
     * "en"; for example, 6 gives "bn" and 4 gives "ka".
     */
    public static String getLanguageCode(int languageCode) {
        String ln = "en";
        switch (languageCode) {
            case 1:
                ln = "hi";
                break;
            case 2:
                ln = "ta";
                break;
            case 4:
                ln = "ka";
                break;
            case 5:
                ln = "te";
                break;
            case 6:
                ln = "bn";
                break;
            case 7:
                ln = "gu";
                break;
            case 8:
                ln = "ml";
                break;
            case 9:
                ln = "mr";
                break;
            default:
                ln = "en";
        }
        return ln;
    }

    /**
     * Parses the item's kdetail JSON into birth details and formats them as one line: "#name,
     * gender, day/month/year, h:m:s, city, latitude, longitude, zone, Lang: tag". Numbers are not
     * zero-padded, so 9:05 prints as 9:5. Returns "" for a null item, empty kdetail, a null parse
     * result or any exception.
     */
    public static String buildHoroscopeSummary(FenvaRoItemDetails item, int languageCode) {
        if (item != null) {
            try {
                String kdetail = item.kdetail;
                if (kdetail != null && !kdetail.isEmpty()) {
                    BeanHoroPersonalInfo info = new Gson().fromJson(kdetail, BeanHoroPersonalInfo.class);
                    if (info != null) {
                        Float timeZone = 0.0F;
                        String name = info._name;
                        int day = info._cDateTime._mDay;
                        // Adds one to the stored month, so a stored 0 prints as 1.
                        int month = info._cDateTime._mMonth + 1;
                        int year = info._cDateTime._mYear;
                        int hour = info._cDateTime._mHour;
                        int minute = info._cDateTime._mMin;
                        int second = info._cDateTime._mSecond;
                        float dst = info._sDst;
                        String gender = info._sGender;
                        String city = info._cPlace._sCityName;
                        // Joins degrees, direction and minutes with no separators, so 28 degrees N
                        // 36 minutes becomes "28N36".
                        String latitude = String.valueOf(info._cPlace._sLatDeg) + info._cPlace._sLatDir
                                + info._cPlace._sLatMin;
                        String longitude = String.valueOf(info._cPlace._sLongDeg) + info._cPlace._sLongDir
                                + info._cPlace._sLongMin;
                        // Falls back to IST when no time zone is stored
                        String zone = info._cPlace._timeZone != null && !info._cPlace._timeZone.isEmpty()
                                ? info._cPlace._timeZone : "5.5";
                        try {
                            // The offset is the zone plus the DST value, so "5.5" with DST 1.0
                            // gives 6.5. If the zone text does not parse, the offset stays 0.0 and
                            // DST is not added.
                            timeZone = Float.parseFloat(zone) + dst;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return "#" + name + ", " + gender + ", " + day + "/" + month + "/" + year + ", "
                                + hour + ":" + minute + ":" + second + ", " + city + ", " + latitude + ", "
                                + longitude + ", " + timeZone + ", Lang: " + getLanguageCode(languageCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The services screen reads the redirect from the "RedirectUrlFromFenvaRoServices" extra.
     */
    public static void openServicesWithRedirect(Context context, String value) {
        Intent serviceintent = new Intent(context, ActFenvaRoServices.class);
        serviceintent.putExtra("RedirectUrlFromFenvaRoServices", value);
        context.startActivity(serviceintent);
    }

    /**
     * The astrologer screen uses its own extra name, "RedirectUrlFromFenvaRoAstrologer", for the
     * redirect.
     */
    public static void openAstrologerWithRedirect(Context context, String value) {
        Intent astrologerintent = new Intent(context, ActAstrologer.class);
        astrologerintent.putExtra("RedirectUrlFromFenvaRoAstrologer", value);
        context.startActivity(astrologerintent);
    }

    /**
     * Returns -1 once the shop screen has started and both product events have been logged, or 4
     * if anything threw, in which case the exception is swallowed. No caller in this class uses
     * the result.
     */
    public static int openFenvaRo(int moduleType, Activity activity, String value) {
        try {
            Intent astroshopintent = new Intent(activity, ActFenvaRo.class);
            astroshopintent.putExtra("ModuleType", moduleType);
            astroshopintent.putExtra("RedirectUrlFromFenvaRo", value);
            activity.startActivity(astroshopintent);
            FenvaRoHelper.trackLinkEvent(activity, AppUrls.eventEventName, AppUrls.productsEventName, null);
            FenvaRoHelper.logViewEvent(AppUrls.productsEventName, AppUrls.itemClickEvent);

            return -1;

        } catch (Exception e) {
        }

        return 4;
    }

    /**
     * Checks if the device is online
     */
    public static boolean isNetworkAvailable(Context context) {
        // Each later check overwrites the earlier result, so the active network decides when it is
        // reported. Without one, the mobile result decides, and without that, the Wi-Fi result.
        ConnectivityManager conmgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // WiFi
        boolean internet = false;
        NetworkInfo mWifi = conmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null)
            internet = mWifi.isConnectedOrConnecting();

        // Mobile Data
        NetworkInfo mData = conmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mData != null)
            internet = mData.isConnectedOrConnecting();

        // Common
        NetworkInfo info = conmgr.getActiveNetworkInfo();
        if (info != null)
            internet = info.isConnectedOrConnecting();
        return internet;
    }


    public static void setPopupShown(Context context, boolean val) {
        SharedPreferences settings = context.getSharedPreferences(
                "KundliPref_new", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("popup", val);
        editor.commit();
    }

    /**
     * Does nothing for a null dialog or one that is not showing. Errors from dismissing, such as a
     * window that is already gone, are swallowed.
     */
    public static void dismissProgressDialog(ProgressLoadingDialog progressFragment) {
        try {
            if (progressFragment != null && progressFragment.isShowing())
                progressFragment.dismiss();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the hash code of the app's signing signature as decimal text. If there are several
     * signatures, the last one in the array wins. If the lookup fails, the cache stays empty, ""
     * is returned, and the next call tries again.
     */
    public static String getSignatureHash(Context context) {
        if (TextUtils.isEmpty(cachedSignatureHash)) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    String hashcode = String.valueOf(signature.hashCode());
                    cachedSignatureHash = hashcode;
                }

            } catch (Exception e) {
            }
        }
        return cachedSignatureHash;
    }

    /**
     * Returns "-1" only when the lookup throws; otherwise it returns whatever the settings
     * provider gives.
     */
    public static String getAndroidId(Context context) {
        String m_androidId = "-1";
        try {
            m_androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        return m_androidId;
    }

    /**
     * Reads the stored plan code, which defaults to 1 when none is stored, and forces 1 whenever
     * the user is not logged in. The result is 0 only if reading preferences throws.
     */
    public static int getPurchasedPlan(Context context) {
        int purchasePlan = 0;
        try {
            SharedPreferences prefs =
                    context.getSharedPreferences("PurchasePlan", Context.MODE_PRIVATE);
            purchasePlan = prefs.getInt("USER_PLAN", 1);
            if (!isLoggedIn(context))
                purchasePlan = 1;

        } catch (Exception e) {
        }
        return purchasePlan;
    }

    /**
     * Converts "yyyy-MM-dd" text to "dd-MMM-yyyy" with English month abbreviations. Null or
     * unparseable input gives "". Parsing stops after the matched prefix, so trailing time text is
     * ignored.
     */
    public static String formatDate(String inputDate) {
        String dateStr = "";
        if (inputDate != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date2 = sdf.parse(inputDate);
                dateStr = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date2);
            } catch (ParseException e) {
            }
        }
        return dateStr;
    }

    /**
     * Returns an expiry line only when the current plan code belongs to the requested plan
     * fragment: 2, 4 and 5 for silver, 3, 6 and 7 for gold, 8, 9 and 10 for platinum. Otherwise,
     * or when no expiry is stored, it returns null.
     */
    public static String getPlanExpiry(Context context, String planType) {
        String mAmountTimes = null;
        int myItemPlan = FenvaRoHelper.getPurchasedPlan(context);
        if ((myItemPlan == 2 && planType.equals("SilverPlanFrag"))
                || (myItemPlan == 3 && planType.equals("GoldPlanFrag"))
                || (myItemPlan == 4 && planType.equals("SilverPlanFrag"))
                || (myItemPlan == 6 && planType.equals("GoldPlanFrag"))
                || (myItemPlan == 5 && planType.equals("SilverPlanFrag"))
                || (myItemPlan == 7 && planType.equals("GoldPlanFrag"))
                || (myItemPlan == 8 && planType.equals("PlatinumPlanFrag"))
                || (myItemPlan == 9 && planType.equals("PlatinumPlanFrag"))
                || (myItemPlan == 10 && planType.equals("PlatinumPlanFrag"))) {
            // The default "0" means no expiry is stored; it is turned into null at the end.
            mAmountTimes = FenvaRoHelper.getDefaultPreference(context, "PlanExpiryDate", "0");
            if (!mAmountTimes.equals("0")) {
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
                DateFormat outputFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US);
                Date date;
                String strExpDate = "";
                try {
                    // Expects text such as a SQL timestamp with fractional seconds. If parsing
                    // fails, the label below is followed only by a space.
                    date = inputFormat.parse(mAmountTimes);
                    strExpDate = outputFormat.format(date);
                    Log.e("LOGINN ", "date " + date);
                    Log.e("LOGINN ", "dateToShow " + strExpDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The localized expiry label followed by the formatted date; this replaces the raw
                // stored text.
                mAmountTimes = context.getResources().getString(com.zalratec.vartauser.R.string.expiry_date) + " "
                        + strExpDate;
            }
        }
        if (mAmountTimes != null && mAmountTimes.equals("0"))
            mAmountTimes = null;
        return mAmountTimes;
    }

    /**
     * Reads the login flag from "KundliPref_new"; a missing flag means logged out, which also
     * makes getPurchasedPlan report plan 1.
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences("KundliPref_new", Context.MODE_PRIVATE);
        boolean isLogged = prefs.getBoolean("IsLogin", false);
        return isLogged;
    }

}
