/*
 * Holds the app's network addresses, preference keys, analytics event names and a few mutable
 * flags as public static fields. When the class initializes, each base address is read through
 * FenvaRoHelper.getPreferenceString with one of the key fields and a built-in address, and the
 * endpoint fields then join paths onto those bases. Java runs static field initializers and static
 * blocks in textual order, so every base has to be declared above the fields that build on it. The
 * results are computed once, so a later change to a preference or to a base field does not reach
 * derived addresses that were already built.
 */
package app.fenvaro;

/**
 * Contains all url of app
 */
public class AppUrls {

    /**
     * Has no initializer, so it reads null until some other code assigns it.
     */
    public static String mOld1BaseUrlA;
    /**
     * Like pendingCountB below, a static int with no initializer, so it starts at 0; nothing in
     * this class changes it.
     */
    public static int pendingCountA;
    public static int pendingCountB;
    /**
     * Preference key for apiBaseUrl. It is read once, during class initialization, so reassigning
     * this public field afterwards does not change any address already built.
     */
    public static String api2BaseUrlKey = "BASE_URL_API2";
    public static String app2BaseUrlKey = "BASE_URL_APP2";
    public static String pdfBaseUrlKey = "BASE_URL_PDF";
    public static String panchangBaseUrlKey = "BASE_URL_PANCHANG";
    /**
     * Key for mobileSiteBaseUrl; like the other keys here, it matters only at the moment the
     * matching base field initializes.
     */
    public static String mobileSiteBaseUrlKey = "BASE_URL_M_ASTROSAGE";
    public static String consultSiteBaseUrlKey = "BASE_URL_ASTROCAMP_COM";
    public static String marriageBaseUrlKey = "BASE_URL_MARRIAGE";
    public static String jappBaseUrlKey = "BASE_URL_JAPP";
    public static String inappVerifyBaseUrlKey = "BASE_URL_INAPPVERFY";
    /**
     * Key for mainSiteBaseUrl, whose value flows into offerUrl, reportsPdfUrl and the premium
     * kundli PDF addresses.
     */
    public static String mainSiteBaseUrlKey = "BASE_URL_ASTROSAGE";
    /**
     * Key for playStoreUrl. That base's built-in address has no trailing slash, so the store paths
     * joined to it in shareAppUrl begin with a slash.
     */
    public static String playBaseUrlKey = "BASE_URL_PLAY";
    public static String kSiteBaseUrlKey = "BASE_URL_K_ASTROSAGE";
    public static String chartBaseUrlKey = "BASE_URL_CHART";
    public static String vartaBaseUrlKey = "BASE_URL_VARTA";
    public static String gcmBaseUrlKey = "BASE_URL_GCM";
    public static String dhruvBaseUrlKey = "BASE_URL_DHRUV";
    public static String geonamesBaseUrlKey = "BASE_URL_GEONAMES";
    /**
     * Read only inside the shipwayUrl initializer, where the stored base is joined directly to the
     * API path, so a stored value must end in a slash.
     */
    public static String shipwayBaseUrlKey = "BASE_URL_SHIPWAY";
    /**
     * Must stay above every field that uses it: if an initializer referred to it before this line
     * ran, it would get null and join the text null into the address. For example, with a stored
     * base B ending in a slash, registerUserUrl becomes B followed by
     * ac/fenvaro/register-user-v3.asp.
     */
    public static String apiBaseUrl = FenvaRoHelper.getPreferenceString(api2BaseUrlKey, "https://api2.starchart.example/");

    // lookup whose result is not kept
    static {
        FenvaRoHelper.getPreferenceString(app2BaseUrlKey, "https://app2.starchart.example/");
    }

    /**
     * Within this class, only chatAndMatchingUrls uses this base, for its PDF endpoints.
     */
    public static String pdfBaseUrl = FenvaRoHelper.getPreferenceString(pdfBaseUrlKey, "https://pdf.starchart.example/");
    /**
     * Paths joined to this base in chatAndMatchingUrls have no leading slash, so the stored value
     * needs a trailing one. Several of those paths end in lang=, so a language value can be
     * appended straight after them.
     */
    public static String panchangBaseUrl = FenvaRoHelper.getPreferenceString(panchangBaseUrlKey, "https://panchang.starchart.example/");
    /**
     * Unlike most bases here, its built-in address has no trailing slash, so every path joined to
     * it in chatAndMatchingUrls begins with a slash; a stored value that ends in a slash would
     * produce a double slash.
     */
    public static String mobileSiteBaseUrl = FenvaRoHelper.getPreferenceString(mobileSiteBaseUrlKey, "https://m.starchart.example");
    /**
     * Feeds termsAndDhruvUrl and the consult pages in chatAndMatchingUrls, each carrying src=8 as
     * a query value.
     */
    public static String consultSiteBaseUrl = FenvaRoHelper.getPreferenceString(consultSiteBaseUrlKey, "https://consultdesk.example/");
    public static String marriageBaseUrl = FenvaRoHelper.getPreferenceString(marriageBaseUrlKey, "https://marriage.starchart.example/");
    /**
     * Base for the japp endpoints such as brandingDetailsUrl and cogniAstroServiceUrl. Later
     * static blocks read it as well, which works only because this initializer runs before them.
     */
    public static String jappBaseUrl = FenvaRoHelper.getPreferenceString(jappBaseUrlKey, "https://japp.starchart.example/");

    public static String inappVerifyBaseUrl;

