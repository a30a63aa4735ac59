package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.Store.Astrologer;
import backend.Store.Consultation;
import backend.Store.Coupon;
import backend.Store.Order;
import backend.Store.RechargeService;
import backend.Store.Review;
import backend.Store.User;

import static backend.BackendServer.Reply.obj;
import static backend.BackendServer.Reply.status;

/**
 * The consult API (paths sdk/...; statuses are strings such as "1"): banners, recharge amounts
 * and offers, the astrologer list and reviews, chats and calls with their charges and history,
 * and wallet recharges. A call is recorded but never connected: telephony is a device service.
 */
final class ConsultApi {

    /** A chat or call needs a balance for this many minutes at the astrologer's price. */
    static final int MIN_MINUTES = 5;
    /** The number the app shows as the caller of a consultation call. */
    static final String EXOPHONE = "+91-5550100999";

    private ConsultApi() {
    }

    static void register(Map<String, Handler> routes, Store s) {
        routes.put("sdk/get-banner-v3", r -> banners(s, r));
        routes.put("sdk/get-recharge-services", r -> rechargeServices(s, r));
        routes.put("sdk/nextrecharge", r -> nextRecharge(s, r));
        routes.put("sdk/astrologers-list", r -> astrologers(s, r));
        routes.put("sdk/astrologer-reviews", r -> reviews(s, r));
        routes.put("sdk/submit-feedback", r -> feedback(s, r));
        routes.put("sdk/connect-call", r -> connect(s, r, "call"));
        routes.put("sdk/connect-chat-v2", r -> connect(s, r, "chat"));
        routes.put("sdk/call-status", r -> callStatus(s, r));
        routes.put("sdk/user-chat-accept-v2", r -> acceptChat(s, r));
        routes.put("sdk/end-chat", r -> endChat(s, r));
        routes.put("sdk/consultation-history", r -> history(s, r));
        routes.put("sdk/apply-coupon", r -> applyCoupon(s, r));
        routes.put("sdk/create-recharge-order", r -> rechargeOrder(s, r));
        routes.put("sdk/recharge-paymentupdate", r -> rechargePayment(s, r));
    }

    /** code "1" (a zero balance) adds the banners meant for users who have not recharged. */
    private static Reply banners(Store s, Request r) {
        boolean zeroBalance = r.get("code").equals("1");
        List<String> images = new ArrayList<>();
        List<Object> links = new ArrayList<>();
        for (Store.Banner b : s.banners) {
            if (b.newuseronly && !zeroBalance) {
                continue;
            }
            images.add(r.baseUrl + "images/" + b.image);
            links.add(obj("link", b.link, "loginrequired", b.loginrequired));
        }
        return Reply.json(obj("status", "1", "bannerimage", images, "links", links));
    }

    static boolean firstRecharge(Store s, User user) {
        return user == null || s.paidRecharges(Store.userKey(user.countryCode, user.phone)).isEmpty();
    }

    /** The recharge amounts; a first-recharge-only offer is listed until the user has recharged. */
    private static Reply rechargeServices(Store s, Request r) {
        boolean first = firstRecharge(s, s.user(r.params, "userphoneno"));
        List<Object> list = new ArrayList<>();
        for (RechargeService rs : s.rechargeServices) {
            if (rs.firstrechargeonly && !first) {
                continue;
            }
            String offer = rs.extra > 0 ? "Get Rs. " + rs.extra + " extra" : rs.firstrechargeonly ? "First recharge offer" : "";
            list.add(obj("serviceid", rs.serviceid, "amount", String.valueOf(rs.amount), "actualraters", String.valueOf(rs.amount),
                    "extraamount", String.valueOf(rs.extra), "offermessage", offer));
        }
        return Reply.json(obj("status", "1", "services", list, "ServiceList", list));
    }

