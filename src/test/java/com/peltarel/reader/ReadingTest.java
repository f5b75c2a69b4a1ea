/*
 * Drives the reader screens under Robolectric against the test server at server.baseUrl() and
 * checks both what is drawn and what the server recorded. Reflection reads PageLoader's private
 * state: the current page's lines and position, and the size of the chapter's page list. Taps are
 * built as down/up MotionEvent pairs at fractions of the page view's size. The call and history
 * helpers query the server with a "uid" header, so reports, balances and gifts can be set up or
 * checked around the UI steps. Tests that need an account call signIn first, with a custom token
 * for the same UID.
 */
package com.peltarel.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.CheckBox;
import android.widget.ListView;

import com.firebase.ui.auth.StubSignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.StandInTokens;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.AContentReportActivity;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.BookCatelogActivity;
import com.peltarel.reader.ui.activity.FinishChapterActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.ui.reader.APageView;
import com.peltarel.reader.ui.reader.ASettingModel;
import com.peltarel.reader.ui.reader.PageLoader;
import com.peltarel.reader.ui.reader.PageMode;
import com.peltarel.reader.ui.reader.PageStyle;
import com.peltarel.reader.ui.reader.PayChapterDialogA;
import com.peltarel.reader.view.dialog.ALoadingDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader (J24-J28, J30) against the replacement server: catalogue, paged reading, unlock and
 * batch purchase, settings, book end. Text is measured for real (native graphics).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest extends ReaderTest {

    /**
     * Shared by the signIn token and the "uid" header in call; the two must agree, or server-side
     * reports and balances land under a different user than the one signed in.
     */
    private static final String UID = "reading-user";

    /**
     * Looked up fresh on each call rather than kept, so every check sees the loader the page view
     * holds at that moment.
     */
    private static PageLoader loader(ReadActivity r) {
        return ((APageView) r.findViewById(R.id.pv_page)).getPageLoader(null);
    }

    /** The text of the page the reader shows, one space between words. */
    private static String page(ReadActivity r) throws Exception {
        // mCurPage is private, so it is read by reflection. Its lines are joined with single
        // spaces and whitespace runs collapse, so a title line "Oil and Ember" followed by a body
        // line starting "The old woman" compares as "Oil and Ember The old woman".
        Object page = field(PageLoader.class, "mCurPage", loader(r));
        return String.join(" ", (List<String>) field(page.getClass(), "lines", page)).replaceAll("\\s+", " ");
    }

    /**
     * getDeclaredField sees only fields declared on the given class itself, not inherited ones, so
     * callers pass the declaring class. setAccessible opens private fields; a null receiver would
     * read a static field.
     */
    private static Object field(Class<?> type, String name, Object of) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** A tap near the right edge, as a reader turns forward. */
    private static void tapNext(ReadActivity r) {
        tap(r, 0.9f, 0.1f);
    }

    /** Opens the menus with a tap in the middle of the page, then taps the given button. */
    private static void menu(ReadActivity r, int button) {
        // The middle of the page opens the menus; after the click, idle lets the resulting UI work
        // run.
        tap(r, 0.5f, 0.5f);
        r.findViewById(button).performClick();
        idle();
    }

    /**
     * Both events share one point, so the view sees a tap and not a drag. The down is at time t
     * and the up 50 ms later, with meta state 0. For example, a 1080 by 1920 view and fractions
     * 0.9 and 0.1 give a tap at 972, 192.
     */
    private static void tap(ReadActivity r, float xPart, float yPart) {
        APageView view = r.findViewById(R.id.pv_page);
        float x = view.getWidth() * xPart;
        float y = view.getHeight() * yPart;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void signIn() throws Exception {
        // The claims carry the uid that call also sends, so the app's session and the direct
        // server calls act as one user.
        FirebaseAuth.getInstance().signInWithCustomToken(StandInTokens.encode(
                new JSONObject().put("uid", UID).put("email", "r@example.com").put("name", "Rae")));
    }

    private static String history() {
        // Checked exceptions are rethrown unchecked, so this can be used inside waitFor conditions
        // and assertion messages without a try.
        try {
            return call("GET", "statistic/read_history").toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One call to the server as the signed-in user; the answer's data. */
    private static Object call(String method, String path) throws Exception {
        // getInputStream throws on an HTTP error status, so a failing request fails the test
        // before the JSON is read.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("uid", UID);
        try (InputStream in = c.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // The full answer is the assertion message, so a nonzero code shows what the server
            // said. opt returns null when the answer has no "data".
            assertEquals(answer.toString(), 0, answer.getInt("code"));
            return answer.opt("data");
        }
    }

    /** The settings singleton keeps the preferences of the app it was first made in. */
    @Before
    public void freshSettings() throws Exception {
        // The field is static, so the receiver passed to set is null. The next getInstance call
        // then starts from nothing.
        Field instance = ASettingModel.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void catalogueShowsLockedChaptersAndATapOpensThatChapter() throws Exception {
        // Book 101's catalogue must show more than two rows before it is used.
        ListView list = catalogue("101");
        String shown = screenText(list);
        // The first three chapter titles must come in order, with the VIP marker right after the
        // third.
        assertTrue(shown, shown.startsWith("The Unlit Lamp\nOil and Ember\nThe Keeper's Rules\nVIP\n"));

        // Row index 1 is the second chapter. getChapterPos is zero-based, hence the 1 below.
        ReadActivity r = open(list, 1);
        waitFor("the chapter", () -> loader(r).getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, loader(r).getChapterPos());
        assertTrue(page(r), page(r).startsWith("Oil and Ember The old woman was called Keeper Alder"));
        // The neighbours are fetched ahead, but not the locked one (its refusal would read as an error).
        waitFor("the chapter before", () -> ARepositoryModel.isChapterCached("101", "10101"));
        // Waits 300 ms of wall time so any other chapter answers arrive; none may raise a toast.
        long end = System.currentTimeMillis() + 300;
        waitFor("the other answers", () -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void pagesTurnIntoTheNextChapterAndTheReadingIsReported() throws Exception {
        signIn();
        // A 40 text size spreads each chapter over several pages, so there is a last page with a
        // position above 0 to turn back to.
        ASettingModel.getInstance().setTextSize(40);
        ReadActivity r = read("107");
        assertTrue(page(r), page(r).startsWith("Four in the Morning Rosie opened the bakery at six"));

        // Turns forward until the loader leaves chapter 0.
        while (loader(r).getChapterPos() == 0) {
            tapNext(r);
        }
        waitFor("the next chapter", () -> loader(r).getPageStatus() == PageLoader.STATUS_FINISH);
        assertTrue(page(r), page(r).startsWith("The Wrong Order A delivery of flour came"));
        // the turn reports the page it lands on, into the next chapter and back
        waitFor("the report", () -> history().contains("\"chapterId\":10702"));
        // [^}]* cannot cross a closing brace, so "page":0 must sit in the same JSON object as
        // chapter 10702, after it.
        assertTrue(history(), history().matches(".*\"chapterId\":10702,[^}]*\"page\":0,.*"));
        // A tap at the top left turns backward until the loader leaves chapter 1, landing on the
        // last page of chapter 0.
        while (loader(r).getChapterPos() == 1) {
            tap(r, 0.1f, 0.1f);
        }
        Object last = field(PageLoader.class, "mCurPage", loader(r));
        int lastPage = (int) field(last.getClass(), "position", last);
        assertTrue(lastPage > 0);
        waitFor("the report", () -> history().contains("\"chapterId\":10701"));
        // The report for chapter 10701 must carry that last page's position. For example, if it is
        // 3, the pattern needs "page":3, in the same object.
        assertTrue(history(), history().matches(".*\"chapterId\":10701,[^}]*\"page\":" + lastPage + ",.*"));
        menu(r, R.id.tv_category);
        ListView drawer = r.findViewById(R.id.lv_category);
        // Drawer row 2 is the third chapter, reached without turning pages. Its report is chapter
        // 10703.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        waitFor("the chosen chapter", () -> loader(r).getChapterPos() == 2
                && loader(r).getPageStatus() == PageLoader.STATUS_FINISH);
        assertTrue(page(r), page(r).startsWith("Cinnamon and Paper By spring"));
        waitFor("the report", () -> history().contains("\"chapterId\":10703"));
    }

    @Test
    public void reopeningTheBookReturnsToThePageLeft() throws Exception {
        ASettingModel.getInstance().setTextSize(40);
        ReadActivity r = read("107");
        // One forward tap moves to the second page of the first chapter, which must not begin with
        // the chapter title.
        tapNext(r);
        String second = page(r);
        assertEquals(0, loader(r).getChapterPos());
        assertTrue(second, !second.startsWith("Four in the Morning"));

        // Going back shows an alert. Its negative button lets the reader finish, as the
        // isFinishing check confirms.
        r.onBackPressed();
        AlertDialog collect = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        collect.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(r.isFinishing());

        // A new reader for the same book must show exactly the page left, text for text, in
        // chapter 0.
        ReadActivity again = read("107");
        assertEquals(0, loader(again).getChapterPos());
        assertEquals(second, page(again));
    }

    @Test
    public void biggerFontGivesMorePagesAndEachPageModeCanBeChosen() throws Exception {
        ReadActivity r = read("107");
        int pages = pageCount(r);
        menu(r, R.id.tv_setting);
        Dialog settings = ShadowDialog.getLatestDialog();
        // Each plus click raises the font a step. Sixteen steps must raise the page count of the
        // current chapter.
        for (int i = 0; i < 16; i++) {
            settings.findViewById(R.id.read_setting_tv_font_plus).performClick();
        }
        assertTrue(pages + " -> " + pageCount(r), pageCount(r) > pages);

        settings.findViewById(R.id.read_setting_rb_none).performClick();
        assertEquals(PageMode.NONE, ASettingModel.getInstance().getPageMode());
        // The scroll radio button selects PageMode.SLIDE, as the assertion shows.
        settings.findViewById(R.id.read_setting_rb_scroll).performClick();
        assertEquals(PageMode.SLIDE, ASettingModel.getInstance().getPageMode());
        settings.findViewById(R.id.read_setting_rb_cover).performClick();
        assertEquals(PageMode.COVER, ASettingModel.getInstance().getPageMode());
        RecyclerView styles = settings.findViewById(R.id.read_setting_rv_bg);
        // Style row index 2 maps to PageStyle.BG_2.
        styles.getChildAt(2).performClick();
        assertEquals(PageStyle.BG_2, ASettingModel.getInstance().getPageStyle());

        // The night-mode button lives on the reader, not in the settings dialog, and its label
        // switches to the "on" text.
        r.findViewById(R.id.tv_night_mode).performClick();
        assertTrue(ASettingModel.getInstance().isNightMode());
        assertEquals(r.getString(R.string.ReadNightMode_on), ((TextView) r.findViewById(R.id.tv_night_mode)).getText().toString());

        // The brightness dragged to a quarter is the reader's brightness the next time too.
        SeekBar brightness = settings.findViewById(R.id.read_setting_sb_brightness);
        // x is a quarter of the way along the track between the paddings. For example, width 400
        // with padding 20 on each side gives 20 + 360 / 4 = 110.
        float x = brightness.getPaddingLeft() + (brightness.getWidth() - brightness.getPaddingLeft()
                - brightness.getPaddingRight()) / 4f;
        long t = SystemClock.uptimeMillis();
        brightness.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        brightness.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        int chosen = brightness.getProgress();
        // A quarter of the track must give a progress above 0 and below 128.
        assertTrue(String.valueOf(chosen), chosen > 0 && chosen < 128);
        ReadActivity again = read("107");
        // The new reader's window brightness is the progress over 255. For example, progress 64
        // gives about 0.251. The page mode chosen earlier also survives.
        assertEquals(chosen / 255f, again.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(PageMode.COVER, ASettingModel.getInstance().getPageMode());
    }

    @Test
    public void pastTheLastChapterTheBookEndRecommendsOthers() throws Exception {
        // Chapter index 2 is the last chapter of book 107.
        ReadActivity r = readAt("107", 2);
        waitFor("the last chapter", () -> loader(r).getPageStatus() == PageLoader.STATUS_FINISH);
        // Up to five forward taps, stopping as soon as an activity start is queued.
        // peekNextStartedActivity leaves the start queued, so next can still take it.
        for (int i = 0; i < 5 && shadowOf(r).peekNextStartedActivity() == null; i++) {
            tapNext(r);
        }
        FinishChapterActivity end = next(r, FinishChapterActivity.class);
        RecyclerView books = end.findViewById(R.id.rv_rebook_list);
        waitFor("the recommendations", () -> books.getAdapter().getItemCount() > 0);
        // The title of the recommended book's opening chapter is shown. The book it leads to must
        // open with that text.
        String sample = ((TextView) end.findViewById(R.id.tv_last_chapter_title)).getText().toString();
        assertTrue(sample, !sample.isEmpty());

        // "read" opens the recommended book at its first chapter
        end.findViewById(R.id.btn_read).performClick();
        ReadActivity other = next(end, ReadActivity.class);
        waitFor("the other book", () -> loader(other).getPageStatus() == PageLoader.STATUS_FINISH);
        assertTrue(page(other), page(other).startsWith(sample));
    }

    private static int pageCount(ReadActivity r) throws Exception {
        // The size of mCurPageList is the number of pages the current chapter was split into at
        // the current settings.
        return ((List<?>) field(PageLoader.class, "mCurPageList", loader(r))).size();
    }

    /** The catalogue opened from the book's page, once it lists the chapters. */
    private ListView catalogue(String bookId) {
        ABookDetailActivity d = detail(bookId);
        d.findViewById(R.id.rl_catelog).performClick();
        ListView list = next(d, BookCatelogActivity.class).findViewById(R.id.lv_catalog);
        // More than two rows means at least three chapters are listed.
        waitFor("the chapters", () -> list.getAdapter().getCount() > 2);
        return list;
    }

    /** The reader opened with a tap on a chapter of the catalogue. */
    private ReadActivity open(ListView catalogue, int chapter) {
        // getChildAt indexes the visible children, so it matches the row position only while the
        // list is scrolled to the top. The list's context is the catalogue activity that starts
        // the reader.
        catalogue.performItemClick(catalogue.getChildAt(chapter), chapter, chapter);
        return next((Activity) catalogue.getContext(), ReadActivity.class);
    }

    private ReadActivity readAt(String bookId, int chapter) {
        return open(catalogue(bookId), chapter);
    }

    private static String started(Activity a) {
        // getNextStartedActivity takes the queued start off the queue, so a second call sees the
        // next one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static PayChapterDialogA payDialog() {
        // Waits until the newest dialog is the unlock offer and is showing, not just created.
        waitFor("the unlock offer", () -> ShadowDialog.getLatestDialog() instanceof PayChapterDialogA
                && ShadowDialog.getLatestDialog().isShowing());
        return (PayChapterDialogA) ShadowDialog.getLatestDialog();
    }

    @Test
    public void lockedChapterUnlocksWithTheBalanceAndOpens() throws Exception {
        signIn();
        // The daily check-in gives the balance that pays for the unlock below.
        call("POST", "gift/daily_check");
        ReadActivity r = readAt("101", 2);
        PayChapterDialogA pay = payDialog();
        String offer = screenText(pay.getWindow().getDecorView());
        // The offer shows the chapter title and then its price of 10 coupons.
        assertTrue(offer, offer.contains("The Keeper's Rules\n10 "));
        assertEquals(r.getString(R.string.nb_unlock_chapter), ((TextView) pay.findViewById(R.id.btn_pay)).getText().toString());

        pay.findViewById(R.id.btn_pay).performClick();
        waitFor("the chapter", () -> loader(r).getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(2, loader(r).getChapterPos());
        assertTrue(page(r), page(r).startsWith("The Keeper's Rules There were three rules"));
        // After paying the 10 shown, the coupon balance must be 0, so the check-in credit must
        // match the price.
        assertEquals(0, ((JSONObject) call("GET", "balance")).getInt("couponBalance"));
    }

    @Test
    public void withTooLittleBalanceTheUnlockOffersATopUp() throws Exception {
        signIn();
        ReadActivity r = readAt("101", 2);
        PayChapterDialogA pay = payDialog();
        // With no check-in, the balance is too low, and the same button reads as a top-up.
        assertEquals(r.getString(R.string.nb_invest_now), ((TextView) pay.findViewById(R.id.btn_pay)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals(APurchaseActivity.class.getName(), started(r));
        // The chapter stays locked while the purchase screen is started.
        assertEquals(PageLoader.STATUS_LOCKED, loader(r).getPageStatus());
    }

    @Test
    public void batchBuyUnlocksAndDownloadsTheNextChapters() throws Exception {
        signIn();
        call("POST", "gift/daily_check");
        // A check-in and a gift code fund the batch. The balance left after buying is 10.
        call("POST", "gift/add?giftCode=2000");
        ReadActivity r = read("105");
        menu(r, R.id.tv_category);
        r.findViewById(R.id.btn_download_state).performClick();
        Dialog batch = ShadowDialog.getLatestDialog();
        // Waits until the batch price, 30 coupons for the next three chapters, is filled in.
        waitFor("the batch price", () -> screenText(batch.getWindow().getDecorView()).contains("30 "));
        String offer = screenText(batch.getWindow().getDecorView());
        assertTrue(offer, offer.contains("Next 3 chapters"));

        ((CheckBox) batch.findViewById(R.id.cb_auto_download)).setChecked(true);
        // With auto download checked, the dialog closes once the chapters are fetched. Each of
        // 10502 to 10504 must then be cached.
        batch.findViewById(R.id.rl_start_sub).performClick();
        waitFor("the download", () -> !batch.isShowing());
        for (String chapter : new String[]{"10502", "10503", "10504"}) {
            assertTrue(chapter, ARepositoryModel.isChapterCached("105", chapter));
        }
        assertEquals(10, ((JSONObject) call("GET", "balance")).getInt("couponBalance"));
        waitFor("the first bought chapter", () -> loader(r).getPageStatus() == PageLoader.STATUS_FINISH);
        // The reader moves on to the first chapter bought.
        assertTrue(page(r), page(r).startsWith("The Harbour Master"));
    }

    @Test
    public void aGuestSigningInAtASignInOnlyChapterReadsIt() throws Exception {
        // Chapter 2 of book 104 needs a sign-in: a guest is sent to the login screen and the
        // chapter stays locked.
        ReadActivity r = readAt("104", 2);
        LoginActivity login = next(r, LoginActivity.class);
        assertEquals(PageLoader.STATUS_LOCKED, loader(r).getPageStatus());

        StubSignInActivity form = next(login, StubSignInActivity.class);
        // The first child of the content view holds the form. Its first two children are the name
        // and email fields.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Rae");
        ((EditText) fields.getChildAt(1)).setText("r@example.com");
        // From index 2 on, each child is cast to TextView, and any whose text is exactly "OK" is
        // clicked.
        for (int i = 2; i < fields.getChildCount(); i++) {
            if ("OK".contentEquals(((TextView) fields.getChildAt(i)).getText())) {
                fields.getChildAt(i).performClick();
            }
        }
        waitFor("the sign-in form to close", form::isFinishing);
        // Robolectric does not route activity results by itself, so the form's result code and
        // intent are handed to the login screen here.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor("the sign-in screen to close", login::isFinishing);

        waitFor("the chapter", () -> loader(r).getPageStatus() == PageLoader.STATUS_FINISH);
        assertTrue(page(r), page(r).startsWith("A Locked Drawer In the workbench"));
    }

    @Test
    public void refreshingAReportedChapterLeavesNoSpinnerOverTheReader() throws Exception {
        ReadActivity r = read("107");
        // From the feedback screen, the update button refreshes the chapter. A success toast marks
        // the end of the refresh.
        r.findViewById(R.id.content_feedback).performClick();
        AContentReportActivity report = next(r, AContentReportActivity.class);
        report.findViewById(R.id.tv_fb_update).performClick();
        waitFor("the refreshed chapter", () -> r.getString(R.string.string_content_update_success)
                .contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No loading dialog may still be showing over the reader once the refresh is done.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!(d instanceof ALoadingDialog && d.isShowing()));
        }
        assertEquals(PageLoader.STATUS_FINISH, loader(r).getPageStatus());
        assertTrue(page(r), page(r).startsWith("Four in the Morning"));
    }

    @Test
    public void withAutoUnlockOnAShortBalanceOffersATopUp() throws Exception {
        signIn();
        // Chapter index 1 of book 101 opens without a lock, as the first test shows. Auto-unlock
        // is switched on before turning toward the locked chapter.
        ReadActivity r = readAt("101", 1);
        waitFor("the chapter", () -> loader(r).getPageStatus() == PageLoader.STATUS_FINISH);
        menu(r, R.id.tv_setting);
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_auto_sub)).setChecked(true);
        ShadowDialog.getLatestDialog().dismiss();

        tapNext(r);
        // Without a check-in, the auto-unlock meets too low a balance and shows an alert saying
        // so.
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(screenText(tip.getWindow().getDecorView()).contains(r.getString(R.string.pay_balance_insufficient)));
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts the purchase screen, and the reader stays on chapter index 1.
        assertEquals(APurchaseActivity.class.getName(), started(r));
        assertEquals(1, loader(r).getChapterPos());
    }
}
