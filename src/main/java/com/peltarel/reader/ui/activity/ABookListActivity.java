/*
 * Shows a paged list of books for one category code, using the inherited recycler view and a
 * BookListPresenter. startActivity puts the title and code into the intent, and OnToolBar reads
 * them back. onRefresh requests page 1 and onLoadMore requests the page held in start. Replies
 * arrive in onShowListFinish, which appends books and advances start, and failures arrive in
 * onDataFail. lastPage records the highest page already requested so one page is not asked for
 * twice in a row, and it is rolled back on failure so that page can be retried.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVActivity;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.bean.homeData.AHomeMoreBean;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.BookListContract;
import com.peltarel.reader.network.presenter.BookListPresenter;
import com.peltarel.reader.ui.adapter.SubCateAdapter;

import javax.inject.Inject;

public class ABookListActivity extends CupidRVActivity<ASubCategoryBean> implements BookListContract.View {

    String strCode;
    @Inject
    BookListPresenter mPresenter;

    /**
     * Highest page requested so far; 0 means no page has been requested since the last refresh.
     */
    int lastPage=0;


    public static void startActivity(Context context, String strTitle,String strCode) {
        context.startActivity(new Intent(context, ABookListActivity.class).
                putExtra("title", strTitle).putExtra("code", strCode));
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
        String strTitle="";
        try{
            strTitle=this.getIntent().getExtras().getString("title");
        }catch (Exception e){
            e.printStackTrace();

        }
        // strCode is passed to every presenter call, so it must be set before onRefresh runs.
        strCode=this.getIntent().getExtras().getString("code");

        mToolbar.setTitle(strTitle);
        mToolbar.setNavigationIcon(R.mipmap.backpress_image);

    }
    @Override
    public void OnUIModelData() {
        mPresenter.attach(this);
    }

    @Override
    public void OnUIView() {
        initAdapter(SubCateAdapter.class, true, true,  false);
        mRecyclerView.removeAllItemDecoration();
        onRefresh();
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        mPresenter.getNormalList(strCode,1);
    }
    @Override
    public void onShowListFinish(AHomeMoreBean data, boolean isRefresh) {
        // A refresh reply resets paging: after this block and the increment below, start is 2, so
        // the next load-more asks for page 2.
        if(isRefresh){
            mAdapter.clear();
            start=1;
            lastPage=0;
        }
        mToolbar.setTitle(data.getTitle());
        mAdapter.addAll(data.getBooks());
        start++;
        // A page with fewer than 15 books is taken as the last one and stops further loading; a
        // last page of exactly 15 leads to one more request.
        if(data.getBooks().size()<15)
            mAdapter.stopMore();

    }
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // only request a page that has not been requested yet
        if(start>lastPage) {
            // Example: with start 2 and lastPage 0, page 2 is requested and lastPage becomes 2; a
            // repeat call before the reply sees 2 > 2 fail and stops loading more.
            mPresenter.getNormalList(strCode, start);
            lastPage=start;
        }
        else{
            mAdapter.stopMore();
        }
    }
    @Override
    public void onItemClick(int position) {
        ABookDetailActivity.startActivity(this, mAdapter.getItem(position).getBookId() + "");
    }
    @Override
    public void onDataFail(int nType) {
        mRecyclerView.setRefreshing(false);
        // Rolling lastPage back lets the next load-more retry the failed page: start 3 gives
        // lastPage 2, and 3 > 2 passes.
        lastPage = start - 1;
        loaddingError();
    }
    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null)
            mPresenter.detach();
        super.onDestroy();
    }
    @Override
    public int OnLayoutId() {
        return R.layout.abook_listview;
    }
}
