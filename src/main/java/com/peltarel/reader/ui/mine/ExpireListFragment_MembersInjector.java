package com.peltarel.reader.ui.mine;

import com.peltarel.reader.network.presenter.OrderHistoryPresenter;

public final class ExpireListFragment_MembersInjector {
  public static void injectMPresenter(
      ExpireListFragment instance, OrderHistoryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
