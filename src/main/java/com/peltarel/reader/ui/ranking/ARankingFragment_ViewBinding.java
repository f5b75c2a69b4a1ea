/*
 * Connects the ranking fragment's progress, error, pager, tab and retry fields to views under a
 * given root, and detaches them again. The constructor resolves each id with
 * Utils.findRequiredViewAsType, which checks that the view exists and has the named type. unbind()
 * nulls those same fields and the stored target so the views can be released.
 */
package com.peltarel.reader.ui.ranking;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.google.android.material.tabs.TabLayout;

public class ARankingFragment_ViewBinding implements Unbinder {
    private ARankingFragment target;

    public ARankingFragment_ViewBinding(ARankingFragment target, View source) {
        this.target = target;

        target.ll_pBar = Utils.findRequiredViewAsType(source, R.id.ll_pBar, "field 'll_pBar'", RelativeLayout.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_bookstore_MyBook, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_bookstore_MyBook, "field 'mTabLayout'", TabLayout.class);
        target.btn_home_retry = Utils.findRequiredViewAsType(source, R.id.btn_home_retry, "field 'btn_home_retry'", Button.class);
    }

    @Override
    public void unbind() {
        ARankingFragment target = this.target;
        // A second unbind() finds target already null and throws, so a binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_pBar = null;
        target.errorView = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.btn_home_retry = null;
    }
}
