/*
 * Assigns the supplied BookDetailPresenter directly to the activity's package-visible mPresenter
 * field, with no checks.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.BookDetailPresenter;

public  final class ACommentListActivity_MembersInjector {
  public static void injectMPresenter(ACommentListActivity instance, BookDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
