/*
 * Binds the views of AStoreFragment by looking up each id in the inflated source view and
 * assigning the result to the matching field, and clears those fields again on unbind. Each lookup
 * uses findRequiredViewAsType, which fails when the id is absent or the view has another type,
 * naming the field in its message.
 */
package com.peltarel.reader.ui.discover;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.google.android.material.tabs.TabLayout;

public class AStoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private AStoreFragment target;

  public AStoreFragment_ViewBinding(AStoreFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewPager'", ViewPager.class);
    target.homeDiscover = Utils.findRequiredViewAsType(source, R.id.home_discover, "field 'homeDiscover'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.ll_pBar = Utils.findRequiredViewAsType(source, R.id.ll_pBar, "field 'll_pBar'", RelativeLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RelativeLayout.class);
    target.btn_home_retry = Utils.findRequiredViewAsType(source, R.id.btn_home_retry, "field 'btn_home_retry'", Button.class);
  }

  @Override
  public void unbind() {
    AStoreFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so that tree is no
    // longer held through the fragment.
    target.mViewPager = null;
    target.homeDiscover = null;
    target.rl_search = null;
    target.mTabLayout = null;
    target.ll_pBar = null;
    target.errorView = null;
    target.btn_home_retry = null;
  }
}
