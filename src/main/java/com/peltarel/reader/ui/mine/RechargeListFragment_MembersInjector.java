package com.peltarel.reader.ui.mine;

import com.peltarel.reader.network.presenter.OrderHistoryPresenter;

public final class RechargeListFragment_MembersInjector {
  /**
   * Writes the presenter directly into the field, so mPresenter has to stay non-private.
   */
  public static void injectMPresenter(
      RechargeListFragment instance, OrderHistoryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
