/*
 * Hosts the store screen: a tab bar and a pager whose pages are StoreItemFragment instances, one
 * per tab returned by the home presenter. OnObjectData attaches the presenter and builds an
 * adapter over the shared tabContents list. OnUIView wires the buttons and tab selection, then
 * issues the first request with the gender saved in shared preferences. When onHomeDataCompleted
 * arrives it rebuilds every tab and page from scratch, then either moves to the tab the data marks
 * as selected or posts EVENT_UPDATE_HOME_TAB for index 0. Tab and pager selection keep each other
 * and mCurrentIndex in step, and each page change is broadcast so the matching page can decide
 * whether to load.
 */
package com.peltarel.reader.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidFragment;
import com.peltarel.reader.bean.ABookLinkBean;
import com.peltarel.reader.bean.homeData.AHomeHeaderData;
import com.peltarel.reader.bean.homeData.AHomeTabData;
import com.peltarel.reader.bean.homeData.AHomeTabItem;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.HomeEventContract;
import com.peltarel.reader.network.presenter.HomePresenter;
import com.peltarel.reader.ui.activity.SearchActivity;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AStoreFragment extends CupidFragment implements HomeEventContract.View {

    @BindView(R.id.home_tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.home_viewpager)
    ViewPager mViewPager;

    private FragmentStatePagerAdapter mAdapter;

    /**
     * Tab descriptors from the latest home data; null until the first onHomeDataCompleted.
     */
    private List<AHomeTabItem> headerTabs = null;
    /**
     * Index of the selected page, or -1 while tabs are being rebuilt and none has been marked
     * selected yet.
     */
    private int mCurrentIndex = -1;
    /**
     * Pages backing the pager adapter; created once in OnObjectData, then cleared and refilled in
     * place by onHomeDataCompleted so the adapter always reads the current list.
     */
    private List<Fragment> tabContents;


    @Inject  //通过@inject 注入HomePresneter
    HomePresenter mPresenter;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The guard skips detaching when injection never set the presenter.
        if (mPresenter != null)
            mPresenter.detach();
    }

    @Override
    public void attachView() {

    }

    @Override
    public void OnObjectData() {
        mPresenter.attach(this);
        tabContents = new ArrayList<>();

        // getCount and getItem read tabContents live, so the list must be refilled before the
        // adapter is set or notified, or the pager will see stale or missing pages.
        mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabContents.get(position);
            }
        };


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe records the new index, mirrors it onto the tab bar and broadcasts it;
                // each StoreItemFragment compares the value with its own tabIndex.
                mCurrentIndex = position;
                TabLayout.Tab tab = mTabLayout.getTabAt(position);
                tab.select();
                //通知对应页的 StoreItemFragment
                LiveEventBus
                        .get("EVENT_UPDATE_HOME_TAB", Integer.class)
                        .post(mCurrentIndex);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A pull-refresh broadcast re-requests home data for the stored gender (default 0), which
        // ends in onHomeDataCompleted rebuilding every tab; observing with this fragment as owner
        // ties the subscription to its lifecycle.
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH", String.class)
                .observe(this, new androidx.lifecycle.Observer<String>() {
                    @Override
                    public void onChanged(String observable) {

                        LogUtils.d("GEventManger", "TAG_UPDATE_HOME_PULL_REFRESH");

                        int currentGender = SharedUtil.getInstance().getInt("DEFAULT_GENDER", 0);
                        mPresenter.syncHomeData(currentGender);
                    }
                });


    }


    @Override
    public void OnUIView() {
        // The discover label jumps back to the first page.
        homeDiscover.setOnClickListener((v) -> mViewPager.setCurrentItem(0));
        //搜索
        rl_search.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class)));

        // Retry hides the error view and requests again; requestData shows the progress overlay
        // until success or failure hides it.
        btn_home_retry.setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            requestData();
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tapping a tab records its index and moves the pager; when the page really
                // changes, onPageSelected then broadcasts that index.
                mCurrentIndex = tab.getPosition();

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


    /**
     * Shows the progress overlay and requests home data for the gender saved under DEFAULT_GENDER,
     * defaulting to 0; the result comes back through onHomeDataCompleted, onDataSuccess or
     * onDataFail.
     */
    private void requestData() {
        ll_pBar.setVisibility(View.VISIBLE);
        int currentGender = SharedUtil.getInstance().getInt("DEFAULT_GENDER", 0);
        mPresenter.syncHomeData(currentGender);
    }


    @Override
    public void onHomeTabCompleted(AResult<AHomeTabData> model) {
    }

    @Override
    public void onHomeDataCompleted(AResult<AHomeHeaderData> model, int sex) {

        headerTabs = model.getData().getTabs();

        LogUtils.d("GEventManger", "onHomeDataCompleted");

        // Detaching the adapter and clearing tabs and pages first ensures no tab or page from the
        // previous data survives a refresh.
        mViewPager.setAdapter(null);
        mTabLayout.removeAllTabs();
        tabContents.clear();

        mCurrentIndex = -1;

        int nSelectIndex = -1;

        for (int i = 0; i < headerTabs.size(); i++) {

            AHomeTabItem tabItem = headerTabs.get(i);

            // The second argument selects the tab as it is added when the data marks it selected.
            mTabLayout.addTab(mTabLayout
                            .newTab()
                            .setText(tabItem.getTitle())
                    , tabItem.getSelect());

            // tabSingle tells a page to load as soon as it is built; it is true only for a
            // selected tab at index 0. With tabs [A selected, B] A gets true; with [A, B selected]
            // both get false and B is reached through setCurrentItem below. If several tabs are
            // marked selected, the last one wins nSelectIndex.
            boolean fIsSinle = false;
            if (tabItem.getSelect()) {
                nSelectIndex = i;
                mCurrentIndex = i;
                if (i == 0) {
                    fIsSinle = true;
                }
            }

            {
                Fragment fragment = new StoreItemFragment();

                LogUtils.d("GEventManger", "Data ---- " + tabItem.getCode());

                Bundle mBundle = new Bundle();
                mBundle.putString("tabCode", tabItem.getCode());
                mBundle.putInt("tabIndex", i);
                mBundle.putBoolean("tabSingle", fIsSinle);

                //fragment向子类传递的信息
                fragment.setArguments(mBundle);
                tabContents.add(fragment);
            }
        }

        mViewPager.setAdapter(mAdapter);
        //页面缓存的页面个数，最多3个
        int mOffscreenPage = headerTabs.size();
        if (mOffscreenPage > 3) mOffscreenPage = 3;
        mViewPager.setOffscreenPageLimit(mOffscreenPage);
        mAdapter.notifyDataSetChanged();

        // The loop's selected index is restored here because it is the one the pager is about to
        // show.
        mCurrentIndex = nSelectIndex;

        // With no selected tab the index falls back to 0 and the event is posted directly, so page
        // 0 still gets a chance to load.
        if (mCurrentIndex == -1) {
            mCurrentIndex = 0;
            LiveEventBus.get("EVENT_UPDATE_HOME_TAB", Integer.class).post(mCurrentIndex);
        } else {
            mViewPager.setCurrentItem(nSelectIndex);
        }

    }

    @Override
    public void unregister_device_token_Success() {

    }

    @Override
    public void unregister_device_token_failure() {

    }

    @Override
    public void onShowBookResult(AResult<ABookLinkBean> model) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_fragment_store;
    }

    @Override
    public void onRecomdList(List<HomeBook> mList) {

    }

    @Override
    public void onDataFail(int nType) {

        // Type 0 replaces the pager with the full-screen error view; every other type goes to the
        // activity's shared failure handling.
        if (nType == 0) {
            errorView.setVisibility(View.VISIBLE);
            ll_pBar.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        } else {
            ABaseActivity.handleViewFail(mContext, nType);
        }
    }

    @Override
    public void onDataSuccess() {
        // Hides the error and progress views and shows the pager again after a successful request.
        errorView.setVisibility(View.GONE);
        ll_pBar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);

    }

    /**
     * These views are bound by name like the fields above, so they stay null until binding has
     * run.
     */
    @BindView(R.id.error_view)
    RelativeLayout errorView;

    @BindView(R.id.ll_pBar)
    RelativeLayout ll_pBar;


    @BindView(R.id.home_discover)
    TextView homeDiscover;

    @BindView(R.id.btn_home_retry)
    Button btn_home_retry;

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;


}
