package app.fenvaro.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.network.VolleySingleton;

/**
 * Has the app's purchase-verification service check one Google Play purchase (the purchase JSON
 * that Play returned) and, when the service accepts it, stores the plan it grants: the plan number
 * in "PurchasePlan"/USER_PLAN (read by FenvaRoHelper.getPurchasedPlan) and the expiry in the
 * default preference "PlanExpiryDate" (read by FenvaRoHelper.getPlanExpiry).
 * <p>
 * verify() blocks until the reply comes, so it must run off the main thread (it is called from
 * PurchaseVerificationService's worker thread).
 */
public class PurchaseVerifier {
    /**
     * Path of the service on the in-app verification base URL (AppUrls.inappVerifyBaseUrl).
     */
    private static final String VERIFY_PATH = "verify-purchase";

    public final Context context;
    public final String purchaseData;
    public final String accountId;
    public final String userId;
    public final String price;
    public final String currency;
    public final String freeTrialPeriod;

    public PurchaseVerifier(Context context, String purchaseData, String accountId, String userId,
                            String price, String currency, String freeTrialPeriod) {
        this.context = context;
        this.purchaseData = purchaseData;
        this.accountId = accountId;
        this.userId = userId;
        this.price = price;
        this.currency = currency;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    /**
     * Returns true when the service accepted the purchase (its reply's status is "1").
     * Network and parse failures count as not verified.
     */
    public boolean verify() {
        String baseUrl = AppUrls.inappVerifyBaseUrl;
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        final Map<String, String> params = new HashMap<>();
        params.put("key", FenvaRoHelper.getSignatureHash(context));
        params.put("purchasedata", nonNull(purchaseData));
        params.put("ma", FenvaRoHelper.shiftCharacters(nonNull(accountId)));
        params.put("asus", FenvaRoHelper.shiftCharacters(nonNull(userId)));
        params.put("price", nonNull(price));
        params.put("currency", nonNull(currency));
        params.put("freetrialperiod", nonNull(freeTrialPeriod));
        params.put("deviceid", FenvaRoHelper.getAndroidId(context));

        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + VERIFY_PATH, future, future) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(false);
        future.setRequest(request);
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
        try {
            String reply = future.get(130, TimeUnit.SECONDS);
            return storeResult(reply);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads {status, msg, PlanId?, PlanExpiryDate?} (the first object of an array is accepted too)
     * and stores the granted plan when status is "1".
     */
    private boolean storeResult(String reply) throws Exception {
        if (TextUtils.isEmpty(reply)) {
            return false;
        }
        String text = reply.trim();
        JSONObject result = text.startsWith("[") ? new JSONArray(text).getJSONObject(0) : new JSONObject(text);
        if (!"1".equals(result.optString("status"))) {
            return false;
        }
        String planId = result.optString("PlanId", "");
        if (!planId.isEmpty()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("PurchasePlan", Context.MODE_PRIVATE).edit();
            editor.putInt("USER_PLAN", Integer.parseInt(planId.trim()));
            editor.commit();
        }
        String expiry = result.optString("PlanExpiryDate", "");
        if (!expiry.isEmpty()) {
            FenvaRoHelper.setDefaultString(context, "PlanExpiryDate", expiry);
        }
        return true;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
