/*
 * Assigns the supplied WelfarePresenter to the fragment's mPresenter field, which OnObjectData
 * later attaches.
 */
package com.peltarel.reader.ui.mine;

import com.peltarel.reader.network.presenter.WelfarePresenter;

public final class CheckInFragment_MembersInjector {
  public static void injectMPresenter(CheckInFragment instance, WelfarePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
