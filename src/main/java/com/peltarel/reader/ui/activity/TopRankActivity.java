/*
 * Shows ranking charts as tabs over a ViewPager, with one ASubRankFragment per chart type returned
 * by TopRankPresenter, under a title taken from the intent's "title" extra. OnUIView attaches the
 * presenter, sets up an adapter over mTabContents, and adds listeners that keep tab and page
 * selection in step both ways, then requests the list. onShowRankList builds tabs and fragments
 * together and only then gives the pager its adapter. onDataSuccess and onDataFail switch between
 * the tabs with pager and the error view.
 */
package com.peltarel.reader.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.chartRank.AChartBean;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.TopRankContract;
import com.peltarel.reader.network.presenter.TopRankPresenter;
import com.peltarel.reader.ui.discover.ASubRankFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TopRankActivity extends ABaseActivity
        implements TopRankContract.View {

    public static String TAG = TopRankActivity.class.getName();
    @BindView(R.id.tab_layout_ranking)
    TabLayout mTabLayout;//榜单的类型
    @BindView(R.id.vp_ranking)
    ViewPager mViewPager;//承载对应榜单类型的fragment
    @BindView(R.id.ll_pbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;


    @Inject
    TopRankPresenter mPresenter;
    /**
     * Fragments in tab order: index i belongs to tab i, which both selection listeners rely on.
     */
    private List<Fragment> mTabContents;
    private FragmentPagerAdapter mAdapter;

    @Override
    public int OnLayoutId() {
        return R.layout.ui_ranking;
    }

    @Override
    public void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void OnToolBar() {
        String strTitle = getIntent().getExtras().getString("title");
        OnSetupToobar(strTitle);
    }

    @Override
    public void OnUIModelData() {

    }

    @Override
    public void OnUIView() {

        mPresenter.attach(this);
        mTabContents = new ArrayList<>();
        // Reads mTabContents on each call, so the adapter sees whatever onShowRankList added
        // before it was attached.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "tab position:" + tab.getPosition());
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Swiping the pager selects the matching tab. That tab's listener then points the pager at
        // the page it already shows.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPresenter.getRankList();

    }

    @Override
    public void onShowRankList(AResult<List<AChartBean>> result) {
        List<AChartBean> list = result.getData();
        // Each chart adds one tab and one fragment at the same index, and only the first tab is
        // added as selected. Three charts give tabs 0 to 2, with fragments built from each chart's
        // type in the same order.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                mTabLayout.addTab(mTabLayout.newTab().setText(list.get(i).getTitle()), true);
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(list.get(i).getTitle()));
            }

            mTabContents.add(ASubRankFragment.newInstance(list.get(i).getType()));
        }

        // The adapter is set only after every fragment is in place. The offscreen limit equals the
        // chart count, so pages stay in memory and are not recreated on swiping back.
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(list.size());

    }

    /**
     * Hides the progress panel as well as the tabs and the pager, leaving only the error view
     * visible.
     */
    @Override
    public void onDataFail(int nType) {
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }

    @Override
    public void onDataSuccess() {
        ll_progressbar.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        rl_error_view.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

}
