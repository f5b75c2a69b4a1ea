/*
 * Covers the bookshelf tab, shelf editing and reading history, checking the screen against the
 * shelf the server holds. The shelf, history and chapter cache are cleared before each test.
 * Signed-in tests use a custom token for UID, the same uid that api sends, so the shelf the server
 * lists via serverShelf is the app user's. answer taps a button of the newest dialog, whichever of
 * the two AlertDialog classes it is. shelfTab opens the main screen on the shelf tab and waits for
 * the personalised grid, which several tests read or tap.
 */
package com.peltarel.reader;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.StandInTokens;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.model.HistoryModel;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.AHistoryActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.ui.activity.SearchActivity;
import com.peltarel.reader.ui.activity.ShelfEditActivity;
import com.peltarel.reader.ui.reader.APageView;
import com.peltarel.reader.ui.reader.PageLoader;
import com.peltarel.reader.view.recyclerview.EasyRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bookshelf tab (J31), shelf editing (J32) and reading history (J33), against the API server.
 */
public class ShelfTest extends ReaderTest {

    /**
     * Sent both in the sign-in token and as the "uid" header of api, so direct server calls see
     * the signed-in user's shelf.
     */
    private static final String UID = "shelf-user";

    /** The app keeps its shelf, history and chapters in files whose paths outlive one test. */
    @Before
    public void clearLocalState() {
        ACollectionsModel.getInstance().clear();
        HistoryModel.getInstance().putCollectionList(new ArrayList<>());
        ARepositoryModel.getInstance().clearAllBookCache();
    }

