/*
 * Binds the report screen's five views from the source view to the activity's fields, and unbind
 * sets them back to null. findRequiredViewAsType fails at bind time if an id is missing or points
 * to a view of another type, so the layout and the field types must match. unbind may run only
 * once: a second call throws because the first one nulled target.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class AContentReportActivity_ViewBinding implements Unbinder {
  private AContentReportActivity target;

  @UiThread
  public AContentReportActivity_ViewBinding(AContentReportActivity target, View source) {
    this.target = target;

    // Each id and class here must match the @BindView declaration of the same field in the
    // activity.
    target.tv_fb_title = Utils.findRequiredViewAsType(source, R.id.tv_fb_title, "field 'tv_fb_title'", TextView.class);
    target.tv_fb_update = Utils.findRequiredViewAsType(source, R.id.tv_fb_update, "field 'tv_fb_update'", TextView.class);
    target.btn_post = Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btn_post'", Button.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.feedback_option = Utils.findRequiredViewAsType(source, R.id.feedback_option, "field 'feedback_option'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AContentReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fb_title = null;
    target.tv_fb_update = null;
    target.btn_post = null;
    target.editText = null;
    target.feedback_option = null;
  }
}
