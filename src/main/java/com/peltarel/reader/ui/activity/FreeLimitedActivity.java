/*
 * Shows a paged book list whose source is chosen by the "type" extra, using the list machinery of
 * CupidRVActivity with TopCompletePresenter as the data source. onRefresh and onLoadMore pick the
 * request from strType and the stored store gender. onShowCategoryList appends each page and
 * advances the inherited start counter. On a refresh it also starts a countdown to the expiry
 * timestamp in the response. lastPage remembers the page last requested so that a load-more is not
 * sent twice for one page, and onDataFail rolls it back so the page can be retried.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.peltarel.reader.ui.adapter.SubCateAdapter;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.view.countdownview.CountdownView;

import java.util.List;

import javax.inject.Inject;

public class FreeLimitedActivity extends CupidRVActivity<ASubCategoryBean> implements HomeCompleteContract.View {
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.ll_container_free)
    LinearLayout ll_container_free;
    @BindView(R.id.txt_free)
    TextView txt_free;
    @BindView(R.id.count_down_view)
    CountdownView count_down_view;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @Inject
    TopCompletePresenter mPresenter;

    public long id = 0;
    /**
     * Page number most recently requested by onLoadMore; reset to 0 by each refresh response.
     */
    int lastPage = 0;
    /**
     * Stays empty until OnUIModelData reads the extra; a value matching neither compared string
     * makes onRefresh and onLoadMore send no request.
     */
    String strType = "";

    @Override
    public void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);

    }

    @Override
    public void OnToolBar() {
        OnSetupToobar(getIntent().getExtras().getString("title"));
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_free_limited;
    }

    @Override
    public void OnUIModelData() {
        strType = getIntent().getExtras().getString("type");
    }

    @Override
    public void OnUIView() {
        // The presenter is attached here, before the first onRefresh below sends a request.
        mPresenter.attach(this);

        initAdapter(SubCateAdapter.class, true, true, false);

        ll_progressbar.setVisibility(View.VISIBLE);
        onRefresh();
    }

    @Override
    public void onShowCategoryList(AResult<ATopDataBean> data, int gender, boolean isRefresh) {
        List<ASubCategoryBean> items = data.getData().getBooks();
        if (isRefresh) {
            mAdapter.clear();
            // Example: a refresh response sets start to 1, and the start++ below raises it to 2,
            // so the next onLoadMore asks for page 2.
            start = 1;
            lastPage = 0;
            try {
                // The expiry timestamp is compared with System.currentTimeMillis, so it is treated
                // as milliseconds since the epoch; a remaining time of zero or less hides the
                // countdown and its label.
                long diff = data.getData().getExpireTimestamp() - System.currentTimeMillis();
                if (diff > 0) {
                    count_down_view.start(diff);
                    count_down_view.setVisibility(View.VISIBLE);
                    txt_free.setVisibility(View.VISIBLE);
                } else {
                    count_down_view.setVisibility(View.GONE);
                    txt_free.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Example: a page of 10 items is appended, start advances, and the size test below then
        // calls stopMore.
        mAdapter.addAll(items);
        start++;
        // a short page means there is nothing more to load
        if (items.size() < 15) {
            mAdapter.stopMore();
        }
    }

    @Override
    public void onShowTopicFinish(AResult<ATopicList> data) {

    }

    @Override
    public void onShowWanBenFinish(AResult<List<ASubCategoryBean>> data, int gender, boolean isRefresh) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The gender is read on every request, so a value stored elsewhere is used by the next
        // refresh.
        int gender = SharedUtil.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
        if (strType.equalsIgnoreCase("jingxuan")) {
            mPresenter.getTopFeatured(gender, 1);
        } else if (strType.equalsIgnoreCase("xianmian")) {
            mPresenter.getCategoryList(gender, 1);
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: after page 1 arrives, start is 2 and lastPage 0, so page 2 is requested and
        // lastPage becomes 2. A second onLoadMore before that response sees 2 > 2 as false and
        // calls stopMore instead of sending again.
        if (start > lastPage) {
            int gender = SharedUtil.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
            if (strType.equalsIgnoreCase("jingxuan")) {
                mPresenter.getTopFeatured(gender, start);
            } else if (strType.equalsIgnoreCase("xianmian")) {
                mPresenter.getCategoryList(gender, start);
            }
            lastPage = start;
        } else {
            mAdapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The detail screen is started with the book id converted to a string.
        ABookDetailActivity.startActivity(FreeLimitedActivity.this, mAdapter.getItem(position).getBookId() + "");
    }

    @Override
    public void onDataFail(int nType) {
        // Example: a failed request for page 2, with start still 2, sets lastPage to 1, so the
        // next onLoadMore passes the start > lastPage test and asks for page 2 again.
        lastPage = start - 1;
        mRecyclerView.setRefreshing(false);
        // The error view replaces the whole free-book container, which onDataSuccess shows again.
        rl_error_view.setVisibility(View.VISIBLE);
        ll_container_free.setVisibility(View.GONE);
        ll_progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
        rl_error_view.setVisibility(View.GONE);
        ll_container_free.setVisibility(View.VISIBLE);
        ll_progressbar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detach();
    }
}
