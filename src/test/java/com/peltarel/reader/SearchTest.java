/*
 * Checks search while signed out: hot words and recommendations, suggestions as the query is
 * typed, loading more pages of results, the empty view, a blank query, and which queries the
 * history keeps. The tall window qualifier lets long result lists lay out many rows at once.
 * searchFor types into the field, clicks the search button and then idles, so the results are in
 * place when it returns.
 */
package com.peltarel.reader;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.peltarel.reader.model.ASearchDataModel;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;

import static com.peltarel.reader.StoreTest.bookId;
import static com.peltarel.reader.StoreTest.intent;
import static com.peltarel.reader.StoreTest.openStore;
import static com.peltarel.reader.StoreTest.rows;
import static com.peltarel.reader.StoreTest.seed;
import static com.peltarel.reader.StoreTest.tap;
import static com.peltarel.reader.StoreTest.text;
import static com.peltarel.reader.StoreTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Search, signed out.
 */
@Config(qualifiers = "w800dp-h8000dp")
public class SearchTest extends ReaderTest {

    @Before
    public void noHistory() {
        // Replaces the stored search history with an empty list, so the history test sees only its
        // own queries.
        ASearchDataModel.getInstance().putCollectionList(new ArrayList<>());
    }

    @Test
    public void storeSearchFindsBooksThroughASuggestionAndOpensOne() {
        MainActivity main = openStore(this);
        tap(main.getWindow().getDecorView(), "Search");
        SearchActivity search = next(main, SearchActivity.class);
        // Waits until the hot word "lantern" appears among the tags.
        waitFor("the hot words", () -> text(search.findViewById(R.id.rv_hot_tags), "lantern") != null);
        // the recommended books MainActivity fetched at its start
        assertTrue(screenText(search.findViewById(R.id.rv_recommend)).contains("The Clockmaker's Alibi"));
        ((EditText) search.findViewById(R.id.et_search)).setText("lan");
        ListView suggestions = search.findViewById(R.id.lv_auto_complete);
        // Idling after the text is set lets the suggestions for "lan" show before they are read.
        idle();
        assertEquals(asList("lantern"), texts(suggestions, R.id.tvAutoComplete));
        // Tapping the single suggestion runs the search. The two matches come in the order shown,
        // each with its finished state.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals(asList("The Lantern Keeper's Apprentice", "The Lantern and the Storm"), rows(search, R.id.tv_book_name, 2));
        assertEquals(asList("Completed", "Ongoing"), rows(search, R.id.tv_book_Finish, 2));
        tap(search.findViewById(R.id.home_recyclerview), "The Lantern and the Storm");
        assertEquals("102", bookId(next(search, ABookDetailActivity.class)));
    }

    @Test
    public void resultsLoadMorePages() throws IOException {
        // The server is reseeded with extra fantasy books, so "lamplight" has more results than
        // one page holds.
        server.reset(seed(StoreTest::moreFantasy));
        SearchActivity search = searchFor(open(), "lamplight");
        // Twenty distinct titles means the rows loaded later are not repeats of the first ones.
        assertEquals(20, rows(search, R.id.tv_book_name, 20).stream().distinct().count());
    }

    @Test
    public void queryWithoutMatchShowsTheEmptyView() {
        SearchActivity search = searchFor(open(), "zeppelin");
        waitFor("the empty view", () -> search.findViewById(R.id.tv_search_empty).isShown());
    }

    @Test
    public void emptyQueryStaysOnTheStartPanel() {
        // A query of only spaces keeps the start panel and never shows the results list.
        SearchActivity search = searchFor(open(), "   ");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_home).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.home_recyclerview).getVisibility());
    }

    @Test
    public void numericQueriesAreKeptInTheHistory() {
        // Each search runs in a fresh SearchActivity. Afterwards the history holds "2024" alone,
        // not "lantern".
        searchFor(open(), "2024");
        searchFor(open(), "lantern");
        SearchActivity again = open();
        assertEquals(asList("2024"), texts(again.findViewById(R.id.lv_search_history), R.id.tv_search_key));
    }

    private SearchActivity open() {
        return launch(SearchActivity.class, intent(SearchActivity.class));
    }

    /**
     * Returns the same activity so a call can be chained into assertions.
     */
    private static SearchActivity searchFor(SearchActivity search, String query) {
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
        search.findViewById(R.id.tv_search).performClick();
        idle();
        return search;
    }
}
