/*
 * Binds PostCmtActivity's seven view fields to views found by id under a given root view, and
 * clears them again. The constructor looks up each view and assigns it directly into the activity,
 * and unbind sets those same fields back to null. A binding can be unbound only once.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class PostCmtActivity_ViewBinding implements Unbinder {
  private PostCmtActivity target;

  public PostCmtActivity_ViewBinding(PostCmtActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout and the field types must agree.
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    target.tv_post_btn = Utils.findRequiredViewAsType(source, R.id.tv_post_btn, "field 'tv_post_btn'", TextView.class);
    target.tv_post_count = Utils.findRequiredViewAsType(source, R.id.tv_post_count, "field 'tv_post_count'", TextView.class);
    target.iv_user_name = Utils.findRequiredViewAsType(source, R.id.iv_user_name, "field 'iv_user_name'", TextView.class);
    target.iv_post_back = Utils.findRequiredViewAsType(source, R.id.iv_post_back, "field 'iv_post_back'", ImageView.class);
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    PostCmtActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feedback = null;
    target.tv_post_btn = null;
    target.tv_post_count = null;
    target.iv_user_name = null;
    target.iv_post_back = null;
    target.iv_profile = null;
    target.ratingBar = null;
  }
}
