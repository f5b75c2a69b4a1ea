/*
 * Shows one ranking list, chosen by the id passed to newInstance, inside a RecyclerView fragment
 * base that pages by the inherited start counter. OnObjectData reads the id, and OnUIView sets up
 * the adapter and triggers the first refresh. The presenter answers through onShowRankList,
 * onDataSuccess and onDataFail, and tapping a row opens the book detail screen.
 */
package com.peltarel.reader.ui.discover;

import android.os.Bundle;

import com.peltarel.reader.R;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidRVFragment;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.SubRankContract;
import com.peltarel.reader.network.presenter.SubRankPresenter;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.adapter.SubCateAdapter;
import com.peltarel.reader.utils.ReaderUtils;

import java.util.List;

public class ASubRankFragment extends CupidRVFragment<SubRankPresenter, ASubCategoryBean>
        implements SubRankContract.View {

    /**
     * Ranking id read from the arguments and sent with every list request.
     */
    private String id;

    /**
     * The id travels in the arguments bundle, which survives fragment recreation, and OnObjectData
     * reads it back under the key "_id".
     */
    public static ASubRankFragment newInstance(String id) {
        ASubRankFragment fragment = new ASubRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void OnObjectData() {
        id = getArguments().getString("_id");
    }

    @Override
    public void OnUIView() {
        initAdapter(SubCateAdapter.class, true, true, false);

        // Paging restarts at page 1 before the first refresh.
        start = 1;
        onRefresh();
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_fragment_rank;
    }

    @Override
    public void onShowRankList(AResult<List<ASubCategoryBean>> model, boolean isRefresh) {

        // The list is replaced with this page and start becomes 2; a page of fewer than 15 rows is
        // taken as the last one, so for example 12 rows stop further load-more calls.
        List<ASubCategoryBean> mList = model.getData();

        start = 1;
        mAdapter.clear();
        mAdapter.addAll(mList);
        start++;
        if (mList.size()<15){
            mAdapter.stopMore();
        }
    }

    @Override
    public void onDataFail(int nType) {
        loaddingError();
    }

    @Override
    public void onDataSuccess() {

        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position) {
        // The numeric book id is turned into a String for the detail screen.
        ABookDetailActivity.startActivity(activity, mAdapter.getItem(position).getBookId() + "");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always asks for page 1 regardless of start.
        mPresenter.getRankList(id, ReaderUtils.getVersionName(), 1);
    }



    /**
     * Highest page already requested by onLoadMore. With start 2 and lastPage 0, page 2 is
     * requested and lastPage becomes 2; another call while start is still 2 stops paging instead
     * of repeating that request.
     */
    int lastPage = 0;
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (start > lastPage) {
            mPresenter.getRankList(id, ReaderUtils.getVersionName(), start);
            lastPage = start;
        } else {
            mAdapter.stopMore();
        }
    }
}
