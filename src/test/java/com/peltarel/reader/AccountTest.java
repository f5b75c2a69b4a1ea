/*
 * Drives the reader app's account flows through Robolectric against the test server: signing in
 * through a form activity, signing out from Settings and through the need-login bus event, the
 * Mine tab's row targets for a guest and for a signed-in user, profile edits, settings choices and
 * two web screens. Server state is seeded over HTTP with a uid header before the screens open.
 * Results that arrive asynchronously are polled with waitFor rather than asserted at once. The
 * signIn helper walks main, LoginActivity and the form in that order, pausing main first and
 * passing the form's result back by hand. The MainActivity controller and the default locale are
 * restored after each test.
 */
package com.peltarel.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.StubSignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.StandInTokens;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.peltarel.reader.base.IWebViewInterface;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.ui.activity.AAboutActivity;
import com.peltarel.reader.ui.activity.AAccountInfoActivity;
import com.peltarel.reader.ui.activity.AEasyWebActivity;
import com.peltarel.reader.ui.activity.AHistoryActivity;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.AWealActivity;
import com.peltarel.reader.ui.activity.AWebViewActivity;
import com.peltarel.reader.ui.activity.AuthorListActivity;
import com.peltarel.reader.ui.activity.FullSubscribeActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.RechargeHistoryActivity;
import com.peltarel.reader.ui.activity.SettingActivity;
import com.peltarel.reader.ui.reader.PageMode;
import com.peltarel.reader.utils.I18NUtils;
import com.peltarel.reader.utils.SharedUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, sign-out, the Mine tab, the account screen, settings and the web pages (J34–J39). */
public class AccountTest extends ReaderTest {

    private static final String MAIL = "ana@example.com";
    /**
     * Derived from the mail as a name-based UUID, so every run gets the same uid, and the records
     * that api() seeds under it belong to the user the form signs in.
     */
    private static final String UID = UUID.nameUUIDFromBytes(MAIL.getBytes(StandardCharsets.UTF_8)).toString();

    /**
     * Kept so that the sign-in helper can pause and resume main and the teardown can close it; it
     * stays null in tests that never call openMine.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * The default locale before each test, put back afterwards because a language choice in
     * Settings may move it.
     */
    private Locale locale;

    @Before
    public void keepLocale() {
        locale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
        if (mainController != null) {
            mainController.close();
        }
    }

    @Test
    public void signInFromMineShowsTheUserTheServerKnows() throws Exception {
        api("POST", "gift/daily_check");               // 10 bonus for this uid
        // Seeded before any screen opens, so the shelf and the balance come from the server as
        // soon as the app knows the uid.
        api("POST", "shelf/add_book?bookIds=105");
        MainActivity main = openMine();
        signIn(main, "OK");
        assertEquals("Ana", text(main, R.id.tv_login));
        assertEquals(UID, AUsersModel.getInstance().getUID());
        // The balance and the shelf come back in separate server answers after sign-in, so each
        // one is polled rather than read right away.
        waitFor("the balance", () -> "10".equals(text(main, R.id.tv_bean)));
        waitFor("the shelf", () -> screenText(main.findViewById(R.id.rvBooks)).contains("Fog on Beacon Street"));
    }

    @Test
    public void cancelledSignInLeavesAGuest() {
        MainActivity main = openMine();
        // Cancel finishes the form with no user, so the header keeps its login label and no toast
        // is shown.
        signIn(main, "Cancel");
        assertFalse(AUsersModel.getInstance().isLogin());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(main.getString(R.string.f_action_login), text(main, R.id.tv_login));
    }

    @Test
    public void lineSignInGoesThroughTheServer() {
        MainActivity main = openMine();
        // The form's button with this label signs in through the server instead: the uid comes
        // back with a prefix, and the header shows the site_username string in place of the typed
        // name.
        signIn(main, "LINE");
        assertTrue(AUsersModel.getInstance().getUID().startsWith("line:"));
        assertEquals(main.getString(R.string.site_username), text(main, R.id.tv_login));
    }

