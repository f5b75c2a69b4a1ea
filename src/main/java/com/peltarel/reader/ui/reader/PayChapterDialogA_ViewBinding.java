/*
 * Finds the pay-chapter dialog's views inside a source view and writes each one into the matching
 * field of the dialog, then sets those fields back to null on unbind. The constructor fills the
 * fields. unbind can run only once, because it clears the stored dialog and a second call finds it
 * null and throws.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltarel.reader.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PayChapterDialogA_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields get filled; it becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private PayChapterDialogA target;

  public PayChapterDialogA_ViewBinding(PayChapterDialogA target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if the id is missing from
    // source or the view is not of the given class, and the quoted field name is used in that
    // error.
    target.mIv_batch_close = Utils.findRequiredViewAsType(source, R.id.iv_pay_close, "field 'mIv_batch_close'", ImageView.class);
    target.mTv_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'mTv_pay_title'", TextView.class);
    target.mTv_pay_balance = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance, "field 'mTv_pay_balance'", TextView.class);
    target.mTv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTv_pay_price'", TextView.class);
    target.tv_vip_open = Utils.findRequiredViewAsType(source, R.id.tv_vip_open, "field 'tv_vip_open'", TextView.class);      //vip开通
    target.tv_pay_org_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_org_price, "field 'tv_pay_org_price'", TextView.class);    //原价价格
    target.tv_vip_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tv_vip_tip'", TextView.class);     //vip提示
    target.mBtn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtn_pay'", Button.class);
    // Both ll_batch_content and btn_vip_open are bound as RelativeLayout, so the layout must give
    // them views of that type.
    target.ll_batch_content = Utils.findRequiredViewAsType(source, R.id.ll_batch_content, "field 'll_batch_content'",
            RelativeLayout.class);
    target.cb_auto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'cb_auto'", CheckBox.class);
    target.btn_vip_open = Utils.findRequiredViewAsType(source,R.id.btn_vip_open,"field 'btn_vip_open'",
            RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PayChapterDialogA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_batch_close = null;
    target.mTv_pay_title = null;
    target.mTv_pay_balance = null;
    target.mTv_pay_price = null;
    target.tv_vip_open = null;
    target.tv_pay_org_price = null;
    target.tv_vip_tip = null;
    target.mBtn_pay = null;
    target.ll_batch_content = null;
    target.cb_auto = null;
    target.btn_vip_open = null;
  }
}
