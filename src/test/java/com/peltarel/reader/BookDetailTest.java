/*
 * Opens the book details screen on books held by the test server and checks what it shows, the
 * series list it leads to, and adding to the shelf both signed out and signed in. The local shelf
 * cache is emptied before each test, and the server shelf is read back over HTTP with a uid header
 * to confirm the signed-in add.
 */
package com.peltarel.reader;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.StandInTokens;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.ATagsListActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.activity.SeriesListActivity;
import com.peltarel.reader.view.recyclerview.EasyRecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 book details, J18 add to shelf from details, J21 series list. */
public class BookDetailTest extends ReaderTest {

    @Before
    public void emptyShelf() {
        // The shelf cache lives under a path fixed at first use, so it outlasts a test.
        ACollectionsModel.getInstance().clear();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A GET on the replacement server as the given user. */
    private static String api(String path, String uid) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestProperty("uid", uid);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // IOExceptions are rethrown unchecked, so callers such as the waitFor condition need
            // no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void detailsShowTheServersBook() {
        ABookDetailActivity a = detail("104");
        assertEquals("The Clockmaker's Alibi", text(a, R.id.tv_book_title));
        assertEquals("Tobin Reyes", text(a, R.id.tv_auther));
        assertEquals(a.getString(R.string.pro_book_finish), text(a, R.id.tag_status));
        // Only the unit suffix is checked, whatever the number in front of it.
        assertTrue(text(a, R.id.tv_word_count).endsWith(a.getString(R.string.pro_book_words)));
        String screen = screenText(a.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Detective"));
        // The count matches the comments the server holds for this book.
        assertEquals("2", text(a, R.id.cmt_count));
        assertTrue(((RecyclerView) a.findViewById(R.id.rv_recommend_boook_list)).getAdapter().getItemCount() > 0);

        // The intro opens to 20 lines and closes to 5 again.
        TextView intro = a.findViewById(R.id.tv_longintro);
        // Each tap toggles the intro; idle() lets work queued by the first tap run before the
        // second one.
        intro.performClick();
        assertEquals(20, intro.getMaxLines());
        idle();
        intro.performClick();
        assertEquals(5, intro.getMaxLines());

        // The copyright block opens and its report link mails the DMCA address.
        a.findViewById(R.id.rl_copyright_detail).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_cr_content).getVisibility());
        assertEquals("Tobin Reyes", text(a, R.id.tvAuther_cr_value));
        a.findViewById(R.id.tvAuther_report).performClick();
        // The report link starts a chooser; the mail itself is the chooser's EXTRA_INTENT, with
        // the rights mailbox as its first recipient.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("rights@reader-api.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // A tag opens the books of that tag.
        RecyclerView tags = a.findViewById(R.id.rvTags);
        // Tapping the first tag passes that tag's id as category_id.
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tagList = shadowOf(a).getNextStartedActivity();
        assertEquals(ATagsListActivity.class.getName(), tagList.getComponent().getClassName());
        assertEquals("detective", tagList.getStringExtra("category_id"));
    }

    @Test
    public void seriesRowListsTheSeriesBooks() {
        ABookDetailActivity a = detail("101");
        assertEquals("Lanterns of Harrowmere", text(a, R.id.tv_book_series));
        a.findViewById(R.id.rl_series).performClick();
        SeriesListActivity series = next(a, SeriesListActivity.class);
        EasyRecyclerView list = series.findViewById(R.id.home_recyclerview);
        // The series loads from the server, and at least two rows are needed before position 1 can
        // be tapped.
        waitFor("the series", () -> list.getAdapter().getItemCount() >= 2);
        String screen = screenText(series.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Lanterns of Harrowmere"));
        assertTrue(screen, screen.contains("The Lantern and the Storm"));
        list.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        ABookDetailActivity second = next(series, ABookDetailActivity.class);
        // A details page is filled only when ll_content becomes visible, so the second page waits
        // on that.
        waitFor("the second book", () -> second.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("The Lantern and the Storm", text(second, R.id.tv_book_title));
    }

    @Test
    public void addToShelfSignedOutOpensLogin() {
        ABookDetailActivity a = detail("102");
        a.findViewById(R.id.btn_join_collection).performClick();
        next(a, LoginActivity.class);
        // A signed-out tap only opens login: the book stays off the local shelf and the button
        // keeps its add label.
        assertFalse(ACollectionsModel.getInstance().isCollected("102"));
        assertEquals(a.getString(R.string.pro_add_shelf), text(a, R.id.tv_join_name));
    }

    @Test
    public void addToShelfSignedInPutsTheBookOnBothShelves() throws Exception {
        // Signs in as u_shelf, the same uid that the server check below sends.
        FirebaseAuth.getInstance().signInWithCustomToken(
                StandInTokens.encode(new JSONObject().put("uid", "u_shelf").put("name", "Shelf")));
        ABookDetailActivity a = detail("102");
        View button = a.findViewById(R.id.btn_join_collection);
        assertTrue(button.isEnabled());
        // The local shelf and the button change at once on click, before any server answer, and
        // the button stays disabled afterwards.
        button.performClick();
        assertEquals(a.getString(R.string.pro_add_ok), text(a, R.id.tv_join_name));
        assertFalse(button.isEnabled());
        assertTrue(ACollectionsModel.getInstance().isCollected("102"));
        // The server shelf is polled until this uid's list holds book 102.
        waitFor("the server shelf", () -> api("shelf/books2", "u_shelf").contains("\"bookId\":102"));
        // The page stays shown after the server's answer.
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_content).getVisibility());
    }
}
