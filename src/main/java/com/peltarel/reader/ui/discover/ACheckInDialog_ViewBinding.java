/*
 * Binds the check-in dialog's five view fields by id from the given layout root and nulls them all
 * again in unbind. Each lookup throws IllegalStateException, naming the field, when the id is
 * missing from the layout or the view has a different type, so a layout change that drops or
 * retypes one of these views fails as soon as the binding is created.
 */
package com.peltarel.reader.ui.discover;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class ACheckInDialog_ViewBinding implements Unbinder {
  private ACheckInDialog target;

  public ACheckInDialog_ViewBinding(ACheckInDialog target, View source) {
    this.target = target;

    target.recyclerview_checkin_days = Utils.findRequiredViewAsType(source, R.id.recyclerview_checkin_days, "field 'recyclerview_checkin_days'", RecyclerView.class);
    target.tv_check_in_button = Utils.findRequiredViewAsType(source, R.id.tv_check_in_button, "field 'tv_check_in_button'", TextView.class);
    target.cb_tip = Utils.findRequiredViewAsType(source, R.id.cb_tip, "field 'cb_tip'", CheckBox.class);
    target.iv_close_dialog = Utils.findRequiredViewAsType(source, R.id.iv_close_dialog, "field 'iv_close_dialog'", ImageView.class);
    target.rl_open_vip_tip_button = Utils.findRequiredViewAsType(source, R.id.rl_open_vip_tip_button, "field 'rl_open_vip_tip_button'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ACheckInDialog target = this.target;
    // target is cleared right after this check, so calling unbind twice throws rather than passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview_checkin_days = null;
    target.tv_check_in_button = null;
    target.cb_tip = null;
    target.iv_close_dialog = null;
    target.rl_open_vip_tip_button = null;
  }
}
