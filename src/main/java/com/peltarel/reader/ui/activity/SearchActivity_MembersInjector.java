/*
 * Writes the given SearchPresenter directly into the mPresenter field of a SearchActivity
 * instance.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.SearchPresenter;

public final class SearchActivity_MembersInjector {
  public static void injectMPresenter(SearchActivity instance, SearchPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
