/*
 * Finds the six views AAccountInfoActivity needs in the source view and writes them into its
 * @BindView fields. unbind clears them again.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.view.ClearEditText;

public class AAccountInfoActivity_ViewBinding implements Unbinder {
  private AAccountInfoActivity target;

  public AAccountInfoActivity_ViewBinding(AAccountInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name is used in that error message.
    target.tv_heande_id_value = Utils.findRequiredViewAsType(source, R.id.tv_heande_id_value, "field 'tv_heande_id_value'", TextView.class);
    target.tv_heander_name_value = Utils.findRequiredViewAsType(source, R.id.tv_heander_name_value, "field 'tv_heander_name_value'", ClearEditText.class);
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    target.tv_heander_name_mail_value = Utils.findRequiredViewAsType(source, R.id.tv_heander_name_mail_value, "field 'tv_heander_name_mail_value'", TextView.class);
    target.rl_account_id = Utils.findRequiredViewAsType(source, R.id.rl_account_id, "field 'rl_account_id'", RelativeLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    AAccountInfoActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views. After this, any use of
    // them, such as in a click listener, would hit null.
    target.tv_heande_id_value = null;
    target.tv_heander_name_value = null;
    target.iv_profile = null;
    target.tv_heander_name_mail_value = null;
    target.rl_account_id = null;
    target.btnSave = null;
  }
}
