/*
 * Exercises PageLoader and APageView without an activity. openBook() caches three chapters (long,
 * empty, one line) through ARepositoryModel, lays out a 320 by 480 view and refreshes the chapter
 * list. A Listener copies the page count and current page index into fields the tests read. Tests
 * lay out text with loadPages, turn pages with autoNextPage and autoPrevPage, and send synthetic
 * drags in each PageMode.
 */
package com.peltarel.reader.ui.reader;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.peltarel.reader.ReaderTest;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.model.ARepositoryModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page engine on its own: PageLoader's layout of a chapter into pages and APageView's page
 * turns by drag in each PageMode, over chapters cached as the reader caches them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageEngineTest extends ReaderTest {

    /**
     * Twelve lines of 40 words each, every word unique (for example "p3w17"), so comparing the
     * joined page text with it checks that nothing is lost or reordered.
     */
    private static final String LONG = longText();

    private APageView view;
    private PageLoader loader;
    private int shownPage;
    private int pageCount;

    @Before
    public void openBook() throws Exception {
        // Nulls ASettingModel's static sInstance by reflection so this test does not reuse an
        // instance left by an earlier one.
        Field settings = ASettingModel.class.getDeclaredField("sInstance");
        settings.setAccessible(true);
        settings.set(null, null);

        AReco.RecommendBooks book = new AReco.RecommendBooks();
        book._id = "900";
        List<AChaptersBean> chapters = new ArrayList<>();
        // The empty second chapter is what gives the loader's empty status when turning pages.
        String[] texts = {LONG, "", "The end."};
        for (int i = 0; i < texts.length; i++) {
            AChaptersBean c = new AChaptersBean();
            // Ids run 90001 to 90003; each text is saved under book id "900" and the chapter's
            // string id before the loader reads them.
            c.setId(90001 + i);
            c.setTitle("Chapter " + (i + 1));
            chapters.add(c);
            ARepositoryModel.getInstance().saveChapterInfo("900", c.getStringId(), texts[i]);
        }
        book.setBookChapters(chapters);

        view = new APageView(RuntimeEnvironment.getApplication());
        loader = view.getPageLoader(book);
        loader.setOnPageChangeListener(new Listener());
        view.layout(0, 0, 320, 480);
        loader.refreshChapterList();
    }

    private static String longText() {
        StringBuilder text = new StringBuilder();
        for (int p = 1; p <= 12; p++) {
            for (int w = 1; w <= 40; w++) {
                text.append("p").append(p).append("w").append(w).append(w == 40 ? "" : " ");
            }
            text.append('\n');
        }
        return text.toString();
    }

    @Test
    public void longChapterFillsSeveralPagesWithAllItsTextInOrder() throws Exception {
        List<TxtPage> pages = loader.loadPages("Chapter 1", new BufferedReader(new StringReader(LONG)));
        assertTrue(String.valueOf(pages.size()), pages.size() > 2);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            TxtPage page = pages.get(i);
            assertEquals(i, page.position);
            // the title heads the first page only
            assertEquals(i == 0 ? 1 : 0, page.titleLines);
            for (String line : page.lines.subList(page.titleLines, page.lines.size())) {
                shown.append(line).append(' ');
            }
        }
        // Both sides are normalised, with newlines turned into spaces and runs of whitespace
        // collapsed to one, so only the words and their order are compared and not where lines
        // broke.
        assertEquals(LONG.replace('\n', ' ').replaceAll("\\s+", " ").trim(),
                shown.toString().replaceAll("\\s+", " ").trim());
    }

    @Test
    public void turningPastTheLastPageOpensTheNextChapterAndAnEmptyOneSaysSo() {
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        // Chapter 1 is already open from openBook(), so pageCount holds its page count as reported
        // to the Listener.
        int pages = pageCount;
        // pages - 1 turns reach the last page while still on chapter index 0; the next turn
        // crosses into index 1.
        for (int i = 1; i < pages; i++) {
            assertTrue(view.autoNextPage());
        }
        assertEquals(0, loader.getChapterPos());
        assertTrue(view.autoNextPage());
        assertEquals(1, loader.getChapterPos());
        assertEquals(PageLoader.STATUS_EMPTY, loader.getPageStatus());
        assertTrue(view.autoNextPage());
        assertEquals(2, loader.getChapterPos());
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        // back over the empty chapter to the last page of the first
        assertTrue(view.autoPrevPage());
        assertTrue(view.autoPrevPage());
        assertEquals(0, loader.getChapterPos());
        assertEquals(pages - 1, shownPage);
    }

    @Test
    public void aDragTurnsThePageInEveryModeAndADragBackKeepsIt() {
        for (PageMode mode : PageMode.values()) {
            loader.setPageMode(mode);
            int before = shownPage;
            // First a drag from 80% to 20% of the width; then one that goes to 30% and comes back
            // to 70%.
            drag(mode, 0.8f, 0.2f, 0.2f);
            assertEquals(mode.name(), before + 1, shownPage);
            drag(mode, 0.8f, 0.3f, 0.7f);
            assertEquals(mode.name(), before + 1, shownPage);
        }
    }

    /** Drags across the page (across for SCROLL: downwards is back) from, over, to; lets it settle. */
    private void drag(PageMode mode, float from, float over, float to) {
        long t = SystemClock.uptimeMillis();
        float[] path = {from, over, to};
        for (int i = 0; i < 4; i++) {
            // Events are DOWN at from, MOVE to over, MOVE to to and UP at to; index 3 reuses the
            // last point. All share down time t and are stamped 20 ms apart.
            float part = path[Math.min(i, 2)];
            // For SCROLL the drag runs down the middle (x = 160, y = 480 * part); otherwise it
            // runs across the middle (y = 240), so part 0.8 gives x = 256.
            float x = mode == PageMode.SCROLL ? 160 : 320 * part;
            float y = mode == PageMode.SCROLL ? 480 * part : 240;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, y, 0));
        }
        // 500 ms of main-looper time lets the turn animation run out before computeScroll is
        // called once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.computeScroll();
    }

    /**
     * Only the two page callbacks record anything; shownPage and pageCount are written nowhere
     * else.
     */
    private class Listener implements PageLoader.OnPageChangeListener {
        @Override public void onChapterChange(int pos) { }
        @Override public void requestChapters(List<AChaptersBean> requestChapters) { }
        @Override public void onCategoryFinish(List<AChaptersBean> chapters) { }
        @Override public void onPageCountChange(int count) { pageCount = count; }
        @Override public void onPageChange(int pos, int count) { shownPage = pos; }
        @Override public boolean onPreChapterChange(int nPayState, int nPos, boolean isNeedLogin) { return true; }
        @Override public void onLastChapter() { }
    }
}
