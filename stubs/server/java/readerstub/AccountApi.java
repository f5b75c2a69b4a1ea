/*
 * register binds each method and path to a handler on ApiServer. Each handler gets a Req, reaches
 * the shared Store through r.s (the seed catalogue, receipts, orders, devices and logs) and
 * returns a map built with m or null, or throws Fail with a code. Purchase tokens go into
 * receipts, so a token is credited only once: a reused token for coins fails with 203, while a
 * reused VIP token skips the extension but still marks the order paid. VIP time counts from the
 * later of now and the current end, so a 30-day plan for a lapsed user ends at now + 30 × 86400000
 * ms. The check-in day is the run of consecutive checked days before today, mod 7, plus 1, so
 * after a 7-day run the cycle starts again at day 1. Gift claims are counted under the code plus
 * today's date for daily tasks and under the code alone for new-user tasks, up to max(1, cap)
 * each.
 */
package readerstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import readerstub.ApiServer.Fail;
import readerstub.ApiServer.Req;
import readerstub.Store.Ledger;
import readerstub.Store.Product;
import readerstub.Store.Task;
import readerstub.Store.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static readerstub.ApiServer.PAGE;
import static readerstub.ApiServer.m;
import static readerstub.ApiServer.page;

/**
 * Part of the stand-in for the app's API server (see ApiServer):
 * Balance, products and purchases, ledgers, profile, check-in and tasks, devices, events, login.
 */
final class AccountApi {

    private AccountApi() {}

