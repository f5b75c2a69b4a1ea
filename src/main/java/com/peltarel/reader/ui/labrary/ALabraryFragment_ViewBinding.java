/*
 * ButterKnife view binding for the fragment. The constructor looks up each annotated view by id in
 * the inflated layout and writes it into the matching package-visible field. unbind nulls those
 * same fields so the fragment stops holding the views. A binding can be unbound only once.
 */
package com.peltarel.reader.ui.labrary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class ALabraryFragment_ViewBinding implements Unbinder {
  private ALabraryFragment target;

  public ALabraryFragment_ViewBinding(ALabraryFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.mRvRecommend, "field 'mRvRecommend'", RecyclerView.class);
    target.rvBooks = Utils.findRequiredViewAsType(source, R.id.rvBooks, "field 'rvBooks'", RecyclerView.class);
    target.rv_personalise = Utils.findRequiredViewAsType(source, R.id.rv_personalise, "field 'rv_personalise'", RecyclerView.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
    target.iv_labrary_search = Utils.findRequiredViewAsType(source, R.id.iv_labrary_search, "field 'iv_labrary_search'", ImageView.class);
    target.tv_edit_book = Utils.findRequiredViewAsType(source, R.id.tv_edit_book, "field 'tv_edit_book'", TextView.class);
    target.iv_labrary_gift = Utils.findRequiredViewAsType(source, R.id.iv_labrary_gift, "field 'iv_labrary_gift'", ImageView.class);
    target.iv_labrary_history = Utils.findRequiredViewAsType(source, R.id.iv_labrary_history, "field 'iv_labrary_history'", ImageView.class);
    target.labrary_recomm = Utils.findRequiredViewAsType(source, R.id.labrary_recomm, "field 'labrary_recomm'", RadioGroup.class);
    target.radio_lab_name = Utils.findRequiredViewAsType(source, R.id.radio_lab_name, "field 'radio_lab_name'", RadioButton.class);
    target.btnToAdd = Utils.findRequiredViewAsType(source, R.id.btnToAdd, "field 'btnToAdd'", Button.class);
  }

  @Override
  public void unbind() {
    ALabraryFragment target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the view references after the view is torn down.
    target.mSwipeRefreshLayout = null;
    target.mRvRecommend = null;
    target.rvBooks = null;
    target.rv_personalise = null;
    target.rl_empty_view = null;
    target.iv_labrary_search = null;
    target.tv_edit_book = null;
    target.iv_labrary_gift = null;
    target.iv_labrary_history = null;
    target.labrary_recomm = null;
    target.radio_lab_name = null;
    target.btnToAdd = null;
  }
}
