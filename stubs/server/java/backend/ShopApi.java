/*
 * Maps each shop path to a handler that reads or changes the shared Store. Catalogue lists come
 * from shop.json, while orders, addresses, shop passwords and partner session counts live in the
 * Store's maps. Product orders check every id and its stock before taking one unit of each, then
 * total the price in paise with the shipping of a matching country. Service orders use the
 * catalogue price less any coupon. Payment updates are appended to the order, and the tracking
 * reply replays them as scan steps.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.Store.Category;
import backend.Store.Coupon;
import backend.Store.Order;
import backend.Store.Product;
import backend.Store.Service;

import static backend.BackendServer.Reply.obj;

/**
 * The shop API on the shop base URL (paths ac/fenvaro/...). Most replies are JSON arrays whose
 * first object carries "Result" ("1" = done). Orders get ids and keep their payment updates;
 * the payment gateways themselves (CCAvenue's RSA key, Paytm's verification) answer that nothing
 * was paid.
 */
final class ShopApi {

    private static final String A = "ac/fenvaro/";

    private ShopApi() {
    }

    static void register(Map<String, Handler> routes, Store s) {
        routes.put(A + "product-listv12.asp", r -> products(s, r));
        routes.put(A + "service-list-v12.asp", r -> services(s, r));
        routes.put(A + "Brihat-horoscope-service-product-desc-v3.asp", r -> reports(s, "brihat-horoscope"));
        routes.put("cogni-astro-service-desc-v1", r -> reports(s, "cogni-astro-grade10", "cogni-astro-grade12", "cogni-astro-professionals"));
        routes.put(A + "astrologer-list.asp", r -> astrologers(s, r));
        routes.put(A + "all-banner-image-urls-v2.asp", r -> ads(s, r));
        routes.put(A + "country-shipping-price-v7.asp", r -> countries(s));
        routes.put(A + "cheque-details.asp", r -> chequeDetails(s, r));
        routes.put(A + "COD-pincode-check.asp", r -> codCheck(s, r));
        routes.put(A + "register-user-v3.asp", r -> shopLogin(s, r));
        routes.put(A + "saveuserAddress-v1.asp", r -> saveAddress(s, r));
        routes.put(A + "product-order-v8.asp", r -> productOrder(s, r));
        routes.put(A + "product-cart-order-v7.asp", r -> productOrder(s, r));
        routes.put(A + "products-order-history-v1.asp", r -> orderHistory(s, r));
        routes.put(A + "service-order-v1.asp", r -> serviceOrder(s, r));
        routes.put(A + "service-order-paytm-v6.asp", r -> serviceOrder(s, r));
        routes.put(A + "service-coupon-code-v5.asp", r -> serviceCoupon(s, r));
        for (String update : new String[]{"product-order-paymentupdate-v2.asp", "product-razorpay-paymentupdate.asp",
                "service-ccavenue-paymentupdate.asp", "service-razorpay-paymentupdate-v2.asp"}) {
            routes.put(A + update, r -> paymentUpdate(s, r, false));
        }
        routes.put(A + "service-paytm-paymentupdate-with-verification-v2.asp", r -> paymentUpdate(s, r, true));
        routes.put(A + "partnerid-session.asp", r -> partnerSession(s, r));
        routes.put(A + "offer-description.asp", r -> offer(s, r));
        routes.put("api/getOrderShipmentDetails", r -> tracking(s, r));
        routes.put("ccavenue/GetRSA.aspx", r -> Reply.text(200, "text/plain", "ERROR: payment gateway not available"));
        routes.put("ccavenue/GetPayOptions.aspx", r -> payOptions(s, r));
        // The gateway's return page: no gateway took a payment here, so every order comes back unpaid.
        routes.put("ccavenue/ccavresponsehandler.aspx", r -> Reply.text(200, "text/html",
                "<html><body><p>Order " + r.get("order_id") + "</p><p>Transaction Status: Failure</p></body></html>"));
    }

    private static Reply result(String result, Object... more) {
        Map<String, Object> first = obj("Result", result);
        first.putAll(obj(more));
        return Reply.json(List.of(first));
    }

    private static Map<String, Object> product(Request r, Category c, Product p) {
        String image = r.baseUrl + "images/" + p.url + ".png";
        int save = p.originalPrice == 0 ? 0 : (p.originalPrice - p.price) * 100 / p.originalPrice;
        return obj("PId", p.PId, "PName", p.PName, "P_CatId", c.url, "PImgUrl", image,
                "PPriceInRs", String.valueOf(p.price), "PPriceInDoller", String.valueOf(p.dollar),
                "P_OriginalPriceInRs", String.valueOf(p.originalPrice), "P_OriginalPriceInDollar", String.valueOf(p.originalDollar),
                "P_SavePercentOfRs", String.valueOf(save), "P_OutOfStock", String.valueOf(p.stock <= 0),
                "P_ParentId", p.parent == null ? "0" : p.parent, "haschild", p.parent == null ? "False" : "True",
                "P_url_text", p.url, "P_VirtualName", p.PName, "isDefault", String.valueOf(!p.variant),
                "kdetail", "", "largeImageList", List.of(image), "messageOfCloudPlan1", "", "messageOfCloudPlan2", "");
    }