    // the in-app purchase verification base URL
    static {
        // Assigning this in a static block instead of at the declaration has the same effect,
        // because the block runs right after the field initializers above it.
        inappVerifyBaseUrl = FenvaRoHelper.getPreferenceString(inappVerifyBaseUrlKey, "https://inappverify.example/");
    }

    /**
     * Read before offerUrl, reportsPdfUrl and the premium PDF fields, which all concatenate it and
     * would otherwise get null.
     */
    public static String mainSiteBaseUrl = FenvaRoHelper.getPreferenceString(mainSiteBaseUrlKey, "https://www.starchart.example/");
    /**
     * Stored without a trailing slash in its built-in form; see shareAppUrl for the slash-prefixed
     * paths joined to it.
     */
    public static String playStoreUrl = FenvaRoHelper.getPreferenceString(playBaseUrlKey, "https://play.google.com");

    // lookup whose result is not kept
    static {
        FenvaRoHelper.getPreferenceString(kSiteBaseUrlKey, "https://k.starchart.example");
    }

    /**
     * Read again by the static block further down, which can see the stored value only because
     * this line comes first in textual order.
     */
    public static String chartXmlBaseUrl = FenvaRoHelper.getPreferenceString(chartBaseUrlKey, "https://akxml.starchart.example/");
    /**
     * Used only by termsAndDhruvUrl in this class, where it is joined to the GCM services path.
     */
    public static String gcmBaseUrl = FenvaRoHelper.getPreferenceString(gcmBaseUrlKey, "https://gcm2.starchart.example/");
    public static String vartaBaseUrl = FenvaRoHelper.getPreferenceString(vartaBaseUrlKey, "https://vartaapi.starchart.example/");
    public static String dhruvBaseUrl = FenvaRoHelper.getPreferenceString(dhruvBaseUrlKey, "https://dhruv.starchart.example/");
    public static String geonamesBaseUrl = FenvaRoHelper.getPreferenceString(geonamesBaseUrlKey, "http://api.geonames.org/");

    /**
     * Draws on seven bases (consult, dhruv, api, japp, varta, main and gcm), so all of them must
     * be initialized above it. Each path is joined directly to the text before it.
     */
    public static String termsAndDhruvUrl = consultSiteBaseUrl + "astro/terms-and-conditions.asp" + dhruvBaseUrl + "dhruv/appointment-details.jsp" + dhruvBaseUrl +
            "dhruv/my-appointment.jsp" + apiBaseUrl + "ac/fenvaro/dhruv-topup-recharge-desc.asp" + jappBaseUrl +
            "user-plan-pdf-details" + vartaBaseUrl + "join-request" + mainSiteBaseUrl + "controls/i_terms.asp" + mainSiteBaseUrl +
            "controls/i_disclaimer.asp" + mainSiteBaseUrl + "controls/i_privacy-policy.asp" + gcmBaseUrl + "GCM/GCMServices.aspx" + apiBaseUrl +
            "as/starchart-xml/openchart-xml-v4.asp" + apiBaseUrl + "ac/cloud-plan-verification/cancel-cloud-plan.asp" + apiBaseUrl +
            "ac/cloud-plan-verification/dump-data-buy-cloud-plan.asp";

    /**
     * Being final only stops reassignment. Because its initializer depends on apiBaseUrl, which is
     * not a constant, it is not a compile-time constant and is computed during class
     * initialization.
     */
    public static final String api2HoroscopeUrls = apiBaseUrl + "as/userlogincheckV11.asp" + apiBaseUrl +
            "as/userlogincheckV10.asp" + apiBaseUrl + "as/usersignupV10.asp" + apiBaseUrl +
            "as/horoscope/horoscope-rss-v6.asp" + apiBaseUrl + "as/horoscope/horoscope-rss-tomorrow-v6.asp" + apiBaseUrl + "as/usersignupV7.asp" + apiBaseUrl +
            "as/usersignupV8.asp" + apiBaseUrl + "as/starchart-xml/deletechart-xml-v1.asp?" + apiBaseUrl +
            "as/starchart-xml/savechart-xml-v1.asp?" + apiBaseUrl + "as/horoscope/horoscope-rss-v5.asp" + apiBaseUrl +
            "as/horoscope/horoscope-rss-v5.asp?Language=hi" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=monthly"
            + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=monthly&language=HI" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=monthly&language=TA" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=monthly&language=MR" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=monthly&language=BN" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=monthly&language=KA" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=monthly&language=TE" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=monthly&language=GU" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=monthly&language=ML" + apiBaseUrl +
            "ac/fenvaro/product-razorpay-paymentupdate.asp";
    /**
     * A standalone address for the product payment update path, built from the same apiBaseUrl
     * that was read once at initialization.
     */
    public static final String productRazorpayPaymentUrl = apiBaseUrl + "ac/fenvaro/product-razorpay-paymentupdate.asp";

