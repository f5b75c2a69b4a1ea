/*
 * Writes the HomePresenter straight into StoreItemActivity's mPresenter, which must stay
 * non-private for this to compile.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.HomePresenter;

public final class StoreItemActivity_MembersInjector {
  public static void injectMPresenter(StoreItemActivity instance, HomePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
