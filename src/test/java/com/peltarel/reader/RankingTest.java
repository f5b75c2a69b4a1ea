/*
 * Screen tests for the category list, the chart screen and the bottom bar's ranking tab, run
 * against the API server's store fixtures. Most navigation and lookup helpers are imported
 * statically from StoreTest. Tests open the store, tap views by their text and build each started
 * activity with next. Ranking pages are child fragments matched by mIndex, and chart pages are
 * matched by their "_id" argument. Both lookups return null until the fragment exists, so the
 * tests wait on them.
 */
package com.peltarel.reader;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.SubCateActivity;
import com.peltarel.reader.ui.activity.TopCateListActivity;
import com.peltarel.reader.ui.activity.TopRankActivity;
import com.peltarel.reader.ui.discover.ASubRankFragment;
import com.peltarel.reader.ui.ranking.ARankItemFragment;
import com.peltarel.reader.ui.ranking.ARankingFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import static com.peltarel.reader.StoreTest.bookId;
import static com.peltarel.reader.StoreTest.intent;
import static com.peltarel.reader.StoreTest.openStore;
import static com.peltarel.reader.StoreTest.row;
import static com.peltarel.reader.StoreTest.rows;
import static com.peltarel.reader.StoreTest.seed;
import static com.peltarel.reader.StoreTest.storePage;
import static com.peltarel.reader.StoreTest.tap;
import static com.peltarel.reader.StoreTest.text;
import static com.peltarel.reader.StoreTest.texts;
import static com.peltarel.reader.StoreTest.views;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * Categories, charts and the ranking tab.
 */
@Config(qualifiers = "w800dp-h8000dp")
public class RankingTest extends ReaderTest {

    /**
     * Set by openStore and by openRankingTab, so a test can follow with next(main, ...) after a
     * tap on a ranking page.
     */
    private MainActivity main;

    @Test
    public void categoryNavOpensTheBooksOfACategory() {
        main = openStore(this);
        // The store's first page holds a second row with the Categories and Charts entries.
        tap(row(storePage(main, 0), 1), "Categories");
        TopCateListActivity cates = next(main, TopCateListActivity.class);
        assertEquals(5, rows(cates, R.id.top_cate_text, 5).size());
        tap(cates.getWindow().getDecorView(), "Romance");
        SubCateActivity books = next(cates, SubCateActivity.class);
        assertEquals("Romance", books.mToolbar.getTitle().toString());
        assertEquals(asList("Letters to the Lighthouse", "Summer of Paper Cranes"), rows(books, R.id.subcate_name, 2));
        tap(books.getWindow().getDecorView(), "Summer of Paper Cranes");
        // Tapping a book must open its details with id 108.
        assertEquals("108", bookId(next(books, ABookDetailActivity.class)));
    }

    @Test
    public void emptyCategoryShowsTheEmptyView() {
        // as TopCateListActivity starts it, for a category without books
        SubCateActivity books = launch(SubCateActivity.class, intent(SubCateActivity.class)
                .putExtra("name", "Poetry").putExtra("gender", 1).putExtra("category_id", 6L));
        waitFor("the empty view", () -> text(books.getWindow().getDecorView(), "No data") != null);
    }

