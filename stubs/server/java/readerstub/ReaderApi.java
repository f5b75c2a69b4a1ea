package readerstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import readerstub.ApiServer.Fail;
import readerstub.ApiServer.Req;
import readerstub.Store.Batch;
import readerstub.Store.Book;
import readerstub.Store.Chapter;
import readerstub.Store.Comment;
import readerstub.Store.Hist;
import readerstub.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static readerstub.ApiServer.PAGE;
import static readerstub.ApiServer.m;
import static readerstub.ApiServer.page;
import static readerstub.CatalogApi.book;
import static readerstub.CatalogApi.cards;
import static readerstub.CatalogApi.cover;

/**
 * Part of the stand-in for the app's API server (see ApiServer):
 * Table of contents, chapter content and purchase, shelf, reading history, comments.
 */
final class ReaderApi {

    private ReaderApi() {}

    static void register(ApiServer s) {
        s.on("GET", "/book_table", r -> {
            Book b = book(r, r.p("id"));
            User u = r.user();
            List<Map<String, Object>> list = b.chapters.stream().map(c -> m("id", c.id, "title", c.title,
                    "payState", r.s.payState(u, c, r.now), "needLogin", c.needLogin, "index", c.index))
                    .collect(Collectors.toList());
            return m("bookId", b.id, "total", list.size(), "commentCount", r.s.commentsOf(b.id).size(),
                    "bookCompleteState", b.complete, "chapters", list);
        });
        s.on("GET", "/chapter_detail", r -> {
            // never 100 here: the reader prefetches neighbours without checking payState
            Chapter c = chapter(r, r.p("id"));
            if (!r.s.canRead(r.user(), c, r.now)) throw new Fail(1001, "locked");
            return m("id", c.id, "bookId", c.bookId, "title", c.title, "index", c.index,
                    "content", c.text, "encrypted", false);
        });
        s.on("GET", "/chapter_config", r -> {
            User u = r.need();
            Chapter c = chapter(r, r.p("id"));
            Chapter prev = c.index > 0 ? r.s.book(c.bookId).chapters.get(c.index - 1) : null;
            return m("chapterId", c.id, "bidBalance", u.bid, "couponBalance", u.coupon,
                    "consumeCount", r.s.payState(u, c, r.now) < 0 ? c.price : 0, "vip", u.vip(r.now),
                    "chapterIndex", c.index, "lastChapterIndex", prev == null ? 0 : prev.index,
                    "lastChapterId", prev == null ? 0L : prev.id, "originConsumeCount", c.price);
        });
        s.on("POST", "/chapter_order", r -> {
            User u = r.need();
            Chapter c = chapter(r, r.p("id"));
            int price = r.s.payState(u, c, r.now) < 0 ? c.price : 0;
            if (!Store.debit(u, price, r.s.book(c.bookId).title + " · " + c.title, r.now)) throw new Fail(201, "balance");
            if (price > 0) u.unlocked.add(c.id);
            return m("chapterId", c.id, "bidBalance", u.bid, "couponBalance", u.coupon,
                    "consumeCount", price, "chapterIndex", c.index);
        });
        s.on("GET", "/chapter_batch_order_config_2", r -> {
            User u = r.need();
            List<Map<String, Object>> config = r.s.seed.batch.stream().map(bt -> m("code", bt.code,
                    "title", bt.title, "showDiscount", bt.showDiscount, "discount", number(bt.discount)))
                    .collect(Collectors.toList());
            return m("config", config, "vip", u.vip(r.now), "bidBalance", u.bid, "couponBalance", u.coupon);
        });
        s.on("GET", "/chapter_batch_order_config/single2", r -> {
            Range g = range(r, r.need());
            return m("chapterId", g.first.id, "size", g.chapters.size(), "originResourceCount", g.origin,
                    "discountResourceCount", g.price, "startIndex", g.first.index, "code", g.batch.code);
        });
        s.on("POST", "/chapter_batch_order2", r -> {
            User u = r.need();
            Range g = range(r, u);
            if (!Store.debit(u, g.price, r.s.book(g.first.bookId).title + " · " + g.batch.title, r.now)) {
                throw new Fail(201, "balance");
            }
            for (Chapter c : g.chapters) {
                if (r.s.payState(u, c, r.now) < 0) u.unlocked.add(c.id);
            }
            return m("chapterId", g.first.id, "size", g.chapters.size(), "bidBalance", u.bid,
                    "couponBalance", u.coupon, "chapterIndex", g.first.index, "consumeCount", g.price);
        });

        s.on("GET", "/shelf/books2", r -> {
            User u = r.user();
            List<Map<String, Object>> shelf = new ArrayList<>();
            if (u != null) {
                List<Long> ids = new ArrayList<>(u.shelf.keySet());
                ids.sort(Comparator.comparingLong((Long id) -> u.shelf.get(id)).reversed());
                for (long id : ids) {
                    Book b = r.s.book(id);
                    Hist h = u.history.get(id);
                    shelf.add(m("bookId", b.id, "bookTitle", b.title, "bookCover", cover(r, b),
                            "hasRead", h == null ? 0 : 1, "chapterId", h == null ? 0L : h.chapterId,
                            "chapterTitle", h == null ? "" : r.s.chapters.get(h.chapterId).title,
                            "chapterSize", b.chapters.size()));
                }
            }
            return m("shelfList", shelf, "topRecommendList", cards(r, page(r.s.ranked("new", 0), 1, 5)));
        });
        s.on("POST", "/shelf/add_book", r -> {
            User u = r.need();
            for (long id : ids(r.p("bookIds"))) {
                if (r.s.book(id) != null) u.shelf.putIfAbsent(id, r.now);
            }
            return m("shelfSize", u.shelf.size());
        });
        s.on("GET", "/shelf/remove_book", r -> {
            User u = r.need();
            for (long id : ids(r.p("bookIds"))) u.shelf.remove(id);
            return m("shelfSize", u.shelf.size());
        });
        s.on("GET", "/shelf_end_recommend_books", r -> {
            User u = r.user();
            List<Book> list = r.s.ranked("views", 0);
            if (u != null) list.removeIf(b -> u.shelf.containsKey(b.id));
            return m("recommendBooks", cards(r, page(list, r.page(), 9)));
        });

        s.on("POST", "/statistic/read", r -> {
            // content = {"logs":[{"chapterId":..,"page":..,"createTs":<s>}]}; anonymous logs are dropped
            User u = r.user();
            int n = 0;
            JsonElement root = JsonParser.parseString(r.p("content").isEmpty() ? "{}" : r.p("content"));
            if (u != null && root.isJsonObject() && root.getAsJsonObject().has("logs")) {
                for (JsonElement e : root.getAsJsonObject().getAsJsonArray("logs")) {
                    JsonObject log = e.getAsJsonObject();
                    Chapter c = r.s.chapters.get(log.get("chapterId").getAsLong());
                    if (c == null) continue;
                    Hist h = u.history.computeIfAbsent(c.bookId, k -> new Hist());
                    h.chapterId = c.id;
                    h.index = c.index;
                    h.page = log.has("page") ? log.get("page").getAsInt() : 0;
                    h.ts = log.has("createTs") ? log.get("createTs").getAsLong() : r.now / 1000;
                    n++;
                }
            }
            return m("accepted", n);
        });
        s.on("GET", "/statistic/read_history", r -> {
            User u = r.need();
            List<Map.Entry<Long, Hist>> rows = new ArrayList<>(u.history.entrySet());
            rows.sort(Comparator.comparingLong((Map.Entry<Long, Hist> e) -> e.getValue().ts).reversed());
            return page(rows, r.page(), PAGE).stream().map(e -> {
                Book b = r.s.book(e.getKey());
                Hist h = e.getValue();
                return m("bookId", b.id, "bookTitle", b.title, "bookCover", cover(r, b), "chapterId", h.chapterId,
                        "chapterTitle", r.s.chapters.get(h.chapterId).title, "chapterIndex", h.index,
                        "page", h.page, "createTs", h.ts);
            }).collect(Collectors.toList());
        });

        s.on("GET", "/comment/book_comment_list", r -> {
            Book b = book(r, r.p("bookId"));
            User u = r.user();
            List<Comment> cs = r.s.commentsOf(b.id);
            cs.sort(r.i("sort", 0) == 1 ? Comparator.comparingLong((Comment c) -> c.ts).reversed() : CatalogApi.HOT);
            List<Comment> shown = r.i("from", 0) == 0 ? page(cs, 1, 5) : page(cs, r.page(), PAGE);
            return m("totalSize", cs.size(),
                    "list", shown.stream().map(c -> CatalogApi.comment(r, c, u)).collect(Collectors.toList()));
        });
        s.on("POST", "/comment/book_post", r -> {
            User u = r.need();
            Book b = book(r, r.p("bookId"));
            int score = r.i("score", 0);
            String text = r.p("content");
            if (text.isEmpty() || text.length() > 500 || score < 2 || score > 10) throw new Fail(400, "bad_input");
            Comment c = new Comment();
            c.id = ++r.s.nextId;
            c.bookId = b.id;
            c.uid = u.uid;
            c.score = score;
            c.content = text;
            c.ts = r.now;
            r.s.comments.add(c);
            return m("commentId", c.id);
        });
        s.on("POST", "/comment/comment_like", r -> like(r, true));
        s.on("POST", "/comment/comment_unlike", r -> like(r, false));
        s.on("POST", "/feedback_chapter", r -> {
            Chapter c = chapter(r, r.p("chapterId"));
            r.s.logs.add(m("kind", "chapter_report", "uid", r.uid, "did", r.did, "chapterId", c.id,
                    "index", r.i("index", 1), "content", r.p("content"), "ts", r.now));
            return null;
        });
    }

