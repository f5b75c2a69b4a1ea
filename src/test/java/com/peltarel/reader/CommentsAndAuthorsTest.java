/*
 * Exercises the social screens against the test server: book comments with sorting, paging and
 * likes, posting a comment, an author's page and the followed-author list, a chapter report from
 * the reader, and general feedback. Setup and checks go straight to the server over HTTP with a
 * uid header, while the app side is signed in through Firebase custom tokens. The signed-out tests
 * check that writing, liking and following only open LoginActivity and leave every count
 * unchanged.
 */
package com.peltarel.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.StandInTokens;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.ACommentListActivity;
import com.peltarel.reader.ui.activity.AContentReportActivity;
import com.peltarel.reader.ui.activity.AuthorDetailActivity;
import com.peltarel.reader.ui.activity.AuthorListActivity;
import com.peltarel.reader.ui.activity.FeedBackActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.PostCmtActivity;
import com.peltarel.reader.view.recyclerview.EasyRecyclerView;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J19 comment list, sort, paging and likes; J20 posting a comment; J22 author page and following;
 * J23 followed authors; J29 chapter report; J40 feedback.
 */
public class CommentsAndAuthorsTest extends ReaderTest {

    /**
     * The uid also serves as the display name, and it is the value api() must send to see this
     * user's data.
     */
    private static void signIn(String uid) throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken(
                StandInTokens.encode(new JSONObject().put("uid", uid).put("name", uid)));
    }

    /** A request on the replacement server as the given user (setup and checks only). */
    private static String api(String method, String pathAndQuery, String uid) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("uid", uid);
            // A POST gets an empty body by opening and closing the output stream.
            if (method.equals("POST")) {
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            // A 4xx or 5xx reply makes getInputStream throw, which surfaces as an
            // UncheckedIOException.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Only laid-out rows have view holders; for a row off screen the lookup gives null and
        // this line throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void commentListSortsPagesAndLikes() throws Exception {
        // Fifteen comments from one other user fill the first page exactly, as both count checks
        // below show.
        for (int i = 1; i <= 15; i++) {
            api("POST", "comment/book_post?bookId=103&score=6&content=Note+" + i, "r_calloway");
        }
        signIn("u_liker");
        ABookDetailActivity a = detail("103");
        a.findViewById(R.id.rl_comment_more).performClick();
        ACommentListActivity list = next(a, ACommentListActivity.class);
        EasyRecyclerView rv = list.findViewById(R.id.home_recyclerview);
        waitFor("page 1", () -> text(list, R.id.cmt_count).equals("15"));
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) rv.getAdapter();
        assertEquals(15, adapter.getCount());

        // A 16th comment makes a second page, which scrolling to the end loads.
        api("POST", "comment/book_post?bookId=103&score=6&content=Last+one", "r_wren");
        // The sort change reloads page 1 with the newest comment first; scrolling to the last row
        // then loads page 2, which brings in the sixteenth.
        list.findViewById(R.id.radio_sort_new).performClick();
        waitFor("newest first", () -> rv.getRecyclerView().findViewHolderForAdapterPosition(0) != null
                && text(row(rv.getRecyclerView(), 0), R.id.iv_comment_last).equals("Last one"));
        rv.getRecyclerView().scrollToPosition(15);
        waitFor("page 2", () -> adapter.getCount() == 16);

        // Like and unlike: the count goes up by one and back.
        rv.getRecyclerView().scrollToPosition(0);
        idle();
        View first = row(rv.getRecyclerView(), 0);
        // A comment with no likes shows an empty count rather than 0.
        assertEquals("", text(first, R.id.txt_like_count));
        first.findViewById(R.id.img_comment_like).performClick();
        assertEquals("1", text(first, R.id.txt_like_count));
        // Page 1, newest first, read as the liking user, whose iLike flag reflects the like just
        // sent.
        String stored = "comment/book_comment_list?bookId=103&page=1&sort=1&from=1";
        waitFor("the like stored", () -> api("GET", stored, "u_liker").contains("\"likeCount\":1,\"iLike\":true"));
        first.findViewById(R.id.img_comment_like).performClick();
        assertEquals("", text(first, R.id.txt_like_count));
        waitFor("the unlike stored", () -> !api("GET", stored, "u_liker").contains("\"iLike\":true"));
    }

    @Test
    public void signedOutWritingOrLikingOpensLogin() {
        ABookDetailActivity a = detail("101");
        a.findViewById(R.id.btnComment).performClick();
        next(a, LoginActivity.class);
        // The first comment row on the details page; its like tap must open login and leave the
        // count at 2.
        View first = row(a.findViewById(R.id.comment_list), 0);
        first.findViewById(R.id.img_comment_like).performClick();
        next(a, LoginActivity.class);
        assertEquals("2", text(first, R.id.txt_like_count));
    }

    @Test
    public void postedCommentIsListed() throws Exception {
        signIn("u_poster");
        ABookDetailActivity a = detail("101");
        a.findViewById(R.id.btnComment).performClick();
        PostCmtActivity post = next(a, PostCmtActivity.class);
        ((RatingBar) post.findViewById(R.id.ratingBar)).setRating(4);
        EditText text = post.findViewById(R.id.et_feedback);
        text.setText("A fine story.");
        // The counter shows typed length over the limit: the text typed is 13 characters long.
        assertEquals("13/200", text(post, R.id.tv_post_count));
        // The keyboard's send action posts the comment, as the send button does.
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("the post", post::isFinishing);
        assertEquals(post.getString(R.string.rating_success), ShadowToast.getTextOfLatestToast());
        // The details page reloads its comments on the update event.
        waitFor("the new comment", () -> text(a, R.id.cmt_count).equals("4"));
        String screen = screenText(a.findViewById(R.id.comment_list));
        assertTrue(screen, screen.contains("A fine story."));
        String stored = api("GET", "comment/book_comment_list?bookId=101&page=1&sort=1&from=1", "u_poster");
        assertTrue(stored, stored.contains("\"content\":\"A fine story.\",\"commentTimestamp\""));
        // The rating is stored doubled: 4 stars become a bookScore of 8.
        assertTrue(stored, stored.contains("\"bookScore\":8"));
    }

    @Test
    public void emptyRatingOrCommentIsRefused() throws Exception {
        signIn("u_poster");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostCmtActivity.class)
                .putExtra(PostCmtActivity.INTENT_BOOK_ID, "101");
        PostCmtActivity post = launch(PostCmtActivity.class, intent);
        ((EditText) post.findViewById(R.id.et_feedback)).setText("No stars");
        // With no stars the rating message is shown, even though text is present.
        post.findViewById(R.id.tv_post_btn).performClick();
        assertEquals(post.getString(R.string.rating_cannot_empty), ShadowToast.getTextOfLatestToast());
        ((RatingBar) post.findViewById(R.id.ratingBar)).setRating(3);
        ((EditText) post.findViewById(R.id.et_feedback)).setText("   ");
        // Whitespace-only text counts as empty, so the comment message is shown next.
        post.findViewById(R.id.tv_post_btn).performClick();
        assertEquals(post.getString(R.string.comment_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        // The server still holds book 101's three comments, so neither attempt was posted.
        assertTrue(api("GET", "comment/book_comment_list?bookId=101&page=1&sort=0&from=1", "u_poster")
                .contains("\"totalSize\":3"));
    }

    @Test
    public void followedAuthorIsListedFromTheMineTab() throws Exception {
        signIn("u_fan");
        ABookDetailActivity a = detail("101");
        a.findViewById(R.id.rlAuther).performClick();
        AuthorDetailActivity author = next(a, AuthorDetailActivity.class);
        waitFor("the author", () -> author.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("Mara Quill", text(author, R.id.tvAuthor_name));
        // The follower count is shown abbreviated with a K suffix.
        assertEquals("1.2K", text(author, R.id.tv_follow_value));
        assertEquals(author.getString(R.string.detail_follow), text(author, R.id.btnFollow));
        author.findViewById(R.id.btnFollow).performClick();
        waitFor("following", () -> text(author, R.id.btnFollow).equals(author.getString(R.string.author_unfollow)));
        assertEquals(author.getString(R.string.author_follow_ok), ShadowToast.getTextOfLatestToast());

        MainActivity main = launch(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        BottomNavigationView nav = main.findViewById(2131296872);
        // Selects the menu item at index 3 of the navigation view found by that id; idle() lets
        // that tab's screen appear before its row is tapped.
        nav.setSelectedItemId(nav.getMenu().getItem(3).getItemId());
        idle();
        main.findViewById(R.id.rl_follow_auther).performClick();
        AuthorListActivity followed = next(main, AuthorListActivity.class);
        EasyRecyclerView rv = followed.findViewById(R.id.home_recyclerview);
        waitFor("the followed authors", () -> rv.getAdapter().getItemCount() > 0
                && rv.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        assertEquals("Mara Quill", text(row(rv.getRecyclerView(), 0), R.id.tvNickname));

        // From the list back to the author, unfollowing empties the list on the next visit.
        row(rv.getRecyclerView(), 0).performClick();
        AuthorDetailActivity again = next(followed, AuthorDetailActivity.class);
        waitFor("the author", () -> text(again, R.id.btnFollow).equals(again.getString(R.string.author_unfollow)));
        again.findViewById(R.id.btnFollow).performClick();
        waitFor("unfollowed", () -> text(again, R.id.btnFollow).equals(again.getString(R.string.detail_follow)));
        // followed_writers is read with a POST and now reports no writers for this uid.
        assertTrue(api("POST", "followed_writers?page=1", "u_fan").contains("\"totalSize\":0"));
    }

    @Test
    public void followSignedOutOpensLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity.class)
                .putExtra(AuthorDetailActivity.INTENT_AUTHOR_ID, "w_tobin");
        AuthorDetailActivity author = launch(AuthorDetailActivity.class, intent);
        waitFor("the author", () -> author.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        author.findViewById(R.id.btnFollow).performClick();
        next(author, LoginActivity.class);
        // A signed-out follow changes neither the shown count nor the server's count; api() with
        // an empty uid reads as a guest.
        assertEquals("860", text(author, R.id.tv_follow_value));
        assertTrue(api("GET", "writer?writerUid=w_tobin", "").contains("\"followerCount\":860"));
    }

    /** The reader's report button: the current chapter and the book id. */
    private AContentReportActivity report(long chapterId, String title) {
        // The chapter is passed as a whole bean extra, whose id and title the report screen uses.
        AChaptersBean chapter = new AChaptersBean();
        chapter.setId(chapterId);
        chapter.setTitle(title);
        return launch(AContentReportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AContentReportActivity.class).putExtra(AContentReportActivity.INTENT_CHAPTER_ID, chapter)
                .putExtra(AContentReportActivity.INTENT_BOOK_ID, "101"));
    }

    @Test
    public void chapterReportIsSentAndChapterRefreshed() throws Exception {
        AContentReportActivity report = report(10102, "Oil and Ember");
        assertEquals("Oil and Ember", text(report, R.id.tv_fb_title));

        // The update link fetches the chapter again and saves its text to the file for this book
        // and chapter id.
        report.findViewById(R.id.tv_fb_update).performClick();
        waitFor("the chapter text", () -> "This chapter's text was updated"
                .equals(ShadowToast.getTextOfLatestToast()));
        String saved = new String(Files.readAllBytes(ARepositoryModel.getBookFile("101", "10102").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("The old woman was called Keeper Alder"));

        // Picks one of the reason buttons before the note is typed.
        report.findViewById(R.id.btn_fb_3).performClick();
        ((EditText) report.findViewById(R.id.editText)).setText("Line two is garbled");
        report.findViewById(R.id.btn_post).performClick();
        waitFor("the report", report::isFinishing);
        assertEquals(report.getString(R.string.string_content_suggest_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshingALockedChapterAsksToRetry() {
        AContentReportActivity report = report(10103, "The Keeper's Rules");
        report.findViewById(R.id.tv_fb_update).performClick();
        waitFor("the retry hint", () -> report.getString(R.string.string_network_error_retry)
                .equals(ShadowToast.getTextOfLatestToast()));
        // length() is 0 for a missing or empty file, so no text was saved for the locked chapter.
        assertEquals(0, ARepositoryModel.getBookFile("101", "10103").length());
        assertFalse(report.isFinishing());
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() {
        FeedBackActivity feedback = launch(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        // Sending with nothing typed is refused with a toast, and the screen stays open.
        feedback.findViewById(R.id.btnRead).performClick();
        assertEquals(feedback.getString(R.string.nb_feedback_null), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Please add a night theme");
        feedback.findViewById(R.id.btnRead).performClick();
        waitFor("the feedback", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.nb_idea_success), ShadowToast.getTextOfLatestToast());
    }
}
