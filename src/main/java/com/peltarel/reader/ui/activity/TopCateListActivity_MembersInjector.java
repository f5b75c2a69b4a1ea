package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.TopCateListPresenter;

/**
 * Writes the TopCateListPresenter straight into TopCateListActivity's mPresenter, which must stay
 * non-private for this to compile.
 */
public final class TopCateListActivity_MembersInjector {
  public static void injectMPresenter(TopCateListActivity instance, TopCateListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
