/*
 * Connects AMineFragment's 22 view fields to views in its inflated layout and later clears them.
 * The constructor looks up each id under the given root view through ButterKnife's
 * Utils.findRequiredViewAsType, which checks both that the view exists and that it has the
 * declared class. The binding keeps a reference to the fragment until unbind runs. unbind then
 * sets each bound field back to null. That is why code such as onResume checks tv_balance for null
 * before touching the views.
 */
package com.peltarel.reader.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class AMineFragment_ViewBinding implements Unbinder {
  private AMineFragment target;

  /**
   * The source is the root view the fragment inflated from fragment_em_mine. A missing id or a
   * view of the wrong class throws at once, so a layout change that drops a view fails at bind
   * time, not at first use.
   */
  public AMineFragment_ViewBinding(AMineFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the lookup fails.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    target.iv_vip_logo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'iv_vip_logo'", ImageView.class);
    target.iv_vip_bg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'iv_vip_bg'", ImageView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.iv_recharge_go = Utils.findRequiredViewAsType(source, R.id.iv_recharge_go, "field 'iv_recharge_go'", TextView.class);
    target.iv_vip_name = Utils.findRequiredViewAsType(source, R.id.iv_vip_name, "field 'iv_vip_name'", TextView.class);
    target.iv_vip_sun_name = Utils.findRequiredViewAsType(source, R.id.iv_vip_sun_name, "field 'iv_vip_sun_name'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_balance_des = Utils.findRequiredViewAsType(source, R.id.tv_balance_des, "field 'tv_balance_des'", TextView.class);
    target.tv_bean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tv_bean'", TextView.class);
    target.tv_bean_des = Utils.findRequiredViewAsType(source, R.id.tv_bean_des, "field 'tv_bean_des'", TextView.class);
    target.rl_read_history = Utils.findRequiredViewAsType(source, R.id.rl_read_history, "field 'rl_read_history'", RelativeLayout.class);
    target.iv_read_setting = Utils.findRequiredViewAsType(source, R.id.iv_read_setting, "field 'iv_read_setting'", ImageView.class);
    target.rl_feedback_line = Utils.findRequiredViewAsType(source, R.id.rl_feedback_line, "field 'rl_feedback_line'", RelativeLayout.class);
    target.rl_facebook_help = Utils.findRequiredViewAsType(source, R.id.rl_facebook_help, "field 'rl_facebook_help'", RelativeLayout.class);
    target.rl_recharge_history = Utils.findRequiredViewAsType(source, R.id.rl_recharge_history, "field 'rl_recharge_history'", RelativeLayout.class);
    target.rl_weal_center = Utils.findRequiredViewAsType(source, R.id.rl_weal_center, "field 'rl_weal_center'", RelativeLayout.class);
    target.iv_mine_check = Utils.findRequiredViewAsType(source, R.id.iv_mine_check, "field 'iv_mine_check'", ImageView.class);
    target.rl_mine_vip = Utils.findRequiredViewAsType(source, R.id.rl_mine_vip, "field 'rl_mine_vip'", RelativeLayout.class);
    target.rl_follow_auther = Utils.findRequiredViewAsType(source, R.id.rl_follow_auther, "field 'rl_follow_auther'", RelativeLayout.class);
  }

  /**
   * Breaks the links from the fragment to its views so they can be garbage-collected after the
   * view is destroyed.
   */
  @Override
  public void unbind() {
    AMineFragment target = this.target;
    // A second unbind is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later call fails at
    // the check above.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.rl_login = null;
    target.iv_profile = null;
    target.iv_vip_logo = null;
    target.iv_vip_bg = null;
    target.tv_login = null;
    target.iv_recharge_go = null;
    target.iv_vip_name = null;
    target.iv_vip_sun_name = null;
    target.tv_balance = null;
    target.tv_balance_des = null;
    target.tv_bean = null;
    target.tv_bean_des = null;
    target.rl_read_history = null;
    target.iv_read_setting = null;
    target.rl_feedback_line = null;
    target.rl_facebook_help = null;
    target.rl_recharge_history = null;
    target.rl_weal_center = null;
    target.iv_mine_check = null;
    target.rl_mine_vip = null;
    target.rl_follow_auther = null;
  }
}
