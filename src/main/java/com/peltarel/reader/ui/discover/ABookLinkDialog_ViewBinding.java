/*
 * Binds the book-link dialog's five view fields to views found by id in the given layout root, and
 * clears them again in unbind.
 */
package com.peltarel.reader.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class ABookLinkDialog_ViewBinding implements Unbinder {
  private ABookLinkDialog target;

  public ABookLinkDialog_ViewBinding(ABookLinkDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is absent from the
    // layout or the view has a different type.
    target.iv_close_dialog = Utils.findRequiredViewAsType(source, R.id.iv_close_dialog, "field 'iv_close_dialog'", ImageView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_go_read = Utils.findRequiredViewAsType(source, R.id.tv_go_read, "field 'tv_go_read'", TextView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tv_book_name'", TextView.class);
    target.ivSubCateCover = Utils.findRequiredViewAsType(source, R.id.ivSubCateCover, "field 'ivSubCateCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    ABookLinkDialog target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close_dialog = null;
    target.tv_des = null;
    target.tv_go_read = null;
    target.tv_book_name = null;
    target.ivSubCateCover = null;
  }
}
