package com.peltarel.reader.ui.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidRVFragment;
import com.peltarel.reader.bean.ACategoryBean;
import com.peltarel.reader.bean.chartRank.ARankItemBean;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.RankingContract;
import com.peltarel.reader.network.presenter.RankingListPresenter;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.adapter.QuickLayoutAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One ranking tab's paged book list. newInstance stores the category id, tab index and initial
 * selection in arguments, which OnObjectData reads back. OnUIView wires the completion filter and
 * the tab-change event, and loads at once only for the initially selected tab. Pages are requested
 * through the presenter and come back in onShowRankItemList. start holds the next page to ask for,
 * and lastPage stops load-more from asking for the same page twice.
 */
public class ARankItemFragment extends CupidRVFragment<RankingListPresenter, Map<String, Object>> implements RankingContract.View {
    @BindView(R.id.rg_state_mode)
    RadioGroup rg_state_mode;
    /**
     * The highest page already requested. Load-more only fetches when start is greater than it.
     */
    int lastPage = 0;

    private long idItem;
    boolean mIsSelect=false;
    public int mIndex=-1;
    /**
     * Time in milliseconds of the last event- or selection-driven refresh, used to throttle
     * refreshes on tab switches.
     */
    public long deltaTime=0L;
    List<Map<String, Object>> rankList = new ArrayList<>();
    View mConvertView=null;
    /**
     * null means no filter. The checked radio button sets it to 1 or 0, and it is passed with
     * every page request.
     */
    private Integer completeState;

    /**
     * The bundle keys must match those read in OnObjectData.
     */
    public static ARankItemFragment newInstance(long category, int nIndex,boolean bSelect) {
        ARankItemFragment fragment = new ARankItemFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("boundle_id", category);
        bundle.putBoolean("tabSelect", bSelect);
        bundle.putInt("tabIndex", nIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void OnObjectData() {
        idItem = getArguments().getLong("boundle_id");
        this.mIsSelect=getArguments().getBoolean("tabSelect");
        this.mIndex=getArguments().getInt("tabIndex");
    }

    @Override
    public void OnUIView() {
        deltaTime=0L;
        // Changing the filter restarts at page 1 and reloads, so the list never mixes rows from
        // two filter states.
        rg_state_mode.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_state_All:
                    completeState = null;
                    break;
                case R.id.rb_state_ing:
                    completeState = 1;
                    break;
                case R.id.rb_state_over:
                    completeState = 0;
                    break;
                default:
                    completeState=null; break;
            }
            start=1;
            onRefresh();
        });

        // The parent posts the new page index on each page change. Only the child whose mIndex
        // matches reacts.
        LiveEventBus.get("EVENT_UPDATE_RANK_TAB", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer item) {
                if(item.intValue()==mIndex) {
                    long delt = System.currentTimeMillis() - deltaTime;
                    // Refreshes only if more than AppConstant.homeTabMinuteTime milliseconds have
                    // passed. Because deltaTime starts at 0, the first switch to an unselected tab
                    // always loads.
                    if (delt > AppConstant.homeTabMinuteTime) {
                        deltaTime = System.currentTimeMillis();
                        onRefresh();
                    }
                }
            }
        });

        initAdapter(ARankItemAdapter.class, true, true, false);
        start=1;
        // Tabs not selected at creation wait for the tab-change event before loading anything.
        if(this.mIsSelect){
            deltaTime=System.currentTimeMillis();
            onRefresh();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ranking_item;
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void onShowRankList(AResult<List<ACategoryBean>> data) {

    }

    @Override
    public void onShowRankItemList(AResult<ARankItemBean> data, boolean bRet) {
        List<Map<String, Object>> tempRankList = data.getData().getBooks();
        // true marks a first-page result: the list is cleared and paging resets, so after the
        // increment below start is 2.
        if(bRet){
            mAdapter.clear();
            start= 1;
            lastPage=0;
        }
        mAdapter.addAll(tempRankList);
        start++;
        // A page with fewer than 15 books is taken as the last one, and load-more stops.
        if (tempRankList.size()<15){
            mAdapter.stopMore();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataFail(int nType) {
        // Lowers lastPage so the failed page is asked again. For example, start 3 requested sets
        // lastPage to 3; on failure it becomes 2, so the next load-more passes the guard and
        // requests page 3 again.
        lastPage = start - 1;
        loaddingError();
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position) {
        Long l=QuickLayoutAdapter.ObjectToLong(mAdapter.getItem(position),"bookId");
        ABookDetailActivity.startActivity(activity, l.toString());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Always asks for page 1. The paging counters are reset only when that result arrives with
        // its refresh flag.
        mPresenter.getRankingItem(this.idItem, 1, completeState);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Stops a second request for the same page while one is outstanding; the counter only
        // moves on in onShowRankItemList.
        if(start>lastPage){
            mPresenter.getRankingItem(this.idItem, start, completeState);
            lastPage=start;
        }else
            mAdapter.stopMore();
    }
}
