/*
 * Drives the app through Robolectric along four paths: the splash screen's consent dialog and
 * language screen leading to MainActivity, the bottom navigation's tab-to-fragment mapping, a push
 * message that becomes a notification whose tap opens a book, and a deferred app link that shows a
 * book dialog. A shadow replaces AppLinkData's fetch so that a test can keep the completion
 * handler and deliver a link later from another thread. The tests share the helpers launcher,
 * consent and shown. They also share the JVM default locale, which restoreLocale puts back after
 * each test.
 */
package com.peltarel.reader;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.applinks.AppLinkData;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.peltarel.reader.base.AppFirebaseMsgService;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.AGenderActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.ui.activity.SplashActivity;
import com.peltarel.reader.ui.discover.ABookLinkDialog;
import com.peltarel.reader.ui.discover.AStoreFragment;
import com.peltarel.reader.ui.labrary.ALabraryFragment;
import com.peltarel.reader.ui.mine.AMineFragment;
import com.peltarel.reader.ui.ranking.ARankingFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1–J4: launch, consent and language; the main shell's tabs; push; the deferred linked book.
 */
@Config(shadows = StartTest.ShadowAppLinkData.class, instrumentedPackages = "com.facebook.applinks")
public class StartTest extends ReaderTest {

    /** Facebook's deferred-link lookup: the test answers it, as Facebook's servers would, later and off the main thread. */
    @Implements(AppLinkData.class)
    public static class ShadowAppLinkData {
        /**
         * Handler from the latest fetch, kept static so answer can reach it; answer must run only
         * after the app has asked for a fetch, or this is still null.
         */
        static AppLinkData.CompletionHandler pending;

        /**
         * Replaces the real lookup: nothing is fetched, and the handler is only stored for answer.
         */
        @Implementation
        public static void fetchDeferredAppLinkData(Context context, AppLinkData.CompletionHandler handler) {
            pending = handler;
        }

        static void answer(String targetUrl) {
            // Wraps the URL under target_url in an al_applink_data bundle on an intent, the form
            // createFromAlApplinkData reads.
            Bundle link = new Bundle();
            link.putString("target_url", targetUrl);
            AppLinkData data = AppLinkData.createFromAlApplinkData(new Intent().putExtra("al_applink_data", link));
            // The callback runs on a new thread, so the app's reaction comes later and off the
            // main thread; callers must wait for its effect rather than assert right after answer.
            new Thread(() -> pending.onDeferredAppLinkDataFetched(data)).start();
        }
    }

