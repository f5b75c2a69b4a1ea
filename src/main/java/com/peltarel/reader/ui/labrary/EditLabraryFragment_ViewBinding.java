/*
 * Binds the fragment's three views from its layout, sends clicks on the delete button to delete
 * and clicks on the select-all label to selectAll, and undoes all of this in unbind.
 */
package com.peltarel.reader.ui.labrary;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVFragment_ViewBinding;

public class EditLabraryFragment_ViewBinding extends CupidRVFragment_ViewBinding {
  private EditLabraryFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View llBatchManagementView;

  private View tvSelectAllView;

  public EditLabraryFragment_ViewBinding(final EditLabraryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_batch_management, "field 'llBatchManagement' and method 'delete'");
    target.llBatchManagement = Utils.castView(view, R.id.ll_batch_management, "field 'llBatchManagement'", Button.class);
    llBatchManagementView = view;
    // The debouncing listener ignores repeated taps that come in too quickly, so one burst of taps
    // runs delete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'selectAll'");
    target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    target.tv_close_select_all = Utils.findRequiredViewAsType(source, R.id.tv_close_select_all, "field 'tv_close_select_all'", TextView.class);
  }

  @Override
  public void unbind() {
    EditLabraryFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBatchManagement = null;
    target.tv_select_all = null;
    target.tv_close_select_all = null;

    // Removing the click listeners stops the views from keeping the fragment reachable after
    // unbinding.
    llBatchManagementView.setOnClickListener(null);
    llBatchManagementView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;

    super.unbind();
  }
}
