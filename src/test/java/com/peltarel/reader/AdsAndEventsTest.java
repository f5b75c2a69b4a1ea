/*
 * Checks two background features: the ad slot on the book details screen, which is left hidden
 * when the banners get no fill, and the first_open event sent to the server. Play services'
 * advertising id is replaced by a shadow whose static id each test sets, and the app's
 * AEventManger singleton is cleared by reflection before each test so no earlier event state
 * carries over. The event test reads failed attempts from the app's log and delivered events from
 * the server's event log, and it steps through the retry window by the wall clock.
 */
package com.peltarel.reader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.peltarel.reader.network.module.AEventManger;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.utils.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J48 ads placements (the ads stand-ins report no fill) and J49 server events (/statistic/g-event).
 */
@Config(shadows = {StartTest.ShadowAppLinkData.class, AdsAndEventsTest.ShadowAdvertisingId.class},
        instrumentedPackages = {"com.facebook.applinks", "com.google.android.gms.ads.identifier"})
public class AdsAndEventsTest extends ReaderTest {

    /** Play services' advertising id: none (the lookup fails) until the test gives one. */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingId {
        /**
         * Volatile so that a value set on the test thread is seen by whichever thread runs the
         * lookup.
         */
        static volatile String id;

        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) throws IOException {
            // With no id the lookup fails with an IOException, and the app then cannot build its
            // event query.
            if (id == null) {
                throw new IOException("Connection failure");
            }
            // The false argument reports that ad tracking is not limited.
            return new AdvertisingIdClient.Info(id, false);
        }
    }

    @Before
    public void freshEventManager() throws Exception {
        // The app keeps one AEventManger per process; each test is a new process here.
        Field instance = AEventManger.class.getDeclaredField("sInstance");
        // Fails with NoSuchFieldException if the field is renamed; the null set here clears the
        // stored instance.
        instance.setAccessible(true);
        instance.set(null, null);
        // Each test starts with no advertising id until it sets one.
        ShadowAdvertisingId.id = null;
    }

    private ABookDetailActivity openBook() {
        ABookDetailActivity detail = launch(ABookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ABookDetailActivity.class)
                        .putExtra(ABookDetailActivity.INTENT_BOOK_ID, "101"));
        TextView title = detail.findViewById(R.id.tv_book_title);
        // Details load asynchronously, and the title text shows that the page has loaded.
        waitFor("the book", () -> "The Lantern Keeper's Apprentice".equals(title.getText().toString()));
        return detail;
    }

    @Test
    public void bannerWithNoFillFallsBackToTheNextNetworkAndStaysHidden() {
        LinearLayout slot = openBook().findViewById(R.id.rl_detail_ads);
        // Audience Network first; on its no fill the AdMob banner takes the slot.
        waitFor("the AdMob fallback", () -> slot.getChildCount() == 1
                && slot.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Lets the fallback banner's no-fill callback run, after which the slot must be hidden.
        idle();
        assertEquals(View.GONE, slot.getVisibility());
    }

    private List<Map<String, Object>> firstOpens() {
        return server.logs("event").stream().filter(e -> "first_open".equals(e.get("app_event_type")))
                .collect(Collectors.toList());
    }

    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Waits by polling the clock through waitFor, like every other wait in these tests.
        waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    private static long failures() {
        // Each failed send is logged under the manager's tag with this text, so the count gives
        // the number of failed attempts so far.
        return ShadowLog.getLogsForTag(AEventManger.TAG).stream().filter(l -> l.msg.contains("Query map was null")).count();
    }

    @Test
    public void firstOpenIsRetriedAfterAFailureAndSentOnce() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // No advertising id: first_open and session_start can't be built and fail.
        waitFor("the first attempts to fail", () -> failures() == 2);
        long firstFailed = System.currentTimeMillis();
        // The extra 100 ms keeps the tap clear of the window's edge.
        waitFor("3 s to pass", () -> System.currentTimeMillis() - firstFailed > AEventManger.EventMinuteTime + 100);
        main.findViewById(R.id.navigation_shelf).performClick();
        // The id is still missing, so the retry started by this tab tap becomes the third failure.
        waitFor("a retry that fails again", () -> failures() == 3);
        long failedAt = System.currentTimeMillis();

        // Within 3 s of a failure a tab tap sends nothing, even with the id now there.
        ShadowAdvertisingId.id = "ad-id-1";
        main.findViewById(R.id.navigation_ranking).performClick();
        // Half a second gives any send started by the tap time to reach the server before the
        // check that nothing arrived.
        pause(500);
        assertTrue(firstOpens().isEmpty());

        waitFor("3 s to pass", () -> System.currentTimeMillis() - failedAt > AEventManger.EventMinuteTime + 100);
        main.findViewById(R.id.navigation_profile).performClick();
        // EVENT_DP_FINISH is stored as true once first_open is accepted; the later home tap checks
        // that nothing more is sent.
        waitFor("first_open at the server", () -> firstOpens().size() == 1
                && SharedUtil.getInstance().getBoolean("EVENT_DP_FINISH", false));
        // The rdid field carries the advertising id that the shadow now returns.
        assertEquals("ad-id-1", firstOpens().get(0).get("rdid"));

        main.findViewById(R.id.navigation_home).performClick();
        pause(500);
        assertEquals(1, firstOpens().size());
    }
}
