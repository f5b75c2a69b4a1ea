package com.peltarel.reader.view.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a progress, an empty and an error view laid
 * over it and a tip bar at the top. A list with items hides the state views; an empty list shows
 * the empty view once no load runs (setRefreshing(false) ends a load; the progress view of
 * setAdapterWithProgress stays until items arrive or a load ends).
 */
public class EasyRecyclerView extends FrameLayout {
    // 提示条默认显示时长
    private static final long TIP_DURATION = 2000L;

    private final SwipeRefreshLayout mPtrLayout;
    private final RecyclerView mRecycler;
    private View mProgressView;
    private View mEmptyView;
    private View mErrorView;
    private final TextView mTipView;
    private RecyclerView.Adapter<?> mAdapter;
    private final Runnable mHideTip = this::hideTip;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setProgressView(new ProgressBar(context));
        setEmptyView(centeredText(context, "No data"));
        setErrorView(centeredText(context, "Load failed"));

        mTipView = new TextView(context);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setBackgroundColor(0xCC333333);
        int pad = dp(8);
        mTipView.setPadding(pad, pad, pad, pad);
        mTipView.setVisibility(GONE);
        addView(mTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    // ---------------- list ----------------

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        mRecycler.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        showRecycler();
    }

    /**
     * Sets the adapter and shows the progress view until its data first changes.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter<?> adapter) {
        setAdapter(adapter);
        showProgress();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mAdapter;
    }

    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void removeAllItemDecoration() {
        while (mRecycler.getItemDecorationCount() > 0) {
            mRecycler.removeItemDecorationAt(0);
        }
    }

    // ---------------- refresh ----------------

    /**
     * Turns pull-to-refresh on; listener.onRefresh() runs when the user pulls.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
        // A load ended: list or empty view, unless an error view is up.
        if (!refreshing && mErrorView.getVisibility() != VISIBLE) {
            if (dataCount() > 0) showRecycler();
            else showEmpty();
        }
    }

    public boolean isRefreshing() {
        return mPtrLayout.isRefreshing();
    }

    // ---------------- state views ----------------

    public void setProgressView(View view) {
        mProgressView = replace(mProgressView, view);
    }

    public void setEmptyView(View view) {
        mEmptyView = replace(mEmptyView, view);
    }

    public void setEmptyView(int layoutRes) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setErrorView(View view) {
        mErrorView = replace(mErrorView, view);
    }

    public void setErrorView(int layoutRes) {
        setErrorView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public View getProgressView() {
        return mProgressView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    public void showProgress() {
        show(mProgressView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        mPtrLayout.setRefreshing(false);
        show(mErrorView);
    }

    public void showRecycler() {
        show(null);
    }

    // ---------------- tip bar ----------------

    /**
     * Shows msg in the tip bar and hides it after two seconds.
     */
    public void showTipViewAndDelayClose(String msg) {
        setTipViewText(msg);
        hideTipView(TIP_DURATION);
    }

    /**
     * Shows msg in the tip bar until hideTipView().
     */
    public void setTipViewText(String msg) {
        removeCallbacks(mHideTip);
        mTipView.setText(msg);
        mTipView.setVisibility(VISIBLE);
        mTipView.bringToFront();
    }

    public void hideTipView(long delayMillis) {
        removeCallbacks(mHideTip);
        postDelayed(mHideTip, delayMillis);
    }

    private void hideTip() {
        mTipView.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideTip);
        super.onDetachedFromWindow();
    }

    // ---------------- internals ----------------

    // Data changed: a list with items shows; an empty one shows the empty view unless a load
    // (refresh or first progress) is still running.
    private void update() {
        if (dataCount() > 0) {
            showRecycler();
        } else if (!mPtrLayout.isRefreshing() && mProgressView.getVisibility() != VISIBLE) {
            showEmpty();
        }
    }

    private int dataCount() {
        if (mAdapter instanceof RecyclerArrayAdapter) {
            return ((RecyclerArrayAdapter<?>) mAdapter).getCount();
        }
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    // Shows one of the state views over the list (null: none), the list stays for pull-to-refresh.
    private void show(View which) {
        mProgressView.setVisibility(which == mProgressView ? VISIBLE : GONE);
        mEmptyView.setVisibility(which == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(which == mErrorView ? VISIBLE : GONE);
    }

    private View replace(View old, View view) {
        if (old != null) removeView(old);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        // State views sit over the list, below the tip bar; centred unless inflated with params.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        addView(view, 1, lp instanceof LayoutParams ? lp
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setVisibility(old != null ? old.getVisibility() : GONE);
        return view;
    }

    private static TextView centeredText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
