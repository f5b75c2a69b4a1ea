package readerstub;

import readerstub.ApiServer.Fail;
import readerstub.ApiServer.Req;
import readerstub.Store.Author;
import readerstub.Store.Book;
import readerstub.Store.Comment;
import readerstub.Store.Module;
import readerstub.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static readerstub.ApiServer.PAGE;
import static readerstub.ApiServer.m;
import static readerstub.ApiServer.page;

/**
 * Part of the stand-in for the app's API server (see ApiServer):
 * Store lists, home tabs and modules, book details, series, tags, authors, search.
 */
final class CatalogApi {

    private CatalogApi() {}

    static void register(ApiServer s) {
        s.on("GET", "/category", r -> r.s.seed.categories.stream()
                .map(c -> m("id", c.id, "title", c.title, "icon", r.url(c.icon))).collect(Collectors.toList()));
        s.on("GET", "/category/*", r -> cards(r, page(ofCategory(r), r.page(), PAGE)));
        s.on("GET", "/category2/*", r -> {
            // completeState from the radio: 1 = ongoing (bookCompleteState 0), 0 = finished (1)
            List<Book> list = ofCategory(r);
            if (r.params.containsKey("completeState")) {
                int want = r.i("completeState", 1) == 1 ? 0 : 1;
                list.removeIf(b -> b.complete != want);
            }
            return m("books", cards(r, page(list, r.page(), PAGE)));
        });
        s.on("GET", "/chart", r -> r.s.seed.charts.stream()
                .map(c -> m("type", c.type, "title", c.title)).collect(Collectors.toList()));
        s.on("GET", "/chart/*", r -> {
            Store.Chart c = r.s.seed.charts.stream().filter(x -> x.type.equals(r.arg)).findFirst()
                    .orElseThrow(() -> new Fail(404, "not_found"));
            return cards(r, page(r.s.ranked(c.rule, r.i("gender", 0)), 1, 50));
        });
        s.on("GET", "/wanben", r -> cards(r, page(r.s.ranked("complete", r.i("gender", 0)), r.page(), PAGE)));
        s.on("GET", "/xianmian", r -> {
            boolean open = r.now < r.s.xianmianUntil;
            List<Book> list = open ? books(r, r.s.seed.xianmian.books, r.i("gender", 0)) : new ArrayList<>();
            return m("books", cards(r, page(list, r.page(), PAGE)), "expireTimestamp", open ? r.s.xianmianUntil : 0L);
        });
        s.on("GET", "/jingxuan", r -> m("books", cards(r, page(books(r, r.s.seed.jingxuan.books, r.i("gender", 0)),
                r.page(), PAGE)), "expireTimestamp", r.s.jingxuanUntil));
        s.on("GET", "/zhuanti/*", r -> {
            Store.Topic t = r.s.seed.topics.stream().filter(x -> x.id.equals(r.arg)).findFirst()
                    .orElseThrow(() -> new Fail(404, "not_found"));
            return m("listCover", r.url(t.cover), "books", cards(r, books(r, t.books, 0)));
        });
        s.on("GET", "/search_recommend_books", r -> cards(r, books(r, r.s.seed.searchRecommend, 0)));
        s.on("GET", "/home2", CatalogApi::tabs);
        s.on("GET", "/home2/*", r -> {
            List<String> codes = r.s.seed.pages.get(r.arg);
            if (codes == null) throw new Fail(404, "not_found");
            List<Map<String, Object>> modules = new ArrayList<>();
            for (String code : codes) {
                Module mod = r.s.seed.modules.get(code);
                List<Map<String, Object>> data = mod.links != null ? links(r, mod.links)
                        : cards(r, page(moduleBooks(r, mod, 0), 1, mod.size > 0 ? mod.size : 50));
                modules.add(m("layout", mod.layout, "title", mod.title, "code", code, "more", mod.more, "data", data));
            }
            return m("modules", modules);
        });
        s.on("GET", "/module2/*", r -> more(r, r.arg, 0));
        s.on("GET", "/module", r -> more(r, r.p("moduleType"), r.i("gender", 0)));
        s.on("GET", "/book", CatalogApi::detail);
        s.on("GET", "/book_series", r -> {
            Store.Series se = series(r.s, r.l("sid", -1));
            if (se == null) throw new Fail(404, "not_found");
            return series(r, se);
        });
        s.on("GET", "/tag/list", r -> {
            Store.Tag t = r.s.seed.tags.stream().filter(x -> x.id.equals(r.p("tagId"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "not_found"));
            List<Book> list = r.s.ranked("views", 0);
            list.removeIf(b -> !b.tags.contains(t.id));
            return m("title", t.title, "books", cards(r, page(list, r.page(), PAGE)));
        });
        s.on("GET", "/dp/book", r -> {
            Book b = book(r, r.p("bookId"));
            return m("bookId", b.id, "bookTitle", b.title, "bookCover", cover(r, b),
                    "bookCompleteState", b.complete, "bookDesc", b.intro);
        });
        s.on("GET", "/writer", r -> author(r, writer(r), r.user(), true));
        s.on("POST", "/follow", r -> follow(r, true));
        s.on("POST", "/unfollow", r -> follow(r, false));
        s.on("POST", "/followed_writers", r -> {
            User u = r.need();
            List<String> uids = new ArrayList<>(u.follows.keySet());
            java.util.Collections.reverse(uids);
            List<Map<String, Object>> list = page(uids, r.page(), PAGE).stream()
                    .map(id -> author(r, r.s.authors.get(id), u, false)).collect(Collectors.toList());
            return m("totalSize", uids.size(), "list", list);
        });
        s.on("GET", "/search", CatalogApi::search);
        s.on("GET", "/hot_search_words", r -> r.s.seed.hotWords.stream()
                .filter(w -> r.i("gender", 0) == 0 || w.gender == 0 || w.gender == r.i("gender", 0))
                .map(w -> w.word).collect(Collectors.toList()));
        s.on("GET", "/book_end_recommend_books", r -> {
            Book b = book(r, r.p("id"));
            List<Map<String, Object>> rec = related(r, b, 4).stream().map(x -> reBook(r, x)).collect(Collectors.toList());
            Store.Series se = b.series == null ? null : series(r.s, b.series);
            return m("recommendBooks", rec, "bookSeries", se == null ? null : series(r, se));
        });
        s.on("GET", "/ask_update", r -> {
            Book b = book(r, r.p("bookId"));
            return m("bookId", b.id, "count", r.s.askUpdate.merge(b.id, 1, Integer::sum));
        });
    }

    // ---- lookups ----

    static Book book(Req r, String id) {
        Book b = null;
        try { b = r.s.book(Long.parseLong(id.trim())); } catch (NumberFormatException ignored) { }
        if (b == null) throw new Fail(404, "not_found");
        return b;
    }

    private static Author writer(Req r) {
        Author a = r.s.authors.get(r.p("writerUid"));
        if (a == null) throw new Fail(404, "not_found");
        return a;
    }

    private static List<Book> ofCategory(Req r) {
        long cate;
        try { cate = Long.parseLong(r.arg); } catch (NumberFormatException e) { throw new Fail(404, "not_found"); }
        List<Book> list = r.s.ranked("views", 0);
        list.removeIf(b -> b.cate != cate);
        return list;
    }

    /** Catalogue books by id, in the given order, kept when they fit the gender filter. */
    static List<Book> books(Req r, List<Long> ids, int gender) {
        return ids.stream().map(r.s::book).filter(b -> b != null && Store.genderOk(b, gender)).collect(Collectors.toList());
    }

    private static List<Book> moduleBooks(Req r, Module mod, int gender) {
        return mod.books != null ? books(r, mod.books, gender) : r.s.ranked(mod.rule, gender);
    }

    static Store.Series series(Store s, long sid) {
        return s.seed.series.stream().filter(x -> x.sid == sid).findFirst().orElse(null);
    }

    /** Same category first, then the rest by views; never the book itself. */
    static List<Book> related(Req r, Book b, int max) {
        List<Book> list = r.s.ranked("views", 0);
        list.remove(b);
        list.sort(Comparator.comparingInt((Book x) -> x.cate == b.cate ? 0 : 1));
        return page(list, 1, max);
    }

    // ---- JSON shapes ----

    static String cover(Req r, Book b) { return r.url("/static/cover/" + b.id + ".png"); }

    /** HomeBook / ASubCategoryBean / home grid card: one shape for all three. */
    static Map<String, Object> card(Req r, Book b) {
        return m("bookId", b.id, "bookName", b.title, "cover", cover(r, b), "cateName", r.s.cateName(b),
                "intro", b.intro, "author", r.s.authorName(b), "bookCompleteState", b.complete,
                "bookTags", r.s.tagTitles(b));
    }

    static List<Map<String, Object>> cards(Req r, List<Book> list) {
        return list.stream().map(b -> card(r, b)).collect(Collectors.toList());
    }

    /** Banner / navi / list_x items: image and page paths made absolute, whole numbers sent as integers. */
    private static List<Map<String, Object>> links(Req r, List<Map<String, Object>> links) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : links) {
            Map<String, Object> c = new LinkedHashMap<>();
            l.forEach((k, v) -> c.put(k, v instanceof Double d && d == Math.rint(d) ? (Object) d.longValue()
                    : v instanceof String str && (k.equals("cover") || k.equals("icon") || k.equals("url")) ? r.url(str) : v));
            out.add(c);
        }
        return out;
    }

    private static Object tabs(Req r) {
        int gender = r.i("gender", 0);
        boolean any = r.s.seed.tabs.stream().anyMatch(t -> gender != 0 && t.gender == gender);
        List<Map<String, Object>> tabs = r.s.seed.tabs.stream().map(t -> m("code", t.code, "title", t.title,
                "select", any ? t.gender == gender : t.select)).collect(Collectors.toList());
        return m("tabs", tabs);
    }

    private static Object more(Req r, String code, int gender) {
        Module mod = r.s.seed.modules.get(code);
        if (mod == null || mod.links != null) throw new Fail(404, "not_found");
        return m("title", mod.title, "books", cards(r, page(moduleBooks(r, mod, gender), r.page(), PAGE)));
    }

    static Map<String, Object> series(Req r, Store.Series se) {
        return m("sid", se.sid, "title", se.title, "bookList", cards(r, books(r, se.books, 0)));
    }

    static Comparator<Comment> HOT = Comparator.comparingInt((Comment c) -> c.likedBy.size()).reversed()
            .thenComparing(Comparator.comparingLong((Comment c) -> c.ts).reversed());

    static Map<String, Object> comment(Req r, Comment c, User viewer) {
        User w = r.s.users.get(c.uid);
        String name = w != null && w.name != null && !w.name.isEmpty() ? w.name : "Reader";
        return m("commentId", c.id, "bookId", c.bookId, "uid", c.uid, "userName", name,
                "avatar", r.url(w != null && w.photo != null ? w.photo : "/static/avatar/default.png"),
                "content", c.content, "commentTimestamp", c.ts, "bookScore", c.score,
                "likeCount", c.likedBy.size(), "iLike", viewer != null && c.likedBy.contains(viewer.uid));
    }

    private static Object detail(Req r) {
        Book b = book(r, r.p("id"));
        User u = r.user();
        b.views++;
        List<Comment> cs = r.s.commentsOf(b.id);
        cs.sort(HOT);
        Store.Series se = b.series == null ? null : series(r.s, b.series);
        Map<String, Object> d = m("bookId", b.id, "bookName", b.title, "bookAuthor", r.s.authorName(b),
                "cateString", r.s.cateName(b), "intro", b.intro, "wordCount", r.s.wordCount(b), "cover", cover(r, b),
                "lastUpdateChapterName", b.chapters.get(b.chapters.size() - 1).title, "cate", b.cate,
                "bookCompleteState", b.complete, "limitFree", r.s.limitFree(b, r.now), "views", b.views);
        d.put("tags", r.s.seed.tags.stream().filter(t -> b.tags.contains(t.id))
                .map(t -> m("id", t.id, "title", t.title)).collect(Collectors.toList()));
        d.put("editorWords", b.editorWords);
        d.put("bookSeries", se == null ? null : series(r, se));
        d.put("authorId", b.author);
        d.put("editorBooks", cards(r, books(r, b.editorBooks, 0)));
        d.put("commentTotalSize", cs.size());
        d.put("score", r.s.score(b.id));
        d.put("comments", page(cs, 1, 3).stream().map(c -> comment(r, c, u)).collect(Collectors.toList()));
        d.put("recommendBooks", cards(r, related(r, b, 6)));
        d.put("copyrightInfo", b.copyright);
        d.put("hasAddShelf", u != null && u.shelf.containsKey(b.id));
        d.put("chapterSize", b.chapters.size());
        return d;
    }

    private static Map<String, Object> author(Req r, Author a, User viewer, boolean withBooks) {
        List<Book> own = r.s.ranked("views", 0);
        own.removeIf(b -> !b.author.equals(a.uid));
        long followers = a.followers + r.s.users.values().stream().filter(u -> u.follows.containsKey(a.uid)).count();
        Map<String, Object> j = m("uid", a.uid, "nickname", a.nickname, "avatar", r.url(a.avatar), "intro", a.intro,
                "bookCount", own.size(), "followerCount", followers,
                "hasFollow", viewer != null && viewer.follows.containsKey(a.uid));
        j.put("bookList", withBooks ? cards(r, own) : List.of());
        return j;
    }

    private static Object follow(Req r, boolean on) {
        User u = r.need();
        Author a = writer(r);
        if (on) u.follows.putIfAbsent(a.uid, r.now);
        else u.follows.remove(a.uid);
        return author(r, a, u, true);
    }

    /** Title, author, category and tags, case-insensitive; most read first. */
    private static Object search(Req r) {
        String q = r.p("q").toLowerCase(Locale.ROOT);
        User u = r.user();
        if (u != null && !q.isEmpty()) u.searched = true;
        List<Book> hits = r.s.ranked("views", 0);
        hits.removeIf(b -> q.isEmpty() || !(b.title + "\n" + r.s.authorName(b) + "\n" + r.s.cateName(b) + "\n"
                + String.join("\n", r.s.tagTitles(b))).toLowerCase(Locale.ROOT).contains(q));
        // SearchAdapter reads bookCompleteState 0 as finished, 1 as ongoing (jobs.md S13)
        return page(hits, r.page(), PAGE).stream().map(b -> m("bookId", b.id, "title", b.title, "cover", cover(r, b),
                "cateName", r.s.cateName(b), "intro", b.intro, "bookCompleteState", 1 - b.complete,
                "author", r.s.authorName(b))).collect(Collectors.toList());
    }

    private static Map<String, Object> reBook(Req r, Book b) {
        Store.Chapter first = b.chapters.get(0);
        Store.Chapter next = b.chapters.size() > 1 ? b.chapters.get(1) : null;
        Map<String, Object> j = card(r, b);
        j.put("badge", b.badge == null ? "" : b.badge);
        j.put("bookScore", String.valueOf(r.s.score(b.id)));
        j.put("wordCount", r.s.wordCount(b));
        j.put("views", b.views);
        j.put("sampleTitle", first.title);
        j.put("sampleParagraph", first.text.split("\n")[0]);
        j.put("sampleNextChapterTitle", next == null ? "" : next.title);
        j.put("sampleNextChapterId", next == null ? 0L : next.id);
        return j;
    }
}
