/*
 * Checks the store tab and the screens it opens against a test server seeded from
 * stubs/server/seed.json. Each module the server sends must show on screen, and rows open book
 * details, lists, topics, tag lists, sub-pages and web pages. Paged lists must load in full or
 * offer a retry. The tall qualifiers let RecyclerViews lay out every row, so helpers can reach
 * view holders and visible texts by position without scrolling. Tests that need other data first
 * reseed the server with an edited copy of the seed from seed, then launch. The static helpers
 * walk view trees, wait for row counts and read server answers.
 */
package com.peltarel.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.ABookListActivity;
import com.peltarel.reader.ui.activity.ACompleteBookActivity;
import com.peltarel.reader.ui.activity.ATagsListActivity;
import com.peltarel.reader.ui.activity.FreeLimitedActivity;
import com.peltarel.reader.ui.activity.JsBridgeActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.StoreItemActivity;
import com.peltarel.reader.ui.activity.TopicListActivity;
import com.peltarel.reader.ui.discover.AStoreFragment;
import com.peltarel.reader.ui.discover.StoreItemFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store tab. The large screen lays out all modules and rows; the helpers serve the other tests too. */
@Config(qualifiers = "w800dp-h8000dp")
public class StoreTest extends ReaderTest {

    @Test
    public void storeTabShowsEveryModuleOfTheServerAndABookOpensItsDetails() throws IOException {
        MainActivity main = openStore(this);
        // Tab 0's list is compared with the server's featured answer.
        checkModules(storePage(main, 0), "featured");
        // tap fails unless row 3 shows this title; the detail screen it opens must get id 106.
        tap(row(storePage(main, 0), 3), "Letters to the Lighthouse");
        assertEquals("106", bookId(next(main, ABookDetailActivity.class)));
    }

    @Test
    public void otherTabsRenderTheirLayouts() throws IOException {
        MainActivity main = openStore(this);
        for (int tab = 1; tab <= 2; tab++) {
            // Tab 1 and tab 2 are checked against the server codes boys and girls.
            tap(main.findViewById(R.id.home_tablayout), tab == 1 ? "For Him" : "For Her");
            // A per-iteration copy, since the lambda below can't capture the changing loop
            // variable.
            int index = tab;
            // More than one row means modules arrived, because a loaded list also ends with a
            // closing row.
            waitFor("the tab", () -> rows(storePage(main, index)) > 1);
            checkModules(storePage(main, tab), tab == 1 ? "boys" : "girls");
        }
    }

    @Test
    public void pullToRefreshShowsTheNewModules() throws Exception {
        View page = storePage(openStore(this), 0);
        // Renames the m_hot module only on the server, so Trending can show only after a reload.
        server.reset(seed(s -> s.getAsJsonObject("modules").getAsJsonObject("m_hot").addProperty("title", "Trending")));
        // The refresh listener is a private field of SwipeRefreshLayout; calling it runs the same
        // load a pull gesture triggers without faking touches.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.getParent())).onRefresh();
        waitFor("the new title", () -> text(page, "Trending") != null);
        // The old title is gone, so the list was replaced rather than extended.
        assertNull(text(page, "Popular This Week"));
        // Same count as before: a rename adds no module, and the closing row stays.
        assertEquals(11, rows(page));
    }

    @Test
    public void subPageWithoutModulesShowsTheErrorView() throws IOException {
        // The summer sub-page gets an empty module array.
        server.reset(seed(s -> s.getAsJsonObject("pages").add("summer", new JsonArray())));
        StoreItemActivity sub = launch(StoreItemActivity.class, intent(StoreItemActivity.class)
                .putExtra("title", "Summer Picks").putExtra("code", "summer"));
        waitFor("the error view", () -> sub.findViewById(R.id.rl_error_view).isShown());
        assertEquals(View.GONE, sub.findViewById(R.id.rv_list).getVisibility());
    }

    @Test
    public void moreRowPagesThroughTheWholeModule() throws IOException {
        // Adds 20 Fantasy books, so the module's full list grows to 30.
        server.reset(seed(StoreTest::moreFantasy));
        MainActivity main = openStore(this);
        // Row 2's more link opens the module's whole list.
        row(storePage(main, 0), 2).findViewById(R.id.moreViewRl).performClick();
        ABookListActivity more = next(main, ABookListActivity.class);
        // 30 books: two full pages, then an empty one ends the list
        List<String> names = rows(more, R.id.subcate_name, 30);
        // The seed's first book leads, and Lamplight Tale 20 comes last, as moreFantasy gives it
        // the fewest views (980).
        assertEquals(asList("The Clockmaker's Alibi", "Lamplight Tale 20"), asList(names.get(0), names.get(29)));
        // No page repeats a book already shown.
        assertEquals(30, names.stream().distinct().count());
    }