    /**
     * Query styles differ by version: the v9 yearly entries pass language as a full lower-case
     * name, with an empty value for the default, while the v10 weekly and weeklylove entries pass
     * a two-letter upper-case code or omit the parameter.
     */
    public static final String horoscopePredictionUrls = apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v9.asp?type=yearly&language=&RequestedYear" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v9.asp?type=yearly&language=hindi&RequestedYear" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v9.asp?type=yearly&language=tamil&RequestedYear" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v9.asp?type=yearly&language=bengali&RequestedYear" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v9.asp?type=yearly&language=marathi&RequestedYear" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v9.asp?type=yearly&language=telugu&RequestedYear" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v9.asp?type=yearly&language=kannada&RequestedYear" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v9.asp?type=yearly&language=gujarati&RequestedYear" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v9.asp?type=yearly&language=malayalam&RequestedYear" +
            apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weekly" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weekly&language=HI" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=weekly&language=TA" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weekly&language=MR" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=weekly&language=BN" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weekly&language=KA" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=weekly&language=TE" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weekly&language=GU" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=weekly&language=ML" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weeklylove" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=weeklylove&language=HI" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weeklylove&language=TA" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=weeklylove&language=MR" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weeklylove&language=BN" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=weeklylove&language=KA" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weeklylove&language=TE" + apiBaseUrl +
            "as/horoscope/horoscope-prediction-rss-v10.asp?type=weeklylove&language=GU" + apiBaseUrl + "as/horoscope/horoscope-prediction-rss-v10.asp?type=weeklylove&language=ML" + apiBaseUrl +
            "as/horoscope/horoscope-rss-v5.asp?Language=ta" + apiBaseUrl + "as/horoscope/horoscope-rss-tomorrow-v5.asp?day=1&language=hi" + apiBaseUrl + "as/horoscope/horoscope-rss-tomorrow-v5.asp?day=1" + apiBaseUrl +
            "as/horoscope/horoscope-rss-tomorrow-v5.asp?day=1&language=mr" + apiBaseUrl + "as/horoscope/horoscope-rss-v5.asp?Language=mr" + apiBaseUrl + "as/reset-password-v6.asp";

    /**
     * Its japp path has no .asp extension, as with cogniAstroServiceUrl, so the stored japp base
     * decides how these routes resolve.
     */
    public static final String brandingDetailsUrl = jappBaseUrl + "user-branding-details";

    /**
     * Not final, so other code can reassign it. Reassigning it does not affect registerUserUrl,
     * which is built separately from apiBaseUrl.
     */
    public static String rewardAndRegisterUrls = apiBaseUrl + "as/reset-password-v5.asp" + apiBaseUrl + "ac/astrologerchat/reward-free-question-v1.asp" + apiBaseUrl +
            "as/horoscope/horoscope-rss-tomorrow-v5.asp?day=1&language=gu" + apiBaseUrl + "as/horoscope/horoscope-rss-tomorrow-v5.asp?day=1&language=ka" + apiBaseUrl +
            "as/horoscope/horoscope-rss-v5.asp?Language=ka" + apiBaseUrl + "as/horoscope/horoscope-rss-tomorrow-v5.asp?day=1&language=bn" + apiBaseUrl +
            "as/horoscope/horoscope-rss-v5.asp?Language=bn" + apiBaseUrl + "as/horoscope/horoscope-rss-tomorrow-v5.asp?day=1&language=te" + apiBaseUrl +
            "as/horoscope/horoscope-rss-v5.asp?Language=te" + apiBaseUrl + "as/horoscope/horoscope-rss-tomorrow-v5.asp?day=1&language=ml" + apiBaseUrl +
            "as/horoscope/horoscope-rss-v5.asp?Language=ml" + apiBaseUrl + "ac/fenvaro/register-user-v3.asp";
    /**
     * Holds the user registration path on its own, computed from apiBaseUrl at initialization.
     */
    public static String registerUserUrl = apiBaseUrl + "ac/fenvaro/register-user-v3.asp";

    /**
     * The -v8 suffix is part of the server path, so pointing at a different endpoint version means
     * editing this string.
     */
    public static String productOrderUrl = apiBaseUrl + "ac/fenvaro/product-order-v8.asp";

    /**
     * Pairs with productOrderUrl: that one creates the product order and this one posts its
     * payment update, both on apiBaseUrl.
     */
    public static String productOrderPaymentUrl = apiBaseUrl + "ac/fenvaro/product-order-paymentupdate-v2.asp";

    /**
     * Built from apiBaseUrl like the other order endpoints; its path has no version suffix.
     */
    public static String chequeDetailsUrl = apiBaseUrl + "ac/fenvaro/cheque-details.asp";

    public static String codPincodeUrl = apiBaseUrl + "as/starchart-xml/forget-password-v1.asp" + apiBaseUrl + "ac/fenvaro/COD-pincode-check.asp";
    /**
     * Holds only the COD pincode check path, the same path that ends codPincodeUrl.
     */
    public static String codCheckUrl = apiBaseUrl + "ac/fenvaro/COD-pincode-check.asp";

    /**
     * Not the same path as the ac/astrologerchat astrologer list inside chatAndMatchingUrls; this
     * one lives under ac/fenvaro.
     */
    public static String astrologerListUrl = apiBaseUrl + "ac/fenvaro/astrologer-list.asp";

    /**
     * Service listing endpoint; customServiceUrls starts with the separate customized-list path
     * for services.
     */
    public static String serviceListUrl = apiBaseUrl + "ac/fenvaro/service-list-v12.asp";

    /**
     * Order history for products; all these ac/fenvaro endpoints share apiBaseUrl and so change
     * together when that preference changes.
     */
    public static String orderHistoryUrl = apiBaseUrl + "ac/fenvaro/products-order-history-v1.asp";

    /**
     * Address-saving endpoint, computed once from apiBaseUrl.
     */
    public static String saveAddressUrl = apiBaseUrl + "ac/fenvaro/saveuserAddress-v1.asp";

