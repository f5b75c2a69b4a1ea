/*
 * Shows the books of one topic in a pull-to-refresh list, using the topic id and title from the
 * launching Intent. The injected presenter is attached in OnUIView and detached in onDestroy. In
 * between, refresh and load-more call getTopicList with the stored id, and the presenter answers
 * through onShowTopicFinish, onDataSuccess or onDataFail. Each topic response gets a cover row put
 * at its head before it reaches the adapter, and load-more stops once a response carries fewer
 * than 50 books.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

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
import com.peltarel.reader.ui.adapter.TopicListAdapter;

import java.util.List;

import javax.inject.Inject;

public class TopicListActivity extends CupidRVActivity<ASubCategoryBean> implements HomeCompleteContract.View{
    @Inject
    TopCompletePresenter mPresenter;

    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;

    private String cate = "";
    private String id = "";
    /**
     * Value of start at the last load-more request; it keeps a second request from going out
     * before a response has advanced start.
     */
    int lastPage = 0;

    @Override
    public int OnLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    public void OnToolBar() {
        //获取传过来的值
        cate = getIntent().getExtras().getString("name");
        // getExtras() must be non-null, since both keys are read without a check; id is reused by
        // every later getTopicList call.
        id = getIntent().getExtras().getString("category_id");
        //设置标题
        OnSetupToobar(cate);
    }

    @Override
    public void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void OnUIView() {
        // Attached before onRefresh so the request made at the end of this method has a view to
        // report to.
        mPresenter.attach(this);
        initAdapter( TopicListAdapter.class,true, true,false);
        onRefresh();
    }

    @Override
    public void OnUIModelData() {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mPresenter.getTopicList(id);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: with start 1 and lastPage 0, a request goes out and lastPage becomes 1; another
        // load-more before onShowTopicFinish raises start finds 1 > 1 false and stops more.
        if (start > lastPage) {
            mPresenter.getTopicList(id);
            lastPage = start;
        }else {
            mAdapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The cover row (bookId -100) is no book.
        if (mAdapter.getItem(position).getBookId() == -100L) return;
        ABookDetailActivity.startActivity(this, mAdapter.getItem(position).getBookId()+"");
    }

    @Override
    public void onDataFail(int nType) {
        // Also ends the refresh indicator so a failed load does not leave it running.
        rl_error_view.setVisibility(View.VISIBLE);
        mRecyclerView.setRefreshing(false);
    }


    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
        rl_error_view.setVisibility(View.GONE);

    }

    @Override
    public void onShowWanBenFinish(AResult<List<ASubCategoryBean>> data, int gender, boolean isRefresh) {

    }

    @Override
    public void onShowTopicFinish(AResult<ATopicList> data) {
        List<ASubCategoryBean> list = data.getData().getBooks();
        //在列表头部插入一个带专题封面的项
        ASubCategoryBean promotionlBean = new ASubCategoryBean();
        promotionlBean.setBookId(-100L);
        promotionlBean.setCover(data.getData().getListCover());
        // Counted before the cover row is inserted, so a response of 50 books keeps loading more
        // while 49 stops it, whatever the extra row adds.
        int bookCount = list.size();
        list.add(0, promotionlBean);
        mAdapter.addAll(list);
        start++;
        //不足50条时停止加载更多
        if (bookCount < 50) {
            mAdapter.stopMore();
        }
    }

    @Override
    public void onShowCategoryList(AResult<ATopDataBean> data, int gender, boolean isRefresh) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