    @Test
    public void chartNavShowsEachChartInItsTab() {
        main = openStore(this);
        tap(row(storePage(main, 0), 1), "Charts");
        TopRankActivity charts = next(main, TopRankActivity.class);
        assertEquals("Charts", charts.mToolbar.getTitle().toString());
        // chart is tested for null first, because the fragment may not have been made yet; the hot
        // chart fills with 10 books.
        waitFor("the first chart", () -> chart(charts, "hot") != null && texts(chart(charts, "hot"), R.id.subcate_name).size() == 10);
        assertEquals(asList("The Clockmaker's Alibi", "The Lantern Keeper's Apprentice", "Letters to the Lighthouse"),
                texts(chart(charts, "hot"), R.id.subcate_name).subList(0, 3));
        tap(charts.findViewById(R.id.tablayout), "Completed");
        // The Completed tab is the pager's page 3.
        assertEquals(3, ((ViewPager) charts.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor("the last chart", () -> chart(charts, "completed") != null && !texts(chart(charts, "completed"), R.id.subcate_name).isEmpty());
        assertEquals(asList("The Clockmaker's Alibi", "The Lantern Keeper's Apprentice", "Letters to the Lighthouse",
                "The Last Repair Robot", "Summer of Paper Cranes"), texts(chart(charts, "completed"), R.id.subcate_name));
    }

    @Test
    public void rankingTabFilterChangesTheList() {
        View tab = openRankingTab();
        View fantasy = rankPage(tab, 0);
        // Filters narrow the fantasy list from 3 books (All) to 2 (Ongoing) or 1 (Completed);
        // going back to All must restore all 3.
        assertEquals(3, ranked(fantasy, 3).size());
        tap(fantasy, "Ongoing");
        assertEquals(asList("The Lantern and the Storm", "Ashes Over Wyvern Pass"), ranked(fantasy, 2));
        tap(fantasy, "Completed");
        assertEquals(asList("The Lantern Keeper's Apprentice"), ranked(fantasy, 1));
        tap(fantasy, "All");
        assertEquals(3, ranked(fantasy, 3).size());

        tap(tab.findViewById(R.id.tabLayout_bookstore_MyBook), "Romance");
        // The second category's page is made only after its tab is selected, so the test waits for
        // it.
        waitFor("the second category", () -> rankPage(tab, 1) != null);
        assertEquals(asList("Letters to the Lighthouse", "Summer of Paper Cranes"), ranked(rankPage(tab, 1), 2));
        tap(rankPage(tab, 1), "Summer of Paper Cranes");
        assertEquals("108", bookId(next(main, ABookDetailActivity.class)));
    }

    @Test
    public void rankingTabPagesToTheEndWithMedalsForTheTopThree() throws IOException {
        // The seed is replaced with extra fantasy books before the tab opens, so paging has more
        // than one page to load.
        server.reset(seed(StoreTest::moreFantasy));
        View fantasy = rankPage(openRankingTab(), 0);
        // 23 distinct titles means paging reached the end without repeating a book.
        assertEquals(23, ranked(fantasy, 23).stream().distinct().count());
        // Only three rows carry the ranking_item view, the medals the test name gives to the top
        // three.
        assertEquals(3, views(fantasy, v -> v.getId() == R.id.ranking_item).size());
    }

    // ---- helpers ----

    /** The list of the chart with this type, or null while its page isn't made yet. */
    private static View chart(TopRankActivity charts, String type) {
        // map(Fragment::getView) also yields null when the fragment exists but has no view yet.
        return charts.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ASubRankFragment && type.equals(f.getArguments().getString("_id")))
                .findFirst().map(Fragment::getView).orElse(null);
    }

    /** The main screen's ranking tab, reached through the bottom bar, once its tabs show. */
    private View openRankingTab() {
        main = openStore(this);
        tap(main.findViewById(R.id.nav_view), "Ranking");
        // get() throws if no ARankingFragment is attached, which fails the test.
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ARankingFragment).findFirst().get().getView();
        waitFor("the categories", () -> rankPage(tab, 0) != null);
        return tab;
    }

    private static View rankPage(View tab, int index) {
        // findFragment gives the fragment that owns the tab's view; its child fragments are the
        // ranking pages.
        for (Fragment f : FragmentManager.findFragment(tab).getChildFragmentManager().getFragments()) {
            if (f instanceof ARankItemFragment && ((ARankItemFragment) f).mIndex == index) {
                return f.getView();
            }
        }
        return null;
    }

    /** The book names of a ranking page, once there are count of them. */
    private static List<String> ranked(View page, int count) {
        // It waits for exactly count titles, so a list stuck at more or fewer rows times out.
        waitFor(count + " books", () -> texts(page, R.id.ranking_item_title).size() == count);
        return texts(page, R.id.ranking_item_title);
    }
}
