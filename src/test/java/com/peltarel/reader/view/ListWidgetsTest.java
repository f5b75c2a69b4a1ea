/*
 * Builds an EasyRecyclerView with a Rows adapter in a plain Activity and steps it the way a list
 * screen does. Each page is an addAll followed by setRefreshing(false) to end the load, with
 * clear() first on a refresh. footer() and shown() read the outcome after 50 ms of main-looper
 * time, and asks counts the adapter's load-more calls. Two more tests cover CountdownView's end
 * report and CoverView's ratio measuring.
 */
package com.peltarel.reader.view;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltarel.reader.view.countdownview.CountdownView;
import com.peltarel.reader.view.recyclerview.EasyRecyclerView;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * List and widget branches the screens rely on, driven as CupidRVActivity drives them:
 * initAdapter, onShowListFinish (clear on refresh, addAll, end of load), loaddingError.
 */
@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {

    private static final List<String> PAGE = Arrays.asList("a", "b", "c");
    private static final List<String> EMPTY = Collections.emptyList();

    private FrameLayout root;
    private EasyRecyclerView list;
    private Rows adapter;
    private int asks;

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        list = new EasyRecyclerView(activity);
        root.addView(list);
        adapter = new Rows(activity);
        // initAdapter(..., refreshable, loadmoreable, not local data)
        list.setAdapterWithProgress(adapter);
        // The callback only counts; every page comes from the test itself through page().
        adapter.setMore(() -> asks++);
        list.setRefreshListener(() -> { });
    }

    @Test
    public void loadMoreAsksOncePerPageEndsAfterAnEmptyPageAndStartsOverOnRefresh() {
        // footer() reports a spinner by its class name "ProgressBar"; after the first page the
        // spinner is shown and load-more has been asked once.
        page(PAGE);
        assertEquals("ProgressBar", footer());
        assertEquals(1, asks);
        adapter.notifyDataSetChanged();
        footer();
        assertEquals("a rebind while the page loads asks no more", 1, asks);
        page(PAGE);
        assertEquals("ProgressBar", footer());
        assertEquals(2, asks);
        // An empty page ends paging: the footer row is gone ("") and no request follows.
        page(EMPTY);
        assertEquals("", footer());
        assertEquals(2, asks);
        // pull to refresh: page 1 again, and paging starts over
        list.setRefreshing(true);
        adapter.clear();
        page(PAGE);
        assertEquals("ProgressBar", footer());
        // A refresh restarts paging, so the new first page asks a third time.
        assertEquals(3, asks);
    }

    @Test
    public void failedPageShowsTheRetryFooterWhoseTapAsksAgain() {
        page(PAGE);
        footer();
        assertEquals(1, asks);
        // pauseMore() marks the page load failed; once the load ends, the footer shows the retry
        // text while the list itself stays shown.
        adapter.pauseMore();
        list.setRefreshing(false);
        assertEquals("Load failed, tap to retry", footer());
        assertEquals(1, asks);
        assertEquals("list", shown());
        // The retry view is the footer row's first child; tapping it brings the spinner back and
        // asks a second time.
        footerRow().getChildAt(0).performClick();
        assertEquals("ProgressBar", footer());
        assertEquals(2, asks);
    }

    @Test
    public void emptyAndErrorViewsFollowTheEndOfALoad() {
        // setAdapterWithProgress starts on the progress view, and an empty addAll alone keeps it
        // until setRefreshing(false) ends the first load.
        assertEquals("progress", shown());
        adapter.addAll(EMPTY);
        assertEquals("the first load has not ended", "progress", shown());
        list.setRefreshing(false);
        assertEquals("empty", shown());
        // a refresh fails on the empty list; a later end of the load keeps the error up
        list.setRefreshing(true);
        adapter.pauseMore();
        list.showError();
        list.setRefreshing(false);
        assertEquals("error", shown());
        // A successful refresh with rows replaces the error view with the list.
        list.setRefreshing(true);
        adapter.clear();
        page(PAGE);
        assertEquals("list", shown());
        // a refresh clears the rows first: no empty view until it ends empty
        list.setRefreshing(true);
        adapter.clear();
        assertEquals("list", shown());
        page(EMPTY);
        assertEquals("empty", shown());
    }

    @Test
    public void countdownReportsItsEndOnceAlsoWhenItEndedOffScreen() {
        CountdownView view = new CountdownView(root.getContext());
        int[] ends = {0};
        view.setOnCountdownEndListener(cv -> ends[0]++);
        root.addView(view);
        // 1500 ms shows as 00:00:02, rounded up; after 600 ms, 900 ms remain and it reads
        // 00:00:01; 1000 ms more end it with one report.
        view.start(1500);
        assertEquals("00:00:02", view.getText().toString());
        advance(600);
        assertEquals("00:00:01", view.getText().toString());
        advance(1000);
        assertEquals("00:00:00", view.getText().toString());
        assertEquals(1, ends[0]);
        // scrolled off and back after the end: no second report
        root.removeView(view);
        root.addView(view);
        advance(3000);
        assertEquals(1, ends[0]);
        // a recycled row: it ends while detached and tells so when shown again
        view.start(2000);
        root.removeView(view);
        // The 2000 ms run out during this 5000 ms detached advance; 50 ms after reattaching, the
        // text reads 00:00:00 and the second report has arrived.
        advance(5000);
        root.addView(view);
        advance(50);
        assertEquals("00:00:00", view.getText().toString());
        assertEquals(2, ends[0]);
    }

    @Test
    public void coverKeepsItsWidthOverHeightRatioFromEitherSide() {
        CoverView cover = new CoverView(root.getContext());
        // 0.75 is width over height: WIDTH mode at width 300 gives height 300 / 0.75 = 400; HEIGHT
        // mode at height 400 gives width 400 * 0.75 = 300.
        cover.setScaleRadio(0.75f);
        cover.setScaleType(CoverView.ImageScaleType.WIDTH);
        cover.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(400, cover.getMeasuredHeight());
        cover.setScaleType(CoverView.ImageScaleType.HEIGHT);
        cover.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(300, cover.getMeasuredWidth());
    }

    // ---- helpers ----

    /** A page as onShowListFinish hands it over, then the load ends. */
    private void page(List<String> rows) {
        // Rows go in before the load ends, the order in which the screen hands a page over.
        adapter.addAll(rows);
        list.setRefreshing(false);
    }

    /** What the footer row shows after layout: the spinner, its text, or "" without a footer. */
    private String footer() {
        ViewGroup row = footerRow();
        if (row == null || row.getChildCount() == 0) return "";
        // The row's first child wraps the shown view; a TextView yields its text (the retry
        // message), anything else its simple class name.
        View inner = ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        return inner instanceof TextView ? ((TextView) inner).getText().toString() : inner.getClass().getSimpleName();
    }

    private ViewGroup footerRow() {
        advance(50);
        // getItemCount includes any footer while getCount counts only rows, so equal means no
        // footer row; otherwise the footer sits at position getCount().
        if (adapter.getItemCount() == adapter.getCount()) return null;
        return (ViewGroup) list.getRecyclerView().findViewHolderForAdapterPosition(adapter.getCount()).itemView;
    }

    /** The state view shown over the list, or "list" when none is. */
    private String shown() {
        advance(50);
        if (list.getProgressView().getVisibility() == View.VISIBLE) return "progress";
        if (list.getEmptyView().getVisibility() == View.VISIBLE) return "empty";
        if (list.getErrorView().getVisibility() == View.VISIBLE) return "error";
        return "list";
    }

    /**
     * Runs main-looper tasks due within millis of Robolectric's clock and advances that clock; the
     * countdown ticks and the list state checks depend on this.
     */
    private static void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Rows are plain TextViews showing the string; only RecyclerArrayAdapter's footer and state
     * behaviour is under test.
     */
    static class Rows extends RecyclerArrayAdapter<String> {
        Rows(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(new TextView(parent.getContext())) {
                @Override
                public void setData(String data, int position) {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }
}
