/*
 * Binds the five views of AOtherSelectDialog from the inflated layout by id and clears them on
 * unbind. The constructor fills each field with Utils.findRequiredViewAsType, which fails at bind
 * time if the id is absent or the view has another type. The quoted string names the field in that
 * error. unbind nulls the fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.peltarel.reader.ui.paymodel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class AOtherSelectDialog_ViewBinding implements Unbinder {
  private AOtherSelectDialog target;

  public AOtherSelectDialog_ViewBinding(AOtherSelectDialog target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.cb_user_check = Utils.findRequiredViewAsType(source, R.id.cb_user_check, "field 'cb_user_check'", CheckBox.class);
    target.tv_user_check = Utils.findRequiredViewAsType(source, R.id.tv_user_check, "field 'tv_user_check'", TextView.class);
    target.tv_product_conis = Utils.findRequiredViewAsType(source, R.id.tv_product_conis, "field 'tv_product_conis'", TextView.class);
    target.tv_product_gifts = Utils.findRequiredViewAsType(source, R.id.tv_product_gifts, "field 'tv_product_gifts'", TextView.class);
  }

  @Override
  public void unbind() {
    AOtherSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.cb_user_check = null;
    target.tv_user_check = null;
    target.tv_product_conis = null;
    target.tv_product_gifts = null;
  }
}
