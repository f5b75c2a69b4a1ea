package com.peltarel.reader.base;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.view.recyclerview.EasyRecyclerView;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.lang.reflect.Constructor;

/**
 * List screen over an EasyRecyclerView (R.id.home_recyclerview) with pull-to-refresh, a load-more
 * footer and item clicks. Subclasses call initAdapter from OnUIView, load page 1 in onRefresh and
 * page {@link #start} in onLoadMore, and keep start as the next page to request.
 */
public abstract class CupidRVActivity<T> extends ABaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener,
        RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.home_recyclerview)
    protected EasyRecyclerView mRecyclerView;
    protected RecyclerArrayAdapter<T> mAdapter;

    /**
     * Next page to request; subclasses set it from their results.
     */
    protected int start = 1;

    /**
     * Creates the adapter through its (Context) constructor and hooks it to the list: a divider
     * under each row (subclasses may remove it), item clicks to onItemClick, pulls to onRefresh
     * when refreshable, and a load-more footer calling onLoadMore when loadmoreable.
     *
     * @param isLocalData true when the rows come from local storage: no progress view is shown
     *                    while the first page loads
     */
    protected void initAdapter(Class<? extends RecyclerArrayAdapter<T>> clazz, boolean refreshable,
                               boolean loadmoreable, boolean isLocalData) {
        mAdapter = hookAdapter(clazz, this, mRecyclerView, this, refreshable, loadmoreable, isLocalData);
    }

    /** What initAdapter does, for CupidRVFragment too. */
    static <T, L extends SwipeRefreshLayout.OnRefreshListener & RecyclerArrayAdapter.OnLoadMoreListener
            & RecyclerArrayAdapter.OnItemClickListener> RecyclerArrayAdapter<T> hookAdapter(
            Class<? extends RecyclerArrayAdapter<T>> clazz, Context context, EasyRecyclerView list, L listener,
            boolean refreshable, boolean loadmoreable, boolean isLocalData) {
        RecyclerArrayAdapter<T> adapter;
        try {
            Constructor<? extends RecyclerArrayAdapter<T>> constructor = clazz.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            adapter = constructor.newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a (Context) constructor", e);
        }
        list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        if (isLocalData) {
            list.setAdapter(adapter);
        } else {
            list.setAdapterWithProgress(adapter);
        }
        adapter.setOnItemClickListener(listener);
        if (loadmoreable) {
            adapter.setMore(listener);
        }
        if (refreshable) {
            list.setRefreshListener(listener);
        }
        return adapter;
    }

    /**
     * Subclasses call super first, then request page 1.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Subclasses call super first, then request page {@link #start} or call mAdapter.stopMore().
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * A request failed: the load-more footer turns into its retry row and the refresh ends; an
     * empty list shows the error view instead.
     */
    protected void loaddingError() {
        loaddingError(mAdapter, mRecyclerView);
    }

    static void loaddingError(RecyclerArrayAdapter<?> adapter, EasyRecyclerView list) {
        adapter.pauseMore();
        if (adapter.getCount() < 1) {
            list.showError();
        } else {
            list.setRefreshing(false);
        }
    }
}
