/*
 * Sets the activity's package-visible mPresenter field directly to the given RebookListPresenter.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.RebookListPresenter;

public final class FinishChapterActivity_MembersInjector {
  public static void injectMPresenter(FinishChapterActivity instance,
      RebookListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
