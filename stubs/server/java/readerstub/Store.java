package readerstub;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Stand-in for the state behind the app's API server: the catalogue read from seed.json plus the
 * users' mutable state (balances, shelf, history, unlocks, comments, check-ins, orders...).
 * Every answer of the server is computed from this object.
 */
final class Store {

    // ---- seed.json shapes (field names = keys in seed.json) ----
    static final class Seed {
        List<Author> authors; List<Cate> categories; List<Tag> tags; List<Book> books;
        List<Series> series; List<Chart> charts; List<Topic> topics;
        Featured xianmian, jingxuan; List<HotWord> hotWords; List<Long> searchRecommend;
        List<Tab> tabs; Map<String, List<String>> pages; Map<String, Module> modules;
        List<Batch> batch; List<Product> products; List<Product> recProducts; PayOptions payOptions; List<VipPlan> vipPlans;
        List<Integer> checkin; int rewardAdInterval; List<Task> dailyTasks, newUserTasks;
        List<Reader> readers; List<SeedComment> comments;
    }
    static final class Author { String uid, nickname, avatar, intro; int followers; }
    static final class Cate { long id; String title, icon; int gender; }
    static final class Tag { String id, title; }
    static final class Book {
        long id; String title, author, intro, editorWords, badge; long cate; int gender, complete, created;
        long views; Long series; List<String> tags = List.of(); List<Long> editorBooks = List.of();
        Copyright copyright; List<Chapter> chapters;
    }
    static final class Copyright { boolean show; String authorInfo, copyrightInfo, dmcaEmail; }
    static final class Chapter { long id; int index; long bookId; String title, text; int price; boolean needLogin; }
    static final class Series { long sid; String title; List<Long> books; }
    static final class Chart { String type, title, rule; }
    static final class Topic { String id, title, cover; List<Long> books; }
    static final class Featured { List<Long> books; int days; }
    static final class HotWord { String word; int gender; }
    static final class Tab { String code, title; int gender; boolean select; }
    static final class Module {
        String layout, title; boolean more; List<Long> books; String rule; int size;
        List<Map<String, Object>> links;
    }
    static final class Batch { String code, title; int count; double discount; boolean showDiscount; }
    static final class Product {
        String id, price, type; int bidCount, couponCount, vipCouponCount, moreCouponCount;
    }
    static final class VipPlan { String id; int days; }
    /** Other payment methods offered with the products (/product_list "p"); GP is Play billing, the others web pages. */
    static final class PayOptions { String title; boolean firstV, lastV; List<PayItem> i; }
    static final class PayItem { String id, name, iconUrl, url; }
    static final class Task { int code, giftCount, cap; String title, detail; }
    static final class Reader { String uid, name, avatar; }
    static final class SeedComment { long bookId; String uid, content; int score, daysAgo; List<String> likedBy = List.of(); }

    // ---- mutable state ----
    static final class User {
        final String uid; String name, photo; int bid, coupon; long vipUntil; final long createdAt;
        final Map<Long, Long> shelf = new LinkedHashMap<>();           // bookId -> addedAt
        final Map<Long, Hist> history = new HashMap<>();               // bookId -> last position
        final Set<Long> unlocked = new HashSet<>(), likes = new HashSet<>();
        final Map<String, Long> follows = new LinkedHashMap<>();       // writerUid -> at
        final TreeSet<String> checkDays = new TreeSet<>();             // yyyy-MM-dd
        final Map<String, Integer> claims = new HashMap<>();           // task code[@day] -> times
        final List<Ledger> recharge = new ArrayList<>(), consume = new ArrayList<>(), expire = new ArrayList<>();
        boolean searched; String rechargeDay; boolean everRecharged;
        User(String uid, long now) { this.uid = uid; this.createdAt = now; }
        boolean vip(long now) { return vipUntil > now; }
    }
    static final class Hist { long chapterId; int index, page; long ts; }
    record Ledger(int resourceType, int count, String from, long createTs) {}
    static final class Comment { long id, bookId; String uid, content; int score; long ts; final Set<String> likedBy = new HashSet<>(); }
    static final class Order { long orderId; String uid, productId, status; long createdAt; }

    final Seed seed;
    final Map<Long, Book> books = new LinkedHashMap<>();
    final Map<Long, Chapter> chapters = new HashMap<>();
    final Map<String, Author> authors = new LinkedHashMap<>();
    final Map<String, User> users = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Long, Order> orders = new HashMap<>();
    final Map<String, String> receipts = new HashMap<>();            // purchaseToken -> uid
    final Map<String, Map<String, Object>> devices = new HashMap<>();  // did -> row
    final List<Map<String, Object>> logs = new ArrayList<>();          // feedback, reports, events
    final Map<Long, Integer> askUpdate = new HashMap<>();
    final long xianmianUntil, jingxuanUntil;
    long nextId = 1000;

