/*
 * Assigns the given presenter straight into the activity's package-visible mPresenter field, so
 * that field cannot be private.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.FeedbackPresenter;

public final class FeedBackActivity_MembersInjector {
  public static void injectMPresenter(FeedBackActivity instance, FeedbackPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