    static void register(ApiServer s) {
        s.on("GET", "/balance", r -> balance(r, r.need(), null));
        s.on("GET", "/product_list", r -> {
            List<Map<String, Object>> product = r.s.seed.products.stream().map(p -> product(r, p)).collect(Collectors.toList());
            List<Map<String, Object>> rec = r.s.seed.recProducts.stream().map(p -> product(r, p)).collect(Collectors.toList());
            Store.PayOptions o = r.s.seed.payOptions;
            Object pay = o == null ? null : m("title", o.title, "firstV", o.firstV, "lastV", o.lastV, "i", o.i.stream()
                    .map(i -> m("id", i.id, "name", i.name, "iconUrl", r.url(i.iconUrl), "url", r.url(i.url)))
                    .collect(Collectors.toList()));
            return m("p", pay, "productGift", null, "product", product, "recProduct", rec);
        });
        s.on("POST", "/android_after_buy_2", r -> {
            User u = r.need();
            JsonObject pd = purchase(r);
            String token = pd.get("purchaseToken").getAsString();
            Product p = Stream.concat(r.s.seed.products.stream(), r.s.seed.recProducts.stream())
                    .filter(x -> x.id.equals(str(pd, "productId"))).findFirst()
                    .orElseThrow(() -> new Fail(102, "receipt"));
            if (r.s.receipts.containsKey(token)) throw new Fail(203, "credited");
            r.s.receipts.put(token, u.uid);
            int coupons = p.couponCount + (u.vip(r.now) ? p.vipCouponCount : 0) + p.moreCouponCount;
            Store.credit(u, p.bidCount, 0, "Top up " + p.bidCount + " coins", r.now);
            Store.credit(u, 0, coupons, "Top-up bonus", r.now);
            u.rechargeDay = Store.today();
            u.everRecharged = true;
            return balance(r, u, p);
        });
        s.on("POST", "/product_create_order", r -> {
            User u = r.need();
            if (r.p("productId").isEmpty()) throw new Fail(400, "bad_input");
            Store.Order o = new Store.Order();
            o.orderId = ++r.s.nextId;
            o.uid = u.uid;
            o.productId = r.p("productId");
            o.status = "created";
            o.createdAt = r.now;
            r.s.orders.put(o.orderId, o);
            return m("orderId", o.orderId, "productId", o.productId);
        });
        s.on("POST", "/android_after_buy", r -> {
            // VIP subscription: the order (or, for orderId -1, the receipt) names the plan
            User u = r.need();
            JsonObject pd = purchase(r);
            String token = pd.get("purchaseToken").getAsString();
            Store.Order o = r.s.orders.get(r.l("orderId", -1));
            if (o != null && !o.uid.equals(u.uid)) throw new Fail(102, "receipt");
            String productId = o != null ? o.productId : str(pd, "productId");
            if (productId.isEmpty()) throw new Fail(102, "receipt");
            if (!r.s.receipts.containsKey(token)) {
                r.s.receipts.put(token, u.uid);
                int days = r.s.seed.vipPlans.stream().filter(v -> v.id.equals(productId)).mapToInt(v -> v.days)
                        .findFirst().orElse(30);
                u.vipUntil = Math.max(u.vipUntil, r.now) + days * 86400000L;
            }
            if (o != null) o.status = "paid";
            return balance(r, u, null);
        });
        s.on("GET", "/recharge_list", r -> ledger(r.page(), r.need().recharge));
        s.on("GET", "/consume_list", r -> ledger(r.page(), r.need().consume));
        s.on("GET", "/expire_list", r -> ledger(r.page(), r.need().expire));
        s.on("POST", "/user/profile", r -> {
            User u = r.need();
            String name = r.p("displayName");
            if (name.isEmpty() || name.length() > 50) throw new Fail(400, "bad_input");
            u.name = name;
            if (r.params.containsKey("photoUrl")) u.photo = r.p("photoUrl");
            return m("uid", u.uid, "displayName", u.name, "photoUrl", u.photo);
        });
        // Not an app endpoint: the real server writes the profile into the user's Firebase account,
        // which the app reads back with FirebaseUser.reload(); the Firebase Auth stand-in reads it here.
        s.on("GET", "/stand-in/account", r -> {
            User u = r.need();
            return m("uid", u.uid, "displayName", u.name, "photoUrl", u.photo);
        });

        s.on("GET", "/gift/center", AccountApi::center);
        s.on("POST", "/gift/daily_check_list", AccountApi::center);
        s.on("POST", "/gift/daily_check", r -> {
            User u = r.need();
            String today = Store.today();
            if (u.checkDays.contains(today)) throw new Fail(500, "checked");
            int day = slot(u);
            int add = r.s.seed.checkin.get(day - 1);
            u.checkDays.add(today);
            Store.credit(u, 0, add, "Daily check-in, day " + day, r.now);
            return gift(r, u, add, 0);
        });
        s.on("POST", "/gift/add", r -> {
            User u = r.need();
            int code = r.i("giftCode", -1);
            Task daily = find(r.s.seed.dailyTasks, code), once = find(r.s.seed.newUserTasks, code);
            Task t = daily != null ? daily : once;
            if (t == null) throw new Fail(404, "not_found");
            String key = daily != null ? code + "@" + Store.today() : String.valueOf(code);
            if (u.claims.getOrDefault(key, 0) >= Math.max(1, t.cap)) throw new Fail(501, "received");
            if (!verified(r, u, code)) throw new Fail(400, "not_done");
            u.claims.merge(key, 1, Integer::sum);
            Store.credit(u, 0, t.giftCount, t.title, r.now);
            return gift(r, u, t.giftCount, code);
        });
        s.on("GET", "/gift/new_user", r -> {
            User u = r.user();
            return m("giftList", r.s.seed.newUserTasks.stream().map(t -> task(r, u, t, false)).collect(Collectors.toList()));
        });

        s.on("POST", "/feedback", r -> {
            if (r.p("content").isEmpty()) throw new Fail(400, "bad_input");
            r.s.logs.add(m("kind", "feedback", "uid", r.uid, "did", r.did, "content", r.p("content"), "ts", r.now));
            return null;
        });
        s.on("POST", "/user/register_device_token", r -> {
            Map<String, Object> d = r.s.devices.computeIfAbsent(r.did, k -> m("did", k));
            d.put("uid", r.uid);
            d.put("deviceToken", r.p("deviceToken"));
            d.put("dp", r.p("dp"));
            d.put("installTs", r.l("installTs", 0));
            d.put("searchNums", r.p("searchNums"));
            d.put("updatedAt", r.now);
            return null;
        });
        s.on("POST", "/user/unregister_device_token", r -> {
            // always 0: the settings screen only signs out after success
            r.s.devices.values().removeIf(d -> d.get("did").equals(r.did)
                    || (!r.p("deviceToken").isEmpty() && r.p("deviceToken").equals(d.get("deviceToken"))));
            return null;
        });
        s.on("POST", "/statistic/g-event", r -> {
            Map<String, Object> ev = m("kind", "event", "uid", r.uid, "did", r.did, "ts", r.now);
            ev.putAll(r.params);
            r.s.logs.add(ev);
            return m();  // no deferred deep link to hand out
        });
        s.on("POST", "/login/line", r -> {
            String token = r.p("token");
            if (token.isEmpty()) throw new Fail(400, "bad_input");
            String uid = "line:" + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(token.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
            r.s.user(uid, r.now);
            // unsigned custom-token-shaped JWT: only the sign-in stand-in reads it
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String head = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            long iat = r.now / 1000;
            String body = b64.encodeToString(ApiServer.GSON.toJson(m("iss", "readerstub", "sub", "readerstub",
                    "aud", "https://identitytoolkit.googleapis.com/google.identity.identitytoolkit.v1.IdentityToolkit",
                    "uid", uid, "iat", iat, "exp", iat + 3600)).getBytes(StandardCharsets.UTF_8));
            return m("firebaseToken", head + "." + body + ".");
        });
    }

    private static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    /** Play's purchase JSON from purchaseData; 102 when it is missing or has no token. */
    private static JsonObject purchase(Req r) {
        try {
            JsonObject o = JsonParser.parseString(r.p("purchaseData")).getAsJsonObject();
            if (!o.has("purchaseToken")) throw new Fail(102, "receipt");
            return o;
        } catch (RuntimeException e) {
            if (e instanceof Fail f) throw f;
            throw new Fail(102, "receipt");
        }
    }

    private static Map<String, Object> balance(Req r, User u, Product p) {
        boolean vip = u.vip(r.now);
        return m("bidBalance", u.bid, "couponBalance", u.coupon, "vip", vip, "ads", !vip,
                "productId", p == null ? null : p.id, "price", p == null ? null : p.price);
    }

    private static Map<String, Object> product(Req r, Product p) {
        Map<String, Object> j = m("id", p.id, "bidCount", p.bidCount, "couponCount", p.couponCount,
                "vipCouponCount", p.vipCouponCount, "totalCouponCount", p.couponCount + p.vipCouponCount, "price", p.price);
        if (p.type != null) {
            // a countdown offer runs until midnight, server time
            long left = "countdown".equals(p.type) ? 86400 - LocalTime.now().toSecondOfDay() : 0;
            j.put("countDownSeconds", left);
            j.put("type", p.type);
            j.put("moreCouponCount", p.moreCouponCount);
        }
        return j;
    }

    private static List<Map<String, Object>> ledger(int page, List<Ledger> rows) {
        List<Ledger> newest = new ArrayList<>(rows);
        java.util.Collections.reverse(newest);
        return page(newest, page, PAGE).stream().map(l -> m("resourceType", l.resourceType(), "count", l.count(),
                "from", l.from(), "createTs", l.createTs())).collect(Collectors.toList());
    }

    /** Day of the 7-day cycle that today's check-in fills (streak of consecutive days, reset after a gap). */
    private static int slot(User u) {
        LocalDate d = LocalDate.now();
        boolean today = u.checkDays.contains(d.toString());
        if (!today) d = d.minusDays(1);
        int streak = 0;
        while (u.checkDays.contains(d.toString())) { streak++; d = d.minusDays(1); }
        if (today) streak--;  // the streak before today's check-in
        return streak % 7 + 1;
    }

    private static Object center(Req r) {
        User u = r.user();
        int day = u == null ? 1 : slot(u);
        boolean done = u != null && u.checkDays.contains(Store.today());
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 1; i <= r.s.seed.checkin.size(); i++) {
            days.add(m("dayCount", i, "giftCount", r.s.seed.checkin.get(i - 1), "isToday", i == day,
                    "hasCheck", i < day || (i == day && done)));
        }
        return m("dailyCheckList", days,
                "dailyGiftList", r.s.seed.dailyTasks.stream().map(t -> task(r, u, t, true)).collect(Collectors.toList()),
                "presentValid", false, "rewardAdInterval", r.s.seed.rewardAdInterval);
    }