    public static String serviceOrderUrl = apiBaseUrl + "ac/fenvaro/service-order-v1.asp" + apiBaseUrl + "ac/fenvaro/service-ccavenue-paymentupdate.asp";
    /**
     * Each of this field and servicePlaceOrderUrl holds, on its own, one of the two paths that
     * serviceOrderUrl joins.
     */
    public static String serviceCcavenuePaymentUrl = apiBaseUrl + "ac/fenvaro/service-ccavenue-paymentupdate.asp";
    public static String servicePlaceOrderUrl = apiBaseUrl + "ac/fenvaro/service-order-v1.asp";
    /**
     * Final, unlike the neighbouring service fields, so it cannot be reassigned at run time; it is
     * still computed during initialization.
     */
    public static final String servicePaytmOrderUrl = apiBaseUrl + "ac/fenvaro/service-order-paytm-v6.asp";

    public static String customServiceUrls = apiBaseUrl + "ac/fenvaro/service-list-customized-v7.asp?" + apiBaseUrl + "as/numerology-calculator.asp" + apiBaseUrl +
            "as/horoscope/horoscope-rss-v5.asp?Language=gu" + apiBaseUrl + "as/learnastrology/video-details.asp?" + apiBaseUrl +
            "as/learnastrology/videos-description.asp" + apiBaseUrl + "ac/fenvaro/product-cart-order-v7.asp";
    /**
     * Holds the cart order path by itself; the same path closes customServiceUrls.
     */
    public static String cartOrderUrl = apiBaseUrl + "ac/fenvaro/product-cart-order-v7.asp";

    /**
     * Final and built from apiBaseUrl at class initialization; the -v2 version is fixed in the
     * path.
     */
    public static final String allBannerImagesUrl = apiBaseUrl + "ac/fenvaro/all-banner-image-urls-v2.asp";

    /**
     * Groups chat question, history, order and rating paths under ac/astrologerchat, plus a
     * service order path under ac/fenvaro.
     */
    public static final String chatUrls = apiBaseUrl + "ac/astrologerchat/get-user-question-detailsv3.asp" + apiBaseUrl +
            "ac/astrologerchat/register-chat-historyv4.asp" + apiBaseUrl + "ac/astrologerchat/api-update-order-v1.asp" +
            apiBaseUrl + "ac/astrologerchat/update-answer-rating.asp" + apiBaseUrl + "ac/fenvaro/service-order-paytm-v6.asp";

    /**
     * Verification-backed payment update for services; its path differs from the plain update
     * paths in chatPaymentUrls.
     */
    public static final String servicePaytmVerifyUrl = apiBaseUrl + "ac/fenvaro/service-paytm-paymentupdate-with-verification-v2.asp";

    /**
     * Payment update paths for chat orders, followed by the service payment update path that
     * serviceRazorpayPaymentUrl also holds.
     */
    public static final String chatPaymentUrls = apiBaseUrl + "ac/astrologerchat/api-update-order-paytmv6.asp" + apiBaseUrl +
            "ac/astrologerchat/order-razorpay-paymentupdate-v2.asp" + apiBaseUrl + "ac/astrologerchat/order-paytm-paymentupdate-v3.asp"
            + apiBaseUrl + "ac/fenvaro/service-razorpay-paymentupdate-v2.asp";
    public static final String serviceRazorpayPaymentUrl = apiBaseUrl + "ac/fenvaro/service-razorpay-paymentupdate-v2.asp";

    /**
     * One of a pair with bhpdfRazorpayUrl; the two differ only in the gateway name at the end of
     * the path.
     */
    public static final String bhpdfPaytmUrl = apiBaseUrl + "ac/fenvaro/service-bhpdf-deliver-paytm.asp";

    public static final String bhpdfRazorpayUrl = apiBaseUrl + "ac/fenvaro/service-bhpdf-deliver-razorpay.asp";

    /**
     * Partner session endpoint. The partnerId field below holds the value its Javadoc describes as
     * sent with this session.
     */
    public static final String partnerSessionUrl = apiBaseUrl + "ac/fenvaro/partnerid-session.asp";

    /**
     * Non-final, so it can be replaced at run time; the v12 version is fixed in the path.
     */
    public static String productListUrl = apiBaseUrl + "ac/fenvaro/product-listv12.asp";

    /**
     * Shipping price by country; productCartShippingUrl further down handles the cart case with
     * its own path.
     */
    public static String countryShippingUrl = apiBaseUrl + "ac/fenvaro/country-shipping-price-v7.asp";

    public static String bigHoroscopeUrls = apiBaseUrl + "ac/fenvaro/big-horoscope-v7.asp" + apiBaseUrl +
            "ac/fenvaro/Brihat-horoscope-service-product-desc-v3.asp";

    /**
     * Holds the Brihat description path on its own, the same path that ends bigHoroscopeUrls.
     */
    public static String brihatServiceDescUrl = apiBaseUrl + "ac/fenvaro/Brihat-horoscope-service-product-desc-v3.asp";

    /**
     * Built on jappBaseUrl, not apiBaseUrl, and its path has no file extension.
     */
    public static String cogniAstroServiceUrl = jappBaseUrl + "cogni-astro-service-desc-v1";

    public static final String shareChartUrls = apiBaseUrl + "as/sharechart/saveandsharechart-v1.asp" + apiBaseUrl +
            "as/save-user-comment-v1.asp" + apiBaseUrl + "ac/fenvaro/offer-description.asp";
    /**
     * Holds the offer description path by itself; the same path closes shareChartUrls.
     */
    public static final String offerDescriptionUrl = apiBaseUrl + "ac/fenvaro/offer-description.asp";

