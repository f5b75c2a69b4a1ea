/*
 * Copies an injected WelfarePresenter into the check-in dialog's package-visible mPresenter field,
 * with no checks.
 */
package com.peltarel.reader.ui.discover;

import com.peltarel.reader.network.presenter.WelfarePresenter;

public final class ACheckInDialog_MembersInjector {
  public static void injectMPresenter(ACheckInDialog instance, WelfarePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
