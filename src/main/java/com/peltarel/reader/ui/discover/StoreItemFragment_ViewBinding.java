/*
 * Binds StoreItemFragment's swipe layout, list, progress, error and retry views from the inflated
 * source view by id, and nulls them on unbind. findRequiredViewAsType fails, naming the field,
 * when an id is absent or has another type.
 */
package com.peltarel.reader.ui.discover;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class StoreItemFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind.
   */
  private StoreItemFragment target;

  public StoreItemFragment_ViewBinding(StoreItemFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.store_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_layout, "field 'recyclerView'", RecyclerView.class);
    target.ll_pbar = Utils.findRequiredViewAsType(source, R.id.ll_pBar, "field 'll_pbar'", RelativeLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RelativeLayout.class);
    target.homeRetry = Utils.findRequiredViewAsType(source, R.id.btn_home_retry, "field 'homeRetry'", Button.class);
  }

  @Override
  public void unbind() {
    StoreItemFragment target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's hold on the old view tree.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_pbar = null;
    target.errorView = null;
    target.homeRetry = null;
  }
}
