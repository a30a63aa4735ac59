/*
 * Loads a Google Tag Manager container, preferring a saved or downloaded version over the bundled
 * raw resource. It copies the container's values into preferences through FenvaRoHelper and sets
 * two static flags on AppUrls. onHandleIntent reads the app language, blocks up to 2 seconds for
 * the container, and hands the holder to an anonymous ResultCallback that it calls directly. On
 * success the callback keeps the holder in FontUtils.containerHolder, registers
 * TagManagerRegistrar and calls applyContainerValues, which writes ad IDs, custom-ad settings,
 * payment and feature toggles, horoscope strings and base URLs, then broadcasts
 * "UpdateTagManagerData". Exceptions are caught at each stage, so a failed run leaves earlier
 * stored values untouched.
 */
package com.zalratec.vartauser.astro_shop.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.tagmanager.TagManagerRegistrar;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import app.util.FontUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GetTagManagerDataService extends IntentService {
    /**
     * Fetched again on every intent; kept as a field only so the anonymous callback and later code
     * can reach it.
     */
    public TagManager tagManager;
    /**
     * Result of the latest load request; awaited directly inside onHandleIntent.
     */
    public PendingResult<ContainerHolder> pendingContainer;
    /**
     * The app language, set when the service runs; it picks the custom-ad image from its JSON map.
     */
    public int languageId = 0;

    public GetTagManagerDataService() {
        super("GetTagManagerDataService");
    }

    /**
     * onHandleIntent waits for the container result and handles it before returning, so
     * IntentService stops itself only afterwards. onResult touches only
     * preferences, static fields and the listener it installs.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        languageId = ((VartaUserApplication) getApplication()).languageType;
        // Get the TagManager instance
        tagManager = TagManager.getInstance(this);
        // The null check only guards the logging call; a null instance makes the load call below
        // throw, and the outer catch prints that.
        if (tagManager != null)
            tagManager.setVerboseLoggingEnabled(true);
        try {
            // Load the container and wait on this worker thread for the result
            pendingContainer = tagManager.loadContainerPreferNonDefault("GTM-XXXXXXX",
                    R.raw.binary_file);
            // await with a timeout returns a holder whose status is not a success when 2000 ms
            // pass first, so the success branch is skipped and no values are written on that run.
            if (pendingContainer != null)
                new ResultCallback<ContainerHolder>() {
                    @Override
                    public void onResult(ContainerHolder containerHolder) {
                        try {
                            // The holder is stored before the status check, so FontUtils.containerHolder is set even
                            // when the check below fails. applyContainerValues reads it from there
                            // rather than taking a parameter.
                            FontUtils.containerHolder = containerHolder;
                            // The container is used only inside the success branch; on a failed
                            // status it is fetched but not read.
                            Container container = containerHolder.getContainer();
                            if (containerHolder.getStatus().isSuccess()) {
                                FontUtils.containerHolder = containerHolder;
                                // register tag mngr call back
                                TagManagerRegistrar.registerCallbacks(container);
                                // listen for container refresh
                                containerHolder.setContainerAvailableListener(new TagManagerRegistrar());
                                // fetch container values
                                applyContainerValues();
                            }
                        } catch (Exception e) {

                        }

                    }
                }.onResult(pendingContainer.await(2000, TimeUnit.MILLISECONDS));


        } catch (Exception e) {
            // Failures of the load or await calls end up here and are only printed; the service
            // then stops with nothing written.
            e.printStackTrace();
        }

    }

    /**
     * Calls refresh on the stored holder, then reads whatever container the holder has at that
     * moment. Every value read here is written straight to a preference or static field. A key
     * missing from the container gives the Tag Manager default, an empty string or false, and that
     * default is stored too, overwriting an earlier value.
     */
    public void applyContainerValues() {
        try {
            // With no stored holder, nothing is written and no broadcast is sent.
            if (FontUtils.containerHolder != null) {
                FontUtils.containerHolder.refresh();
                Container container = FontUtils.containerHolder.getContainer();
                // A null container also means no writes and no broadcast.
                if (container != null) {

                    // adId's from GTM
                    String getInstrestialAdId = container.getString("InterstitialAdId");
                    String getBannerAdId = container.getString("BannerAdId");
                    String getExitScreenAdId = container.getString("ExitAdId");
                    // set to shared preferences
                    FenvaRoHelper.setDefaultString(GetTagManagerDataService.this, "InterstitialAdId", getInstrestialAdId);
                    FenvaRoHelper.setDefaultString(GetTagManagerDataService.this, "BannerAdId", getBannerAdId);
                    FenvaRoHelper.setDefaultString(GetTagManagerDataService.this, "ExitAdId", getExitScreenAdId);

                    // Exit screen custom image details
                    String exitScreenCustomImageUrl = container.getString("ExitScreenCustomImageUrl");
                    String exitScreenCustomImageClickListener = container.getString("ExitScreenCustomImageClickListener");
                    FenvaRoHelper.setDefaultString(GetTagManagerDataService.this, "ExitScreenCustomImageUrl", exitScreenCustomImageUrl);
                    FenvaRoHelper.setDefaultString(GetTagManagerDataService.this, "ExitScreenCustomImageClickListener", exitScreenCustomImageClickListener);

                    // Universal Custom Ads details
                    String customAdvertisementLink = container.getString("UniversalCustomAdsImageClickListenerUrl");
                    String customAdvertisementImageUrl = container.getString("UniversalCustomAdsImageUrl");
                    // languageId must already be set by onHandleIntent, or the code for language 0
                    // is used.
                    String langCode = FenvaRoHelper.getLanguageCode(languageId);
                    String imageUrl = "";
                    // The value is a JSON object keyed by language code. For {"en":"a.png","hi":"
                    // "} with langCode "hi", the "hi" entry trims to "", so "a.png" from "en" is
                    // used. A missing "en" key or input that is not JSON throws, and the empty
                    // catch leaves imageUrl as "". The "en" fallback is not trimmed.
                    try {
                        JSONObject imgUrlObject = new JSONObject(customAdvertisementImageUrl);
                        if (imgUrlObject.has(langCode)) {
                            imageUrl = imgUrlObject.getString(langCode);
                            imageUrl = imageUrl.trim();
                            if (imageUrl.equals(""))
                                imageUrl = imgUrlObject.getString("en");
                        } else {
                            imageUrl = imgUrlObject.getString("en");
                        }
                    } catch (Exception e) {

                    }
                    boolean customAdvertisementAdsVisibility = container.getBoolean("UniversalCustomAdsVisibility");
                    // Only a non-empty image URL stores the image, the link and the container's
                    // visibility flag. Otherwise only visibility false is written, and the earlier
                    // image and link preferences stay as they were.
                    if (!imageUrl.equals("")) {
                        FenvaRoHelper.setDefaultString(GetTagManagerDataService.this, "customAdvertisementImage", imageUrl);
                        FenvaRoHelper.setDefaultString(GetTagManagerDataService.this, "customAdvertisementLink", customAdvertisementLink);
                        FenvaRoHelper.setDefaultBoolean(GetTagManagerDataService.this, "customAdvertisementAdsVisibility", customAdvertisementAdsVisibility);
                    } else
                        FenvaRoHelper.setDefaultBoolean(GetTagManagerDataService.this, "customAdvertisementAdsVisibility", false);

                    // Google Wallet Payment Visibility
                    boolean googleWalletVisibility = container.getBoolean("GoogleWalletPaymentVisibility");
                    boolean paytmVisibility = container.getBoolean("PaytmPaymentVisibility");
                    String phoneNumber = container.getString("PhoneNo");

                    // Set to share preference
                    FenvaRoHelper.setDefaultString(GetTagManagerDataService.this, "PhoneNo", phoneNumber);
                    FenvaRoHelper.setDefaultBoolean(GetTagManagerDataService.this, "GoogleWalletPaymentVisibility", googleWalletVisibility);
                    FenvaRoHelper.setDefaultBoolean(GetTagManagerDataService.this, "PaytmPaymentVisibility", paytmVisibility);

                    // Ask a question hide/show
                    boolean askQuestionHeaderAndFooterVisibility = container.getBoolean("AskAQuestionHeaderAndFooterVisibility");
                    // Inside this method, this and GetTagManagerDataService.this refer to the same
                    // service object, so both spellings write to the same preferences.
                    FenvaRoHelper.setDefaultBoolean(this, "AskAQuestionHeaderAndFooterVisibility", askQuestionHeaderAndFooterVisibility);

                    // Services Razor pay and paytm hide/show
                    boolean razorPayVisibility = container.getBoolean("RazorPayVisibilityForServices");
                    boolean paytmVisibilityForSevices = container.getBoolean("PaytmVisibilityForServices");
                    FenvaRoHelper.setDefaultBoolean(this, "RazorPayVisibilityForServices", razorPayVisibility);
                    FenvaRoHelper.setDefaultBoolean(this, "PaytmVisibilityForServices", paytmVisibilityForSevices);


                    // Static Horoscope visibility show or not
                    boolean isStaticHoroscopeVisible = container.getBoolean(AppUrls.showStaticHoroscopeKey);
                    FenvaRoHelper.setDefaultBoolean(this, AppUrls.showStaticHoroscopeKey, isStaticHoroscopeVisible);

                    // Daily Static Horoscope
                    String static_horoscope_daily_en = container.getString(AppUrls.staticHoroscopeDailyKey);
                    FenvaRoHelper.setDefaultString(this, AppUrls.staticHoroscopeDailyKey, static_horoscope_daily_en);

                    // Monthly Static Horoscope
                    String static_horoscope_monthly_en = container.getString(AppUrls.staticHoroscopeMonthlyKey);
                    FenvaRoHelper.setDefaultString(this, AppUrls.staticHoroscopeMonthlyKey, static_horoscope_monthly_en);

                    String static_horoscope_monthly_v2_en = container.getString(AppUrls.staticHoroscopeMonthlyV2Key);
                    FenvaRoHelper.setDefaultString(this, AppUrls.staticHoroscopeMonthlyV2Key, static_horoscope_monthly_v2_en);


                    // Weekly Static Horoscope
                    String static_horoscope_weekly_en = container.getString(AppUrls.staticHoroscopeWeeklyKey);
                    FenvaRoHelper.setDefaultString(this, AppUrls.staticHoroscopeWeeklyKey, static_horoscope_weekly_en);

                    //Weekly Static Horoscope2
                    String static_horoscope_weekly_en_v2 = container.getString(AppUrls.staticHoroscopeWeeklyV2Key);
                    FenvaRoHelper.setDefaultString(this, AppUrls.staticHoroscopeWeeklyV2Key, static_horoscope_weekly_en_v2);

                    // Weekly Static Horoscope Love
                    String static_horoscope_weekly_love_en = container.getString(AppUrls.staticHoroscopeWeeklyLoveKey);
                    FenvaRoHelper.setDefaultString(this, AppUrls.staticHoroscopeWeeklyLoveKey, static_horoscope_weekly_love_en);

                    //Weekly Static Horoscope Love V2
                    String staticHoroscopeWeeklyLoveDataV2 = container.getString(AppUrls.staticHoroscopeWeeklyLoveV2Key);
                    FenvaRoHelper.setDefaultString(this, AppUrls.staticHoroscopeWeeklyLoveV2Key, staticHoroscopeWeeklyLoveDataV2);

                    // Yearly Static Horoscope
                    String static_horoscope_yearly_en = container.getString(AppUrls.staticHoroscopeYearlyKey);
                    FenvaRoHelper.setDefaultString(this, AppUrls.staticHoroscopeYearlyKey, static_horoscope_yearly_en);

                    //Paytm Visibility
                    boolean paytmVisibilities = container.getBoolean(AppUrls.paytmVisibilityKey);
                    FenvaRoHelper.setDefaultBoolean(this, AppUrls.paytmVisibilityKey, paytmVisibilities);

                    //CCAvenue visibility
                    boolean ccavenueVisibilities = container.getBoolean(AppUrls.ccavenueVisibilityKey);
                    FenvaRoHelper.setDefaultBoolean(this, AppUrls.ccavenueVisibilityKey, ccavenueVisibilities);

                    boolean razorpayVisibilities = container.getBoolean(AppUrls.razorpayVisibilityKey);
                    FenvaRoHelper.setDefaultBoolean(this, AppUrls.razorpayVisibilityKey, razorpayVisibilities);

                    //On/off video card visibilities
                    boolean videoCardVisibilities = container.getBoolean(AppUrls.videoCardVisibilityKey);
                    FenvaRoHelper.setDefaultBoolean(this, AppUrls.videoCardVisibilityKey, videoCardVisibilities);

                    //monthly Subscription Visibility
                    boolean monthlySubscriptionVisibilities = container.getBoolean(AppUrls.monthlySubscriptionKey);
                    FenvaRoHelper.setDefaultBoolean(this, AppUrls.monthlySubscriptionKey, monthlySubscriptionVisibilities);

                    // Varta Enabled
                    boolean isVartaEnabled = container.getBoolean(AppUrls.isVartaEnabledKey);
                    FenvaRoHelper.setDefaultBoolean(this, AppUrls.isVartaEnabledKey, isVartaEnabled);


                    // These two values go into static fields, not preferences, so they last only
                    // for the process lifetime and are overwritten on each successful run.
                    AppUrls.isDemoMode = container.getBoolean("show_silver_plan");


                    AppUrls.isOfflineMode = container.getBoolean("show_gold_plan");


                    String varta_new = container.getString(AppUrls.newAppKey);

                    //magazine visibility
                    boolean isOldMagazineEnableValue = container.getBoolean(AppUrls.oldMagazineEnabledKey);
                    FenvaRoHelper.setDefaultBoolean(this, AppUrls.oldMagazineEnabledKey, isOldMagazineEnableValue);

                    /**
                     * get kundli google ads visibility value
                     */
                    boolean astroSageKundliGoogleBottomAds = container.getBoolean("AstrosageKundliGoogleBottomAds");
                    FenvaRoHelper.setDefaultBoolean(this, "AstrosageKundliGoogleBottomAds", astroSageKundliGoogleBottomAds);

                    boolean astroSageKundliGoogleIntertitialAds = container.getBoolean("AstrosageKundliGoogleIntertitialAds");
                    FenvaRoHelper.setDefaultBoolean(this, "AstrosageKundliGoogleIntertitialAds", astroSageKundliGoogleIntertitialAds);

                    // base urls from tagmanager
                    String remoteApi2BaseUrl = container.getString("BASE_URL_API2");
                    String app2BaseUrl = container.getString("BASE_URL_APP2");
                    String pdfUrl = container.getString("BASE_URL_PDF");
                    String panchangBaseUrl = container.getString("BASE_URL_PANCHANG");
                    String mAstrosageBaseUrl = container.getString("BASE_URL_M_ASTROSAGE");
                    String astrocampBaseUrl = container.getString("BASE_URL_ASTROCAMP_COM");
                    String marriageBaseUrl = container.getString("BASE_URL_MARRIAGE");
                    String jappBaseUrl = container.getString("BASE_URL_JAPP");
                    String inappverfyBaseUrl = container.getString("BASE_URL_INAPPVERFY");
                    String astrosageBaseUrl = container.getString("BASE_URL_ASTROSAGE");
                    String vartaBaseUrl = container.getString("BASE_URL_VARTA");
                    String gcmBaseUrl = container.getString("BASE_URL_GCM");
                    String varta_BASE_URL_CHART = container.getString("BASE_URL_CHART");
                    String varta_BASE_URL_PLAY = container.getString("BASE_URL_PLAY");

                    // set base urls based on tagmanager
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_API2", remoteApi2BaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_APP2", app2BaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_PDF", pdfUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_PANCHANG", panchangBaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_M_ASTROSAGE", mAstrosageBaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_ASTROCAMP_COM", astrocampBaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_MARRIAGE", marriageBaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_JAPP", jappBaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_INAPPVERFY", inappverfyBaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_ASTROSAGE", astrosageBaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_VARTA", vartaBaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_GCM", gcmBaseUrl);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_CHART", varta_BASE_URL_CHART);
                    FenvaRoHelper.setDefaultString(this, "BASE_URL_PLAY", varta_BASE_URL_PLAY);

                    // Sent only after every write above has succeeded. If any getter throws first,
                    // the catch below skips the broadcast while the writes already done remain.
                    Intent mIntent = new Intent("UpdateTagManagerData");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);

                }
            }
        } catch (Exception e) {

        }
    }
}
