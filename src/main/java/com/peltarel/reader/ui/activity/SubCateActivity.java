/*
 * Lists the books of one subcategory page by page. It is launched with a category name, id and
 * gender that OnToolBar and OnUIModelData copy from the intent extras. Refresh asks
 * SubCategoryPresenter for page 1, and load-more asks for page start. lastPage keeps the same page
 * from being requested twice. Results arrive in onShowCategoryList, which appends them and
 * advances start. Tapping a row opens that book's detail screen.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltarel.reader.R;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidRVActivity;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.SubCategoryContract;
import com.peltarel.reader.network.presenter.SubCategoryPresenter;
import com.peltarel.reader.ui.adapter.SubCateAdapter;

import java.util.List;

import javax.inject.Inject;

public class SubCateActivity extends CupidRVActivity<ASubCategoryBean>
        implements SubCategoryContract.View {

    private int nCate = 0;
    public String major = "";
    public String minor = "";
    public String gender = "";
    public String type = "";
    public long id = 0L;

    @Inject
    SubCategoryPresenter mPresenter;

    private String strCateName;
    Bundle extras;

    /**
     * OnToolBar and OnUIModelData read back the extras "name", "gender" and "category_id".
     */
    public static void startActivity(Context mContext, String major,
                                     long id, int gender) {
        Intent intent = new Intent(mContext, SubCateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", major);
        bundle.putInt("gender", gender);
        bundle.putLong("category_id", id);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    @Override
    public void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void OnToolBar() {
        extras = getIntent().getExtras();
        strCateName = extras.getString("name");
        OnSetupToobar(strCateName);
    }

    /**
     * Reads the extras saved by OnToolBar, so OnToolBar must run first. A gender of 1 becomes the
     * string "1".
     */
    @Override
    public void OnUIModelData() {

        major = strCateName;
        gender = String.format("%d", extras.getInt("gender"));
        type = "new";
        id = extras.getLong("category_id");
    }

    @Override
    public void OnUIView() {
        mPresenter.attach(this);
        initAdapter(SubCateAdapter.class, true, true, false);
        mRecyclerView.removeAllItemDecoration();
        onRefresh();
        mRecyclerView.setRefreshing(true);

    }

    @Override
    public int OnLayoutId() {
        return R.layout.ui_common_list;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mPresenter.getSubCategoryList(id, 1);
    }

    int lastPage = 0;

    /**
     * After the first page arrives, start is 2 and lastPage is 0, so page 2 is requested and
     * lastPage becomes 2. Until that page arrives and start moves to 3, another call finds start
     * equal to lastPage and stops loading more.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (start > lastPage) {
            mPresenter.getSubCategoryList(id, start);
            lastPage = start;
        } else {
            mAdapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int pos) {
        ABookDetailActivity.startActivity(this, "" + mAdapter.getItem(pos).getBookId());
    }

    @Override
    public void onDataFail(int nType) {
        mRecyclerView.setRefreshing(false);
        // Lowering lastPage to start - 1 lets the failed page be requested again. A failed page 2
        // leaves lastPage at 1.
        lastPage = start - 1;
        loaddingError();
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onShowCategoryList(AResult<List<ASubCategoryBean>> data, boolean always) {
        // always marks a fresh first page: the adapter is emptied and paging restarts, so start is
        // 2 after the increment.
        if (always) {
            mAdapter.clear();
            start = 1;
            lastPage = 0;
        }
        mAdapter.addAll(data.getData());
        start++;
        // A page with fewer than 15 items is taken as the last one; 12 items, for example, stop
        // further loading.
        if (data.getData().size() < 15) {
            mAdapter.stopMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }



}
