/*
 * Extends the CupidRVActivity binding, so super(target, source) binds the base views first. This
 * class then binds the five views declared in FreeLimitedActivity. unbind clears those five fields
 * and then calls the base unbind.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVActivity_ViewBinding;
import com.peltarel.reader.view.countdownview.CountdownView;

public class FreeLimitedActivity_ViewBinding extends CupidRVActivity_ViewBinding {
  private FreeLimitedActivity target;

  @UiThread
  public FreeLimitedActivity_ViewBinding(FreeLimitedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.ll_container_free = Utils.findRequiredViewAsType(source, R.id.ll_container_free, "field 'll_container_free'", LinearLayout.class);
    target.txt_free = Utils.findRequiredViewAsType(source, R.id.txt_free, "field 'txt_free'", TextView.class);
    target.count_down_view = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'count_down_view'", CountdownView.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FreeLimitedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws here, before reaching
    // super.unbind.
    this.target = null;

    target.rl_error_view = null;
    target.ll_container_free = null;
    target.txt_free = null;
    target.count_down_view = null;
    target.ll_progressbar = null;

    // Called last, so this class's five fields are cleared before the base class's unbind runs.
    super.unbind();
  }
}
