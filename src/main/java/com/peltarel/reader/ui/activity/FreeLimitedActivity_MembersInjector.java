/*
 * Writes the given TopCompletePresenter into the activity's package-visible mPresenter field.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.TopCompletePresenter;

public final class FreeLimitedActivity_MembersInjector {
  public static void injectMPresenter(FreeLimitedActivity instance,
      TopCompletePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
