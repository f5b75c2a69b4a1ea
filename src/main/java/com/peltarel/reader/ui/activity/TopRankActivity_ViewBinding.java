/*
 * Binds the four views TopRankActivity uses (the pager, the tab strip, the progress layout and the
 * error layout). Each one is looked up by id in the source view and assigned to the activity's
 * field, and unbind later clears them.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.google.android.material.tabs.TabLayout;

public class TopRankActivity_ViewBinding implements Unbinder {
    private TopRankActivity target;

    public TopRankActivity_ViewBinding(TopRankActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // the layout must contain all four.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
        target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TopRankActivity target = this.target;
        // Clearing target before the fields makes a second unbind fail here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.ll_progressbar = null;
        target.rl_error_view = null;
    }
}
