/*
 * Connects the batch-chapter dialog's fourteen annotated view fields to views under a source view,
 * and clears them in unbind(). Each lookup goes through Utils.findRequiredViewAsType, which fails
 * when the id is missing or the view has another type, and names the field in its message. The
 * RecyclerView field mRvBg is found by the id mRv_null, so this field's name and id differ.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class ABatchChapterDlg_ViewBinding implements Unbinder {
   /**
    * Set until unbind(); null afterwards marks the binding as cleared.
    */
   private ABatchChapterDlg target;

   /**
    * source is the root searched for every id, and all fourteen lookups must succeed for
    * construction to finish.
    */
   public ABatchChapterDlg_ViewBinding(ABatchChapterDlg target, View source) {
      this.target = target;

      target.mIv_batch_close = Utils.findRequiredViewAsType(source, R.id.mIv_batch_close, "field 'mIv_batch_close'", ImageView.class);
      target.mTv_batch_item_price_o = Utils.findRequiredViewAsType(source, R.id.mTv_batch_item_price_o, "field 'mTv_batch_item_price_o'", TextView.class);
      target.mTv_batch_des = Utils.findRequiredViewAsType(source, R.id.mTv_batch_des, "field 'mTv_batch_des'", TextView.class);
      target.mTv_batch_item_balance_o = Utils.findRequiredViewAsType(source, R.id.mTv_batch_item_balance_o, "field 'mTv_batch_item_balance_o'", TextView.class);
      target.mTv_batch_item_chapter_content = Utils.findRequiredViewAsType(source, R.id.mTv_batch_item_chapter_content, "field 'mTv_batch_item_chapter_content'", TextView.class);
      target.tv_vip_open = Utils.findRequiredViewAsType(source, R.id.tv_vip_open, "field 'tv_vip_open'", TextView.class);
      target.tv_batch_item_price_z = Utils.findRequiredViewAsType(source, R.id.tv_batch_item_price_z, "field 'tv_batch_item_price_z'", TextView.class);
      target.ll_batch_des = Utils.findRequiredViewAsType(source, R.id.ll_batch_des, "field 'll_batch_des'", LinearLayout.class);
      target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
      target.tv_batch_pay = Utils.findRequiredViewAsType(source, R.id.tv_batch_pay, "field 'tv_batch_pay'", TextView.class);
      target.btn_vip_open = Utils.findRequiredViewAsType(source, R.id.btn_vip_open, "field 'btn_vip_open'", RelativeLayout.class);
      target.mRvBg = Utils.findRequiredViewAsType(source, R.id.mRv_null, "field 'mRvBg'", RecyclerView.class);
      target.rl_start_sub = Utils.findRequiredViewAsType(source, R.id.rl_start_sub, "field 'rl_start_sub'", RelativeLayout.class);
      target.cb_auto_download = Utils.findRequiredViewAsType(source, R.id.cb_auto_download, "field 'cb_auto_download'", CheckBox.class);
   }

   @Override
   public void unbind() {
      ABatchChapterDlg target = this.target;
      // Guards against clearing twice: a second call sees the null target and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulls the same fields the constructor set, so the dialog no longer refers to its views
      // once unbound.
      target.mIv_batch_close = null;
      target.mTv_batch_item_price_o = null;
      target.mTv_batch_des = null;
      target.mTv_batch_item_balance_o = null;
      target.mTv_batch_item_chapter_content = null;
      target.tv_vip_open = null;
      target.tv_batch_item_price_z = null;
      target.ll_batch_des = null;
      target.pb_loading = null;
      target.tv_batch_pay = null;
      target.btn_vip_open = null;
      target.mRvBg = null;
      target.rl_start_sub = null;
      target.cb_auto_download = null;
   }
}