    /**
     * Final product details endpoint on apiBaseUrl; its v2 suffix sits in the path.
     */
    public static final String productDetailsUrl = apiBaseUrl + "ac/fenvaro/product-detailsv2.asp";

    /**
     * Draws on seven bases (api, japp, pdf, panchang, mobile site, consult and marriage), so each
     * must be initialized above it. Its mobile-site paths begin with a slash and many end in
     * isasktable=1& so more query pairs can follow.
     */
    public static String chatAndMatchingUrls = apiBaseUrl + "ac/astrologerchat/deactivate-chat.asp" + apiBaseUrl + "ac/astrologerchat/astrologer-list.asp" + apiBaseUrl +
            "as/chart-synch-v1.asp" + apiBaseUrl + "as/sharechart/openchart.asp" + apiBaseUrl + "as/user-charts-v1.asp?" + apiBaseUrl +
            "as/horoscope/horoscope-rss-tomorrow-v5.asp?day=1&language=ta" + apiBaseUrl + "as/savechart-matchmaking.asp?" + jappBaseUrl +
            "name-horoscope-matching.asp" + jappBaseUrl + "as/personalized-notifications/user-personlized-notifications-v2.asp" +
            jappBaseUrl + "match-making-xml/MatchMakingReportV5.asp" + jappBaseUrl + "starchart-xml/varshphal-xml.asp" + jappBaseUrl +
            "starchart-xml/namrashi.asp?Type=1&name=" + pdfBaseUrl + "HindipdfNew.aspx?TypePdf=0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,17,0" +
            pdfBaseUrl + "MatchMakingPdf.aspx?" + panchangBaseUrl + "festival/purnima?lang=" + panchangBaseUrl + "festival/ekadashi?lang="
            + panchangBaseUrl + "festival/pradosh-vrat?lang=" + panchangBaseUrl + "festival/shivratri/masik-shivratri?lang=" +
            panchangBaseUrl + "festival/sankashti-chaturthi?lang=" + panchangBaseUrl + "festival/amavasya?lang=" + panchangBaseUrl +
            "festival/sankranti?lang=" + panchangBaseUrl + "muhurat/panchak" + panchangBaseUrl + "muhurat/bhadra" +
            panchangBaseUrl + "panchang/lagna-table" + panchangBaseUrl + "calendars/indiancalendarapi?lang=" + panchangBaseUrl +
            "calendars/hindu-calendarapi?lang=" + panchangBaseUrl + "festival/festivalapi?lang=" + mobileSiteBaseUrl + "/DailyPrediction.asp?isasktable=1&" +
            mobileSiteBaseUrl + "/MonthlyPredictions.asp?isasktable=1&" + mobileSiteBaseUrl + "/LifePredictions.asp?isasktable=1&" +
            mobileSiteBaseUrl + "/mangal-dosh.asp?isasktable=1&" + mobileSiteBaseUrl + "/shani-sade-sati.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/kalsarpa-yoga.asp?isasktable=1&" + mobileSiteBaseUrl + "/lalkitab-debts.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/lalkitab-teva.asp?isasktable=1&" + mobileSiteBaseUrl + "/lalkitab-prediction.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/ascendant-prediction.asp?isasktable=1&" + mobileSiteBaseUrl + "/nakshatra-report.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/gemstones-report.asp?isasktable=1&" + mobileSiteBaseUrl + "/transit-today.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/mahadasha-phala.asp?isasktable=1&" + mobileSiteBaseUrl + "/planets-consideration.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/rashifal/moonsign.asp" + mobileSiteBaseUrl + "/createsession.asp?currentchartid=&" + mobileSiteBaseUrl +
            "/MonthlyPredictions.asp?isasktable=1&currentchartid=&" + mobileSiteBaseUrl + "/babyname.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/moon-sign.asp?isasktable=1&" + mobileSiteBaseUrl + "/rasi-calculator.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/ShadAndBhav.asp?isasktable=1&" + mobileSiteBaseUrl + "/Prastharashtakvarga.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/BhavMadhya.asp?isasktable=1&" + mobileSiteBaseUrl + "/KpCusp.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/ShodashvargaTable.asp?isasktable=1&" + mobileSiteBaseUrl + "/friendship.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/CharAntardasha.asp?isasktable=1&" + mobileSiteBaseUrl + "/YoginiDasha.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/JaminiSystemKarakamsaSwamsa.asp?isasktable=1&" + mobileSiteBaseUrl + "/avkahadachakra.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/person-details.asp?isasktable=1&" + mobileSiteBaseUrl + "/gathak-favourablepoints.asp?isasktable=1&" + mobileSiteBaseUrl +
            "/calendar2013/all-calendars.asp" + mobileSiteBaseUrl + "/tamil/default.asp?languageCode=0&utm_source=app&utm_medium=icon&utm_campaign=ak-home-icons" +
            mobileSiteBaseUrl + "/tamil/default.asp?languageCode=1&utm_source=app&utm_medium=icon&utm_campaign=ak-home-icons" + mobileSiteBaseUrl +
            "/jadi-report.asp?" + mobileSiteBaseUrl + "/yantra-report.asp?" + mobileSiteBaseUrl +
            "/rudraksha-report.asp?" + mobileSiteBaseUrl + "/rudraksha-report.asp?" + mobileSiteBaseUrl +
            "/rashifal/moonsign.asp?userlang=1" + consultSiteBaseUrl + "mobile/?src=8" + consultSiteBaseUrl +
            "mobile/allservices.asp?src=8" + consultSiteBaseUrl + "mobile/astrologers.asp?src=8" + consultSiteBaseUrl + "mobile/astrologers.asp?src=8"
            + marriageBaseUrl + "ccavenue/ccavresponsehandler.aspx";
    /**
     * The marriage base hosts the card gateway pages: this response handler, the RSA key page and
     * the pay options page below.
     */
    public static String paymentRedirectUrl = marriageBaseUrl + "ccavenue/ccavresponsehandler.aspx";