    @Test
    public void signOutFromSettingsClearsTheUserAndTheShelf() throws Exception {
        MainActivity main = signInWithABookShelved();
        main.findViewById(R.id.iv_read_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        // Logout finishes Settings, and the toast and guest checks are made only once it has done
        // so.
        settings.findViewById(R.id.ll_setting_logout).performClick();
        waitFor("the settings to close", settings::isFinishing);
        assertFalse(AUsersModel.getInstance().isLogin());
        assertEquals(settings.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        assertGuest(main);
    }

    @Test
    public void needLoginEventSignsOut() throws Exception {
        MainActivity main = signInWithABookShelved();
        // Any post on this bus key signs the user out, as a refused token does; the payload is an
        // empty string.
        LiveEventBus.get("EVENT_NEED_LOGIN").post("");
        waitFor("the sign-out", () -> !AUsersModel.getInstance().isLogin());
        assertEquals(main.getString(R.string.token_login_error), ShadowToast.getTextOfLatestToast());
        assertGuest(main);
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        MainActivity main = openMine();
        // Each row pairs a view id with the activity that a click must start; as a guest, every
        // account row leads to LoginActivity, while history, rewards, VIP, settings and help open
        // directly.
        Object[][] guest = {{R.id.iv_recharge_go, LoginActivity.class}, {R.id.rl_recharge_history, LoginActivity.class},
                {R.id.rl_follow_auther, LoginActivity.class}, {R.id.rl_login, LoginActivity.class},
                {R.id.rl_read_history, AHistoryActivity.class}, {R.id.rl_weal_center, AWealActivity.class},
                {R.id.rl_mine_vip, FullSubscribeActivity.class}, {R.id.iv_read_setting, SettingActivity.class},
                {R.id.rl_facebook_help, AWebViewActivity.class}};
        assertOpens(main, guest);
        // Only the auth state changes and main is not relaunched, so the four account rows must
        // read the login state at click time to open their own screens.
        signInDirectly();
        Object[][] user = {{R.id.iv_recharge_go, APurchaseActivity.class}, {R.id.rl_recharge_history, RechargeHistoryActivity.class},
                {R.id.rl_follow_auther, AuthorListActivity.class}, {R.id.rl_login, AAccountInfoActivity.class}};
        assertOpens(main, user);
    }

    @Test
    public void profileChangeIsSavedAndShown() throws Exception {
        signInDirectly();
        MainActivity main = openMine();
        main.findViewById(R.id.rl_login).performClick();
        AAccountInfoActivity account = next(main, AAccountInfoActivity.class);
        ((EditText) account.findViewById(R.id.tv_heander_name_value)).setText("Bea");
        // The avatar tap starts an activity for a result; the test answers it with a three-byte
        // file it writes itself.
        account.findViewById(R.id.iv_profile).performClick();
        File picked = new File(account.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The pending request's intent is paired with RESULT_OK and the picked file's uri, because
        // Robolectric delivers no result on its own.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Save sends the name and the avatar; the Mine tab shows the new name only after the
        // server answers.
        account.findViewById(R.id.btnSave).performClick();
        waitFor("the name on the Mine tab", () -> "Bea".equals(text(main, R.id.tv_login)));
        assertEquals(account.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // The stored avatar url is named after the uid, whatever the picked file was called.
        assertTrue(AUsersModel.getInstance().getUserUrl().endsWith("/avatar/" + UID + ".jpg"));
    }

    @Test
    public void leavingWhileTheAvatarUploadRunsClosesTheSpinner() {
        signInDirectly();
        ActivityController<AAccountInfoActivity> screen = Robolectric.buildActivity(AAccountInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AAccountInfoActivity.class)).setup();
        AAccountInfoActivity account = screen.get();
        // Points the save at a path whose file this test never creates.
        account.strPhotoPath = new File(account.getCacheDir(), "gone.png").getPath();
        account.findViewById(R.id.btnSave).performClick();
        // Destroying the screen while the save is still running must also have dismissed the
        // progress dialog that the save opened.
        screen.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Lets the work still queued run after the destroy, so any late callback runs inside this
        // test.
        idle();
    }

    @Test
    public void emptyNicknameIsRefused() {
        signInDirectly();
        AAccountInfoActivity account = launch(AAccountInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AAccountInfoActivity.class));
        ((EditText) account.findViewById(R.id.tv_heander_name_value)).setText("");
        account.findViewById(R.id.btnSave).performClick();
        // A blank name is refused with a toast, and the name stored at sign-in is kept.
        assertEquals(account.getString(R.string.nickname_no_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("Ana", AUsersModel.getInstance().getUserName(account));
    }

    @Test
    public void languageChoiceIsKeptAndChecked() {
        MainActivity main = openMine();
        main.findViewById(R.id.iv_read_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.ll_setting_language).performClick();
        // Item 2 of the language list stores the code es; choosing it starts MainActivity again
        // and finishes Settings so that the screens come back in that locale.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("es", AUsersModel.getInstance().getLang());
        assertEquals("es", settings.getResources().getConfiguration().locale.getLanguage());

        // A fresh Settings must read the stored choice back and mark the same row as checked.
        SettingActivity again = launch(SettingActivity.class, new Intent(main, SettingActivity.class));
        again.findViewById(R.id.ll_setting_language).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
    }

    @Test
    public void readModeChoiceIsTheReadersPageMode() {
        SettingActivity settings = launch(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.ll_setting_flip_page).performClick();
        // The stored int is a PageMode ordinal under shared_read_mode, 0 when unset; picking item
        // 1 must store the ordinal of SLIDE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(settings.getString(R.string.setting_effect_move), text(settings, R.id.tvFlipStyle));
        assertEquals(PageMode.SLIDE, PageMode.values()[SharedUtil.getInstance().getInt("shared_read_mode", 0)]);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        SettingActivity settings = launch(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.about_us).performClick();
        AAboutActivity about = next(settings, AAboutActivity.class);
        // The About screen's text must hold the version line and the build line together, in that
        // order.
        assertTrue(screenText(about.getWindow().getDecorView()).contains(" V1.0\nBuild No:1\n"));
        about.findViewById(R.id.rl_terms).performClick();
        AWebViewActivity page = next(about, AWebViewActivity.class);
        // The terms page takes its action bar title from the About row's label and loads
        // AppConstant.appTerms into its WebView.
        assertEquals(text(about, R.id.tv_term), page.getSupportActionBar().getTitle());
        assertEquals(AppConstant.appTerms, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void webPayPageLoadsTheUrlAndClosesOnComplete() {
        // The url ends in an empty uid parameter, and the page must load it exactly as passed.
        String url = "http://127.0.0.1/pay?x=1&productId=p1&uid=";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AEasyWebActivity.class)
                .putExtra("title", "Web pay").putExtra("url", url);
        AEasyWebActivity web = launch(AEasyWebActivity.class, intent);
        // The WebView is reached as the container's first child, not through a view id.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.ll_web_container)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        ((IWebViewInterface) shadowOf(view).getJavascriptInterface("android")).completeCallback();
        // Work queued by completeCallback runs here, before the check that the screen is
        // finishing.
        idle();
        assertTrue(web.isFinishing());
    }

    // ---- helpers ----

    /** MainActivity as the app starts it, on the Mine tab. */
    private MainActivity openMine() {
        // Setup runs create, start and resume in turn, and the controller is stored in the field
        // for the helpers and the teardown.
        mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Lets start-up work queued on the main looper finish before the bottom tab is tapped.
        idle();
        MainActivity main = mainController.get();
        main.findViewById(R.id.navigation_profile).performClick();
        idle();
        return main;
    }

    /** Taps the Mine header and the given button of the sign-in form (as Ana), back to main. */
    private void signIn(MainActivity main, String button) {
        main.findViewById(R.id.rl_login).performClick();
        // Main is paused while the login screens are in front and resumed at the end, as Android
        // would do.
        mainController.pause();
        LoginActivity login = next(main, LoginActivity.class);
        StubSignInActivity form = next(login, StubSignInActivity.class);
        // The form's content holds one view group: the name and mail fields at indexes 0 and 1,
        // followed by its buttons.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Ana");
        ((EditText) fields.getChildAt(1)).setText(MAIL);
        // Every non-field child whose text equals the label is clicked; each child that is not an
        // EditText is cast to TextView, so the form must hold no other kind of view.
        for (int i = 0; i < fields.getChildCount(); i++) {
            View child = fields.getChildAt(i);
            if (!(child instanceof EditText) && button.contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }
        waitFor("the sign-in form to close", form::isFinishing);
        // The form's result code and data are handed to LoginActivity by hand, as Robolectric does
        // not route results between activities.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor("the sign-in screen to close", login::isFinishing);
        // Main is resumed only after both screens have finished, as when the user returns to it.
        mainController.resume();
        idle();
    }

    /**
     * Signs Ana in from the Mine tab with a book on her shelf, and waits for the answer to each
     * shelf request the shelf tab made: one on signing in, and the day's first on its resume. One
     * still on its way at a sign-out would put the shelf back.
     */
    private MainActivity signInWithABookShelved() throws Exception {
        api("POST", "shelf/add_book?bookIds=105");
        MainActivity main = openMine();
        signIn(main, "OK");
        waitFor("the shelf", () -> screenText(main.findViewById(R.id.rvBooks)).contains("Fog on Beacon Street"));
        // The count compares exact log messages, so one showRecommendList line per onResume plus
        // one more means that every shelf request has had its answer.
        waitFor("the shelf answers", () -> logged("showRecommendList") == 1 + logged(" Run onResume"));
        return main;
    }

    private static long logged(String message) {
        // Counts the log entries whose message equals the text exactly, so the leading space in
        // the onResume message matters.
        return ShadowLog.getLogs().stream().filter(l -> message.equals(l.msg)).count();
    }

    /** Makes Ana the current user of the sign-in stand-in, as its form does. */
    private static void signInDirectly() {
        try {
            // The claims are encoded into a custom token, which signs the user in without any
            // screen; the JSON exception is rethrown unchecked so that callers need no throws
            // clause.
            FirebaseAuth.getInstance().signInWithCustomToken(StandInTokens.encode(
                    new JSONObject().put("uid", UID).put("email", MAIL).put("name", "Ana")));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void assertGuest(MainActivity main) {
        // The header is polled first because sign-out clears it asynchronously; the balance and
        // the empty-shelf view are checked once it shows the guest label.
        waitFor("the guest header", () -> main.getString(R.string.f_action_login).equals(text(main, R.id.tv_login)));
        assertEquals("0", text(main, R.id.tv_balance));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_empty_view).getVisibility());
    }

    private void assertOpens(MainActivity main, Object[][] rows) {
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity takes the oldest start not yet read, so each click must start
            // exactly one activity or the later rows fall out of step.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A call to the API server as Ana. */
    private static String api(String method, String path) throws IOException {
        // The uid header tells the server whose data to read or change; no body is sent, and a 4xx
        // or 5xx reply makes getInputStream throw IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("uid", UID);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
