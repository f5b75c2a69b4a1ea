/*
 * Drives the daily check-in pop-up and the rewards centre through a launched MainActivity,
 * asserting on toasts, button texts, shown bean counts and the stored "bid_beans" value. Each test
 * seeds preferences and optionally signs in through start() before launch. It then reaches the
 * pop-up with popUp() or the centre with centre(), where task() finds a row's button by its title.
 * The tests share process-wide state: SharedUtil and ReadTimeSPUtil preferences, the FirebaseAuth
 * instance, the latest Robolectric toast and, in one test, the RxJava IO scheduler hook.
 */
package com.peltarel.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.StandInTokens;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.AWealActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.SearchActivity;
import com.peltarel.reader.ui.discover.ACheckInDialog;
import com.peltarel.reader.utils.ReadTimeSPUtil;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.utils.TimeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily check-in pop-up (J45) and the rewards centre (J46), against the replacement server.
 */
public class WelfareTest extends ReaderTest {

    /**
     * Also sent as the "uid" header of the direct check-in request, so that request and the
     * signed-in pop-up act as one account.
     */
    private static final String UID = "welfare-user";

    /** A returning user (consent given on an earlier run), signed in or a guest, on the main screen. */
    private MainActivity start(boolean signedIn) throws Exception {
        SharedUtil.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        if (signedIn) {
            FirebaseAuth.getInstance().signInWithCustomToken(StandInTokens.encode(
                    new JSONObject().put("uid", UID).put("email", "w@example.com").put("name", "Wen")));
        }
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The check-in pop-up once its days are shown. */
    private static ACheckInDialog popUp(MainActivity main) {
        // Polls until the fragment is attached, has a view and that view's text includes "Day 7",
        // so the days are bound and not just the dialog created; only then is the fragment fetched
        // again and returned.
        waitFor("the check-in pop-up", () -> {
            ACheckInDialog d = (ACheckInDialog) main.getSupportFragmentManager()
                    .findFragmentByTag(ACheckInDialog.class.getName());
            return d != null && d.getView() != null && screenText(d.getView()).contains("Day 7");
        });
        return (ACheckInDialog) main.getSupportFragmentManager().findFragmentByTag(ACheckInDialog.class.getName());
    }

    private static TextView button(ACheckInDialog d) {
        return d.getView().findViewById(R.id.tv_check_in_button);
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInFromThePopUpAddsTheRewardOnceADay() throws Exception {
        // An earlier run finished first-open and found no app link, so the main screen pops it up.
        SharedUtil.getInstance().putBoolean("EVENT_DP_FINISH", true);
        SharedUtil.getInstance().putBoolean("APPLINK_NONE_URL", true);
        // Both flags above are stored before start() launches the screen that decides on the
        // pop-up.
        MainActivity main = start(true);
        ACheckInDialog d = popUp(main);
        assertEquals("Check in", button(d).getText().toString());

        button(d).performClick();
        // The request completes asynchronously, so the test waits for the button to read "Checked
        // in" before checking the toast and tv_bean.
        waitFor("the check-in", () -> "Checked in".contentEquals(button(d).getText()));
        assertEquals("Checked in! Bonus +10", toast());
        assertEquals("10", ((TextView) main.findViewById(R.id.tv_bean)).getText().toString());

        // The same day the main screen does not pop it up again.
        MainActivity again = launch(MainActivity.class, new Intent(main, MainActivity.class));
        // Nothing signals that no pop-up is coming, so waitFor polls until 1.5 s of wall-clock
        // time have passed before the null check.
        long end = System.currentTimeMillis() + 1500;
        waitFor("the main screen to settle", () -> System.currentTimeMillis() > end);
        assertNull(again.getSupportFragmentManager().findFragmentByTag(ACheckInDialog.class.getName()));
    }

    @Test
    public void secondCheckInTheSameDayShowsTheServersMessage() throws Exception {
        MainActivity main = start(true);
        main.findViewById(R.id.iv_labrary_gift).performClick();
        ACheckInDialog d = popUp(main);
        // The same account checks in on another device while the pop-up is open.
        HttpURLConnection other = (HttpURLConnection) new URL(new URL(server.baseUrl()), "/gift/daily_check").openConnection();
        // Resolved against server.baseUrl(), the POST carries the uid as a header; its 200 must
        // arrive before the pop-up's own tap.
        other.setRequestMethod("POST");
        other.setRequestProperty("uid", UID);
        assertEquals(200, other.getResponseCode());

        // Code 500 must reach the pop-up's own branch, not the generic "No data code:500".
        button(d).performClick();
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You already checked in today", toast());
    }

    @Test
    public void signedOutCheckInOpensSignIn() throws Exception {
        MainActivity main = start(false);
        main.findViewById(R.id.iv_labrary_gift).performClick();
        ACheckInDialog d = popUp(main);
        button(d).performClick();
        next(main, LoginActivity.class);

        // Signed in, but signed out again after the tap and before the request goes: code 100 must
        // open sign-in (not sign the user out through EVENT_NEED_LOGIN).
        FirebaseAuth.getInstance().signInWithCustomToken(StandInTokens.encode(new JSONObject().put("uid", UID)));
        // A TestScheduler on the IO hook holds the request queued after the tap; sign-out then
        // happens in between, and triggerActions() runs the held work while no one is signed in.
        TestScheduler held = Schedulers.test();
        RxJavaHooks.setOnIOScheduler(s -> held);
        try {
            button(d).performClick();
            FirebaseAuth.getInstance().signOut();
            held.triggerActions();
        } finally {
            // Reset in finally so a failing step cannot leave later tests' IO running on the held
            // scheduler.
            RxJavaHooks.reset();
        }
        waitFor("the sign-in screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginActivity.class);
    }

    /** Opens the rewards centre from the Mine tab and waits for the server's tasks. */
    private AWealActivity centre(MainActivity main) {
        // Waits for both task titles so the server's tasks are bound before any row is looked up.
        main.findViewById(R.id.rl_weal_center).performClick();
        AWealActivity weal = next(main, AWealActivity.class);
        waitFor("the tasks", () -> screenText(weal.getWindow().getDecorView()).contains("Rate the app")
                && screenText(weal.getWindow().getDecorView()).contains("Search for a story"));
        return weal;
    }

    /** The button of the task row whose title is given. */
    private static TextView task(Activity a, String title, int buttonId) {
        // Climbs from the title's TextView to the view whose parent is the RecyclerView, that is
        // the row's item view, and searches for the button only inside that row; a title not on
        // screen makes find() return null and this loop throw.
        View row = find(a.getWindow().getDecorView(), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(buttonId);
    }

    /**
     * Depth-first in child order; returns the first TextView whose text equals text exactly, or
     * null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void readingTaskClaimAddsItsReward() throws Exception {
        // Twenty minutes under today's midnight key, stored before the centre opens, is what makes
        // the reading task show "Claim".
        ReadTimeSPUtil.getInstance().putLong(TimeUtils.getTodyZeroTimeMillis(), 20 * 60000L);
        AWealActivity weal = centre(start(true));
        TextView claim = task(weal, "Read for 15 minutes", R.id.tvBtnReward);
        assertEquals("Claim", claim.getText().toString());

        claim.performClick();
        // The row is looked up again on each poll rather than reusing claim, so a rebound row's
        // new button is the one read.
        waitFor("the reward", () -> "Received".contentEquals(task(weal, "Read for 15 minutes", R.id.tvBtnReward).getText()));
        assertEquals("Reward +10", toast());
        assertEquals(10, SharedUtil.getInstance().getInt("bid_beans", 0));
        assertEquals("10", ((TextView) weal.findViewById(R.id.tv_already_get_beans)).getText().toString().trim());
    }

    @Test
    public void unfinishedTasksOpenTheirTargetsInsteadOfClaiming() throws Exception {
        // Ten minutes, below the task's 15, so its button reads "Go" instead of "Claim".
        ReadTimeSPUtil.getInstance().putLong(TimeUtils.getTodyZeroTimeMillis(), 10 * 60000L);
        AWealActivity weal = centre(start(true));
        assertEquals("Go", task(weal, "Read for 15 minutes", R.id.tvBtnReward).getText().toString());

        // Unfinished tasks each open a target: topping up starts APurchaseActivity, the search
        // task's bt_adapter_personal_get starts SearchActivity, and the reading task finishes the
        // centre itself.
        task(weal, "Top up today", R.id.tvBtnReward).performClick();
        next(weal, APurchaseActivity.class);
        task(weal, "Search for a story", R.id.bt_adapter_personal_get).performClick();
        next(weal, SearchActivity.class);
        task(weal, "Read for 15 minutes", R.id.tvBtnReward).performClick();
        assertTrue(weal.isFinishing());
        idle();
        // bid_beans still at 0 shows that none of these taps claimed a reward.
        assertEquals(0, SharedUtil.getInstance().getInt("bid_beans", 0));
    }

    @Test
    public void rewardedVideoWithNoFillTellsTheUser() throws Exception {
        AWealActivity weal = centre(start(true));
        TextView video = task(weal, "Watch a short video", R.id.tvBtnReward);
        // With no ad filled, the tap must end in a toast, leave GET_CONIS false and keep the
        // button on "Claim more".
        video.performClick();
        waitFor("the ad answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No video available right now", toast());
        assertFalse(SharedUtil.getInstance().getBoolean("GET_CONIS", false));
        assertEquals("Claim more", video.getText().toString());
    }
}
