/*
 * Shows the paged list of expiring items, using ARechargeListBean rows in AExpireListAdapter. The
 * flow is the same as the other order-history lists. OnObjectData attaches the presenter, OnUIView
 * requests page 1, and replies arrive in onShowExpireFinish or onDataFail. The inherited start
 * counter is the next page to fetch. lastPage is the page already asked for, which keeps load-more
 * from sending a second request for the same page while one is in flight.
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
import com.peltarel.reader.ui.adapter.AExpireListAdapter;

import java.util.List;

import javax.inject.Inject;

public class ExpireListFragment extends CupidRVFragment<OrderHistoryPresenter, ARechargeListBean> implements OrderHistoryContract.View
{
    @Inject
    OrderHistoryPresenter mPresenter;
    /**
     * Last requested page; reset to 0 only by a refresh reply.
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
        initAdapter(AExpireListAdapter.class, true, true, false);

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
        // Example: a failed request for page 2 leaves start 2, so lastPage becomes 1 and the next
        // load-more retries page 2.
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
        mPresenter.getExpire_list(1, true);
    }

    @Override
    public void onLoadMore()
    {
        super.onLoadMore();
        // A page is requested only when start has moved past lastPage. Otherwise the request for
        // start is still pending, or has failed without a rollback, and load-more is stopped.
        if(start > lastPage) {
            mPresenter.getExpire_list(start, false);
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
    public void onShowConsumeFinish(List<AConsumeListBean> list, boolean isRefresh) {

    }

    @Override
    public void onShowExpireFinish(List<ARechargeListBean> list, boolean isRefresh)
    {
        if(list!= null){
            if(isRefresh) {
                // A refresh reply is page 1, so after the increment below start is 2 and the next
                // load-more asks for page 2.
                start = 1;
                lastPage = 0;

                mAdapter.clear();
                mRecyclerView.setRefreshing(false);
            }

            mAdapter.addAll(list);

            start++;

            // a short page means there is nothing more to load
            if (list.size() < 15) mAdapter.stopMore();
        }else{
            // A null reply only ends the refresh indicator; the list and both page counters stay
            // unchanged.
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_consumelist;
    }
}
