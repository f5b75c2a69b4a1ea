package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.TopRankPresenter;

/**
 * Writes the TopRankPresenter straight into TopRankActivity's mPresenter, which must stay
 * non-private for this to compile.
 */
public final class TopRankActivity_MembersInjector {
  public static void injectMPresenter(TopRankActivity instance, TopRankPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
