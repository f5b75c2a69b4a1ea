/*
 * Binds the RecyclerView field of a CupidRVFragment from its inflated layout and clears that
 * reference again on unbind; the constructor must run before unbind, and unbind may run only once.
 */
package com.peltarel.reader.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.view.recyclerview.EasyRecyclerView;

public class CupidRVFragment_ViewBinding implements Unbinder {
  private CupidRVFragment target;

  public CupidRVFragment_ViewBinding(CupidRVFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not an EasyRecyclerView, so
    // the fragment never receives a null or wrongly typed view here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_old, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    CupidRVFragment target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