    @Test
    public void aFailedPageIsAskedForAgainFromTheRetryRow() throws IOException {
        // the last book's tags can't be read, so the server fails the page that holds it
        server.reset(seed(s -> {
            moreFantasy(s);
            JsonArray books = s.getAsJsonArray("books");
            // The last book in the array is Lamplight Tale 20, the least read, so it falls on the
            // second page of 15.
            books.get(books.size() - 1).getAsJsonObject().add("tags", JsonNull.INSTANCE);
        }));
        MainActivity main = openStore(this);
        row(storePage(main, 0), 2).findViewById(R.id.moreViewRl).performClick();
        ABookListActivity more = next(main, ABookListActivity.class);
        // The first page of 15 loads; the second fails on the broken book.
        rows(more, R.id.subcate_name, 15);
        View screen = more.getWindow().getDecorView();
        waitFor("the retry row", () -> text(screen, "Load failed, tap to retry") != null);
        // Reseeds with valid data before the retry, so the repeated request succeeds.
        server.reset(seed(StoreTest::moreFantasy));
        tap(screen, "Load failed, tap to retry");
        // After the retry the list holds all 30, ending with the least read book.
        assertEquals("Lamplight Tale 20", rows(more, R.id.subcate_name, 30).get(29));
    }

    @Test
    public void navListsShowTheirBooksTheFreeOnesWithACountdown() {
        MainActivity main = openStore(this);
        // Row 1 holds the nav entries; each opens its own list screen.
        tap(row(storePage(main, 0), 1), "Completed");
        assertEquals(asList("The Clockmaker's Alibi", "The Lantern Keeper's Apprentice", "Letters to the Lighthouse",
                "The Last Repair Robot", "Summer of Paper Cranes"), rows(next(main, ACompleteBookActivity.class), R.id.subcate_name, 5));
        tap(row(storePage(main, 0), 1), "Editor's Choice");
        assertEquals(asList("The Lantern Keeper's Apprentice", "The Clockmaker's Alibi", "Letters to the Lighthouse",
                "Orbit of the Quiet Star"), rows(next(main, FreeLimitedActivity.class), R.id.subcate_name, 4));
        tap(row(storePage(main, 0), 1), "Free Now");
        FreeLimitedActivity free = next(main, FreeLimitedActivity.class);
        assertEquals(asList("Ashes Over Wyvern Pass", "Summer of Paper Cranes"), rows(free, R.id.subcate_name, 2));
        TextView countdown = free.findViewById(R.id.count_down_view);
        String left = countdown.getText().toString();
        // the offer runs to midnight in three days
        assertTrue(left, countdown.isShown() && left.matches("\\d+:\\d\\d:\\d\\d") && Integer.parseInt(left.split(":")[0]) >= 48);
        // Two seconds on the main looper must tick the countdown at least once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(left, countdown.getText().toString());
    }

    @Test
    public void endedFreeOfferHidesTheCountdown() throws IOException {
        // Zero days for the free offer leaves it ended.
        server.reset(seed(s -> s.getAsJsonObject("xianmian").addProperty("days", 0)));
        FreeLimitedActivity free = launch(FreeLimitedActivity.class, intent(FreeLimitedActivity.class)
                .putExtra("title", "Free Now").putExtra("type", "xianmian"));
        // The empty view's text marks that loading finished before visibility is checked.
        waitFor("the empty view", () -> text(free.getWindow().getDecorView(), "No data") != null);
        assertEquals(View.GONE, free.findViewById(R.id.count_down_view).getVisibility());
    }

    @Test
    public void topicPromoOpensTheTopicList() {
        MainActivity main = openStore(this);
        // Row 8's large cover is the topic promo.
        row(storePage(main, 0), 8).findViewById(R.id.img_book_thumb_lg).performClick();
        TopicListActivity topic = next(main, TopicListActivity.class);
        assertEquals("Stories for a Rainy Evening", topic.mToolbar.getTitle().toString());
        assertEquals(asList("The Clockmaker's Alibi", "Fog on Beacon Street", "Letters to the Lighthouse",
                "The Last Repair Robot"), rows(topic, R.id.subcate_name, 4));
        click(topic.findViewById(R.id.iv_topicsuper)); // the cover row is no book
        // Tapping the cover starts nothing.
        assertNull(shadowOf(topic).getNextStartedActivity());
        tap(topic.getWindow().getDecorView(), "Fog on Beacon Street");
        // Fog on Beacon Street is book 105.
        assertEquals("105", bookId(next(topic, ABookDetailActivity.class)));
    }

