/*
 * Sets the fragment's @Inject presenter field directly, which works because the field is
 * package-private.
 */
package com.peltarel.reader.ui.mine;

import com.peltarel.reader.network.presenter.OrderHistoryPresenter;

public final class ConsumeListFragment_MembersInjector {
  public static void injectMPresenter(
      ConsumeListFragment instance, OrderHistoryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
