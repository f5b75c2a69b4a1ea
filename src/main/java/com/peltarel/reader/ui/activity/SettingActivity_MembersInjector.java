/*
 * Assigns the injected HomePresenter to SettingActivity's package-visible mPresenter field.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.HomePresenter;

public final class SettingActivity_MembersInjector {
  public static void injectMPresenter(SettingActivity instance, HomePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