    /**
     * Built from marriageBaseUrl, so a stored override of that base moves these gateway pages too.
     */
    public static String ccavenueRsaUrl = marriageBaseUrl + "ccavenue/GetRSA.aspx";
    /** The gateway's card payment options for a currency, beside its RSA key page. */
    public static String payOptionsUrl = marriageBaseUrl + "ccavenue/GetPayOptions.aspx";

    /**
     * Final and computed once; the first two entries differ only in the lang value, 1 or 2.
     */
    public static final String ccavenueDefaultUrls = marriageBaseUrl + "Default.aspx?lang=1&utm_source=app&utm_medium=icon&utm_campaign=ak-home-icons" + marriageBaseUrl +
            "Default.aspx?lang=2&utm_source=app&utm_medium=icon&utm_campaign=ak-home-icons" + mainSiteBaseUrl + "virtual/notification/cricket"
            + mainSiteBaseUrl + "virtual/notification/sharemarket" + mainSiteBaseUrl + "virtual/notification/bollywood" +
            mainSiteBaseUrl + "virtual/notification/politics" + mainSiteBaseUrl + "virtual/notification/newmagazine" + mainSiteBaseUrl +
            "pdf/janedoeE.pdf" + mainSiteBaseUrl + "pdf/janedoeH.pdf" + mainSiteBaseUrl + "offer";
    /**
     * Ends with no trailing slash, which is why reportsPdfUrl adds one before its own path.
     */
    public static final String offerUrl = mainSiteBaseUrl + "offer";

    /**
     * The referrer value is percent-encoded: %3D and %26 are an encoded equals sign and ampersand,
     * so the whole utm text stays inside the single referrer parameter instead of splitting into
     * separate ones.
     */
    public static String shareAppUrl = mainSiteBaseUrl + "numerology/images/yantras/" + mainSiteBaseUrl + "virtual/shareapp" + mainSiteBaseUrl +
            "virtual/openkundali" + playStoreUrl + "/store/apps/details?id=com.example.news&referrer=utm_source%3Dakad%26utm_medium%3Dbanner%26utm_campaign%3Dyohoapp" + playStoreUrl +
            "/store/apps/developer?id=Example%20Apps%20Inc&hl=en" + playStoreUrl + "/store/apps/details?id=com.example.starchart" +
            playStoreUrl + "/store/apps/details?id=com.example.starchart";

    /**
     * A fixed address, not read from preferences. It ends with an empty ORDER_ID value so an order
     * id can be appended directly.
     */
    public static String paytmCallbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";

    /**
     * The courier's shipment service, on the base URL read from shipwayBaseUrlKey.
     */
    public static String shipwayUrl = FenvaRoHelper.getPreferenceString(shipwayBaseUrlKey, "https://shipway.in/") + "api/getOrderShipmentDetails";

    // values built here are not kept
    static {
        // Runs during class initialization after chartXmlBaseUrl and shareAppUrl are set, since
        // this block follows both in textual order.
        String chartXmlFreeUrl = chartXmlBaseUrl + "freekphorary/chartxmlv2.asp";
        System.getProperty("line.separator");
        String shareText = "Try this amazing app on your Android phone- " + "App Name: " +
                "Kundli by StarChart. " + "Download URL:" + shareAppUrl + "<" +
                shareAppUrl;
    }

    // event names
    public static String screenEventName = "SCREEN";
    /**
     * Uppercase event names like the others in this group; text comparisons are case-sensitive, so
     * LAUNCH and launch would be different events.
     */
    public static String launchEventName = "LAUNCH";
    public static String eventEventName = "EVENT";
    public static String viewEventName = "VIEW";
    public static String buyEventName = "BUY";
    public static String loginEventName = "LOGIN";
    public static String shippingEventName = "SHIPPING";
    public static String paymentEventName = "PAYMENT";

    // event name
    public static String productPurchasedEvent = "PRODUCT_PURCHASED";

    /**
     * Counterpart to productPurchasedEvent, used when a product purchase fails.
     */
    public static String productPurchaseFailedEvent = "PRODUCT_PURCHASE_FAILED";

    /**
     * Mixed-case event names from here on, unlike the uppercase group above.
     */
    public static String trackOrderEvent = "Track_Order";

    public static String openCogniAstroEvent = "Open_Cogni_Astro";

    /**
     * Uppercase like the first group of event names, not mixed case like the lines just above it.
     */
    public static String serviceEventName = "SERVICE";

    // event name
    public static String productsEventName = "PRODUCTS";

    /**
     * One of a pair with serviceSelectedRazorpayEvent; both mark which gateway was picked for a
     * service.
     */
    public static String serviceSelectedPaytmEvent = "SERVICE_PAYTM_SELECTED";

    public static String serviceSelectedRazorpayEvent = "SERVICE_RAZORPAY_SELECTED";

