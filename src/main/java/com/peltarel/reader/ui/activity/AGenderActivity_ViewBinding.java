/*
 * Binds the language screen's skip text, two language rows and next button to the activity's
 * fields, and unbind sets them back to null. A missing id, or a view of another type, makes the
 * constructor fail. A second unbind throws because the first one already cleared target.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class AGenderActivity_ViewBinding implements Unbinder {
  private AGenderActivity target;

  @UiThread
  public AGenderActivity_ViewBinding(AGenderActivity target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.rl_es = Utils.findRequiredViewAsType(source, R.id.rl_es, "field 'rl_es'", RelativeLayout.class);
    target.rl_en = Utils.findRequiredViewAsType(source, R.id.rl_en, "field 'rl_en'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.rl_es = null;
    target.rl_en = null;
    target.btnNext = null;
  }
}
