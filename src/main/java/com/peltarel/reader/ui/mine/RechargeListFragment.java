/*
 * Shows the paged recharge (purchase) history with AOrderHistoryAdapter, sharing the layout of the
 * other order-history lists. OnObjectData attaches the injected presenter, and OnUIView asks for
 * page 1 with the refresh flag. Replies come back through onShowBuyOrderFinish or onDataFail. The
 * inherited start is the next page to fetch, and lastPage is the page already requested. Comparing
 * the two lets only one request per page go out.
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
import com.peltarel.reader.ui.adapter.AOrderHistoryAdapter;

import java.util.List;

import javax.inject.Inject;

public class RechargeListFragment extends CupidRVFragment<OrderHistoryPresenter, ARechargeListBean> implements OrderHistoryContract.View
{
    @Inject
    OrderHistoryPresenter mPresenter;
    /**
     * Page most recently requested from the presenter; 0 after a refresh reply.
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
        initAdapter(AOrderHistoryAdapter.class, true, true, false);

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
        // Sets lastPage one below start so the failed page is asked for again on the next
        // load-more. For example, start 4 gives lastPage 3.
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
        // The true flag marks this as a refresh, so the reply clears the adapter and resets the
        // counters instead of appending.
        mPresenter.getRecharge_list(1, true);
    }

    @Override
    public void onLoadMore()
    {
        super.onLoadMore();
        // start advances only in onShowBuyOrderFinish. Until that reply or a failure, start equals
        // lastPage and further load-more calls stop paging.
        if(start > lastPage) {
            mPresenter.getRecharge_list(start, false);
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
    public void onShowBuyOrderFinish(List<ARechargeListBean> list, boolean isRefresh)
    {
        if(list!= null){
            if(isRefresh) {
                // Page 1 has just arrived, so the counters restart and the increment below leaves
                // start at 2.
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
            // A null list only ends the refresh spinner; rows and page counters are kept.
            mRecyclerView.setRefreshing(false);
        }
    }

    /**
     * Empty because this fragment fills its list only from onShowBuyOrderFinish.
     */
    @Override
    public void onShowConsumeFinish(List<AConsumeListBean> list, boolean isRefresh) {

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
