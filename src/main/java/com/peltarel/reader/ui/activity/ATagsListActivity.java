/*
 * Shows the books of one category as a refreshable, paged list and opens a book's detail screen
 * when a row is tapped. The intent extras supply the toolbar title and the category id. The
 * injected presenter fetches pages and reports back through onShowTagsListFinish, onDataFail and
 * onDataSuccess. The inherited start field (the next page to ask for) and lastPage (the last page
 * asked for) decide whether a load-more sends a request.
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

public class ATagsListActivity extends CupidRVActivity<ASubCategoryBean>
        implements TagsListContract.View {

    @Inject
    TagsListPresenter mPresenter;
    /**
     * Taken from the "name" extra; it is used both as the toolbar title and as major.
     */
    private String strCateName;
    private int nCate = 0;
    Bundle extras;
    public String major = "";
    public String minor = "";
    public String gender = "";
    public String type = "";
    /**
     * The category id, sent with every page request.
     */
    private String id = "";
    int lastPage = 0;


    @Override
    public void OnAppComponent(AppComponent component) {
        DaggerMainComponent.builder().appComponent(component).build().inject(this);
    }

    @Override
    public void OnToolBar() {
        // extras is kept in a field because OnUIModelData reads it too. A launch without extras
        // leaves it null, and getString then throws NullPointerException.
        extras = getIntent().getExtras();
        strCateName = extras.getString("name");
        OnSetupToobar(strCateName);
    }

    @Override
    public void OnUIModelData() {
        major = strCateName;
        // Bundle.getInt returns 0 for a missing key, so an absent gender gives "0" and a value of
        // 2 gives "2".
        gender = String.format("%d", extras.getInt("gender"));
        type = "new";
        // This reads the extras stored by OnToolBar, so OnToolBar must run before this method.
        id = extras.getString("category_id");
    }

    @Override
    public void OnUIView() {
        // The presenter is attached before onRefresh below sends the first request.
        mPresenter.attach(this);

        initAdapter(SubCateAdapter.class, true, true, false);
        mRecyclerView.removeAllItemDecoration();

        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always asks for page 1. start and lastPage are reset only when the refreshed
        // result arrives.
        mPresenter.getTagsList(id, 1);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // lastPage holds the highest page already requested, so each page is fetched once unless
        // its request fails. For
        // example, start 3 with lastPage 3 stops loading instead of asking again.
        if (start > lastPage) {
            mPresenter.getTagsList(id, start);
            lastPage = start;
        } else {
            // 防止多次出现加载更多
            mAdapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        ASubCategoryBean item = mAdapter.getItem(position);
        ABookDetailActivity.startActivity(ATagsListActivity.this, "" + item.getBookId());
    }

    @Override
    public void onShowTagsListFinish(AResult<?> data, boolean isRefresh) {
        // The unchecked cast assumes that the presenter delivers an AHomeMoreBean payload. Any
        // other payload type fails later, when getData() is used.
        onShowMoreListFinish((AResult<AHomeMoreBean>) data, isRefresh);
    }

    @Override
    public void onDataFail(int nType) {
        mRecyclerView.setRefreshing(false);
        // start advances only on success, so after a failed request for page 3 start is still 3.
        // lastPage drops from 3 to 2, and the next load-more passes the check and asks for page 3
        // again.
        lastPage = start - 1;
        loaddingError();
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onShowMoreListFinish(AResult<AHomeMoreBean> data, boolean isRefresh) {
        // A refreshed result replaces the list and resets paging. After page 1 is added, start
        // becomes 2 and lastPage is 0, so the next load-more asks for page 2.
        if (isRefresh) {
            mAdapter.clear();
            start = 1;
            lastPage = 0;
        }
        mAdapter.addAll(data.getData().getBooks());
        ++start;
        // A page with fewer than 15 books is treated as the last one, so 12 books stop loading. A
        // full page of 15 keeps it on, and an empty page after it then stops it.
        if (data.getData().getBooks().size() < 15) {
            mAdapter.stopMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity whose presenter was never injected.
        if(mPresenter != null){
            mPresenter.detach();
        }
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_tags_list;
    }
}
