/*
 * ButterKnife binding for APurchaseActivity: the constructor looks up its five view fields by id
 * in the inflated layout, and unbind sets them back to null.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class APurchaseActivity_ViewBinding implements Unbinder {
  private APurchaseActivity target;

  public APurchaseActivity_ViewBinding(APurchaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.rv_buy_show = Utils.findRequiredViewAsType(source, R.id.rv_buy_show, "field 'rv_buy_show'", RecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", RelativeLayout.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.btn_purchase_line = Utils.findRequiredViewAsType(source, R.id.btn_purchase_line, "field 'btn_purchase_line'", TextView.class);
  }

  @Override
  public void unbind() {
    APurchaseActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_buy_show = null;
    target.ll_content = null;
    target.ll_progressbar = null;
    target.rl_error_view = null;
    target.btn_purchase_line = null;
  }
}
