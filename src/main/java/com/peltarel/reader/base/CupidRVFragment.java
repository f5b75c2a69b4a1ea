package com.peltarel.reader.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.view.recyclerview.EasyRecyclerView;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import javax.inject.Inject;

/**
 * List fragment over an EasyRecyclerView (R.id.recycle_view_old), the fragment twin of
 * CupidRVActivity. T1 is the presenter, injected into mPresenter and attached to this fragment
 * before OnObjectData (subclasses implement its view contract); T2 is the row type.
 */
public abstract class CupidRVFragment<T1 extends BaseUIContract.BasePresenter, T2> extends CupidFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener,
        RecyclerArrayAdapter.OnItemClickListener {

    @Inject
    protected T1 mPresenter;

    @BindView(R.id.recycle_view_old)
    protected EasyRecyclerView mRecyclerView;
    protected RecyclerArrayAdapter<T2> mAdapter;

    /**
     * Next page to request; subclasses set it from their results.
     */
    protected int start = 1;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView() {
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
    }

    /**
     * Same as CupidRVActivity.initAdapter.
     *
     * @param isLocalData true when the rows come from local storage: no progress view is shown
     *                    while the first page loads
     */
    protected void initAdapter(Class<? extends RecyclerArrayAdapter<T2>> clazz, boolean refreshable,
                               boolean loadmoreable, boolean isLocalData) {
        mAdapter = CupidRVActivity.hookAdapter(clazz, mContext, mRecyclerView, this, refreshable, loadmoreable,
                isLocalData);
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
     * Same as CupidRVActivity.loaddingError.
     */
    protected void loaddingError() {
        CupidRVActivity.loaddingError(mAdapter, mRecyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