    /** The next offer: the smallest amount with extra value above the user's largest recharge. */
    private static Reply nextRecharge(Store s, Request r) {
        User user = s.user(r.params, "phoneno");
        if (user == null) {
            return status("0", "USER_NOT_FOUND");
        }
        long largest = 0;
        for (Order o : s.paidRecharges(Store.userKey(user.countryCode, user.phone))) {
            largest = Math.max(largest, o.amountPaise);
        }
        for (RechargeService rs : s.rechargeServices) {
            if (!rs.firstrechargeonly && rs.extra > 0 && rs.amount * 100L > largest) {
                return Reply.json(obj("status", "1", "message", "Recharge with Rs. " + rs.amount + " and get Rs. " + rs.extra + " extra",
                        "extra", "Rs. " + rs.extra + " extra talk value", "amount", "Rs. " + rs.amount, "serviceId", rs.serviceid));
            }
        }
        return status("0", "NO_OFFER");
    }

    /** fetchall=1 lists every astrologer, otherwise only those online. */
    private static Reply astrologers(Store s, Request r) {
        boolean all = r.get("fetchall").equals("1");
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        TreeSet<String> languages = new TreeSet<>();
        TreeSet<String> expertise = new TreeSet<>();
        for (Astrologer a : s.astrologers) {
            if (!all && !a.online) {
                continue;
            }
            int count = 0;
            int sum = 0;
            for (Review review : s.reviews) {
                if (review.urlText.equalsIgnoreCase(a.urlText)) {
                    count++;
                    sum += review.rate;
                }
            }
            double average = count == 0 ? 0 : (double) sum / count;
            Consultation busy = s.openChat("", a.urlText);
            long waitMinutes = busy == null ? 0 : busy.state.equals("requested") ? 3
                    : (busy.started + busy.maxSeconds * 1000 - now + Store.MINUTE - 1) / Store.MINUTE;
            list.add(obj("astrologerId", a.astrologerId, "urlText", a.urlText, "name", a.name, "designation", a.designation,
                    "experience", a.experience, "language", a.language, "expertise", a.expertise,
                    "servicePrice", String.valueOf(a.price), "actualServicePriceInt", String.valueOf(a.actualPrice),
                    "imageFile", a.imageFile, "email", a.email, "phoneNumber", a.phoneNumber, "astroWalletId", "W" + a.astrologerId,
                    "rating", String.valueOf(Math.round(average)), "doubleRating", String.format(Locale.US, "%.1f", average),
                    "halfStarRating", String.valueOf(average - Math.floor(average) >= 0.5), "totalRating", String.valueOf(count),
                    "isOnline", String.valueOf(a.online), "isBusy", String.valueOf(busy != null),
                    "isAvailableForChat", String.valueOf(a.online && a.chat), "isAvailableForCall", String.valueOf(a.online && a.call),
                    "isVerified", String.valueOf(a.verified), "waitTimeRemaining", String.valueOf(waitMinutes)));
            for (String l : a.language.split(",")) {
                languages.add(l.trim());
            }
            for (String e : a.expertise.split(",")) {
                expertise.add(e.trim());
            }
        }
        return Reply.json(obj("status", "1", "astrologers", list, "languages", languages, "expertise", expertise));
    }

