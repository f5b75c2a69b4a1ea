/*
 * Connects StoreItemActivity's five view fields to views found by id under the given root, and
 * clears them again on unbind. Each lookup throws an exception naming the field if the id is
 * missing or the view has another type, so the layout must hold all five ids. The field
 * descriptions passed in are only used in those messages.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class StoreItemActivity_ViewBinding implements Unbinder {
  private StoreItemActivity target;

  public StoreItemActivity_ViewBinding(StoreItemActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.ll_pbar = Utils.findRequiredViewAsType(source, R.id.ll_pbar, "field 'll_pbar'", RelativeLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'errorView'", RelativeLayout.class);
    target.homeRetry = Utils.findRequiredViewAsType(source, R.id.home_retry, "field 'homeRetry'", Button.class);
  }

  @Override
  public void unbind() {
    StoreItemActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call finds null and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_pbar = null;
    target.errorView = null;
    target.homeRetry = null;
  }
}