    Store(Path seedFile) throws IOException {
        seed = new Gson().fromJson(Files.readString(seedFile, StandardCharsets.UTF_8), Seed.class);
        long now = System.currentTimeMillis();
        for (Author a : seed.authors) authors.put(a.uid, a);
        for (Book b : seed.books) {
            books.put(b.id, b);
            for (int i = 0; i < b.chapters.size(); i++) {
                Chapter c = b.chapters.get(i);
                c.id = b.id * 100 + i + 1; c.index = i; c.bookId = b.id;
                chapters.put(c.id, c);
            }
        }
        long today = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        xianmianUntil = today + seed.xianmian.days * 86400000L;
        jingxuanUntil = today + seed.jingxuan.days * 86400000L;
        for (Reader r : seed.readers) {
            User u = user(r.uid, now); u.name = r.name; u.photo = r.avatar;
        }
        for (SeedComment sc : seed.comments) {
            Comment c = new Comment();
            c.id = ++nextId; c.bookId = sc.bookId; c.uid = sc.uid; c.content = sc.content; c.score = sc.score;
            c.ts = now - sc.daysAgo * 86400000L - comments.size() * 60000L;
            c.likedBy.addAll(sc.likedBy);
            comments.add(c);
        }
    }

    User user(String uid, long now) { return users.computeIfAbsent(uid, k -> new User(k, now)); }

    static String today() { return LocalDate.now().toString(); }

    // ---- catalogue helpers ----
    Book book(long id) { return books.get(id); }
    List<Book> allBooks() { return new ArrayList<>(books.values()); }
    static boolean genderOk(Book b, int gender) { return gender == 0 || b.gender == 0 || b.gender == gender; }
    String cateName(Book b) {
        return seed.categories.stream().filter(c -> c.id == b.cate).map(c -> c.title).findFirst().orElse("");
    }
    String authorName(Book b) { Author a = authors.get(b.author); return a == null ? "" : a.nickname; }
    List<String> tagTitles(Book b) {
        return seed.tags.stream().filter(t -> b.tags.contains(t.id)).map(t -> t.title).collect(Collectors.toList());
    }
    List<Comment> commentsOf(long bookId) {
        return comments.stream().filter(c -> c.bookId == bookId).collect(Collectors.toList());
    }
    int score(long bookId) {
        List<Comment> cs = commentsOf(bookId);
        return cs.isEmpty() ? 0 : (int) Math.round(cs.stream().mapToInt(c -> c.score).average().orElse(0));
    }
    int wordCount(Book b) {
        return b.chapters.stream().mapToInt(c -> c.text.split("\\s+").length).sum();
    }
    boolean limitFree(Book b, long now) { return seed.xianmian.books.contains(b.id) && now < xianmianUntil; }

    /** Books ordered by a chart rule: views, score, new (newest first) or complete (finished, by views). */
    List<Book> ranked(String rule, int gender) {
        Comparator<Book> byViews = Comparator.comparingLong((Book b) -> b.views).reversed();
        Comparator<Book> cmp = switch (rule == null ? "views" : rule) {
            case "score" -> Comparator.comparingInt((Book b) -> score(b.id)).reversed().thenComparing(byViews);
            case "new" -> Comparator.comparingInt((Book b) -> b.created);
            default -> byViews;
        };
        return books.values().stream().filter(b -> genderOk(b, gender))
                .filter(b -> !"complete".equals(rule) || b.complete == 1)
                .sorted(cmp).collect(Collectors.toList());
    }

    // ---- access and money ----
    /** payState: 0 free / limit-free, 1 unlocked or VIP, -1 locked. */
    int payState(User u, Chapter c, long now) {
        if (c.price == 0 || limitFree(book(c.bookId), now)) return 0;
        return u != null && (u.unlocked.contains(c.id) || u.vip(now)) ? 1 : -1;
    }
    boolean canRead(User u, Chapter c, long now) {
        if (c.needLogin && u == null) return false;
        return payState(u, c, now) >= 0;
    }
    /** Takes coupons first, then coins, with a consume row for each part; false when the total is short. */
    static boolean debit(User u, int price, String from, long now) {
        if (u.bid + u.coupon < price) return false;
        int fromCoupon = Math.min(u.coupon, price);
        u.coupon -= fromCoupon;
        u.bid -= price - fromCoupon;
        if (price - fromCoupon > 0) u.consume.add(new Ledger(1, price - fromCoupon, from, now));
        if (fromCoupon > 0) u.consume.add(new Ledger(2, fromCoupon, from, now));
        return true;
    }
    static void credit(User u, int coins, int coupons, String from, long now) {
        if (coins > 0) { u.bid += coins; u.recharge.add(new Ledger(1, coins, from, now)); }
        if (coupons > 0) { u.coupon += coupons; u.recharge.add(new Ledger(2, coupons, from, now)); }
    }
}
