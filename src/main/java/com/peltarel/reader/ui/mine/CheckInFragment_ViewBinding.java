/*
 * Finds each of the fragment's eight views by id in the given root view, stores it in the matching
 * field, and sets those fields back to null on unbind.
 */
package com.peltarel.reader.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class CheckInFragment_ViewBinding implements Unbinder {
  private CheckInFragment target;

  public CheckInFragment_ViewBinding(CheckInFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is missing or the view has a
    // different type, so every bound view must exist in the layout.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.recyclerview_checkin_days = Utils.findRequiredViewAsType(source, R.id.recyclerview_checkin_days, "field 'recyclerview_checkin_days'", RecyclerView.class);
    target.recyclerview_weal_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_weal_list, "field 'recyclerview_weal_list'", RecyclerView.class);
    target.tv_check_in_button = Utils.findRequiredViewAsType(source, R.id.tv_check_in_button, "field 'tv_check_in_button'", TextView.class);
    target.tv_already_get_beans = Utils.findRequiredViewAsType(source, R.id.tv_already_get_beans, "field 'tv_already_get_beans'", TextView.class);
    target.rl_check_vip = Utils.findRequiredViewAsType(source, R.id.rl_check_vip, "field 'rl_check_vip'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target reference is dropped before the fields are cleared, so a second unbind throws the
    // IllegalStateException instead of clearing the fields twice.
    CheckInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views after unbinding.
    target.rl_content = null;
    target.ll_progressbar = null;
    target.rl_error_view = null;
    target.recyclerview_checkin_days = null;
    target.recyclerview_weal_list = null;
    target.tv_check_in_button = null;
    target.tv_already_get_beans = null;
    target.rl_check_vip = null;
  }
}
