/*
 * Shows a paged list of books fetched through TopCompletePresenter for the stored bookstore
 * gender, and opens a book's detail screen on tap. onRefresh asks for page 1 and onLoadMore asks
 * for the page held in start. onShowWanBenFinish appends each batch and moves start forward, while
 * lastPage stops the same page from being requested twice. A failure rolls lastPage back so that
 * page can be retried. The presenter is attached in OnUIView and detached in onDestroy.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.R;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidRVActivity;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.bean.bookFetured.ATopDataBean;
import com.peltarel.reader.bean.bookTopic.ATopicList;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.HomeCompleteContract;
import com.peltarel.reader.network.presenter.TopCompletePresenter;
import com.peltarel.reader.ui.adapter.SubCateAdapter;
import com.peltarel.reader.utils.SharedUtil;

import java.util.List;

import javax.inject.Inject;

public class ACompleteBookActivity extends CupidRVActivity<ASubCategoryBean> implements HomeCompleteContract.View {

    @Inject
    TopCompletePresenter mPresenter;
    public long id = 0;

    @Override
    public void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_complete_book;
    }


    @Override
    public void OnToolBar() {
        OnSetupToobar(getIntent().getExtras().getString("title"));
    }

    @Override
    public void OnUIModelData() {
    }

    @Override
    public void OnUIView() {
        mPresenter.attach(this);

        initAdapter(SubCateAdapter.class, true, true, false);

        onRefresh();
    }

    /**
     * Highest page requested so far. onLoadMore only requests start when it is greater than this,
     * and onDataFail or a refresh result lowers it again.
     */
    int lastPage = 0;
    @Override
    public void onRefresh() {
        super.onRefresh();
        int gender = SharedUtil.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
        // Always asks for page 1. The adapter and paging counters are reset only when
        // onShowWanBenFinish receives isRefresh.
        mPresenter.getWanbenList(gender, 1);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: after page 1 loads, start is 2 and lastPage is 0, so page 2 is requested and
        // lastPage becomes 2. A second load-more before the reply sees 2 > 2 as false and stops
        // loading instead.
        if (start > lastPage) {
            int gender = SharedUtil.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
            mPresenter.getWanbenList(gender, start);
            lastPage = start;
        } else {
            mAdapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        ABookDetailActivity.startActivity(this, "" + mAdapter.getItem(position)
                .getBookId());
    }

    @Override
    public void onDataFail(int nType) {
        mRecyclerView.setRefreshing(false);
        // Setting lastPage to start - 1 lets the next onLoadMore pass the start > lastPage check
        // and request the failed page again.
        lastPage = start - 1;
        loaddingError();
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onShowCategoryList(AResult<ATopDataBean> data, int type, boolean isRefresh) {

    }


    @Override
    public void onShowWanBenFinish(AResult<List<ASubCategoryBean>> result, int type, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.clear();
            start = 1;
            lastPage = 0;
        }
        mAdapter.addAll(result.getData());
        // start is the next page to request, so it grows by one after every successful batch,
        // including a refresh.
        start = start + 1;

        // A batch with fewer than 15 books is treated as the last page, so further loading is
        // stopped.
        if (result.getData().size() < 15) {
            mAdapter.stopMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the attach call in OnUIView.
        if (mPresenter != null) mPresenter.detach();
    }

    @Override
    public void onShowTopicFinish(AResult<ATopicList> bean) {

    }
}
