/*
 * Shows the shelf-edit screen: the layout activity_shelf_edit holds a ViewPager whose only page is
 * an EditLabraryFragment. OnUIView relies on mViewPager being bound from that layout, fills
 * mTabContents and gives it to a FragmentPagerAdapter that reads its count and pages straight from
 * the list.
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
import com.peltarel.reader.ui.labrary.EditLabraryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架编辑: hosts EditLabraryFragment, which has its own select-all, delete and close controls.
 */
public class ShelfEditActivity extends ABaseActivity {

    @BindView(R.id.vp_edit)
    ViewPager mViewPager;
    private List<Fragment> mTabContents;

    /**
     * Launches the screen with an explicit intent and no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ShelfEditActivity.class));
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_shelf_edit;
    }

    @Override
    public void OnUIModelData() {
    }

    @Override
    public void OnToolBar() {
    }

    @Override
    public void OnUIView() {
        // The adapter reads this list on every getCount and getItem call, so it is filled before
        // setAdapter; it holds exactly one page.
        mTabContents = new ArrayList<Fragment>();
        mTabContents.add(new EditLabraryFragment());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        });
    }
}
