package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data and state. The lists read from the data files (astrologers, reviews,
 * banners, recharge services, coupons, the shop) are the starting point; users, OTPs, wallets,
 * consultations, orders and the rest are made by the requests. All access happens under the
 * lock of this object (BackendServer takes it around every handler).
 */
final class Store {

    /** One astrologer from astrologers.json; price and actualPrice are rupees per minute. */
    static final class Astrologer {
        String astrologerId, urlText, name, designation, experience, language, expertise;
        String phoneNumber, email, imageFile, description;
        int price, actualPrice;
        boolean online, chat, call, verified;
    }

    /** One review: seeded from reviews.json, added by sdk/submit-feedback. */
    static final class Review {
        String urlText, username, comment, date;
        int rate;
    }

    static final class Banner {
        String image, link;
        boolean loginrequired, newuseronly;
    }

    static final class RechargeService {
        String serviceid;
        int amount, extra;
        boolean firstrechargeonly;
    }

    static final class Coupon {
        String code, scope, validTill;
        int percent;
        List<String> serviceIds;
    }

    /** A user of the consult app, made by sdk/register. Keyed by "countrycode-phone". */
    static final class User {
        String countryCode, phone, password, otp;
        long otpExpires, sessionUntil;
        boolean verified;
        long balancePaise;
        final Map<String, String> profile = new LinkedHashMap<>();
    }

    /** A chat or a call. States: requested, started, ended (chat); not_connected (call). */
    static final class Consultation {
        String id, type, userKey, urlText, state, endStatus = "";
        int price;
        long maxSeconds, created, started, ended, seconds, amountPaise;
        Map<String, String> profile;
    }

    /** A recharge, product or service order and the payment updates posted for it. */
    static final class Order {
        String id, kind, owner, status = "created", detail;
        long amountPaise, creditPaise, created;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Map<String, String>> payments = new ArrayList<>();
    }

    static final long MINUTE = 60_000L;

    final List<Astrologer> astrologers;
    final List<Review> reviews;
    final List<Banner> banners;
    final List<RechargeService> rechargeServices;
    final List<Coupon> coupons;
    final ShopData shop;
    /** Birth places for the place search: city, state, country, position and time zone. */
    final List<Map<String, Object>> places;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> lastOtp = new HashMap<>();
    final Map<String, Consultation> consultations = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Map<String, String>> joinRequests = new LinkedHashMap<>();
    final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    final Map<String, String> shopPasswords = new HashMap<>();
    final Map<String, Map<String, String>> addresses = new HashMap<>();
    final Map<String, Integer> partnerSessions = new HashMap<>();
    long otpLifetime = 15 * MINUTE;
    final SecureRandom random = new SecureRandom();
    private int nextOrder = 1000;

