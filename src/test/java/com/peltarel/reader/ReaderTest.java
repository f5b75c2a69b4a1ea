package com.peltarel.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.ui.reader.APageView;
import com.peltarel.reader.ui.reader.PageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import readerstub.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the app runs under Robolectric against the replacement API server
 * (stubs/server), which starts once per class loader and is reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReaderTest {

    protected static ApiServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("reader.api.url", server.baseUrl());
        }
        server.reset();
        // The app's data folders are fixed at first use (BookConstant), in the first test's
        // cache folder: emptied here, and made again where Robolectric removed it.
        File root = new File(BookConstant.PATH_DATA).getParentFile();
        deleteTree(root, false);
        root.mkdirs();
    }

    private static void deleteTree(File dir, boolean self) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteTree(f, true);
            }
        }
        if (self) {
            dir.delete();
        }
    }

    private final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * Ends the activities a test launched, newest first, so their bus observers don't outlive it;
     * then runs what is still due (ButterKnife's click debounce re-enables itself in a post) and
     * drops the default FirebaseApp, which holds this test's application (and the sign-in
     * stand-in's user with it).
     */
    @After
    public void closeActivities() {
        for (int i = launched.size() - 1; i >= 0; i--) {
            launched.get(i).close();
        }
        idle();
        FirebaseApp.clearInstancesForTest();
    }

    /** Starts an activity the way the app does: created, started, resumed and shown. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Lets background requests finish and their results reach the main thread, until done. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity that the given one started last, built and shown. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + started);
        }
        return launch(type, started);
    }

    /** Opens the details page the way every book list does and waits for the book to show. */
    protected ABookDetailActivity detail(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABookDetailActivity.class)
                .putExtra(ABookDetailActivity.INTENT_BOOK_ID, bookId);
        ABookDetailActivity a = launch(ABookDetailActivity.class, intent);
        waitFor("the book", () -> a.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Opens the reader with the details page's "read" button and waits for the first page. */
    protected ReadActivity read(String bookId) {
        ABookDetailActivity d = detail(bookId);
        d.findViewById(R.id.btn_read).performClick();
        ReadActivity r = next(d, ReadActivity.class);
        waitFor("the first page", () -> ((APageView) r.findViewById(R.id.pv_page)).getPageLoader(null)
                .getPageStatus() == PageLoader.STATUS_FINISH);
        return r;
    }

    /** All text the view tree shows, one piece a line. */
    protected static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