    /**
     * Captured when the test instance is created, before any test body runs; JUnit creates one
     * instance per test method.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // The language choice sets the JVM's default locale.
        Locale.setDefault(locale);
    }

    /**
     * The same intent a home-screen launcher sends, so SplashActivity takes its normal start path.
     */
    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    private Dialog consent() {
        // Polls rather than checking once, because the latest dialog must both exist and be
        // showing.
        waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Fragment shown(FragmentActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        // getItem on a FragmentPagerAdapter may build a fresh fragment for the current position,
        // so callers check only its type.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void firstRunAsksConsentAndLanguageThenLaterRunsGoStraightToMain() {
        SplashActivity splash = launch(SplashActivity.class, launcher());
        Dialog consent = consent();
        assertTrue(screenText(consent.getWindow().getDecorView()).contains("Privacy Policy"));
        // Agreeing leads on to the language screen.
        consent.findViewById(R.id.btnAgree).performClick();

        AGenderActivity language = next(splash, AGenderActivity.class);
        // Picks Spanish; the locale check on MainActivity below proves the choice reached its
        // resources.
        language.findViewById(R.id.rl_es).performClick();
        language.findViewById(R.id.btn_next).performClick();
        MainActivity main = next(language, MainActivity.class);
        assertEquals("es", main.getResources().getConfiguration().locale.getLanguage());
        assertTrue(shown(main) instanceof AStoreFragment);
        // The store's books come from the test server, so the text is awaited rather than asserted
        // at once.
        waitFor("the store", () -> screenText(main.getWindow().getDecorView()).contains("The Clockmaker's Alibi"));

        // Drops the first run's dialog so that the null check at the end sees only dialogs from
        // the second launch.
        ShadowDialog.reset();
        SplashActivity again = launch(SplashActivity.class, launcher());
        // Waits until an activity start is recorded before next reads it.
        waitFor("the later run to go on", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class);
        // No consent dialog on the second run: the earlier agreement carries over.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void languageScreenStartsOnTheDevicesSpanish() {
        // The device default is already Spanish and no option is clicked, so Next alone must keep
        // es.
        Locale.setDefault(new Locale("es"));
        AGenderActivity language = launch(AGenderActivity.class, new Intent(RuntimeEnvironment.getApplication(), AGenderActivity.class));
        language.findViewById(R.id.btn_next).performClick();
        MainActivity main = next(language, MainActivity.class);
        assertEquals("es", main.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void refusedConsentClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = launch(SplashActivity.class, launcher());
        consent().findViewById(R.id.btnAgree_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Refusing starts neither the language screen nor MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Without this reset, consent() would find the old dialog instead of the new launch's.
        ShadowDialog.reset();
        launch(SplashActivity.class, launcher());
        assertTrue(consent().isShowing());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        // Home is visited last, after leaving it, so the return to the store is checked too;
        // pages[i] is the fragment expected for tabs[i].
        int[] tabs = {R.id.navigation_shelf, R.id.navigation_ranking, R.id.navigation_profile, R.id.navigation_home};
        Class<?>[] pages = {ALabraryFragment.class, ARankingFragment.class, AMineFragment.class, AStoreFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.findViewById(tabs[i]).performClick();
            // Lets the click's page change and fragment work run before the pager is read.
            idle();
            assertEquals(pages[i], shown(main).getClass());
            assertEquals(tabs[i], nav.getSelectedItemId());
        }
    }

    @Test
    public void pushedBookOpensFromTheNotificationAndNewTokenIsRegistered() {
        AppFirebaseMsgService service = Robolectric.setupService(AppFirebaseMsgService.class);
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "New chapter");
        push.putString("gcm.n.body", "The Lantern Keeper's Apprentice has a new chapter");
        // The book id rides in the message data; the notification's tap intent must carry it on to
        // the book detail screen.
        push.putString("bookid", "101");
        service.onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Reads the notification posted with id 0 and no tag.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("New chapter", shown.extras.getString(Notification.EXTRA_TITLE));
        // The PendingIntent's saved intent is what a tap would send, so launching MainActivity
        // with it repeats the tap.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity main = launch(MainActivity.class, tap);
        ABookDetailActivity detail = next(main, ABookDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_book_title);
        // The detail screen loads the title from the server, so it is awaited.
        waitFor("the pushed book", () -> "The Lantern Keeper's Apprentice".equals(title.getText().toString()));

        // A new token must be registered at the server; server.devices() lists the stored devices
        // with their deviceToken.
        service.onNewToken("push-token-2");
        waitFor("the token at the server", () -> server.devices().stream()
                .anyMatch(d -> "push-token-2".equals(d.get("deviceToken"))));
    }

    @Test
    public void linkedBookShowsItsDialogGoesOnTheShelfAndOpensTheReader() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Answers the fetch that MainActivity's launch requested; bookid=101 and type=book pick
        // the linked book.
        ShadowAppLinkData.answer("https://links.example/open?bookid=101&type=book");
        waitFor("the linked book dialog", () -> main.getSupportFragmentManager()
                .findFragmentByTag(ABookLinkDialog.class.getName()) != null);
        // Lets the dialog's views bind before they are read.
        idle();
        ABookLinkDialog dialog = (ABookLinkDialog) main.getSupportFragmentManager()
                .findFragmentByTag(ABookLinkDialog.class.getName());
        TextView name = dialog.getDialog().findViewById(R.id.tv_book_name);
        assertEquals("The Lantern Keeper's Apprentice", name.getText().toString());
        // Showing the link already puts the book on the shelf, before any tap.
        assertTrue(ACollectionsModel.getInstance().isCollected("101"));

        dialog.getDialog().findViewById(R.id.tv_go_read).performClick();
        // Go read starts ReadActivity with the book in the BookBean extra, carrying id 101.
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("101", ((AReco.RecommendBooks) reader.getSerializableExtra("BookBean"))._id);
    }
}
