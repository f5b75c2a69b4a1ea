/*
 * Binds MainActivity's three view fields from an inflated layout and clears them again. The
 * constructor looks up each id under source, and findRequiredViewAsType fails if a view is missing
 * or has the wrong type. unbind nulls the fields and drops its target, so a second unbind throws
 * IllegalStateException.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.peltarel.reader.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", BottomNavigationView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
        target.rl_prgbar = Utils.findRequiredViewAsType(source, R.id.rl_prgbar, "field 'rl_prgbar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navView = null;
        target.mViewPager = null;
        target.rl_prgbar = null;
    }
}
