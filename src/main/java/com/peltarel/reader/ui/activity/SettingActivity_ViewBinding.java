/*
 * Wires SettingActivity's layout to its code. The constructor assigns three widgets to the
 * activity's fields and attaches debouncing click listeners to five rows, each calling one handler
 * method. Each row view is kept in a field so that unbind can remove its listener later. unbind
 * can run only once, and after it the activity's view fields are null.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View changeLangView;

  private View flipStyleView;

  private View aboutView;

  private View loginView;

  private View cleanCacheView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field or method in the error raised when a required view is
    // missing from the layout.
    target.mTvFlipStyle = Utils.findRequiredViewAsType(source, R.id.tvFlipStyle, "field 'mTvFlipStyle'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mSwitchAuto = Utils.findRequiredViewAsType(source, R.id.switch_auto, "field 'mSwitchAuto'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_language, "method 'onClickChangeLang'");
    changeLangView = view;
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so a double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeLang();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_flip_page, "method 'onClickFlipStyle'");
    flipStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlipStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_logout, "method 'switch_login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switch_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_clean_cache, "method 'onClickCleanCache'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCleanCache();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFlipStyle = null;
    target.mTvCacheSize = null;
    target.mSwitchAuto = null;

    // Removing each listener breaks the link from the row views back to the activity.
    changeLangView.setOnClickListener(null);
    changeLangView = null;
    flipStyleView.setOnClickListener(null);
    flipStyleView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
  }
}