    @Test
    public void bookAddedFromDetailsShowsUnreadOnShelfAndOpensReader() throws Exception {
        signIn();
        MainActivity main = shelfTab();
        ((RecyclerView) main.findViewById(R.id.rv_personalise)).getChildAt(0).performClick();
        ABookDetailActivity detail = next(main, ABookDetailActivity.class);
        waitFor("the book", () -> detail.findViewById(R.id.btn_join_collection).isEnabled()
                && screenText(detail.getWindow().getDecorView()).contains("The Clockmaker's Alibi"));
        detail.findViewById(R.id.btn_join_collection).performClick();

        RecyclerView books = main.findViewById(R.id.rvBooks);
        waitFor("the shelf", () -> books.getChildCount() == 1);
        View row = books.getChildAt(0);
        // The "New" badge text is dropped before comparing, leaving the title and the unread line.
        // The badge is checked separately.
        assertEquals("The Clockmaker's Alibi\nNot read yet\n", screenText(row).replace("New\n", ""));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_dot_new).getVisibility());
        waitFor("the server shelf", () -> serverShelf().equals("104"));

        row.performClick();
        // Tapping the shelf row starts the reader with the book passed as the "BookBean" extra.
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("104", ((AReco.RecommendBooks) read.getSerializableExtra("BookBean"))._id);
    }

    @Test
    public void shelfTabTakesServerShelfAndUploadsLocalBooksOnce() throws Exception {
        signIn();
        // The server's shelf holds 101, and a local-only 107 is added before the tab opens.
        api("POST", "shelf/add_book?bookIds=101");
        AReco.RecommendBooks local = new AReco.RecommendBooks();
        local._id = "107";
        local.title = "The Bakery on Willow Lane";
        ACollectionsModel.getInstance().add(local);

        MainActivity main = shelfTab();
        RecyclerView books = main.findViewById(R.id.rvBooks);
        waitFor("the server shelf", () -> screenText(books).contains("The Lantern Keeper's Apprentice"));
        // The tab shows the server's shelf rather than the local one, yet the local book is
        // uploaded. The server then lists 107 before 101, newest first.
        assertFalse(screenText(books).contains("Willow Lane"));
        waitFor("the upload", () -> serverShelf().equals("107 101"));
        // the personalised grid leaves out what is on the shelf
        assertFalse(screenText(main.findViewById(R.id.rv_personalise)).contains("Lantern Keeper"));
    }

    @Test
    public void emptyShelfInvitesToStoreAndHidesDelete() {
        MainActivity main = shelfTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_empty_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rvBooks).getVisibility());
        main.findViewById(R.id.btnToAdd).performClick();
        // The add button switches the main pager to page index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());

        main.findViewById(R.id.iv_labrary_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_edit_book).performClick();
        ShelfEditActivity edit = next(main, ShelfEditActivity.class);
        // With an empty shelf, the edit screen hides the batch delete bar.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_batch_management).getVisibility());
    }

    @Test
    public void removingTwoOfThreeBooksLeavesOne() throws Exception {
        signIn();
        api("POST", "shelf/add_book?bookIds=101,102,103");
        MainActivity main = shelfTab();
        RecyclerView books = main.findViewById(R.id.rvBooks);
        waitFor("the shelf", () -> books.getChildCount() == 3);
        ShelfEditActivity edit = editShelf(main);
        RecyclerView rows = ((EasyRecyclerView) edit.findViewById(R.id.recycle_view_old)).getRecyclerView();
        // The first row is selected by a tap on the row and the second by its checkbox, so both
        // ways of selecting are used.
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).findViewById(R.id.ckBoxSelect).performClick();
        String kept = screenText(rows.getChildAt(2));

        edit.findViewById(R.id.ll_batch_management).performClick();
        // Confirms the delete. Both the edit list and the shelf tab must drop to the one
        // unselected book, and the server keeps only 103.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("the removal", () -> rows.getChildCount() == 1 && books.getChildCount() == 1);
        assertTrue(kept, kept.startsWith("Ashes Over Wyvern Pass\n"));
        assertEquals(kept, screenText(rows.getChildAt(0)));
        assertTrue(screenText(books).contains("Ashes Over Wyvern Pass"));
        waitFor("the server shelf", () -> serverShelf().equals("103"));
    }

    @Test
    public void selectAllThenNoneAndDeleteWithNothingSelectedOnlyWarns() throws Exception {
        signIn();
        api("POST", "shelf/add_book?bookIds=101,102");
        MainActivity main = shelfTab();
        waitFor("the shelf", () -> ((RecyclerView) main.findViewById(R.id.rvBooks)).getChildCount() == 2);
        ShelfEditActivity edit = editShelf(main);
        EasyRecyclerView list = edit.findViewById(R.id.recycle_view_old);
        RecyclerView rows = list.getRecyclerView();
        // A tap on the first row selects it before select all is tried.
        rows.getChildAt(0).performClick();

        edit.findViewById(R.id.tv_select_all).performClick();
        idle();
        assertTrue(checked(rows, 0) && checked(rows, 1));
        String selectAll = edit.getString(R.string.selected_all);
        // After select all, the label no longer reads "select all". A second press clears both
        // boxes and restores it.
        assertFalse(selectAll.equals(((TextView) edit.findViewById(R.id.tv_select_all)).getText().toString()));
        edit.findViewById(R.id.tv_select_all).performClick();
        idle();
        assertFalse(checked(rows, 0) || checked(rows, 1));
        assertEquals(selectAll, ((TextView) edit.findViewById(R.id.tv_select_all)).getText().toString());

        // The newest dialog is the same object before and after delete, so no confirmation opened.
        // A warning in the list takes its place.
        Dialog before = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.ll_batch_management).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(screenText(list).contains(edit.getString(R.string.has_not_selected_delete_book)));
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void readChapterShowsInHistoryWhichOpensTheBookAndAddsItToShelf() throws Exception {
        signIn();
        ReadActivity reader = read("104");
        reader.onBackPressed();
        // Leaving the reader with the negative answer keeps the book off the shelf but records the
        // chapter read.
        answer(DialogInterface.BUTTON_NEGATIVE);

        MainActivity main = shelfTab();
        main.findViewById(R.id.iv_labrary_history).performClick();
        // The history screen is built from the intent the main screen queued, so it opens as the
        // app started it.
        ActivityController<AHistoryActivity> history = Robolectric.buildActivity(AHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView rows = ((EasyRecyclerView) history.get().findViewById(R.id.recycle_view_old)).getRecyclerView();
        waitFor("the history", () -> rows.getChildCount() == 1);
        String row = screenText(rows.getChildAt(0));
        assertTrue(row, row.startsWith("The Clockmaker's Alibi\nNine Fourteen\n"));
        // The row must not show a 1970 date, which is what a zero epoch timestamp would format to.
        assertFalse(row, row.contains("1970"));

        rows.getChildAt(0).performClick();
        ReadActivity again = next(history.get(), ReadActivity.class);
        waitFor("the chapter", () -> loaded(again));
        again.onBackPressed();
        // This time the positive answer on leaving adds the book to the shelf, locally and on the
        // server.
        answer(DialogInterface.BUTTON_POSITIVE);
        history.pause().resume();
        RecyclerView books = main.findViewById(R.id.rvBooks);
        waitFor("the shelf", () -> screenText(books).contains("The Clockmaker's Alibi"));
        waitFor("the server shelf", () -> serverShelf().equals("104"));
    }

    @Test
    public void aGuestWhoPicksCollectOnLeavingIsSentToSignInAndAskedAgain() {
        ReadActivity reader = read("107");
        reader.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        // A guest who answers yes is sent to sign in. Back on the reader, another back press must
        // not close it; the dialog shows again.
        next(reader, LoginActivity.class);
        reader.onBackPressed();
        assertFalse(reader.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guestHistoryShowsTheChapterReadMostRecentFirst() {
        ReadActivity bakery = read("107");
        read("104");
        ListView drawer = bakery.findViewById(R.id.lv_category);
        // Opening the second chapter of the book read first makes it the most recent, so it leads
        // the history above book 104.
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        waitFor("chapter 2", () -> loaded(bakery)
                && ((APageView) bakery.findViewById(R.id.pv_page)).getPageLoader(null).getChapterPos() == 1);

        RecyclerView rows = history();
        waitFor("the history", () -> rows.getChildCount() == 2);
        assertTrue(screenText(rows), screenText(rows.getChildAt(0)).startsWith("The Bakery on Willow Lane\nThe Wrong Order\n"));
        assertTrue(screenText(rows), screenText(rows.getChildAt(1)).startsWith("The Clockmaker's Alibi\nNine Fourteen\n"));
    }

    @Test
    public void historyIsTheLocalRecordSignedOutAndMergedWithTheServerSignedIn() throws Exception {
        read("107");
        RecyclerView rows = history();
        waitFor("the history", () -> rows.getChildCount() == 1);
        String row = screenText(rows.getChildAt(0));
        assertTrue(row, row.startsWith("The Bakery on Willow Lane\nFour in the Morning\n"));
        assertFalse(row, row.contains("1970"));

        // signed in, the server's rows (newest first) join the local ones
        signIn();
        // createTs is in seconds and set 60 seconds ahead of now, so the server's row sorts before
        // the local one. For example, a clock of 5,000,000 ms gives 5,060.
        String log = "{\"logs\":[{\"chapterId\":10401,\"page\":0,\"createTs\":" + (System.currentTimeMillis() / 1000 + 60) + "}]}";
        api("POST", "statistic/read?content=" + URLEncoder.encode(log, "UTF-8"));
        // This event tells the open history screen to reload, bringing in the server's rows.
        LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
        waitFor("the merged history", () -> rows.getChildCount() == 2);
        assertTrue(screenText(rows.getChildAt(0)).startsWith("The Clockmaker's Alibi\nNine Fourteen\n"));
        assertTrue(screenText(rows.getChildAt(1)).startsWith("The Bakery on Willow Lane\n"));
    }

    /** The reading history screen's rows. */
    private RecyclerView history() {
        // Launches a new history screen on each call, so every use reads the current records.
        AHistoryActivity history = launch(AHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AHistoryActivity.class));
        return ((EasyRecyclerView) history.findViewById(R.id.recycle_view_old)).getRecyclerView();
    }

    private void signIn() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken(StandInTokens.encode(
                new JSONObject().put("uid", UID).put("email", "shelf@example.org")));
    }

    /** The main screen with the shelf tab chosen in the bottom bar. */
    private MainActivity shelfTab() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_shelf);
        // Waits until the personalised grid has rows. Tests tap its first row or check what it
        // leaves out.
        waitFor("the personalised books", () -> ((RecyclerView) main.findViewById(R.id.rv_personalise)).getChildCount() > 0);
        return main;
    }

    private ShelfEditActivity editShelf(MainActivity main) {
        main.findViewById(R.id.tv_edit_book).performClick();
        ShelfEditActivity edit = next(main, ShelfEditActivity.class);
        RecyclerView rows = ((EasyRecyclerView) edit.findViewById(R.id.recycle_view_old)).getRecyclerView();
        // Waits until the edit list has rows, so tests can pick them by index.
        waitFor("the rows", () -> rows.getChildCount() > 0);
        return edit;
    }

    /** Taps a button of the dialog shown last. */
    private static void answer(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(button) : ((android.app.AlertDialog) d).getButton(button)).performClick();
        idle();
    }

    private static boolean checked(RecyclerView rows, int i) {
        return ((CheckBox) rows.getChildAt(i).findViewById(R.id.ckBoxSelect)).isChecked();
    }

    private static boolean loaded(ReadActivity reader) {
        return ((APageView) reader.findViewById(R.id.pv_page)).getPageLoader(null).getPageStatus() == PageLoader.STATUS_FINISH;
    }

    /** The ids on the user's shelf as the server holds it, most recent first. */
    private static String serverShelf() {
        try {
            // Reads data.shelfList and joins the bookIds with spaces. For example,
            // [{bookId:107},{bookId:101}] gives "107 101", and an empty list gives "".
            JSONArray list = new JSONObject(api("GET", "shelf/books2")).getJSONObject("data").getJSONArray("shelfList");
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < list.length(); i++) {
                ids.append(' ').append(list.getJSONObject(i).getLong("bookId"));
            }
            return ids.toString().trim();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the API server as the signed-in user; returns the body. */
    private static String api(String method, String path) {
        // Returns the raw body without checking its code. An HTTP error status makes
        // getInputStream throw, which surfaces as an AssertionError.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("uid", UID);
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
