/*
 * Looks up views by id inside a given root view, stores them in fields of an AWealActivity, and
 * clears those fields again in unbind. Butter Knife's Utils lookups fail at once if an id is
 * missing or a view has a different type, and the quoted field name appears in the error message.
 * Each binding can be unbound only once, because unbind drops its reference to the activity before
 * clearing the fields.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;

public class AWealActivity_ViewBinding implements Unbinder {
  private AWealActivity target;

  public AWealActivity_ViewBinding(AWealActivity target, View source) {
    this.target = target;

    // Every lookup searches source, so the layout inflated into it must contain each id below,
    // including both ad containers.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", FrameLayout.class);
    target.fl_full_bg = Utils.findRequiredViewAsType(source, R.id.fl_full_bg, "field 'fl_full_bg'", FrameLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    target.recyclerview_checkin_days = Utils.findRequiredViewAsType(source, R.id.recyclerview_checkin_days, "field 'recyclerview_checkin_days'", RecyclerView.class);
    target.recyclerview_weal_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_weal_list, "field 'recyclerview_weal_list'", RecyclerView.class);
    target.rc_new_comer = Utils.findRequiredViewAsType(source, R.id.rc_new_comer, "field 'rc_new_comer'", RecyclerView.class);
    target.tv_check_in_button = Utils.findRequiredViewAsType(source, R.id.tv_check_in_button, "field 'tv_check_in_button'", TextView.class);
    target.tv_already_get_beans = Utils.findRequiredViewAsType(source, R.id.tv_already_get_beans, "field 'tv_already_get_beans'", TextView.class);
    target.rl_check_vip = Utils.findRequiredViewAsType(source, R.id.rl_check_vip, "field 'rl_check_vip'", RelativeLayout.class);
    target.ll_new_comer = Utils.findRequiredViewAsType(source, R.id.ll_new_comer, "field 'll_new_comer'", RelativeLayout.class);
    target.adViewParent = Utils.findRequiredViewAsType(source, R.id.adViewParent, "field 'adViewParent'", RelativeLayout.class);
    // The field name fbNativeAdLayout is bound to the native_ad_container id. The quoted text must
    // name the field, not the id, for the error message to point to the right place.
    target.fbNativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'fbNativeAdLayout'", NativeAdLayout.class);
    target.admobView = Utils.findRequiredViewAsType(source, R.id.google_ad_container, "field 'admobView'", TemplateView.class);
  }

  @Override
  public void unbind() {
    AWealActivity target = this.target;
    // The null check makes a second unbind throw instead of touching an activity that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer references the activity once
    // unbind returns.
    this.target = null;

    // Each field is set back to null. Code in the activity that reads these fields after unbind
    // therefore gets null, not a view from the old layout.
    target.ll_parent = null;
    target.fl_full_bg = null;
    target.rl_content = null;
    target.ll_progressbar = null;
    target.rl_error_view = null;
    target.recyclerview_checkin_days = null;
    target.recyclerview_weal_list = null;
    target.rc_new_comer = null;
    target.tv_check_in_button = null;
    target.tv_already_get_beans = null;
    target.rl_check_vip = null;
    target.ll_new_comer = null;
    target.adViewParent = null;
    target.fbNativeAdLayout = null;
    target.admobView = null;
  }
}