    /** Reviews of one astrologer (urltext), newest first, 10 a page (pageno from 1). */
    private static Reply reviews(Store s, Request r) {
        int page = r.get("pageno").matches("\\d+") ? Math.max(1, Integer.parseInt(r.get("pageno"))) : 1;
        List<Review> mine = new ArrayList<>();
        for (Review review : s.reviews) {
            if (review.urlText.equalsIgnoreCase(r.get("urltext"))) {
                mine.add(review);
            }
        }
        mine.sort(Comparator.comparing((Review review) -> review.date).reversed());
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
            Review review = mine.get(i);
            String name = review.username;
            String masked = name.length() > 4 ? name.substring(0, 2) + "X".repeat(name.length() - 4) + name.substring(name.length() - 2) : name;
            list.add(obj("maskedusername", masked, "username", name, "comment", review.comment,
                    "rate", String.valueOf((float) review.rate), "date", review.date));
        }
        return Reply.json(obj("status", "1", "totalcount", String.valueOf(mine.size()), "reviews", list));
    }

    private static Reply feedback(Store s, Request r) {
        User user = s.user(r.params, "userphoneno");
        Astrologer a = s.astrologerById(r.get("astrologerid"));
        if (user == null || a == null) {
            return status("0", user == null ? "USER_NOT_FOUND" : "ASTROLOGER_NOT_FOUND");
        }
        if (!r.get("star").matches("[1-5]")) {
            return status("0", "INVALID_RATING");
        }
        Review review = new Review();
        review.urlText = a.urlText;
        review.username = user.phone;
        review.comment = r.get("feedback");
        review.rate = Integer.parseInt(r.get("star"));
        review.date = Store.time(System.currentTimeMillis());
        s.reviews.add(review);
        return status("1", "FEEDBACK_SAVED");
    }

    /**
     * connect-call and connect-chat-v2. Checks the user (and for chat the password), the
     * astrologer's state and the balance against MIN_MINUTES at the astrologer's price, then
     * opens a consultation whose callsid is the chat's channel id and whose talk time ("MM:SS")
     * is what the balance buys. A call is recorded but not connected: telephony is a device
     * service.
     */
    private static Reply connect(Store s, Request r, String type) {
        User user = s.user(r.params, "userphoneno");
        Astrologer a = s.astrologerByUrl(r.get("urltext"));
        if (user == null || !user.verified) {
            return status("3", "USER_NOT_FOUND");
        }
        if (type.equals("chat") && !r.get("pw").equals(user.password)) {
            return status("4", "AUTHENTICATION_FAILED");
        }
        String userKey = Store.userKey(user.countryCode, user.phone);
        if (a == null) {
            return status("0", "ASTROLOGER_STATUS_DISABLED");
        }
        if (!a.online || !(type.equals("chat") ? a.chat : a.call)) {
            return status("0", "ASTROLOGER_STATUS_OFFLINE");
        }
        Consultation open = s.openChat(userKey, a.urlText);
        if (open != null) {
            return status("0", open.userKey.equals(userKey) ? "USER_IN_ANOTHER_CALL" : "ASTROLOGER_STATUS_BUSY");
        }
        long minimum = a.price * 100L * MIN_MINUTES;
        if (user.balancePaise < minimum) {
            return Reply.json(obj("status", "2", "msg", "INSUFFICIENT_BALANCE", "astrologername", a.name,
                    "userbalance", Store.rupees(user.balancePaise), "minbalance", Store.rupees(minimum)));
        }
        Consultation c = new Consultation();
        c.type = type;
        c.id = type.equals("chat") ? s.newId("CH", 16) : s.newId("CA", 32);
        c.userKey = userKey;
        c.urlText = a.urlText;
        c.price = a.price;
        c.maxSeconds = user.balancePaise * 60 / (a.price * 100L);
        c.created = System.currentTimeMillis();
        c.state = type.equals("chat") ? "requested" : "not_connected";
        if (type.equals("call")) {
            c.ended = c.created;
            c.endStatus = "Not-Connected";
            Store.log("call " + c.id + " recorded; no phone call is placed here");
        } else if (r.get("isprofilepresent").equals("1")) {
            c.profile = new LinkedHashMap<>();
            for (String field : AccountApi.PROFILE) {
                c.profile.put(field, r.get(field));
            }
        }
        s.consultations.put(c.id, c);
        String talkTime = String.format(Locale.US, "%02d:%02d", c.maxSeconds / 60, c.maxSeconds % 60);
        return Reply.json(obj("status", "1", "msg", type.equals("chat") ? "CHAT_INITIATED" : "CALL_INITIATED",
                "callsid", c.id, "talktime", talkTime, "exophone", type.equals("call") ? EXOPHONE : ""));
    }

    /** For CallStatusCheckService: every call recorded here stayed unconnected. */
    private static Reply callStatus(Store s, Request r) {
        Consultation c = s.consultations.get(r.get("callsid"));
        boolean known = c != null && c.type.equals("call");
        return Reply.json(obj("status", "0", "msg", known ? "CALL_NOT_CONNECTED" : "CALL_NOT_FOUND", "callsid", r.get("callsid")));
    }

    /** The user takes up an accepted chat request: the talk time starts running. */
    private static Reply acceptChat(Store s, Request r) {
        Consultation c = s.consultations.get(r.get("channelid"));
        if (c != null) {
            s.settle(c, System.currentTimeMillis());
        }
        if (c == null || !c.type.equals("chat") || !c.state.equals("requested")) {
            return status("0", "CHAT_NOT_WAITING");
        }
        Astrologer a = s.astrologerByUrl(c.urlText);
        if (!r.get("astrologerid").isEmpty() && !r.get("astrologerid").equals(a.astrologerId)) {
            return status("0", "ASTROLOGER_MISMATCH");
        }
        c.state = "started";
        c.started = System.currentTimeMillis();
        return Reply.json(obj("status", "1", "msg", "CHAT_STARTED", "chatduration", String.valueOf(c.maxSeconds)));
    }

    /** Ends a chat (channelid; endstatus as the app writes it) and charges the minutes used. */
    private static Reply endChat(Store s, Request r) {
        Consultation c = s.consultations.get(r.get("channelid"));
        if (c == null || !c.type.equals("chat")) {
            return status("0", "CHAT_NOT_FOUND");
        }
        long now = System.currentTimeMillis();
        s.settle(c, now);
        boolean wasOpen = !c.state.equals("ended");
        if (wasOpen) {
            s.endChat(c, now, r.get("endstatus").isEmpty() ? "User-Ended" : r.get("endstatus"));
        }
        return Reply.json(obj("status", "1", "msg", wasOpen ? "CHAT_ENDED" : "CHAT_ALREADY_ENDED",
                "chatduration", String.valueOf(c.seconds), "amount", Store.rupees(c.amountPaise),
                "userbalancce", Store.rupees(s.users.get(c.userKey).balancePaise)));
    }

    /** Call, chat and recharge history of a user, newest first. */
    private static Reply history(Store s, Request r) {
        User user = s.user(r.params, "userphoneno");
        if (user == null) {
            return status("0", "USER_NOT_FOUND");
        }
        String key = Store.userKey(user.countryCode, user.phone);
        List<Object> calls = new ArrayList<>();
        List<Object> chats = new ArrayList<>();
        List<Object> recharges = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Consultation c : s.consultations.values()) {
            if (!c.userKey.equals(key)) {
                continue;
            }
            s.settle(c, now);
            Astrologer a = s.astrologerByUrl(c.urlText);
            Map<String, Object> row = obj("astrologerName", a.name, "consultationTime", Store.time(c.created),
                    "astrologerServiceRs", String.valueOf(c.price), "callDuration", String.valueOf(c.seconds),
                    "callAmount", Store.rupees(c.amountPaise), "astrologerImageFile", a.imageFile,
                    "astrologerPhoneNo", a.phoneNumber, "urlText", a.urlText, "status", c.state);
            if (c.type.equals("chat")) {
                row.put("callChatId", c.id);
                chats.add(0, row);
            } else {
                calls.add(0, row);
            }
        }
        for (Order o : s.orders.values()) {
            if (o.kind.equals("recharge") && o.owner.equals(key) && !o.status.equals("created")) {
                String msg = o.status.equals("paid") ? "Recharge successful" : "Recharge failed";
                recharges.add(0, obj("displayMsg", msg, "rechargeAmount", Store.rupees(o.creditPaise),
                        "rechargeDateTime", Store.time(o.created), "orderid", o.id));
            }
        }
        return Reply.json(obj("status", "1", "callHistoryList", calls, "chatHistoryList", chats, "rechargeHistoryList", recharges));
    }

    private static RechargeService rechargeService(Store s, String id) {
        for (RechargeService rs : s.rechargeServices) {
            if (rs.serviceid.equals(id)) {
                return rs;
            }
        }
        return null;
    }

    /** Checks a recharge coupon (couponcode, serviceid) and gives the amount to pay. */
    private static Reply applyCoupon(Store s, Request r) {
        RechargeService rs = rechargeService(s, r.get("serviceid"));
        if (rs == null) {
            return status("0", "INVALID_SERVICE");
        }
        try {
            Coupon coupon = s.coupon(r.get("couponcode"), "recharge", rs.serviceid);
            return Reply.json(obj("status", "1", "msg", "COUPON_APPLIED", "couponcode", coupon.code,
                    "discountpercent", String.valueOf(coupon.percent), "amount", Store.rupees(Store.discounted(rs.amount * 100L, coupon)),
                    "rechargeamount", Store.rupees((rs.amount + rs.extra) * 100L)));
        } catch (IllegalArgumentException e) {
            return status("0", e.getMessage());
        }
    }

    /** A wallet recharge order: the amount to pay (after a coupon) and the value it credits. */
    private static Reply rechargeOrder(Store s, Request r) {
        User user = s.user(r.params, "userphoneno");
        RechargeService rs = rechargeService(s, r.get("serviceid"));
        if (user == null) {
            return status("0", "USER_NOT_FOUND");
        }
        if (rs == null || (rs.firstrechargeonly && !firstRecharge(s, user))) {
            return status("0", "INVALID_SERVICE");
        }
        Coupon coupon = null;
        if (!r.get("couponcode").isEmpty()) {
            try {
                coupon = s.coupon(r.get("couponcode"), "recharge", rs.serviceid);
            } catch (IllegalArgumentException e) {
                return status("0", e.getMessage());
            }
        }
        Order order = s.newOrder("recharge", Store.userKey(user.countryCode, user.phone), Store.discounted(rs.amount * 100L, coupon));
        order.creditPaise = (rs.amount + rs.extra) * 100L;
        order.detail = rs.serviceid;
        order.params.putAll(r.params);
        return Reply.json(obj("status", "1", "msg", "ORDER_CREATED", "orderid", order.id, "amount", Store.rupees(order.amountPaise),
                "rechargeamount", Store.rupees(order.creditPaise), "paymode", r.get("paymode")));
    }

    static boolean paidStatus(String status) {
        return status.equals("1") || status.equalsIgnoreCase("TXN_SUCCESS") || status.equalsIgnoreCase("success");
    }

    /**
     * Records a recharge payment update. A success for the order's own amount credits the wallet
     * once: [{"Result":"1"}]; anything else is recorded as failed: "2"; an unknown order: "0".
     */
    private static Reply rechargePayment(Store s, Request r) {
        Order order = s.orders.get(r.get("orderid"));
        if (order == null || !order.kind.equals("recharge")) {
            return Reply.json(List.of(obj("Result", "0", "msg", "ORDER_NOT_FOUND")));
        }
        Map<String, String> update = new LinkedHashMap<>(r.params);
        update.put("time", Store.time(System.currentTimeMillis()));
        order.payments.add(update);
        boolean amountOk = r.get("amount").matches("\\d+(\\.\\d+)?")
                && new BigDecimal(r.get("amount")).movePointRight(2).longValue() == order.amountPaise;
        if (!order.status.equals("paid") && paidStatus(r.get("status")) && amountOk) {
            order.status = "paid";
            s.users.get(order.owner).balancePaise += order.creditPaise;
        } else if (!order.status.equals("paid")) {
            order.status = "failed";
        }
        return Reply.json(List.of(obj("Result", order.status.equals("paid") ? "1" : "2", "orderid", order.id)));
    }

}
