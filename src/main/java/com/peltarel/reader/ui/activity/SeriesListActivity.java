/*
 * Shows the books of one series, identified by a code passed in the Intent, and loads them through
 * an injected SeriesListPresenter that answers via the SeriesListContract.View callbacks.
 * startActivity packs the "code" and "title" extras. OnToolBar reads them back into the toolbar
 * and strSid, which onRefresh hands to getBookList. The presenter is attached in OnUIModelData and
 * detached in onDestroy. Load-more stops at once, so the list only ever holds what a refresh
 * returns.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVActivity;
import com.peltarel.reader.bean.bookDetail.ABookSeries;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.SeriesListContract;
import com.peltarel.reader.network.presenter.SeriesListPresenter;
import com.peltarel.reader.ui.adapter.SeriesListAdapter;

import javax.inject.Inject;

public class SeriesListActivity extends CupidRVActivity<HomeBook> implements SeriesListContract.View {

    @Inject
    SeriesListPresenter mPresenter;
    String strSid;

    int lastPage = 0;

    public static void startActivity(Context context , String sid,String strTile) {
        context.startActivity(new Intent(context,SeriesListActivity.class).putExtra("code" ,sid).putExtra("title" ,strTile));
    }

    @Override
    public int OnLayoutId() {
        return R.layout.base_single_list;
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void OnToolBar() {
        // Relies on the extras written by startActivity; for an Intent with no extras at all,
        // getExtras() is null and this line throws.
        String title = getIntent().getExtras().getString("title");
        strSid = getIntent().getExtras().getString("code");
        mToolbar.setTitle(title);
        mToolbar.setNavigationIcon(R.drawable.nav_back_selector);
    }

    @Override
    public void OnUIModelData() {
        mPresenter.attach(this);
    }

    @Override
    public void OnUIView() {
        initAdapter(SeriesListAdapter.class,true,false,false);
        mRecyclerView.removeAllItemDecoration();
        // The first load depends on strSid having been read in OnToolBar beforehand, otherwise
        // getBookList receives null.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mPresenter.getBookList(strSid);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Paging is ended immediately because the whole series arrives in a single getBookList
        // response.
        mAdapter.stopMore();
    }

    @Override
    public void onDataFail(int type) {
        // Stops the refresh spinner before switching to the error state.
        mRecyclerView.setRefreshing(false);
        loaddingError();
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position) {
        // Appending "" turns the numeric book id into the String key the detail screen expects.
        ABookDetailActivity.startActivity(this,mAdapter.getItem(position).getBookId()+"");
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy; the null check covers a destroy that happens before
        // injection has run.
        if(mPresenter!=null){
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onBookListFinish(ABookSeries mData) {
        // addAll appends to whatever the adapter already holds, and notifyDataSetChanged then
        // redraws the list.
        mAdapter.addAll(mData.getBookList());
        mAdapter.notifyDataSetChanged();
    }
}
