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
        mAdapter = createAdapter(clazz, this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        if (isLocalData) {
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setAdapterWithProgress(mAdapter);
        }
        mAdapter.setOnItemClickListener(this);
        if (loadmoreable) {
            mAdapter.setMore(this);
        }
        if (refreshable) {
            mRecyclerView.setRefreshListener(this);
        }
    }

    static <A extends RecyclerArrayAdapter<?>> A createAdapter(Class<A> clazz, Context context) {
        try {
            Constructor<A> constructor = clazz.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a (Context) constructor", e);
        }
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
        mAdapter.pauseMore();
        if (mAdapter.getCount() < 1) {
            mRecyclerView.showError();
        } else {
            mRecyclerView.setRefreshing(false);
        }
    }
}