    /** [ {ProductsCategoryName:[...]}, {<CategoryFullName>:[products]}, ... ]; stock from orders. */
    private static Reply products(Store s, Request r) {
        List<Object> reply = new ArrayList<>();
        List<Object> names = new ArrayList<>();
        reply.add(obj("ProductsCategoryName", names));
        for (Category c : s.shop.categories) {
            names.add(obj("CategoryUrl", c.url, "CategoryFullName", c.name, "CategorySmallDescription", c.description));
            List<Object> items = new ArrayList<>();
            for (Product p : c.products) {
                items.add(product(r, c, p));
            }
            reply.add(obj(c.name, items));
        }
        return Reply.json(reply);
    }

    private static Reply services(Store s, Request r) {
        List<Object> list = new ArrayList<>();
        for (Service v : s.shop.services) {
            list.add(obj("serviceId", v.serviceId, "title", v.title, "smallImgURL", r.baseUrl + "images/" + v.url + ".png",
                    "serviceDeepLinkURL", "https://varta.starchart.example/service/" + v.url, "description", v.description,
                    "priceRs", String.valueOf(v.priceRs), "price", String.valueOf(v.price),
                    "astrologerIds", v.astrologerIds == null ? "" : String.join(",", v.astrologerIds)));
        }
        return Reply.json(list);
    }

    /** Report offers (shop.json "reports"): a description object per report; Brihat adds its price object. */
    private static Reply reports(Store s, String... urls) {
        List<Object> list = new ArrayList<>();
        for (String url : urls) {
            for (Service v : s.shop.reports) {
                if (v.url.equals(url)) {
                    list.add(obj("Heading", v.title, "Description", v.description));
                    if (urls.length == 1) {
                        list.add(obj("ServiceId", v.serviceId, "PriceRs", "Rs. " + v.priceRs, "Price", "$ " + v.price));
                    }
                }
            }
        }
        return Reply.json(list);
    }