    /**
     * Ad-open event name; the ad slot events below differ only in the slot number, 0 or 9.
     */
    public static String openVartaAdEvent = "Open_Varta_FenvaRo_screen_ad";

    public static String openAdSlot0Event = "Open_Ad_slot_0";

    public static String openAdSlot9Event = "Open_Ad_slot_9";

    /**
     * Public mutable flag that starts false; any code can flip it, and nothing in this class reads
     * it.
     */
    public static boolean isPlanUpdateEnabled = false;

    /**
     * Key name for plan update status, kept next to isPlanUpdateEnabled.
     */
    public static String updatePlanStatusKey = "updatePlanStatus";

    /**
     * Declared far below the other api fields but still sees the stored apiBaseUrl, since its
     * initializer runs after that base's.
     */
    public static final String productCartShippingUrl = apiBaseUrl + "ac/fenvaro/product-cart-shipping-price-v6.asp";


    // DeepLinks
    public static String deepLinksKey = "DEEP_LINKS";
    /**** analytics event names ****/
    public static String brihatHomeEvent = "Brihat_Horscope_Home";
    /**
     * The sample download events below are separate names per report and language.
     */
    public static String downloadSampleEnglishEvent = "Download_Sample_English";
    public static String bigHoroscopeServiceEvent = "Big_Horscope_Service";
    /**
     * Holds the same text as bigHoroscopeServiceEvent, so events sent through either field share
     * one name and cannot be told apart by name.
     */
    public static String bigHoroscopeServiceAltEvent = "Big_Horscope_Service";

    public static String downloadSampleBrihatEnglishEvent = "Download_Sample_Brihat_English";
    public static String downloadSampleBrihatHindiEvent = "Download_Sample_Brihat_Hindi";

    /**** Static Horoscope ****/
    //is Static Horoscope show
    public static String isShowKey = "isShow";

    /**
     * Static horoscope keys; the V2 variants are separate strings, so old and new settings stay
     * under different names.
     */
    public static String showStaticHoroscopeKey = "ShowStaticHoroscope";
    public static String staticHoroscopeDailyKey = "StaticHoroscopeDaily";
    public static String staticHoroscopeMonthlyKey = "StaticHoroscopeMonthly";
    /**
     * Monthly V2 key, stored alongside the plain monthly key rather than replacing it.
     */
    public static String staticHoroscopeMonthlyV2Key = "StaticHoroscopeMonthlyV2";
    public static String staticHoroscopeWeeklyKey = "StaticHoroscopeWeekly";
    /**
     * Weekly V2 key, a separate name from staticHoroscopeWeeklyKey.
     */
    public static String staticHoroscopeWeeklyV2Key = "StaticHoroscopeWeeklyV2";
    public static String staticHoroscopeWeeklyLoveKey = "StaticHoroscopeWeeklyLove";
    /**
     * Weekly-love V2 key; the yearly key below has no V2 form.
     */
    public static String staticHoroscopeWeeklyLoveV2Key = "StaticHoroscopeWeeklyLoveV2";
    public static String staticHoroscopeYearlyKey = "StaticHoroscopeYearly";

    // Static Horoscope ends

    // payment gateway visibility
    public static String paytmVisibilityKey = "PaytmVisibilityForProduct";
    /**
     * Visibility keys per gateway; the CCAvenue key uses the plural Products while the other two
     * use Product, so each must be spelled exactly as written.
     */
    public static String ccavenueVisibilityKey = "CcavenueVisibilityForProducts";
    public static String razorpayVisibilityKey = "RazorPayVisibilityForProduct";

    /**
     * Key that switches a horoscope video card on or off by name.
     */
    public static String videoCardVisibilityKey = "VideoCardVisibilityForHoroscope";

    public static String oldMagazineEnabledKey = "OldMagazineEnabled";
    /**
     * Key that enables monthly subscriptions, next to the magazine toggle.
     */
    public static String monthlySubscriptionKey = "EnableMonthlySubscription";
    public static String newAppKey = "AstroSage_New_Key";

    /**
     * Final coupon endpoint on apiBaseUrl; the success and failure events follow below.
     */
    public static final String couponCodeUrl = apiBaseUrl + "ac/fenvaro/service-coupon-code-v5.asp";

    public static String couponAppliedSuccessEvent = "Coupon_Applied_Success";
    /**
     * Paired with couponAppliedSuccessEvent to record the two outcomes of applying a coupon.
     */
    public static String couponAppliedFailEvent = "Coupon_Applied_Fail";

    /**
     * Two ints declared in one statement, starting at 1 and 2.
     */
    public static int primaryVersion = 1, secondaryVersion = 2;
    /**
     * These are strings, not ints, so comparing them with primaryVersion or secondaryVersion needs
     * a conversion first.
     */
    public static String versionThree = "3", versionZero = "0";

    /**
     * Lower-case snake_case event names, a different style from the upper-case group above;
     * senders must use the exact text.
     */
    public static String itemClickEvent = "item_click";
    public static String paymentFailedEvent = "payment_failed";
    public static String openScreenEvent = "open_screen";
    public static String deeplinkClickEvent = "deeplink_click";
    /**
     * The text is spelled sucess, and events go out under exactly this spelling.
     */
    public static String signInOutSuccessEvent = "sign_in_out_sucess";

    /**
     * Upper-case source label, used as a value rather than as a key.
     */
    public static String fenvaroSource = "FENVARO";

