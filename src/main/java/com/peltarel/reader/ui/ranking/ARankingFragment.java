/*
 * Hosts the ranking categories as tabs over a pager of ARankItemFragment children. OnObjectData
 * attaches the presenter, builds a state pager adapter over tabContents, and links page changes to
 * tab selection and to an event that tells the matching child to refresh. OnUIView links tab
 * selection back to the pager and requests the category list. onShowRankList rebuilds all tabs and
 * children from that list, and the success and failure callbacks switch between the progress bar,
 * error view and pager.
 */
package com.peltarel.reader.ui.ranking;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidFragment;
import com.peltarel.reader.bean.ACategoryBean;
import com.peltarel.reader.bean.chartRank.ARankItemBean;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.RankingContract;
import com.peltarel.reader.network.presenter.RankingListPresenter;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ARankingFragment extends CupidFragment implements RankingContract.View {
    @BindView(R.id.ll_pBar)
    RelativeLayout ll_pBar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_page)
    ViewPager mViewPager;
    private FragmentStatePagerAdapter mAdapter;
    private List<Fragment> tabContents;
    private List<ACategoryBean> headerTabs = null;
    @Inject
    RankingListPresenter mPresenter;
    @BindView(R.id.errorView)
    RelativeLayout errorView;
    @BindView(R.id.btn_home_retry)
    Button btn_home_retry;
    /**
     * Index of the shown page. It is updated from both page and tab selection.
     */
    private int mCurrentIndex=-1;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ranking;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void attachView() {
    }

    @Override
    public void OnObjectData() {
        mPresenter.attach(this);
        tabContents=new ArrayList<>();
        // Reads tabContents live, so notifyDataSetChanged is needed after the list is rebuilt.
        mAdapter=new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tabContents.size();
            }

            @Override
            public Fragment getItem(int i) {
                return tabContents.get(i);
            }
        };

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the page onto the tab bar. The loop with onTabSelected ends because
                // selecting the current page or tab fires no further selection.
                mCurrentIndex=position;
                mTabLayout.getTabAt(position).select();
                // Each child compares this index with its own mIndex, and only the match
                // refreshes.
                LiveEventBus.get("EVENT_UPDATE_RANK_TAB", Integer.class).post(mCurrentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A pull-refresh event reloads the category list, which rebuilds every tab and child.
        // Unlike requestData, it does not show the progress bar.
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String event) {
                mPresenter.getRankingList();
            }
        });

        // Retry hides the error view, then shows the progress bar and asks for the categories
        // again.
        btn_home_retry.setOnClickListener(view -> {
            errorView.setVisibility(View.GONE);
            requestData();
        });
    }

    @Override
    public void OnUIView() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCurrentIndex=tab.getPosition();
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        requestData();
    }

    private void requestData(){
        ll_pBar.setVisibility(View.VISIBLE);
        mPresenter.getRankingList();
    }

    @Override
    public void onShowRankList(AResult<List<ACategoryBean>> data) {
        headerTabs=data.getData();
        this.mTabLayout.removeAllTabs();
        this.tabContents.clear();
        int nSize=headerTabs.size();
        for (int i = 0; i < nSize; i++) {
            ACategoryBean item = headerTabs.get(i);
            // Only the first tab starts selected, and its child is created with the flag that
            // makes it load at once.
            boolean bSelect=(i==0)?true:false;
            mTabLayout.addTab(mTabLayout.newTab().setText(item.getTitle()),bSelect);
            tabContents.add(ARankItemFragment.newInstance(item.getId(),i,bSelect));
        }
        mViewPager.setAdapter(mAdapter);
        // keep at most 3 neighbouring pages alive
        if(nSize>3)
            nSize=3;
        // For example, 5 tabs give a limit of 3 and 2 tabs give 2. With no tabs the value is 0,
        // which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(nSize);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShowRankItemList(AResult<ARankItemBean> data, boolean isRefresh) {

    }

    @Override
    public void onDataFail(int nType) {
        // Type 0 replaces the pager with the full error view. Every other type is passed to
        // ABaseActivity.handleViewFail.
        if(nType==0){
            errorView.setVisibility(View.VISIBLE);
            ll_pBar.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }else
            ABaseActivity.handleViewFail(mContext,nType);
    }

    @Override
    public void onDataSuccess() {
        // Undoes what a type 0 failure hid, so a successful retry shows the pager again.
        errorView.setVisibility(View.GONE);
        ll_pBar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
    }
}