    Store(Path dir) {
        Gson gson = new Gson();
        astrologers = gson.fromJson(BackendServer.read(dir.resolve("astrologers.json")), new TypeToken<List<Astrologer>>() { }.getType());
        reviews = gson.fromJson(BackendServer.read(dir.resolve("reviews.json")), new TypeToken<List<Review>>() { }.getType());
        banners = gson.fromJson(BackendServer.read(dir.resolve("banners.json")), new TypeToken<List<Banner>>() { }.getType());
        rechargeServices = gson.fromJson(BackendServer.read(dir.resolve("recharge-services.json")), new TypeToken<List<RechargeService>>() { }.getType());
        coupons = gson.fromJson(BackendServer.read(dir.resolve("coupons.json")), new TypeToken<List<Coupon>>() { }.getType());
        shop = gson.fromJson(BackendServer.read(dir.resolve("shop.json")), ShopData.class);
        places = gson.fromJson(BackendServer.read(dir.resolve("places.json")), new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    /** shop.json: product categories, services, shipping countries, COD pincodes, offers, ads. */
    static final class ShopData {
        List<Category> categories;
        List<Service> services, reports;
        List<Country> countries;
        List<String> codPincodePrefixes;
        Map<String, String> contact, offers;
        List<Ad> ads;
        List<PayOption> payOptions;
    }

    /** A card payment option of the gateway, for the currencies listed; cards are its card types. */
    static final class PayOption {
        String payOpt, payOptDesc;
        List<String> currencies;
        List<Map<String, String>> cards;
    }

    static final class Category {
        String url, name, description;
        List<Product> products;
    }

    /** price/originalPrice are rupees, dollar/originalDollar dollars; stock falls with orders. */
    static final class Product {
        String PId, PName, url, parent; // parent: the id shared by the variants of one product
        boolean variant; // a variant other than the one listed
        int price, dollar, originalPrice, originalDollar, stock;
    }

    static final class Service {
        String serviceId, title, url, description;
        int priceRs, price;
        List<String> astrologerIds;
    }

    static final class Country {
        String id, name;
        int shipping;
    }

    static final class Ad {
        String slot, image, link;
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    static String userKey(String countryCode, String phone) {
        return (countryCode.isEmpty() ? "91" : countryCode) + "-" + phone;
    }

    User user(Map<String, String> params, String phoneParam) {
        String cc = params.get("countrycode");
        String phone = params.get(phoneParam);
        return phone == null ? null : users.get(userKey(cc == null ? "" : cc.trim(), phone.trim()));
    }

    Astrologer astrologerByUrl(String urlText) {
        for (Astrologer a : astrologers) {
            if (a.urlText.equalsIgnoreCase(urlText)) {
                return a;
            }
        }
        return null;
    }

    Astrologer astrologerById(String id) {
        for (Astrologer a : astrologers) {
            if (a.astrologerId.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** A fresh numeric code of the given length, remembered as the phone's last OTP and logged. */
    String newOtp(String phone, int digits) {
        StringBuilder otp = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            otp.append(random.nextInt(10));
        }
        lastOtp.put(phone, otp.toString());
        log("OTP for " + phone + ": " + otp);
        return otp.toString();
    }

    String newId(String prefix, int hexDigits) {
        StringBuilder id = new StringBuilder(prefix);
        for (int i = 0; i < hexDigits; i++) {
            id.append(Integer.toHexString(random.nextInt(16)));
        }
        return id.toString();
    }

    Order newOrder(String kind, String owner, long amountPaise) {
        Order order = new Order();
        order.id = (kind.equals("recharge") ? "VR" : kind.equals("service") ? "SO" : "PO") + (++nextOrder);
        order.kind = kind;
        order.owner = owner;
        order.amountPaise = amountPaise;
        order.created = System.currentTimeMillis();
        orders.put(order.id, order);
        return order;
    }

    /** Paid recharges of a user, oldest first. */
    List<Order> paidRecharges(String userKey) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.kind.equals("recharge") && o.owner.equals(userKey) && o.status.equals("paid")) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * Brings a consultation up to date: a chat request no astrologer took within 3 minutes ends
     * unanswered, and a started chat ends when its talk time is used up (and is charged).
     */
    void settle(Consultation c, long now) {
        if (c.state.equals("requested") && now - c.created > 3 * MINUTE) {
            c.state = "ended";
            c.endStatus = "Astrologer-no-answer";
            c.ended = now;
        } else if (c.state.equals("started") && now - c.started > c.maxSeconds * 1000) {
            endChat(c, now, "Time-Over");
        }
    }

    /** Ends a chat and charges the started minutes at the astrologer's price, up to the balance. */
    void endChat(Consultation c, long now, String endStatus) {
        User user = users.get(c.userKey);
        if (c.state.equals("started")) {
            c.seconds = Math.min((now - c.started) / 1000, c.maxSeconds);
            long minutes = (c.seconds + 59) / 60;
            c.amountPaise = Math.min(minutes * c.price * 100L, user.balancePaise);
            user.balancePaise -= c.amountPaise;
        }
        c.state = "ended";
        c.endStatus = endStatus;
        c.ended = now;
    }

    /** The chat the astrologer or the user is in now (requested or started), or null. */
    Consultation openChat(String userKey, String urlText) {
        long now = System.currentTimeMillis();
        for (Consultation c : consultations.values()) {
            settle(c, now);
            boolean open = c.state.equals("requested") || c.state.equals("started");
            if (open && (c.userKey.equals(userKey) || c.urlText.equalsIgnoreCase(urlText))) {
                return c;
            }
        }
        return null;
    }

    /**
     * Checks a coupon for a scope ("recharge" or "service") and service id. Returns the coupon,
     * or throws with the message the replies carry: INVALID_COUPON, COUPON_EXPIRED or
     * COUPON_NOT_APPLICABLE.
     */
    Coupon coupon(String code, String scope, String serviceId) {
        for (Coupon c : coupons) {
            if (c.code.equalsIgnoreCase(code)) {
                if (c.validTill.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
                    throw new IllegalArgumentException("COUPON_EXPIRED");
                }
                boolean scopeOk = c.scope.equals("all") || c.scope.equals(scope);
                if (!scopeOk || (c.serviceIds != null && !c.serviceIds.contains(serviceId))) {
                    throw new IllegalArgumentException("COUPON_NOT_APPLICABLE");
                }
                return c;
            }
        }
        throw new IllegalArgumentException("INVALID_COUPON");
    }

    /** The amount less the coupon's percentage, in paise. */
    static long discounted(long paise, Coupon coupon) {
        return coupon == null ? paise : paise - paise * coupon.percent / 100;
    }

    /** Rupees as the app shows them: 0 → "0.0", 12000 → "120.0", 1250 → "12.5". */
    static String rupees(long paise) {
        String text = BigDecimal.valueOf(paise, 2).stripTrailingZeros().toPlainString();
        return text.contains(".") ? text : text + ".0";
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The shop's shifted e-mail/user id ("ma", "asus"): every char was sent +1. */
    static String unshift(String shifted) {
        StringBuilder plain = new StringBuilder();
        for (char ch : shifted.toCharArray()) {
            plain.append((char) (ch - 1));
        }
        return plain.toString();
    }
}