    /**
     * Parameter key named label.
     */
    public static String labelKey = "label";

    /**
     * Key under which a purchase source is sent; the value sits in purchaseSource below.
     */
    public static String purchaseSourceKey = "purchase_source";
    /** Where the current purchase started, set by FenvaRoHelper when a purchase screen opens. */
    public static String purchaseSource = "";
    /** The partner id of the last partner deep link, sent with the partner session. */
    public static String partnerId = "";
    /**
     * Payment screen and order placed events follow the same mixed-case style as Track_Order.
     */
    public static String paymentScreenEvent = "Payment_Screen";
    public static String orderPlacedEvent = "Order_Placed";

    /**
     * Event for the contact detail submit button, in snake_case.
     */
    public static String contactDetailSubmitEvent = "contact_detail_submit_btn";

    /**
     * Key for a free trial period value.
     */
    public static String freeTrialPeriodKey = "freeTrialPeriod";

    /**
     * Public mutable int that starts at 1.
     */
    public static int defaultCount = 1;



    /**
     * Public mutable flag that starts false; nothing in this class sets it.
     */
    public static boolean isPremiumActive = false;

    /**
     * Computed from offerUrl at initialization. With mainSiteBaseUrl set to base M, this gives M
     * followed by offer/reports-pdf/.
     */
    public static final String reportsPdfUrl = offerUrl + "/reports-pdf/";

    /**
     * Demo mode flag, false at startup and public, so any class may change it.
     */
    public static boolean isDemoMode = false;

    /**
     * Offline mode flag, false at startup.
     */
    public static boolean isOfflineMode = false;

    /**
     * Holds an empty string for callers that need one by name.
     */
    public static String emptyText = "";

    /**
     * The English premium PDF has no language suffix; the fields below add a two-letter code
     * before .pdf.
     */
    public static String premiumKundliPdfUrl = mainSiteBaseUrl+ "pdf/premium-kundli.pdf";

    /**
     * Hindi variant, suffix -hi, on the same mainSiteBaseUrl.
     */
    public static String premiumKundliHiPdfUrl = mainSiteBaseUrl+ "pdf/premium-kundli-hi.pdf";

    /**
     * Suffix -gu.
     */
    public static String premiumKundliGuPdfUrl = mainSiteBaseUrl+ "pdf/premium-kundli-gu.pdf";

    /**
     * Suffix -bn.
     */
    public static String premiumKundliBnPdfUrl = mainSiteBaseUrl+ "pdf/premium-kundli-bn.pdf";

    /**
     * Suffix -mr.
     */
    public static String premiumKundliMrPdfUrl = mainSiteBaseUrl+ "pdf/premium-kundli-mr.pdf";

    /**
     * Suffix -ml.
     */
    public static String premiumKundliMlPdfUrl = mainSiteBaseUrl+ "pdf/premium-kundli-ml.pdf";

    /**
     * Suffix -ta.
     */
    public static String premiumKundliTaPdfUrl = mainSiteBaseUrl+ "pdf/premium-kundli-ta.pdf";

    /**
     * Suffix -te.
     */
    public static String premiumKundliTePdfUrl = mainSiteBaseUrl+ "pdf/premium-kundli-te.pdf";

    /**
     * Uses kn as its suffix, while the horoscope URLs above use KA or ka for the query language
     * value.
     */
    public static String premiumKundliKnPdfUrl = mainSiteBaseUrl+ "pdf/premium-kundli-kn.pdf";

    // value built here is not kept
    static {
        String printPdfUrl = jappBaseUrl + "module-names-to-print-pdf.asp?";
    }

    /**
     * Cogni service keys, one per audience: grade 10, grade 12 and professionals.
     */
    public static String cogniGrade10Key = "cogni_astro_service_grade10";

    public static String cogniGrade12Key = "cogni_astro_service_grade12";

    public static String cogniProfessionalsKey = "cogni_astro_service_professionals";

    // value built here is not kept
    static {
        new StringBuilder()
                .append(jappBaseUrl)
                .append("social-signup-login")
                .append(vartaBaseUrl)
                .append("talk-to-astrologers?prtnr_id=AKICN")
                .toString();
    }

    /**
     * Key for whether Varta is enabled.
     */
    public static String isVartaEnabledKey = "isVartaEnabled";

    /**
     * Bare host names, with no scheme or path, unlike the base address fields above.
     */
    public static String vartaHostName = "varta.starchart.example";
    public static String talkHostName = "talk.starchart.example";

    /**
     * Key named isBrowser.
     */
    public static String isBrowserKey = "isBrowser";

    /**** Cloud ****/

    public static String ascloudBaseUrl = "https://ascloud.starchart.example/";

    /**
     * ascloudBaseUrl is a fixed string, not a preference read, so unlike the other bases it cannot
     * be overridden by a stored value; it must still be declared above this line.
     */
    public static String affiliateUrl = new StringBuilder().append(ascloudBaseUrl).append("dhruv/affiliate/home.jsp")
            .append(ascloudBaseUrl).append("dhruv/affiliate/affiliate-order-detail.jsp")
            .toString();

    // value built here is not kept
    static {
        new StringBuilder().append(ascloudBaseUrl).append("dhruv/affiliate/buy-product.jsp")
                .append(ascloudBaseUrl).append("dhruv/affiliate/affiliate-revenue-report.jsp")
                .append(apiBaseUrl).append("as/chalisa-mantra/audio-video.asp")
                .toString();
    }


}