    /** The same astrologers as the consult list, in the shop's AstrologerInfo form. */
    private static Reply astrologers(Store s, Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.Astrologer a : s.astrologers) {
            list.add(obj("AstrologerID", Integer.parseInt(a.astrologerId), "Name", a.name, "Description", a.description,
                    "Experience", a.experience, "ImageURL", r.baseUrl + "images/astrologer-" + a.astrologerId + ".png",
                    "FocusAreas", a.expertise, "UrlText", a.urlText));
        }
        return Reply.json(list);
    }

    private static Reply ads(Store s, Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.Ad ad : s.shop.ads) {
            list.add(obj("slot", ad.slot, "IsShowBanner", "true",
                    "ImageObj", List.of(obj("imgurl", r.baseUrl + "images/" + ad.image, "deepLinkUrl", ad.link))));
        }
        return Reply.json(list);
    }

    private static Reply countries(Store s) {
        List<Object> list = new ArrayList<>();
        for (Store.Country c : s.shop.countries) {
            list.add(obj("Cn_SId", c.id, "Cn_SPrice", String.valueOf(c.shipping), "Cn_Name", c.name));
        }
        return Reply.json(list);
    }

    /** The contact for cash (paymode 2) and cheque/DD (paymode 1) orders, placed as product orders. */
    private static Reply chequeDetails(Store s, Request r) {
        return Reply.json(obj("Ph_No", s.shop.contact.get("phone"), "mail", s.shop.contact.get("mail")));
    }

    private static Reply codCheck(Store s, Request r) {
        String pin = r.get("pincode");
        boolean ok = false;
        for (String prefix : s.shop.codPincodePrefixes) {
            ok |= pin.matches("\\d{6}") && pin.startsWith(prefix);
        }
        return result(ok ? "1" : "0");
    }

    private static Map<String, String> address(Store s, String email) {
        Map<String, String> address = s.addresses.get(email);
        if (address != null) {
            return address;
        }
        Map<String, String> empty = new LinkedHashMap<>();
        for (String field : new String[]{"name", "emailid", "address", "city", "landmark", "state", "country", "pincode", "mobileno", "makeitdefault"}) {
            empty.put(field, field.equals("emailid") ? email : "");
        }
        return empty;
    }

    /** The shop sign-in (ma = shifted e-mail, pw): "1" new account, "3" signed in, "2" wrong password. */
    private static Reply shopLogin(Store s, Request r) {
        String email = Store.unshift(r.get("ma"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.json(obj("Result", "0", "FullAddress", address(s, email)));
        }
        if (r.get("pw").isEmpty()) { // a buyer without an app login: "3" once an address is on file
            return Reply.json(obj("Result", s.addresses.containsKey(email) ? "3" : "1", "FullAddress", address(s, email)));
        }
        String known = s.shopPasswords.putIfAbsent(email, r.get("pw"));
        String result = known == null ? "1" : known.equals(r.get("pw")) ? "3" : "2";
        return Reply.json(obj("Result", result, "FullAddress", address(s, email)));
    }

    /** Saves the shipping address of the e-mail (ma): "1" the first time, "3" when replaced. */
    private static Reply saveAddress(Store s, Request r) {
        String email = Store.unshift(r.get("ma"));
        Map<String, String> address = new LinkedHashMap<>();
        address.put("name", r.get("name"));
        address.put("emailid", email);
        for (String field : new String[]{"address", "city", "landmark", "state", "country", "pincode", "mobileno", "makeitdefault"}) {
            address.put(field, r.get(field));
        }
        boolean replaced = s.addresses.put(email, address) != null;
        return Reply.json(obj("Result", replaced ? "3" : "1", "FullAddress", address));
    }

    private static Product findProduct(Store s, String id) {
        for (Category c : s.shop.categories) {
            for (Product p : c.products) {
                if (p.PId.equals(id)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * product-order-v8 (prId) and product-cart-order-v7 (productList, a JSON list of {P_Id}). The
     * price comes from the server's catalogue plus the country's shipping; "5" when a product is
     * out of stock, "0" when one is unknown. An order takes one of each product from stock.
     */
    private static Reply productOrder(Store s, Request r) {
        List<String> ids = new ArrayList<>();
        if (!r.get("productList").isEmpty()) {
            try {
                JsonArray list = JsonParser.parseString(r.get("productList")).getAsJsonArray();
                for (JsonElement item : list) {
                    ids.add(item.getAsJsonObject().get("P_Id").getAsString());
                }
            } catch (RuntimeException e) {
                return result("0", "msg", "INVALID_PRODUCT_LIST");
            }
        } else {
            ids.add(r.get("prId"));
        }
        boolean india = r.get("country").isEmpty() || r.get("country").equalsIgnoreCase("India");
        long total = 0;
        List<Product> products = new ArrayList<>();
        for (String id : ids) {
            Product p = findProduct(s, id);
            if (p == null) {
                return result("0", "msg", "PRODUCT_NOT_FOUND");
            }
            if (p.stock <= 0) {
                return result("5", "msg", "OUT_OF_STOCK", "PId", p.PId);
            }
            products.add(p);
            total += (india ? p.price : p.dollar) * 100L;
        }
        if (products.isEmpty()) {
            return result("0", "msg", "EMPTY_ORDER");
        }
        for (Store.Country c : s.shop.countries) {
            if (c.name.equalsIgnoreCase(r.get("country"))) {
                total += c.shipping * 100L;
            }
        }
        for (Product p : products) {
            p.stock--;
        }
        Order order = s.newOrder("product", Store.unshift(r.get("ma")), total);
        order.detail = String.join(",", ids);
        order.params.putAll(r.params);
        return result("1", "OrderId", order.id, "Amount", Store.rupees(total), "Currency", india ? "INR" : "USD");
    }

    /** The e-mail's (ma) product orders, newest first; [{"Result":"0"}] when there are none. */
    private static Reply orderHistory(Store s, Request r) {
        String email = Store.unshift(r.get("ma"));
        List<Object> list = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (!o.kind.equals("product") || !o.owner.equals(email)) {
                continue;
            }
            for (String id : o.detail.split(",")) {
                for (Category c : s.shop.categories) {
                    for (Product p : c.products) {
                        if (p.PId.equals(id)) {
                            Map<String, Object> row = obj("Result", "1", "OrderId", o.id, "OrderDate", Store.time(o.created),
                                    "OrderStatus", o.status, "Amount", Store.rupees(o.amountPaise));
                            row.putAll(product(r, c, p));
                            list.add(0, row);
                        }
                    }
                }
            }
        }
        return list.isEmpty() ? result("0") : Reply.json(list);
    }

    private static Service findService(Store s, String id) {
        for (Service v : s.shop.services) {
            if (v.serviceId.equals(id)) {
                return v;
            }
        }
        return null;
    }

    /** A service order: the price from the catalogue less a valid coupon; "3" for a bad service or coupon. */
    private static Reply serviceOrder(Store s, Request r) {
        Service v = findService(s, r.get("serviceId"));
        if (v == null) {
            return result("3", "msg", "SERVICE_NOT_FOUND");
        }
        Coupon coupon = null;
        if (!r.get("couponcode").isEmpty()) {
            try {
                coupon = s.coupon(r.get("couponcode"), "service", v.serviceId);
            } catch (IllegalArgumentException e) {
                return result("3", "msg", e.getMessage());
            }
        }
        long rs = Store.discounted(v.priceRs * 100L, coupon);
        long usd = Store.discounted(v.price * 100L, coupon);
        Order order = s.newOrder("service", Store.unshift(r.get("ma")), rs);
        order.detail = v.serviceId;
        order.params.putAll(r.params);
        return result("1", "OrderId", order.id, "PriceRsToPay", Store.rupees(rs), "PriceToPay", Store.rupees(usd));
    }

    private static Reply serviceCoupon(Store s, Request r) {
        Service v = findService(s, r.get("ServiceId"));
        if (v == null) {
            return result("0", "Msg", "SERVICE_NOT_FOUND");
        }
        try {
            Coupon c = s.coupon(r.get("couponcode"), "service", v.serviceId);
            return result("1", "Msg", "COUPON_APPLIED", "CouponCode", c.code, "Discount", String.valueOf(c.percent),
                    "PriceRs", Store.rupees(Store.discounted(v.priceRs * 100L, c)), "Price", Store.rupees(Store.discounted(v.price * 100L, c)));
        } catch (IllegalArgumentException e) {
            return result("0", "Msg", e.getMessage());
        }
    }

    /**
     * Records a payment update for a product or service order. The order counts as paid only on
     * a success status ("1", TXN_SUCCESS); the Paytm update "with verification" asks the gateway,
     * which has no payment on record here, so it stays unpaid and answers "0".
     */
    private static Reply paymentUpdate(Store s, Request r, boolean verify) {
        Order order = s.orders.get(r.get("orderid"));
        if (order == null) {
            return result("0", "msg", "ORDER_NOT_FOUND");
        }
        Map<String, String> update = new LinkedHashMap<>(r.params);
        update.put("path", r.path);
        update.put("time", Store.time(System.currentTimeMillis()));
        order.payments.add(update);
        update.put("outcome", verify ? "unpaid" : ConsultApi.paidStatus(r.get("status")) ? "paid" : "failed");
        if (verify) {
            order.status = order.status.equals("paid") ? "paid" : "unpaid";
            return result(order.status.equals("paid") ? "1" : "0", "msg", "PAYMENT_NOT_VERIFIED");
        }
        if (!order.status.equals("paid")) {
            order.status = ConsultApi.paidStatus(r.get("status")) ? "paid" : "failed";
        }
        return result("1", "OrderId", order.id, "OrderStatus", order.status);
    }

    private static Reply partnerSession(Store s, Request r) {
        if (r.get("prtnr_id").isEmpty()) {
            return result("0");
        }
        s.partnerSessions.merge(r.get("prtnr_id"), 1, Integer::sum);
        return result("1", "Sessions", String.valueOf(s.partnerSessions.get(r.get("prtnr_id"))));
    }

    /** The card payment options for the currency: {payOptions:[{payOpt, payOptDesc, cardsList (JSON text)}]}. */
    private static Reply payOptions(Store s, Request r) {
        List<Object> options = new ArrayList<>();
        for (Store.PayOption o : s.shop.payOptions) {
            if (o.currencies.contains(r.get("currency").toUpperCase())) {
                options.add(obj("payOpt", o.payOpt, "payOptDesc", o.payOptDesc, "cardsList", Reply.GSON.toJson(o.cards)));
            }
        }
        return options.isEmpty() ? Reply.text(200, "text/plain", "An error occurred while processing your request")
                : Reply.json(obj("payOptions", options));
    }

    /**
     * The courier's tracking of an order (order_id): its steps from the order's own state, oldest
     * first: placed, then each payment update (received, not verified or failed). Nothing is
     * shipped here.
     */
    private static Reply tracking(Store s, Request r) {
        Order order = s.orders.get(r.get("order_id"));
        if (order == null) {
            return Reply.json(obj("status", "Failed", "message", "ORDER_NOT_FOUND"));
        }
        List<Object> scan = new ArrayList<>();
        scan.add(obj("location", "Shop", "status_detail", "Order placed", "time", Store.time(order.created).substring(0, 16)));
        for (Map<String, String> update : order.payments) {
            String outcome = update.getOrDefault("outcome", "");
            scan.add(obj("location", "Shop", "status_detail", outcome.equals("paid") ? "Payment received"
                    : outcome.equals("unpaid") ? "Payment not verified" : "Payment failed", "time", update.get("time").substring(0, 16)));
        }
        return Reply.json(obj("status", "Success", "response", obj("order_id", order.id, "current_status", order.status, "scan", scan)));
    }

    private static Reply offer(Store s, Request r) {
        String text = s.shop.offers.get(r.get("type"));
        return text == null ? result("0") : Reply.json(List.of(obj("Description", text)));
    }
}
