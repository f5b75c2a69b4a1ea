/*
 * Looks up the radio group as a required view after the base bindings, and clears it again on
 * unbind.
 */
package com.peltarel.reader.ui.ranking;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVFragment_ViewBinding;

public class ARankItemFragment_ViewBinding extends CupidRVFragment_ViewBinding {
  private ARankItemFragment target;

  public ARankItemFragment_ViewBinding(ARankItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rg_state_mode = Utils.findRequiredViewAsType(source, R.id.rg_state_mode, "field 'rg_state_mode'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ARankItemFragment target = this.target;
    // target is set to null below, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_state_mode = null;

    super.unbind();
  }
}
