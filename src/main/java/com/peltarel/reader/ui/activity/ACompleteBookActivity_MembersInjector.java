/*
 * Writes the injected TopCompletePresenter directly into the activity's mPresenter field, so that
 * field has to stay non-private.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.TopCompletePresenter;

public final class ACompleteBookActivity_MembersInjector {

  public static void injectMPresenter(ACompleteBookActivity instance,
      TopCompletePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
