/*
 * Looks up each of the activity's sixteen bound views in the inflated layout by id and stores them
 * in its fields, then nulls the same fields on unbind. Each lookup fails with an error naming the
 * field if the id is missing, so the layout must contain every id listed here.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class FinishChapterActivity_ViewBinding implements Unbinder {
  private FinishChapterActivity target;

  @UiThread
  public FinishChapterActivity_ViewBinding(FinishChapterActivity target, View source) {
    this.target = target;

    // Each call both finds the view and casts it to the field's declared type, so a layout view of
    // a different class fails here at binding time rather than at first use.
    target.tv_last_title = Utils.findRequiredViewAsType(source, R.id.tv_last_title, "field 'tv_last_title'", TextView.class);
    target.tv_last_content = Utils.findRequiredViewAsType(source, R.id.tv_last_content, "field 'tv_last_content'", TextView.class);
    target.tv_last_name = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tv_last_name'", TextView.class);
    target.tv_last_chapter_title = Utils.findRequiredViewAsType(source, R.id.tv_last_chapter_title, "field 'tv_last_chapter_title'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.mBtn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtn_pay'", Button.class);
    target.btn_read = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'btn_read'", Button.class);
    target.btn_pay2 = Utils.findRequiredViewAsType(source, R.id.btn_pay2, "field 'btn_pay2'", Button.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.rl_last_right = Utils.findRequiredViewAsType(source, R.id.rl_last_right, "field 'rl_last_right'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rv_rebook_list = Utils.findRequiredViewAsType(source, R.id.rv_rebook_list, "field 'rv_rebook_list'", RecyclerView.class);
    target.rl_series = Utils.findRequiredViewAsType(source, R.id.rl_series, "field 'rl_series'", RelativeLayout.class);
    target.tv_book_series = Utils.findRequiredViewAsType(source, R.id.tv_book_series, "field 'tv_book_series'", TextView.class);
    // The divider field is declared as plain View, so no cast is needed and findRequiredView is
    // used instead of the typed lookup.
    target.view_dialog_line3 = Utils.findRequiredView(source, R.id.view_dialog_line3, "field 'view_dialog_line3'");
  }

  @Override
  public void unbind() {
    FinishChapterActivity target = this.target;
    // A second unbind throws here, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to these views; any code that touches
    // these fields after unbind sees null.
    target.tv_last_title = null;
    target.tv_last_content = null;
    target.tv_last_name = null;
    target.tv_last_chapter_title = null;
    target.tv_des = null;
    target.mBtn_pay = null;
    target.btn_read = null;
    target.btn_pay2 = null;
    target.ll_progressbar = null;
    target.rl_error_view = null;
    target.rl_last_right = null;
    target.rl_content = null;
    target.rv_rebook_list = null;
    target.rl_series = null;
    target.tv_book_series = null;
    target.view_dialog_line3 = null;
  }
}
