/*
 * Shows the paged consumption history in a list. OnObjectData attaches the injected presenter, and
 * OnUIView installs the adapter and asks for page 1. The presenter answers through
 * onShowConsumeFinish or onDataFail. The inherited start counter holds the next page to ask for,
 * while lastPage holds the last page already requested. Together they allow one load-more request
 * per page until a reply or a failure moves one of them.
 */
package com.peltarel.reader.ui.mine;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVFragment;
import com.peltarel.reader.bean.AConsumeListBean;
import com.peltarel.reader.bean.ARechargeListBean;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.OrderHistoryContract;
import com.peltarel.reader.network.presenter.OrderHistoryPresenter;
import com.peltarel.reader.ui.adapter.AConsumeListAdapter;

import java.util.List;

import javax.inject.Inject;

public class ConsumeListFragment extends CupidRVFragment<OrderHistoryPresenter, AConsumeListBean> implements OrderHistoryContract.View
{
    @Inject
    OrderHistoryPresenter mPresenter;
    /**
     * Number of the last page requested; 0 means nothing has been requested since the last refresh
     * reply.
     */
    int lastPage = 0;

    @Override
    public void OnObjectData()
    {
        mPresenter.attach(this);
    }

    @Override
    public void OnUIView()
    {
        initAdapter(AConsumeListAdapter.class, true, true, false);

        onRefresh();
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent)
    {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void onDataFail(int nType)
    {
        // Rolls lastPage back below start so the next load-more asks for the same page again. For
        // example, a failed request for page 3 leaves start 3 and lastPage 2, and 3 > 2 retries
        // page 3.
        lastPage = start - 1;
        loaddingError();
    }

    @Override
    public void onDataSuccess()
    {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        mPresenter.getConsume_list(1, true);
    }

    @Override
    public void onLoadMore()
    {
        super.onLoadMore();
        // Example: after the first page, start is 2 and lastPage 0, so page 2 is requested and
        // lastPage becomes 2. A second call before the reply finds 2 > 2 false and stops loading
        // more.
        if(start > lastPage) {
            mPresenter.getConsume_list(start, false);
            lastPage = start;
        }else{
            mAdapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position)
    {

    }

    @Override
    public void onShowBuyOrderFinish(List<ARechargeListBean> list, boolean isRefresh) {

    }

    @Override
    public void onShowConsumeFinish(List<AConsumeListBean> list, boolean isRefresh)
    {
        if(list == null) return;
        if(isRefresh){
            // A refresh reply restarts the counters, so start ends at 2 once this first page has
            // been added.
            start = 1;
            lastPage = 0;

            mAdapter.clear();
            mRecyclerView.setRefreshing(false);
        }
        mAdapter.addAll(list);

        start++;

        // a short page means there is nothing more to load
        if (list.size() < 15) mAdapter.stopMore();
    }

    @Override
    public void onShowExpireFinish(List<ARechargeListBean> list, boolean isRefresh) {

    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_consumelist;
    }
}