    private static Chapter chapter(Req r, String id) {
        Chapter c = null;
        try { c = r.s.chapters.get(Long.parseLong(id)); } catch (NumberFormatException ignored) { }
        if (c == null) throw new Fail(404, "not_found");
        return c;
    }

    private static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        for (String p : csv.split(",")) {
            try { out.add(Long.parseLong(p.trim())); } catch (NumberFormatException ignored) { }
        }
        return out;
    }

    /** 8 stays 8, 8.5 stays 8.5 (the client's bean tells whole from fractional discounts). */
    private static Object number(double d) { return d == Math.rint(d) ? (Object) (long) d : d; }

    private static Object like(Req r, boolean on) {
        User u = r.need();
        long id = r.l("commentId", -1);
        Comment c = r.s.comments.stream().filter(x -> x.id == id).findFirst()
                .orElseThrow(() -> new Fail(404, "not_found"));
        if (on) c.likedBy.add(u.uid);
        else c.likedBy.remove(u.uid);
        return m("likeCount", c.likedBy.size());
    }

    /** A batch: `count` chapters from the given one (0 = to the end), priced on the still-locked ones. */
    private record Range(Batch batch, Chapter first, List<Chapter> chapters, int origin, int price) {}

    private static Range range(Req r, User u) {
        Chapter first = chapter(r, r.p("chapterId"));
        Batch bt = r.s.seed.batch.stream().filter(x -> x.code.equals(r.p("code"))).findFirst()
                .orElseThrow(() -> new Fail(404, "not_found"));
        List<Chapter> all = r.s.book(first.bookId).chapters;
        int end = bt.count <= 0 ? all.size() : Math.min(all.size(), first.index + bt.count);
        List<Chapter> list = all.subList(first.index, end);
        int origin = list.stream().filter(c -> r.s.payState(u, c, r.now) < 0).mapToInt(c -> c.price).sum();
        return new Range(bt, first, list, origin, (int) Math.round(origin * bt.discount / 10.0));
    }
}