    private static Task find(List<Task> list, int code) {
        return list.stream().filter(t -> t.code == code).findFirst().orElse(null);
    }

    /** Codes the server can check itself; the others are measured by the client. */
    private static boolean verified(Req r, User u, int code) {
        return switch (code) {
            case 1003 -> Store.today().equals(u.rechargeDay);
            case 2002 -> u.everRecharged;
            case 2003 -> u.vip(r.now);
            case 2005 -> u.searched;
            default -> true;
        };
    }

    /** completeStateCode: 1 to do, 2 done and claimable, 3 claimed (1006 until its daily cap). */
    private static Map<String, Object> task(Req r, User u, Task t, boolean daily) {
        int state = 1;
        if (u != null) {
            int times = u.claims.getOrDefault(daily ? t.code + "@" + Store.today() : String.valueOf(t.code), 0);
            boolean checkable = t.code == 1003 || t.code == 2000 || t.code == 2002 || t.code == 2003 || t.code == 2005;
            if (times >= Math.max(1, t.cap)) state = 3;
            else if (checkable && verified(r, u, t.code)) state = 2;
        }
        return m("code", t.code, "title", t.title, "detail", t.detail, "completeStateTitle", "",
                "giftCount", t.giftCount, "completeStateCode", state);
    }

    private static Map<String, Object> gift(Req r, User u, int add, int code) {
        boolean vip = u.vip(r.now);
        return m("addCount", add, "vip", vip, "bidBalance", u.bid, "couponBalance", u.coupon,
                "showInterstitialAds", !vip, "giftCode", code);
    }
}
