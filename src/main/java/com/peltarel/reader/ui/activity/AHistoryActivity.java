/*
 * Hosts a ViewPager holding a single AHistoryFragment under the history toolbar title. The adapter
 * reads mTabContents, so the list is filled before setAdapter is called. Each onResume calls
 * AEventManager.refreshCollectionList, so the collection list is refreshed every time the screen
 * comes back into view. Nothing is injected, so OnAppComponent and OnUIModelData are empty.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.model.AEventManager;
import com.peltarel.reader.ui.labrary.AHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 私藏档案
 */
public class AHistoryActivity extends ABaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mTabContents;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AHistoryActivity.class));
    }

    public void pullSyncBookShelf() {
        AEventManager.refreshCollectionList();
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void OnUIModelData() {
    }

    @Override
    public void OnToolBar() {
        OnSetupToobar(getResources().getString(R.string.history_title));
    }

    @Override
    public void OnUIView() {
        // The fragment is created once here, and getItem returns that same instance for position 0
        // whenever the pager asks.
        mTabContents = new ArrayList<Fragment>();
        mTabContents.add(new AHistoryFragment());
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
        mViewPager.setAdapter(mAdapter);
        // ViewPager treats a limit below 1 as 1, so this call keeps the default.
        mViewPager.setOffscreenPageLimit(0);

        // All three callbacks are empty, so page changes trigger nothing here.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        pullSyncBookShelf();
    }

}
