/*
 * Shows a paged book list for one category and opens a book's detail screen on tap. It is opened
 * with name, gender and category_id extras. Pages come from TagsListPresenter.getMoreList,
 * starting at 1 on refresh and continuing from start on load-more. lastPage blocks a repeat
 * request and is rolled back on failure. onShowMoreListFinish resets paging on refresh, appends
 * the batch and moves start forward.
 */
package com.peltarel.reader.ui.activity;

import android.os.Bundle;

import com.peltarel.reader.R;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidRVActivity;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.bean.homeData.AHomeMoreBean;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.TagsListContract;
import com.peltarel.reader.network.presenter.TagsListPresenter;
import com.peltarel.reader.ui.adapter.SubCateAdapter;

import javax.inject.Inject;

public class AListMoreActivity extends CupidRVActivity<ASubCategoryBean> implements TagsListContract.View {

    @Inject
    TagsListPresenter mPresenter;

    private int nCate = 0;
    private String strCateName;

    public String major = "";
    public String minor = "";
    public String gender = "";
    public String type = "";
    private String id ="";
    Bundle extras;

    @Override
    public void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_more_list;
    }


    @Override
    public void OnToolBar() {
        // OnUIModelData dereferences extras and strCateName, both set here, so it depends on
        // OnToolBar having run first.
        extras = getIntent().getExtras();

        strCateName = extras.getString("name");
        OnSetupToobar(strCateName);
    }

    @Override
    public void OnUIModelData() {
        major = strCateName;
        // The int gender extra becomes a decimal string, so 2 becomes "2", and a missing extra
        // gives "0".
        gender = String.format("%d", extras.getInt("gender"));
        type = "new";
        id = extras.getString("category_id");
    }

    @Override
    public void OnUIView() {
        mPresenter.attach(this);

        initAdapter(SubCateAdapter.class, true, true, false);
        // Removes every item decoration from the list after the adapter is set up.
        mRecyclerView.removeAllItemDecoration();

        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The second argument is always 0 and the third is the page, so a refresh always asks for
        // page 1.
        mPresenter.getMoreList(id,0,1);
    }

    /**
     * Highest page requested so far. For example, with start at 3 and lastPage at 3, onLoadMore
     * stops loading instead of requesting page 3 again.
     */
    int lastPage = 0;
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (start > lastPage) {
            mPresenter.getMoreList(id, 0, start);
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
        // Rolling lastPage back to start - 1 lets the next load-more request the failed page
        // again.
        lastPage = start - 1;
        loaddingError();
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onShowTagsListFinish(AResult<?> result, boolean isRefresh) {

    }

    @Override
    public void onShowMoreListFinish(AResult<AHomeMoreBean> result, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.clear();
            start = 1;
            lastPage = 0;
        }
        mAdapter.addAll(result.getData().getBooks());
        start = start + 1;

        // A batch with fewer than 15 books is treated as the end of the list.
        if (result.getData().getBooks().size() < 15) {
            mAdapter.stopMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detach();
    }

}
