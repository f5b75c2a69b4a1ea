/*
 * Connects TopCateListActivity's four view fields to views found by id under the given root, and
 * clears them again on unbind. Each lookup throws an exception naming the field if the id is
 * missing or the view has another type, so the layout must contain all four ids.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class TopCateListActivity_ViewBinding implements Unbinder {
  private TopCateListActivity target;

  public TopCateListActivity_ViewBinding(TopCateListActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nsv_container = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsv_container'", NestedScrollView.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.mRvMaleCategory = Utils.findRequiredViewAsType(source, R.id.rv_male_category, "field 'mRvMaleCategory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopCateListActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call finds null and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.nsv_container = null;
    target.rl_error_view = null;
    target.mRvMaleCategory = null;
  }
}