    @Test
    public void bookTagOpensTheBooksOfThatTag() {
        ABookDetailActivity detail = launch(ABookDetailActivity.class, intent(ABookDetailActivity.class).putExtra("bookId", "105"));
        View tags = detail.findViewById(R.id.rvTags);
        // The tags come from the server, so they are awaited before the tap.
        waitFor("the tags", () -> text(tags, "Small Town") != null);
        tap(tags, "Small Town");
        ATagsListActivity list = next(detail, ATagsListActivity.class);
        assertEquals("Small Town", list.mToolbar.getTitle().toString());
        assertEquals(asList("Letters to the Lighthouse", "Fog on Beacon Street"), rows(list, R.id.subcate_name, 2));
    }

    @Test
    public void bannersOpenABookASubPageAndAWebPage() throws IOException {
        MainActivity main = openStore(this);
        // Banner page 0 links to book 104, page 2 to the summer sub-page and page 3 to a web page.
        bannerPage(row(storePage(main, 0), 0), 0).performClick();
        assertEquals("104", bookId(next(main, ABookDetailActivity.class)));
        bannerPage(row(storePage(main, 0), 0), 2).performClick();
        StoreItemActivity sub = next(main, StoreItemActivity.class);
        assertEquals("Summer Picks", sub.mToolbar.getTitle().toString());
        // The sub-page loads its own modules, which are checked like a tab's.
        waitFor("the sub-page", () -> rows(sub.findViewById(R.id.rv_list)) > 1);
        checkModules(sub.findViewById(R.id.rv_list), "summer");
        bannerPage(row(storePage(main, 0), 0), 3).performClick();
        JsBridgeActivity web = next(main, JsBridgeActivity.class);
        assertEquals("Reading Week", web.mToolbar.getTitle().toString());
        // The web link resolves against the server's base URL.
        assertEquals(server.baseUrl() + "static/web/reading-week.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // ---- helpers ----

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static String bookId(Activity detail) {
        // Detail screens are compared by the bookId extra they were started with.
        return detail.getIntent().getStringExtra("bookId");
    }

    /** MainActivity as the app starts it, once the store shows. */
    static MainActivity openStore(ReaderTest test) {
        MainActivity main = test.launch(MainActivity.class, intent(MainActivity.class));
        // The launch is done only once tab 0 shows more than its closing row.
        waitFor("the store", () -> rows(storePage(main, 0)) > 1);
        return main;
    }

    /** The module list of store tab index, or null. */
    static RecyclerView storePage(MainActivity main, int index) {
        // Only AStoreFragment's child fragments are store pages; each StoreItemFragment carries
        // its tab index in mIndex.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Other top-level fragments get an empty list, so only the store's children are
            // searched.
            for (Fragment p : f instanceof AStoreFragment ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // A page whose view doesn't exist yet is skipped, so callers polling through
                // waitFor get null and try again.
                if (p instanceof StoreItemFragment && ((StoreItemFragment) p).mIndex == index && p.getView() != null) {
                    return p.getView().findViewById(R.id.recyclerview_layout);
                }
            }
        }
        return null;
    }

    static int rows(View list) {
        // Returns 0 for a missing list or adapter, so waitFor conditions can poll before the page
        // exists.
        return list == null || ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    static View row(View list, int position) {
        // Only laid-out positions have a view holder; the tall screen lays out all of them, or
        // this throws a NullPointerException.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each module the server sends shows its title and books or nav titles; a banner a page a link. */
    static void checkModules(View list, String tabCode) throws IOException {
        // Fetches the same answer the app got, so the expectations follow the seed.
        JsonArray modules = get("home2/" + tabCode).getAsJsonObject().getAsJsonArray("modules");
        assertEquals(modules.size() + 1, rows(list)); // and the closing row
        for (int i = 0; i < modules.size(); i++) {
            JsonObject module = modules.get(i).getAsJsonObject();
            List<String> expected = new ArrayList<>(asList(module.get("title").getAsString()));
            for (JsonElement e : module.getAsJsonArray("data")) {
                JsonObject item = e.getAsJsonObject();
                // Books are found by bookName and nav entries, which carry an icon, by title; any
                // other item adds an empty string, removed next, so only its module title is
                // checked.
                expected.add(item.has("bookName") ? item.get("bookName").getAsString() : item.has("icon") ? item.get("title").getAsString() : "");
            }
            expected.removeIf(String::isEmpty);
            // containsAll lets the row show more, such as authors, as long as every expected text
            // is among its lines.
            List<String> shown = asList(screenText(row(list, i)).split("\n"));
            assertTrue(module.get("layout") + " shows " + expected + ", not " + shown, shown.containsAll(expected));
            if (module.get("layout").getAsString().equals("banner")) {
                // A banner's pager has one page per data item.
                assertEquals(module.getAsJsonArray("data").size(), rows(pager(row(list, i)).getChildAt(0)));
            }
        }
    }

    static ViewPager2 pager(View bannerRow) {
        // The banner view holds the ViewPager2 as child 0, and the ViewPager2 holds its
        // RecyclerView as child 0, which pager callers read.
        return (ViewPager2) ((ViewGroup) bannerRow.findViewById(R.id.home_discover_banner)).getChildAt(0);
    }

    /** Banner page index, turned to and laid out. */
    static View bannerPage(View bannerRow, int index) {
        // Jumps without a smooth scroll so that one idle settles the page.
        pager(bannerRow).setCurrentItem(index, false);
        idle();
        return row(pager(bannerRow).getChildAt(0), index);
    }

    /** The visible TextView showing exactly text, or null. */
    static TextView text(View root, String text) {
        // Only visible views count, because views skips hidden subtrees; contentEquals matches the
        // whole text exactly.
        return (TextView) views(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()))
                .stream().findFirst().orElse(null);
    }

    /** Taps the text: the nearest view around it that takes taps. */
    static void tap(View root, String label) {
        // Fails with the label when it isn't shown, rather than with a NullPointerException in
        // click.
        assertTrue("no " + label + " on screen", text(root, label) != null);
        click(text(root, label));
    }

    static void click(View view) {
        // Climbs to the nearest clickable ancestor, as a real touch would; the walk ends at the
        // root, whose parent is not a View.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the click's effects, such as a started activity or a layout, run before the caller
        // checks them.
        idle();
    }

    /** The texts of the visible views with this id, once there are count of them. */
    static List<String> rows(Activity activity, int id, int count) {
        // The count must match exactly, so pages still loading or a retry row don't end the wait
        // early.
        waitFor(count + " rows", () -> texts(activity.getWindow().getDecorView(), id).size() == count);
        return texts(activity.getWindow().getDecorView(), id);
    }

    static List<String> texts(View root, int id) {
        // Every view with this id must be a TextView, or the cast throws.
        return views(root, v -> v.getId() == id).stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /** The visible views that match, in screen order. */
    static List<View> views(View view, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        // An invisible or gone view prunes its whole subtree; the walk is depth-first, parent
        // before children, which gives screen order in vertical lists.
        if (view.getVisibility() == View.VISIBLE) {
            if (match.test(view)) {
                out.add(view);
            }
            // A plain view leaves the loop at once, since the instanceof check comes first.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), match));
            }
        }
        return out;
    }

    /** The data of a server answer. */
    static JsonElement get(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            // The body is read as UTF-8 JSON, and only its data member is returned.
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject().get("data");
        }
    }

    /** The seed with a change, in a file for server.reset(Path). */
    static Path seed(Consumer<JsonObject> change) throws IOException {
        // The path is relative to the working directory.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        // writeString returns the file's path, which server.reset takes.
        return Files.writeString(file, seed.toString());
    }

    /** 20 more Fantasy books, "Lamplight Tale 1".."20", read least (in that order). */
    static void moreFantasy(JsonObject seed) {
        JsonArray books = seed.getAsJsonArray("books");
        for (int i = 1; i <= 20; i++) {
            // Each new book copies the first seeded book's fields, without its series.
            JsonObject book = books.get(0).getAsJsonObject().deepCopy();
            // Ids 201 to 220 keep clear of the seeded ones.
            book.addProperty("id", 200 + i);
            book.addProperty("title", "Lamplight Tale " + i);
            // Views run from 999 down to 980, so the higher the number in the title, the fewer the
            // views.
            book.addProperty("views", 1000 - i);
            book.remove("series");
            books.add(book);
        }
    }
}
