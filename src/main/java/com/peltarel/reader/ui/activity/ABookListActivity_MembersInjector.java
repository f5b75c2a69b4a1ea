/*
 * Assigns the supplied BookListPresenter directly to the activity's package-visible mPresenter
 * field, with no checks.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.BookListPresenter;

public  final class ABookListActivity_MembersInjector {
  public static void injectMPresenter(ABookListActivity instance, BookListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
