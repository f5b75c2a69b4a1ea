/*
 * Binds the activity's two view fields from the inflated layout by id and clears them again on
 * unbind. findRequiredViewAsType looks up each id and casts the view to the given class. If the
 * view is missing, the error it raises uses the quoted field name.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    target.btnRead = Utils.findRequiredViewAsType(source, R.id.btnRead, "field 'btnRead'", Button.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Each binding can be unbound once; a second call throws because target was set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feedback = null;
    target.btnRead = null;
  }
}
