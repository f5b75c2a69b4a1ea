/*
 * Shows the balance history as three swipeable fragment pages under a tab strip. OnUIView builds
 * the tabs and a fragment list in the same order, so tab i maps to page i. It then links the two
 * in both directions: selecting a tab moves the pager, and swiping the pager selects the matching
 * tab. No injection or intent data is needed, so OnAppComponent and OnUIModelData do nothing.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.ui.mine.ConsumeListFragment;
import com.peltarel.reader.ui.mine.ExpireListFragment;
import com.peltarel.reader.ui.mine.RechargeListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryActivity extends ABaseActivity {

    /**
     * Used only as the tag for the selection log.
     */
    public static final String TAG = RechargeHistoryActivity.class.getName();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RechargeHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Backs the pager adapter, and its order must match the tab order set up in OnUIView.
     */
    private List<Fragment> mTabContents;
    private FragmentPagerAdapter mAdapter;

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @Override
    public void OnAppComponent(AppComponent appComponent) {

    }

    @Override
    public void OnToolBar() {
        OnSetupToobar(getResources().getString(R.string.mine_balance_details));
    }

    @Override
    public void OnUIModelData() {

    }

    @Override
    public int OnLayoutId() {
        return R.layout.frag_recharge_his;
    }

    @Override
    public void OnUIView() {
        mTabContents = new ArrayList<>();
        // The first tab is added already selected, which matches the pager's starting page 0.
        mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.consume_recharge)), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.consume_unlock)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.consume_expire)));
        // Fragments are added in the same order as the tabs above: recharge, then consume, then
        // expire.
        mTabContents.add(new RechargeListFragment());
        mTabContents.add(new ConsumeListFragment());
        mTabContents.add(new ExpireListFragment());

        // The adapter returns the same fragment instances from the list rather than creating new
        // ones.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }

            @Override
            public int getCount() {
                return mTabContents.size();
            }
        };
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab selection is logged at error level with its index.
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
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position that has no tab, so the page count must not
                // exceed the tab count; here both counts are three.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(mAdapter);
        // With three pages, a limit of two keeps every page within range from any position, so
        // switching tabs destroys no page.
        mViewPager.setOffscreenPageLimit(2);

    }
}
