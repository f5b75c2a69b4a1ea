/*
 * Binds the pager view by id to mViewPager and fails at bind time if the layout lacks it or it is
 * not a ViewPager. unbind clears the field and throws if it is called a second time.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class AHistoryActivity_ViewBinding implements Unbinder {
  private AHistoryActivity target;

  @UiThread
  public AHistoryActivity_ViewBinding(AHistoryActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
