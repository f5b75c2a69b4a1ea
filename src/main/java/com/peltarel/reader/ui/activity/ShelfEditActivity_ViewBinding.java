/*
 * Assigns the vp_edit ViewPager to ShelfEditActivity's mViewPager field, and clears that field
 * once on unbind.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class ShelfEditActivity_ViewBinding implements Unbinder {
  private ShelfEditActivity target;

  public ShelfEditActivity_ViewBinding(ShelfEditActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_edit, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShelfEditActivity target = this.target;
    // Calling unbind again after the first time throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
