/*
 * Shows a paged list of authors, fetching pages through an injected presenter that is attached
 * when model data is set up and detached on destroy. A refresh asks for page 1, and each result
 * arrives in onWriterListResult, which replaces or appends items and advances the inherited start
 * counter to the next page. Tapping a row opens that author's detail screen.
 */
package com.peltarel.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVActivity;
import com.peltarel.reader.bean.bookDetail.AAuthorBean;
import com.peltarel.reader.bean.bookDetail.AAuthorListBean;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.AuthorListContract;
import com.peltarel.reader.network.presenter.AuthorListPresenter;
import com.peltarel.reader.ui.adapter.AuthorListAdapter;

import javax.inject.Inject;

public class AuthorListActivity extends CupidRVActivity<AAuthorBean> implements AuthorListContract.View {

    /**
     * Set by the injection in OnAppComponent and attached to this view in OnUIModelData.
     */
    @Inject
    AuthorListPresenter mPresenter;
    /**
     * Last page number already requested; 0 means none since the last refresh.
     */
    int lastPage = 0;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AuthorListActivity.class));
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void OnToolBar() {
        mToolbar.setTitle(getResources().getString(R.string.author_list));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_cupid_authorlist;
    }

    @Override
    public void OnUIModelData() {
        mPresenter.attach(this);
    }

    @Override
    public void OnUIView() {
        initAdapter(AuthorListAdapter.class,true,false,false);
        mRecyclerView.removeAllItemDecoration();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mPresenter.getWritersList(1);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onWriterListResult(AAuthorListBean result, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.clear();
            // Resets paging so the start++ below leaves start at 2, the page after page 1.
            start = 1;
            lastPage = 0;
        }
        mAdapter.addAll(result.getList());
        start++;
        mAdapter.notifyDataSetChanged();
        // A page with fewer than 15 items is taken as the last one and turns off load-more.
        if (result.getList().size() < 15) mAdapter.stopMore();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Request each page only once
        if (start > lastPage) {
            mPresenter.getWritersList(start);
            lastPage = start;
        } else {
            // start equals lastPage while the requested page has not yet been answered, so a
            // repeated load-more is dropped.
            mAdapter.stopMore();
        }
    }

    @Override
    public void onDataFail(int type) {
        mRecyclerView.setRefreshing(false);
        // Rewinds lastPage so the failed page can be asked for again: with start 3 and lastPage 3,
        // it becomes 2 and the next load-more requests page 3.
        lastPage = start - 1;
        loaddingError();
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position) {
        AuthorDetailActivity.startActivity(this,mAdapter.getItem(position).getUid());
    }

    @Override
    protected void onDestroy() {
        // Guarded because mPresenter stays null if injection never ran.
        if (mPresenter!=null) mPresenter.detach();
        super.onDestroy();
    }

}
